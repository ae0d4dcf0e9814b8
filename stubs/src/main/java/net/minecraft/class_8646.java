// Plain stand-in for Minecraft's ScoreboardDisplaySlot (LIST, SIDEBAR, BELOW_NAME).
package net.minecraft;

public enum class_8646 {
    field_45156,
    field_45157,
    field_45158
}
