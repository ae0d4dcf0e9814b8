// Plain stand-in for Minecraft's WorldSavePath: a path relative to a world's save folder.
package net.minecraft;

public class class_5218 {
    public static final class_5218 field_24188 = new class_5218(".");

    private final String relativePath;

    private class_5218(String relativePath) {
        this.relativePath = relativePath;
    }

    @Override
    public String toString() {
        return relativePath;
    }
}
