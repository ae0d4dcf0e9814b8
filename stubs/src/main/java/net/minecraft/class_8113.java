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

        @Override
        public void method_5647(class_11372 view) {
            super.method_5647(view);
            if (stack.method_7960()) return;
            // Only id and custom name; Minecraft also writes count, the other components and the
            // display's own settings.
            class_2487 item = new class_2487();
            item.put("id", new class_2519(stack.method_41409().method_55840()));
            class_2561 name = stack.method_58694(class_9334.field_49631);
            if (name != null) {
                class_2487 components = new class_2487();
                components.put("minecraft:custom_name", new class_2519(name.getString()));
                item.put("components", components);
            }
            view.put("item", item);
        }

        public class_5630 method_32318(int slot) {
            return slot == 0 ? () -> stack : null;
        }
    }
}
