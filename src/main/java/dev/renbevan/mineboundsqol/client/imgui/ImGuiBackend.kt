package dev.renbevan.mineboundsqol.client.imgui

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment

/**
 * Backend interface to define what a renderer backend implementation should do.
 */
@Environment(EnvType.CLIENT)
interface ImGuiBackend {
    /**
     * Called once after the ImGui context exists; beginFrame and endFrame pair up every frame, and
     * shutdown runs before the context is destroyed.
     */
    fun init()

    fun beginFrame()

    fun endFrame()

    fun shutdown()
}
