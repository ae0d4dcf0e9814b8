// Plain stand-in for Minecraft's ScoreboardScoreResetS2CPacket; a null objective resets every objective.
package net.minecraft;

public record class_9006(String comp_2120, String comp_2121) {
}
