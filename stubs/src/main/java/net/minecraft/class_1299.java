// Plain stand-in for Minecraft's EntityType: just its name.
package net.minecraft;

public class class_1299 {
    private final String name;

    public class_1299(String name) {
        this.name = name;
    }

    public class_2561 method_5897() {
        return class_2561.method_43470(name);
    }
}
