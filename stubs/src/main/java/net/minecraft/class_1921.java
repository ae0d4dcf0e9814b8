// Plain stand-in for Minecraft's RenderLayer.
package net.minecraft;

public class class_1921 {
    public static class_1921 method_75940(String name, class_12247 setup) {
        return new class_1921();
    }
}
