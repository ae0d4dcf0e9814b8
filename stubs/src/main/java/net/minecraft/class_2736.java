// Plain stand-in for Minecraft's ScoreboardDisplayS2CPacket.
package net.minecraft;

public class class_2736 {
    private final class_8646 slot;
    private final String name;

    public class_2736(class_8646 slot, String name) {
        this.slot = slot;
        this.name = name;
    }

    public class_8646 method_11806() {
        return slot;
    }

    public String method_11804() {
        return name;
    }
}
