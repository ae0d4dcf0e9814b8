// Plain stand-in for Minecraft's CustomModelDataComponent (floats and strings).
package net.minecraft;

import java.util.List;

/**
 * Omits Minecraft's flags and colors lists.
 */
public record class_9280(List<Float> comp_3354, List<String> comp_3356) {
}
