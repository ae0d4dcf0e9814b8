// Plain stand-in for blaze3d's RenderSystem: the one OpenGL device of the window.
package com.mojang.blaze3d.systems;

import net.minecraft.class_10865;

public final class RenderSystem {
    private static final class_10865 DEVICE = new class_10865();

    public static GpuDevice getDevice() {
        return DEVICE;
    }
}
