// Plain stand-in for Minecraft's Camera.
package net.minecraft;

import org.joml.Quaternionf;

public class class_4184 {
    public class_243 pos = new class_243(0, 0, 0);
    private final Quaternionf rotation = new Quaternionf();

    public Quaternionf method_23767() {
        return rotation;
    }
}
