// Plain stand-in for Minecraft's KeyBinding: counts the presses of its key until they are read.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_304 {
    private static final Map<class_3675.class_306, List<class_304>> BY_KEY = new HashMap<>();

    protected class_3675.class_306 field_1655;
    private int timesPressed;

    /**
     * The translation key and category are ignored, while Minecraft's KeyBinding stores both.
     */
    public class_304(String translationKey, class_3675.class_307 type, int code, class_11900 category) {
        this.field_1655 = type.method_1447(code);
        BY_KEY.computeIfAbsent(field_1655, key -> new ArrayList<>()).add(this);
    }

    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    public static void method_1420(class_3675.class_306 key) {
        for (class_304 binding : BY_KEY.getOrDefault(key, List.of())) binding.timesPressed++;
    }

    public record class_11900(class_2960 comp_4879) {
        public static class_11900 method_74698(class_2960 id) {
            return new class_11900(id);
        }
    }
}
