// Plain stand-in for Minecraft's OutputTarget.
package net.minecraft;

public class class_12246 {
    public static final class_12246 field_63983 = new class_12246();
}
