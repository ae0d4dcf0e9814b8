// Plain stand-in for Minecraft's VoxelShapes.
package net.minecraft;

public final class class_259 {
    public static class_265 method_1081(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        return new class_265(new class_238(minX, minY, minZ, maxX, maxY, maxZ));
    }
}
