// Plain stand-in for Minecraft's NbtCompound.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;

public class class_2487 implements class_2520 {
    private final Map<String, class_2520> entries = new LinkedHashMap<>();

    public Set<String> method_10541() {
        return entries.keySet();
    }

    public class_2520 method_10580(String key) {
        return entries.get(key);
    }

    public void put(String key, class_2520 value) {
        entries.put(key, value);
    }

    @Override
    public String toString() {
        StringJoiner out = new StringJoiner(",", "{", "}");
        entries.forEach((key, value) -> out.add((key.matches("[A-Za-z0-9._+-]+") ? key : new class_2519(key)) + ":" + value));
        return out.toString();
    }
}
