/*
 * Holds a fixed catalogue of collectibles, each pairing a display name with the
 * CollectibleLocation it belongs to. The companion builds a lowercase index of display names once,
 * so fromTypeKey can resolve text ignoring case and returns null for unknown names.
 */
package dev.renbevan.mineboundsqol.client.waypoints

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment

@Environment(EnvType.CLIENT)
enum class Collectible(val displayName: String, val location: CollectibleLocation) {
    ADORABLE_BONE("Adorable Bone", CollectibleLocation.DESERT),
    ADORABLE_EGYPTIAN_POTTERY("Adorable Egyptian Pottery", CollectibleLocation.DESERT),
    ADORABLE_FOSSIL_DINO("Adorable Fossil Dino", CollectibleLocation.DESERT),
    /**
     * Punctuation is part of the lookup key, so fromTypeKey matches "adorable pharaoh's mask" but
     * not "adorable pharaohs mask".
     */
    ADORABLE_PHARAOHS_MASK("Adorable Pharaoh's Mask", CollectibleLocation.DESERT),
    ADORABLE_SPHINX("Adorable Sphinx", CollectibleLocation.DESERT),
    ADORABLE_YELLOW_MUSHROOM("Adorable Yellow Mushroom", CollectibleLocation.DESERT),
    ADORABLE_GREEN_MUSHROOM("Adorable Green Mushroom", CollectibleLocation.SCULK_CITY),
    ADORABLE_PINK_MUSHROOM("Adorable Pink Mushroom", CollectibleLocation.SCULK_CITY),
    ADORABLE_PURPLE_MUSHROOM("Adorable Purple Mushroom", CollectibleLocation.SCULK_CITY),
    BABY_ENDERMITE("Baby Endermite", CollectibleLocation.SCULK_CITY),
    /**
     * This name differs from DAMAGED_SWORD_AND_SHIELD only by its suffix, so the two stay distinct
     * keys in byName.
     */
    DAMAGED_SWORD_AND_SHIELD_RUSTY("Damaged Sword and Shield (Rusty)", CollectibleLocation.SCULK_CITY),
    SPOILED_MEAT("Spoiled Meat", CollectibleLocation.SCULK_CITY),
    ADORABLE_BLUE_MUSHROOM("Adorable Blue Mushroom", CollectibleLocation.VOLCANO),
    ADORABLE_RED_MUSHROOM("Adorable Red Mushroom", CollectibleLocation.VOLCANO),
    ANCIENT_TOOLS("Ancient Tools", CollectibleLocation.VOLCANO),
    BISMOUTH("Bismouth", CollectibleLocation.VOLCANO),
    DAMAGED_SWORD_AND_SHIELD("Damaged Sword and Shield", CollectibleLocation.VOLCANO),
    MINERS_HAT("Miner's Hat", CollectibleLocation.VOLCANO),
    ADORABLE_BLUE_FROG("Adorable Blue Frog", CollectibleLocation.SWAMP),
    ADORABLE_BLUEBERRY("Adorable Blueberry", CollectibleLocation.SWAMP),
    ADORABLE_CAKE("Adorable Cake", CollectibleLocation.SWAMP),
    ADORABLE_PINK_FROG("Adorable Pink Frog", CollectibleLocation.SWAMP),
    ADORABLE_PURPLE_FROG("Adorable Purple Frog", CollectibleLocation.SWAMP),
    ADORABLE_RED_FROG("Adorable Red Frog", CollectibleLocation.SWAMP),
    WARDEN_FIGURINE("Warden Figurine", CollectibleLocation.SPAWN),
    ADORABLE_AMETHYST("Adorable Amethyst", CollectibleLocation.AMETHYST_FOREST),
    ADORABLE_BROCCOLI("Adorable Broccoli", CollectibleLocation.AMETHYST_FOREST),
    ADORABLE_EGGPLANT("Adorable Eggplant", CollectibleLocation.AMETHYST_FOREST),
    ADORABLE_PARSNIP("Adorable Parsnip", CollectibleLocation.AMETHYST_FOREST),
    ADORABLE_PINEAPPLE("Adorable Pineapple", CollectibleLocation.AMETHYST_FOREST),
    ADORABLE_RUTABAGA("Adorable Rutabaga", CollectibleLocation.AMETHYST_FOREST),
    ADORABLE_TURNIP("Adorable Turnip", CollectibleLocation.AMETHYST_FOREST);

    companion object {
        /**
         * associateBy keeps the last entry when keys collide, so display names must stay unique
         * ignoring case, or an earlier constant can no longer be found by lookup.
         */
        private val byName = entries.associateBy { it.displayName.lowercase() }
        /**
         * Looks up a collectible whose [displayName] matches [key],
         * ignoring case.
         */
        fun fromTypeKey(key: String): Collectible? = byName[key.lowercase()]
    }
}
