// Plain stand-in for Minecraft's ScoreboardObjective.
package net.minecraft;

public class class_266 {
    private final String name;
    public class_2561 displayName;

    public class_266(String name, class_2561 displayName) {
        this.name = name;
        this.displayName = displayName;
    }

    public String method_1113() {
        return name;
    }

    public class_2561 method_1114() {
        return displayName;
    }
}
