// Plain stand-in for Minecraft's LayeringTransform.
package net.minecraft;

public class class_12245 {
    public static final class_12245 field_63976 = new class_12245();
}
