// Plain stand-in for Minecraft's DrawContext: GUI fills and entity drawing do nothing here.
package net.minecraft;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class class_332 {
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
    }

    public void method_70856(class_10017 state, float scale, Vector3f translation, Quaternionf rotation,
                             Quaternionf overrideCameraAngle, int x1, int y1, int x2, int y2) {
    }
}
