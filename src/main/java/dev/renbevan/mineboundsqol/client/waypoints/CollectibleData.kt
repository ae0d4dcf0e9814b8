package dev.renbevan.mineboundsqol.client.waypoints

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_243

/**
 * Represents a single collectible item with its world position and metadata.
 */
@Environment(EnvType.CLIENT)
data class CollectibleData(
    val uuid: String,
    val position: class_243,
    val customName: String?,
    val customModelData: List<Float>,
    val customModelStrings: List<String>,
    val itemId: String,
    val firstSeenTimestamp: Long = System.currentTimeMillis(),
    var claimed: Boolean = false
) {
    /**
     * Canonical type key — prefers customName, falls back to customModelStrings or floats.
     */
    fun getTypeKey(): String {
        // Empty lists give "" as the key, so collectibles with no name and no model data all share
        // one type key.
        return customName
            ?: customModelStrings.firstOrNull()
            ?: customModelData.joinToString(",")
    }
}
