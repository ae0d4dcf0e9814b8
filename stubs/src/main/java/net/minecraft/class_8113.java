// Plain stand-in for Minecraft's DisplayEntity and its item display.
package net.minecraft;

public abstract class class_8113 extends class_1297 {
    protected class_8113(class_1299 type) {
        super(type);
    }

    public static class class_8122 extends class_8113 {
        public class_1799 stack = new class_1799(null);

        public class_8122() {
            super(new class_1299("Item Display"));
            width = 0f;
            height = 0f;
        }

        public class_5630 method_32318(int slot) {
            return slot == 0 ? () -> stack : null;
        }
    }
}
