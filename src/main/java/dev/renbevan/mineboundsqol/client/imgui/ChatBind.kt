/*
 * Mutable client-side chat bind state: a key code, a message held in an ImGui text buffer sized
 * 256, an enabled flag and a pressed flag.
 */
package dev.renbevan.mineboundsqol.client.imgui

import imgui.type.ImString
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment

@Environment(EnvType.CLIENT)
data class ChatBind(
    var keyCode: Int = -1,  // -1 = none
    var message: ImString = ImString(256),
    var enabled: Boolean = true,
    var wasPressed: Boolean = false
)
