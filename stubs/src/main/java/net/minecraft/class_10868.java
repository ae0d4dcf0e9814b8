// Plain stand-in for Minecraft's GlTexture: the window's own framebuffer stands behind it.
package net.minecraft;

import com.mojang.blaze3d.textures.GpuTexture;

public class class_10868 extends GpuTexture {
    public int method_68426(class_10874 bufferManager, GpuTexture depthAttachment) {
        return 0;
    }
}
