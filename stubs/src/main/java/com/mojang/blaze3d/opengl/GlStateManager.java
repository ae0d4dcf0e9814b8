// Plain stand-in for blaze3d's GlStateManager: calls OpenGL directly.
package com.mojang.blaze3d.opengl;

import org.lwjgl.opengl.GL30;

public final class GlStateManager {
    public static void _glBindFramebuffer(int target, int framebuffer) {
        GL30.glBindFramebuffer(target, framebuffer);
    }
}
