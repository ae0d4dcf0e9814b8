// Plain stand-in for Minecraft's VoxelShape: one cuboid.
package net.minecraft;

public class class_265 {
    public final class_238 box;

    class_265(class_238 box) {
        this.box = box;
    }
}
