/*
 * Immutable, kotlinx-serializable copy of a chat bind's key code, plain-string message and enabled
 * flag; the pressed flag is not kept.
 */
package dev.renbevan.mineboundsqol.client.imgui

import kotlinx.serialization.Serializable
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment

@Serializable
@Environment(EnvType.CLIENT)
data class ChatBindConfig(
    val keyCode: Int,
    val message: String,
    val enabled: Boolean
)
