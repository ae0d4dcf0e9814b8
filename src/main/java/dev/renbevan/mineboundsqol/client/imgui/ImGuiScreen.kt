/*
 * Hosts the mod's ImGui interface inside a game screen. Normal rendering draws the base screen and
 * then the entity explorer's preview, while renderImGui builds the main menu bar and draws each
 * window whose toggle is on. The toggles live in the companion object, so their state outlives any
 * single screen instance and is shared by every instance.
 */
package dev.renbevan.mineboundsqol.client.imgui

import dev.renbevan.mineboundsqol.client.MineboundsqolClient

import imgui.ImGui
import imgui.ImGuiIO
import imgui.type.ImBoolean

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_2561
import net.minecraft.class_332
import net.minecraft.class_437

@Environment(EnvType.CLIENT)
class ImGuiScreen : class_437(class_2561.method_43470("MineboundsQOL")), RenderImGui {
    private val entityExplorer = EntityExplorerWindow()
    private val debugWindow = DebugWindow()

    override fun method_25394(drawContext: class_332, mouseX: Int, mouseY: Int, delta: Float) {
        super.method_25394(drawContext, mouseX, mouseY, delta)

        // Render the entity to screen after super rendering
        entityExplorer.renderEntityToScreen(drawContext, delta)
    }

    /**
     * Forwards the hook to the entity explorer; nothing else runs here.
     */
    override fun preFrame() {
        entityExplorer.preFrame()
    }

    /**
     * Held per instance, so every newly created screen clears input once, but a reused instance
     * does not clear it again.
     */
    private var firstFrame = true

    override fun renderImGui(io: ImGuiIO) {
        // Clear ImGui's input queues on the first frame to prevent issues with
        // clicks registered before the GUI was ready
        if (firstFrame) {
            io.clearInputKeys()
            firstFrame = false
        }
        if (ImGui.beginMainMenuBar()) {
            if (ImGui.beginMenu("Windows")) {
                // menuItem with an ImBoolean flips the flag itself when clicked, so the Windows
                // toggles need no extra handling and are not marked for saving.
                ImGui.menuItem("Demo Window", "", showDemoWindow)
                ImGui.menuItem("Entity Explorer", "", showEntityExplorer)
                ImGui.menuItem("Collectible Waypoints", "", showCollectibleWaypoints)
                ImGui.menuItem("Chat QOL", "", showChatQOL)
                ImGui.endMenu()
            }
            if (ImGui.beginMenu("Overlays")) {
                // Each overlay menuItem returns true only on the click that flips its flag, and
                // only then is the configuration marked dirty.
                if (ImGui.menuItem("Earnings HUD", "", showEarningsHud)) ConfigManager.markDirty()
                if (ImGui.menuItem("Prestige Tracker", "", showPrestigeOverlay)) ConfigManager.markDirty()
                if (ImGui.menuItem("Fullbright", "", fullbrightEnabled)) ConfigManager.markDirty()
                ImGui.endMenu()
            }
            if (ImGui.beginMenu("Debug")) {
                ImGui.menuItem("Debug Window", "", showDebug)
                ImGui.endMenu()
            }
            ImGui.endMainMenuBar()
        }

        // Passing the flag lets the demo window's close button clear it.
        if (showDemoWindow.get()) ImGui.showDemoWindow(showDemoWindow)

        // Render Entity Explorer
        if (showEntityExplorer.get()) {
            entityExplorer.render()
        }

        // Render Collectible Waypoints
        if (showCollectibleWaypoints.get()) {
            MineboundsqolClient.collectibleWaypointsWindow.render()
        }

        // Render Chat QOL
        if (showChatQOL.get()) {
            MineboundsqolClient.chatQOLWindow.render()
        }

        // Render Debug Window
        if (showDebug.get()) {
            debugWindow.render()
        }
    }

    override fun method_25421(): Boolean {
        return false
    }

    /**
     * Releases the explorer's resources after the base teardown. The companion toggles keep their
     * values.
     */
    override fun method_25432() {
        super.method_25432()
        entityExplorer.cleanup()
    }

    /**
     * Shared across instances, so the toggles survive closing and reopening the screen. All of
     * them start off.
     */
    companion object {
        val showDemoWindow = ImBoolean(false)
        val showEntityExplorer = ImBoolean(false)
        val showCollectibleWaypoints = ImBoolean(false)
        val showChatQOL = ImBoolean(false)
        val showEarningsHud = ImBoolean(false)
        val showPrestigeOverlay = ImBoolean(false)
        val showDebug = ImBoolean(false)
        val fullbrightEnabled = ImBoolean(false)
    }
}
