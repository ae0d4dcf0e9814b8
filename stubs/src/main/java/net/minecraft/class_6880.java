// Plain stand-in for Minecraft's RegistryEntry: a registered value and its id.
package net.minecraft;

public class class_6880<T> {
    private final String id;
    private final T value;

    public class_6880(String id, T value) {
        this.id = id;
        this.value = value;
    }

    public T comp_349() {
        return value;
    }

    public String method_55840() {
        return id;
    }
}
