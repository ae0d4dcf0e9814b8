// Plain stand-in for Minecraft's Style: an optional RGB colour and hover event.
package net.minecraft;

/**
 * Only colour and hover event; Minecraft's Style also keeps formatting flags.
 */
public final class class_2583 {
    public static final class_2583 field_24360 = new class_2583(null, null);

    public final Integer color;
    public final class_2568 hoverEvent;

    private class_2583(Integer color, class_2568 hoverEvent) {
        this.color = color;
        this.hoverEvent = hoverEvent;
    }

    public class_2583 method_36139(int rgb) {
        return new class_2583(rgb, hoverEvent);
    }

    public class_2583 method_10949(class_2568 hoverEvent) {
        return new class_2583(color, hoverEvent);
    }

    public class_2568 method_10969() {
        return hoverEvent;
    }
}
