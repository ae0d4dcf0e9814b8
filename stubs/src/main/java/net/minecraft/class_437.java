// Plain stand-in for Minecraft's Screen: Esc closes it.
package net.minecraft;

import org.lwjgl.glfw.GLFW;

public class class_437 {
    protected final class_2561 title;

    protected class_437(class_2561 title) {
        this.title = title;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
    }

    public boolean method_25421() {
        return true;
    }

    public void method_25432() {
    }

    public void method_25419() {
        class_310.method_1551().method_1507(null);
    }

    public boolean method_25404(class_11908 input) {
        // Minecraft closes on Esc only if the screen allows it; here Esc always closes.
        if (input.comp_4795() == GLFW.GLFW_KEY_ESCAPE) {
            method_25419();
            return true;
        }
        return false;
    }
}
