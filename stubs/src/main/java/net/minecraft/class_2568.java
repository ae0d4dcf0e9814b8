// Plain stand-in for Minecraft's HoverEvent.
package net.minecraft;

public interface class_2568 {
}
