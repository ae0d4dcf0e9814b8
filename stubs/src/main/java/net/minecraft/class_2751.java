// Plain stand-in for Minecraft's ScoreboardObjectiveUpdateS2CPacket (mode 0 add, 1 remove, 2 update).
package net.minecraft;

public class class_2751 {
    private final String name;
    private final class_2561 displayName;
    private final int mode;

    public class_2751(String name, class_2561 displayName, int mode) {
        this.name = name;
        this.displayName = displayName;
        this.mode = mode;
    }

    public String method_11835() {
        return name;
    }

    public class_2561 method_11836() {
        return displayName;
    }

    public int method_11837() {
        return mode;
    }
}
