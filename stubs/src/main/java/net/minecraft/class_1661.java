// Plain stand-in for Minecraft's PlayerInventory: 36 main slots.
package net.minecraft;

import java.util.Arrays;

public class class_1661 implements class_1263 {
    public final class_1799[] main = new class_1799[36];

    public class_1661() {
        Arrays.fill(main, new class_1799(null));
    }

    @Override
    public class_1799 method_5438(int slot) {
        // Only slots 0 to 35 exist here; Minecraft also serves armor and offhand slots.
        return main[slot];
    }
}
