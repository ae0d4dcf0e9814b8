// Plain stand-in for Minecraft's ScoreboardDisplayS2CPacket.
package net.minecraft;

public record class_2736(class_8646 method_11806, String method_11804) {
}
