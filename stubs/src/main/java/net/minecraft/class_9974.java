// Plain stand-in for Minecraft's VertexRendering: records the outline's position and colour.
package net.minecraft;

public final class class_9974 {
    public static void method_62296(class_4587 matrices, class_4588 consumer, class_265 shape,
                                    double x, double y, double z, int color, float lineWidth) {
        // Only records position and colour; Minecraft draws the shape's edges.
        consumer.drawn.add(String.format("box %.2f %.2f %.2f %08X", x, y, z, color));
    }
}
