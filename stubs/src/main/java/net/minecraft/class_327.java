// Plain stand-in for Minecraft's TextRenderer: a fixed-width font that records the text it draws.
package net.minecraft;

import org.joml.Matrix4f;

public class class_327 {
    public int method_1727(String text) {
        // Six pixels per character; Minecraft sums each glyph's own width.
        return text.length() * 6;
    }

    public void method_27521(String text, float x, float y, int color, boolean shadow, Matrix4f matrix,
                             class_4597 consumers, class_6415 layerType, int backgroundColor, int light) {
        consumers.method_73477(null).drawn.add(String.format("text %s %08X", text, color));
    }

    public enum class_6415 {
        field_33993,
        field_33994
    }
}
