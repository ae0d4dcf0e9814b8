// Plain stand-in for Minecraft's ScoreboardObjectiveUpdateS2CPacket (mode 0 add, 1 remove, 2 update).
package net.minecraft;

public record class_2751(String method_11835, class_2561 method_11836, int method_11837) {
}
