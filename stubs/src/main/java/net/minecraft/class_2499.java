// Plain stand-in for Minecraft's NbtList.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class class_2499 extends ArrayList<class_2520> implements class_2520 {
    public class_2499(class_2520... elements) {
        super(List.of(elements));
    }

    @Override
    public String toString() {
        return stream().map(String::valueOf).collect(Collectors.joining(",", "[", "]"));
    }
}
