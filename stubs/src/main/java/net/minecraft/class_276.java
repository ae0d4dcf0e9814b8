// Plain stand-in for Minecraft's Framebuffer: the window's own framebuffer.
package net.minecraft;

import com.mojang.blaze3d.textures.GpuTexture;

public class class_276 {
    public int field_1482;
    public int field_1481;
    private final GpuTexture colorAttachment = new class_10868();
    private final GpuTexture depthAttachment = new class_10868();

    public GpuTexture method_30277() {
        return colorAttachment;
    }

    public GpuTexture method_30278() {
        return depthAttachment;
    }
}
