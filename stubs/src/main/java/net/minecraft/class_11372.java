// Plain stand-in for Minecraft's WriteView.
package net.minecraft;

public interface class_11372 {
    void put(String key, class_2520 value);
}
