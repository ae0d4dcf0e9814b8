/*
 * Holds the client-only mod settings as one immutable record that kotlinx.serialization can encode
 * and decode; every property has a default, so input missing any key still decodes.
 */
package dev.renbevan.mineboundsqol.client.imgui

import kotlinx.serialization.Serializable
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment

/**
 * All properties are val, so a setting changes by calling copy with the new value, which returns a
 * new instance and leaves the existing one untouched.
 */
@Serializable
@Environment(EnvType.CLIENT)
data class ModConfig(
    val chatBinds: List<ChatBindConfig> = emptyList(),
    val autoSellEnabled: Boolean = false,
    val autoSellThreshold: Int = 36,
    val autoSellCooldown: Float = 5.0f,
    val minimalSellMessages: Boolean = false,
    val actionBarToChat: Boolean = false,
    val waypointsEnabled: Boolean = true,
    val waypointsShowBoxes: Boolean = true,
    val waypointsShowNameTags: Boolean = true,
    val waypointsBoxColor: List<Float> = listOf(1f, 0.84f, 0f, 0.6f),
    val waypointsMaxRenderDistance: Float = 256f,
    val waypointsHideClaimed: Boolean = false,
    val earningsHudEnabled: Boolean = false,
    val prestigeOverlayEnabled: Boolean = false,
    val fullbrightEnabled: Boolean = false,
    val earningsPauseTimeoutSec: Float = 5.0f,
    val earningsResetTimeoutSec: Float = 120.0f,
    val earningsAutoReset: Boolean = true
)
