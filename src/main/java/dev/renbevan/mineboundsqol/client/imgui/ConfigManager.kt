/*
 * Keeps the mod's user settings in a JSON file in the Fabric config directory and copies them into
 * and out of the live objects that use them. load reads the file, or falls back to defaults, and
 * pushes each value into the chat window, the waypoint settings, the ImGui screen toggles and the
 * earnings tracker. save does the reverse by building a fresh ModConfig from those same objects.
 * markDirty and tick connect the two: UI code flags a change, and the next tick writes the file
 * once. Saving stays off until load has run.
 */
package dev.renbevan.mineboundsqol.client.imgui

import dev.renbevan.mineboundsqol.client.MineboundsqolClient
import dev.renbevan.mineboundsqol.client.waypoints.CollectibleWaypointsRenderer
import java.nio.file.Path
import kotlin.io.path.createDirectories
import kotlin.io.path.exists
import kotlin.io.path.readText
import kotlin.io.path.writeText
import kotlinx.serialization.json.Json
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.fabricmc.loader.api.FabricLoader
import org.slf4j.LoggerFactory

/**
 * Manages loading/saving persistent config to `<config>/mineboundsqol/config.json`.
 *
 * Design:
 * - `markDirty()` sets a flag — call it from UI checkboxes when a setting changes.
 * - `tick()` runs every client tick and saves only when the flag is set (handles multi-click
 *   changes in the same frame with a single file write).
 */
@Environment(EnvType.CLIENT)
object ConfigManager {

    private val logger = LoggerFactory.getLogger("MineboundsQOL")

    /**
     * Keys in the file that ModConfig does not declare are skipped instead of failing the whole
     * decode.
     */
    private val json = Json {
        prettyPrint      = true
        ignoreUnknownKeys = true
        coerceInputValues = true  // use defaults for null or invalid values
        encodeDefaults    = true  // always write all fields
    }

    private val configPath: Path = FabricLoader.getInstance().configDir
        .resolve("mineboundsqol")
        .resolve("config.json")

    /**
     * This is set by markDirty and cleared by tick after a save, so several changes made between
     * ticks produce one write.
     */
    private var dirty = false
    /**
     * While this is false, markDirty does nothing, so tick cannot write in-memory defaults over
     * the file before its contents have been read.
     */
    private var loaded = false

    /** Call from any UI callback that changes a saveable setting. */
    fun markDirty() { if (loaded) dirty = true }

    /** Called every client tick — saves and clears the dirty flag if needed. */
    fun tick() { if (dirty) { save(); dirty = false } }

    /**
     * Load saved settings and apply them to the current window instances.
     */
    fun load() {
        // Any exception, whether from reading or from decoding, falls back to a default ModConfig.
        // A missing file also gives defaults, but without logging an error.
        val cfg = try {
            if (configPath.exists()) {
                json.decodeFromString<ModConfig>(configPath.readText())
            } else ModConfig()
        } catch (e: Exception) {
            logger.error("Failed to load config, using defaults", e)
            ModConfig()
        }
        // This is set even when the load failed, so the next change rewrites the file from the
        // current values.
        loaded = true   // enable saving from this point on

        val chat = MineboundsqolClient.chatQOLWindow
        chat.minimalSellMessages = cfg.minimalSellMessages
        chat.actionBarToChat     = cfg.actionBarToChat
        chat.autoSellEnabled     = cfg.autoSellEnabled
        chat.autoSellThreshold   = cfg.autoSellThreshold
        chat.autoSellCooldown    = cfg.autoSellCooldown
        // The list is cleared before it is rebuilt, so calling load again replaces the binds
        // instead of adding duplicates.
        chat.chatBinds.clear()
        for (bc in cfg.chatBinds) {
            chat.chatBinds.add(
                ChatBind(keyCode = bc.keyCode, enabled = bc.enabled).also {
                    // The message is put into the bind's own holder through set(), not passed to
                    // the constructor.
                    it.message.set(bc.message)
                }
            )
        }

        val waypoints = CollectibleWaypointsRenderer.settings
        waypoints.enabled             = cfg.waypointsEnabled
        waypoints.showBoxes           = cfg.waypointsShowBoxes
        waypoints.showNameTags        = cfg.waypointsShowNameTags
        // Values are copied by index into the existing boxColor array, not by swapping in a new
        // array. If the saved list is shorter, for example 3 values, any later slots keep their
        // current values.
        for (i in cfg.waypointsBoxColor.indices) waypoints.boxColor[i] = cfg.waypointsBoxColor[i]
        waypoints.maxRenderDistance   = cfg.waypointsMaxRenderDistance
        waypoints.hideClaimed         = cfg.waypointsHideClaimed
        // This is called only after boxColor has been filled, so the window reads the loaded
        // colours.
        MineboundsqolClient.collectibleWaypointsWindow.syncColorsFromSettings()

        ImGuiScreen.showEarningsHud.set(cfg.earningsHudEnabled)
        ImGuiScreen.showPrestigeOverlay.set(cfg.prestigeOverlayEnabled)
        ImGuiScreen.fullbrightEnabled.set(cfg.fullbrightEnabled)

        val earnings = MineboundsqolClient.earningsTracker
        earnings.pauseTimeoutSec = cfg.earningsPauseTimeoutSec
        earnings.resetTimeoutSec = cfg.earningsResetTimeoutSec
        earnings.autoReset       = cfg.earningsAutoReset
    }

    private fun save() {
        // Each field mirrors an assignment in load. A setting added to one method has to be added
        // to the other, or it will not persist.
        val cfg = ModConfig(
            chatBinds                 = MineboundsqolClient.chatQOLWindow.chatBinds.map {
                ChatBindConfig(it.keyCode, it.message.get(), it.enabled)
            },
            autoSellEnabled           = MineboundsqolClient.chatQOLWindow.autoSellEnabled,
            autoSellThreshold         = MineboundsqolClient.chatQOLWindow.autoSellThreshold,
            autoSellCooldown          = MineboundsqolClient.chatQOLWindow.autoSellCooldown,
            minimalSellMessages       = MineboundsqolClient.chatQOLWindow.minimalSellMessages,
            actionBarToChat           = MineboundsqolClient.chatQOLWindow.actionBarToChat,
            waypointsEnabled          = CollectibleWaypointsRenderer.settings.enabled,
            waypointsShowBoxes        = CollectibleWaypointsRenderer.settings.showBoxes,
            waypointsShowNameTags     = CollectibleWaypointsRenderer.settings.showNameTags,
            waypointsBoxColor         = CollectibleWaypointsRenderer.settings.boxColor.toList(),
            waypointsMaxRenderDistance = CollectibleWaypointsRenderer.settings.maxRenderDistance,
            waypointsHideClaimed      = CollectibleWaypointsRenderer.settings.hideClaimed,
            earningsHudEnabled        = ImGuiScreen.showEarningsHud.get(),
            prestigeOverlayEnabled    = ImGuiScreen.showPrestigeOverlay.get(),
            fullbrightEnabled         = ImGuiScreen.fullbrightEnabled.get(),
            earningsPauseTimeoutSec   = MineboundsqolClient.earningsTracker.pauseTimeoutSec,
            earningsResetTimeoutSec   = MineboundsqolClient.earningsTracker.resetTimeoutSec,
            earningsAutoReset         = MineboundsqolClient.earningsTracker.autoReset
        )
        try {
            // This creates the mineboundsqol folder on the first save. Errors here and in the
            // write are swallowed, and tick clears dirty anyway, so nothing is retried until the
            // next change.
            configPath.parent.createDirectories()
            configPath.writeText(json.encodeToString(cfg))
        } catch (e: Exception) { /* best-effort */ }
    }
}
