// Plain stand-in for Minecraft's GlBackend (the OpenGL GpuDevice).
package net.minecraft;

import com.mojang.blaze3d.systems.GpuDevice;

public class class_10865 implements GpuDevice {
    private final class_10874 field_57858 = new class_10874();

    public class_10874 method_68401() {
        return field_57858;
    }
}
