// Plain stand-in for Minecraft's InputUtil: one Key object per key code.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_3675 {
    public static class_306 method_15985(class_11908 input) {
        return class_307.field_1668.method_1447(input.comp_4795());
    }

    public static final class class_306 {
        private final int code;

        private class_306(int code) {
            this.code = code;
        }

        public int method_1444() {
            return code;
        }
    }

    /**
     * Only one key type here; Minecraft also has scancode and mouse types.
     */
    public enum class_307 {
        field_1668;

        private final Map<Integer, class_306> keys = new HashMap<>();

        public class_306 method_1447(int code) {
            return keys.computeIfAbsent(code, class_306::new);
        }
    }
}
