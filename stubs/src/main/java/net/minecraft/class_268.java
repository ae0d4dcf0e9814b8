// Plain stand-in for Minecraft's Team: a prefix and suffix around its members' names.
package net.minecraft;

public class class_268 extends class_270 {
    private class_2561 prefix = class_2561.method_43470("");
    private class_2561 suffix = class_2561.method_43470("");

    public static class_5250 method_1142(class_270 team, class_2561 name) {
        return team == null ? class_2561.method_43470("").method_10852(name) : team.method_1198(name);
    }

    @Override
    public class_5250 method_1198(class_2561 name) {
        // Minecraft also tints the name with the team colour; this stub adds none.
        return class_2561.method_43470("").method_10852(prefix).method_10852(name).method_10852(suffix);
    }

    public void method_1138(class_2561 prefix) {
        this.prefix = prefix;
    }

    public void method_1139(class_2561 suffix) {
        this.suffix = suffix;
    }
}
