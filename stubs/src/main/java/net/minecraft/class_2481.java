// Plain stand-in for Minecraft's NbtByte.
package net.minecraft;

public record class_2481(byte value) implements class_2520 {
    @Override
    public String toString() {
        return value + "b";
    }
}
