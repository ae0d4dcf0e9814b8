package dev.renbevan.mineboundsqol.client.imgui

import imgui.ImGuiIO
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment

/**
 * Implementations are called with preFrame before renderImGui within the same frame.
 */
@Environment(EnvType.CLIENT)
interface RenderImGui {
    /**
     * Override to push per-frame state (e.g. reset hover/click flags) that
     * renderImGui() will read and act on later in the same frame.
     */
    fun preFrame() {}

    /**
     * Receives the ImGui IO state for the current frame.
     */
    fun renderImGui(io: ImGuiIO)
}
