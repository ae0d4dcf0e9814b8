// Plain stand-in for Minecraft's Window: a real GLFW window with an OpenGL context; its key events reach the
// open screen or the key bindings, as Minecraft's keyboard handler does.
package net.minecraft;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.opengl.GL;

public class class_1041 {
    private final long handle;

    public class_1041(int width, int height, String title) {
        if (!GLFW.glfwInit()) throw new IllegalStateException("GLFW could not start (is DISPLAY set?)");
        handle = GLFW.glfwCreateWindow(width, height, title, 0L, 0L);
        if (handle == 0L) throw new IllegalStateException("GLFW could not open a window");
        GLFW.glfwMakeContextCurrent(handle);
        GL.createCapabilities();
        GLFW.glfwSetKeyCallback(handle, (window, key, scancode, action, mods) -> onKey(key, action));
    }

    private static void onKey(int code, int action) {
        if (action != GLFW.GLFW_PRESS) return;
        class_310 client = class_310.method_1551();
        class_11908 input = new class_11908(code);
        if (client.field_1755 != null) {
            client.field_1755.method_25404(input);
        } else {
            class_304.method_1420(class_3675.method_15985(input));
        }
    }

    public long method_4490() {
        return handle;
    }

    public int method_4495() {
        // Picks the largest scale up to 4 that keeps at least 320 by 240 GUI pixels, so 1920x1080
        // gives 4; Minecraft's automatic scale has no cap of 4.
        int scale = 1;
        while (scale < 4 && method_4489() / (scale + 1) >= 320 && method_4506() / (scale + 1) >= 240) scale++;
        return scale;
    }

    public int method_4489() {
        int[] width = new int[1];
        GLFW.glfwGetFramebufferSize(handle, width, new int[1]);
        return width[0];
    }

    public int method_4506() {
        int[] height = new int[1];
        GLFW.glfwGetFramebufferSize(handle, new int[1], height);
        return height[0];
    }
}
