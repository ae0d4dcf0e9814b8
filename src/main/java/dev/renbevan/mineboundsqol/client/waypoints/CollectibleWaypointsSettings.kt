/*
 * Mutable options that the renderer reads every frame. boxColor holds red, green, blue and alpha
 * in the range 0..1, and maxRenderDistance is measured in blocks.
 */
package dev.renbevan.mineboundsqol.client.waypoints

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment

@Environment(EnvType.CLIENT)
class CollectibleWaypointsSettings {
    var enabled: Boolean = true
    var showBoxes: Boolean = true
    var showNameTags: Boolean = true
    var boxColor: FloatArray = floatArrayOf(1.0f, 0.84f, 0.0f, 0.6f) // Gold
    var maxRenderDistance: Float = 256f
    var hideClaimed: Boolean = false
}
