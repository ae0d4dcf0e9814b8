// Plain stand-in for Minecraft's Text.
package net.minecraft;

import java.util.List;

public interface class_2561 {
    String getString();

    class_2583 method_10866();

    List<class_2561> method_10855();

    static class_5250 method_43470(String string) {
        return new class_5250(string);
    }
}
