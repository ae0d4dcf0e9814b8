// Plain stand-in for Minecraft's ItemStack: an item id (null for the empty stack) and its data components.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1799 {
    private final String itemId;
    public final Map<class_9331<?>, Object> components = new HashMap<>();

    public class_1799(String itemId) {
        this.itemId = itemId;
    }

    public boolean method_7960() {
        return itemId == null;
    }

    public class_6880<String> method_41409() {
        return new class_6880<>(itemId, itemId);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_58694(class_9331<? extends T> type) {
        return (T) components.get(type);
    }
}
