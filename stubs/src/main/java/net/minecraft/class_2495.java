// Plain stand-in for Minecraft's NbtIntArray.
package net.minecraft;

import java.util.Arrays;
import java.util.stream.Collectors;

/**
 * Records compare the int[] by reference, while Minecraft's NbtIntArray compares contents.
 */
public record class_2495(int[] value) implements class_2520 {
    @Override
    public String toString() {
        return Arrays.stream(value).mapToObj(String::valueOf).collect(Collectors.joining(",", "[I;", "]"));
    }
}
