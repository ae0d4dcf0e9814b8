// Plain stand-in for Minecraft's NbtWriteView: writes into one compound.
package net.minecraft;

public class class_11362 implements class_11372 {
    private final class_2487 nbt = new class_2487();

    /**
     * The error reporter is dropped here; Minecraft's view keeps it.
     */
    public static class_11362 method_71458(class_8942 errorReporter) {
        return new class_11362();
    }

    @Override
    public void put(String key, class_2520 value) {
        nbt.put(key, value);
    }

    public class_2487 method_71475() {
        return nbt;
    }
}
