// Plain stand-in for Minecraft's NbtDouble.
package net.minecraft;

public record class_2489(double value) implements class_2520 {
    @Override
    public String toString() {
        return value + "d";
    }
}
