/*
 * A fixed set of named collectible regions, each constant carrying a readable displayName.
 */
package dev.renbevan.mineboundsqol.client.waypoints

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment

@Environment(EnvType.CLIENT)
enum class CollectibleLocation(val displayName: String) {
    DESERT("Desert"),
    SCULK_CITY("Sculk City"),
    VOLCANO("Volcano"),
    SWAMP("Swamp"),
    SPAWN("Spawn"),
    AMETHYST_FOREST("Amethyst Forest");
}
