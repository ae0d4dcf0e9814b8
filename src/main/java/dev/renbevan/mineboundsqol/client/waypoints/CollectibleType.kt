/*
 * Holds one collectible type's key, display name, enabled toggle, and mutable total and claimed
 * counts.
 */
package dev.renbevan.mineboundsqol.client.waypoints

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment

@Environment(EnvType.CLIENT)
data class CollectibleType(
    val key: String,
    val displayName: String,
    var enabled: Boolean = true,
    var count: Int = 0,
    var claimedCount: Int = 0
)
