// Plain stand-in for Minecraft's Mouse: the cursor is locked while no screen is open.
package net.minecraft;

public class class_312 {
    public boolean locked = true;

    public boolean method_1613() {
        return locked;
    }
}
