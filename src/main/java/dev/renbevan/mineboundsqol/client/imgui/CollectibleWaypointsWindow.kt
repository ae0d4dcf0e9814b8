/*
 * Each tick this window merges the collectibles the scanner sees now with the per-world cache and
 * counts them per type key. It then hands the renderer the merged list and the set of enabled type
 * keys. Each frame, render draws the settings, type tables and cache controls. The
 * collectibleTypes map is shared state: tick rebuilds its counts, while the UI flips its enabled
 * flags. Those flags reach the renderer on the next tick. Settings edits write into the same
 * settings object the renderer exposed when this window was built.
 */
package dev.renbevan.mineboundsqol.client.imgui

import dev.renbevan.mineboundsqol.client.waypoints.Collectible
import dev.renbevan.mineboundsqol.client.waypoints.CollectibleCache
import dev.renbevan.mineboundsqol.client.waypoints.CollectibleData
import dev.renbevan.mineboundsqol.client.waypoints.CollectibleLocation
import dev.renbevan.mineboundsqol.client.waypoints.CollectibleScanner
import dev.renbevan.mineboundsqol.client.waypoints.CollectibleType
import dev.renbevan.mineboundsqol.client.waypoints.CollectibleWaypointsRenderer
import dev.renbevan.mineboundsqol.client.waypoints.CollectibleWaypointsSettings

import imgui.ImGui
import imgui.flag.ImGuiCond
import imgui.flag.ImGuiTableColumnFlags
import imgui.flag.ImGuiTableFlags
import imgui.flag.ImGuiTreeNodeFlags
import imgui.flag.ImGuiWindowFlags
import imgui.type.ImBoolean

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment

/**
 * ImGui window for configuring collectible waypoints.
 */
@Environment(EnvType.CLIENT)
class CollectibleWaypointsWindow {

    /**
     * Both are public, and tick reads scanner.liveCollectibles and the two dirty flags after each
     * tick.
     */
    val scanner = CollectibleScanner()
    val cache = CollectibleCache()

    /**
     * Read once at construction, so every checkbox below writes into whatever object the renderer
     * returned at that moment.
     */
    private val settings: CollectibleWaypointsSettings = CollectibleWaypointsRenderer.settings

    /** Discovered collectible types with enabled state */
    private val collectibleTypes = mutableMapOf<String, CollectibleType>()

    /** Enabled state per location */
    private val locationEnabled = CollectibleLocation.entries.associateWith { true }.toMutableMap()

    /** Color edit array */
    private val boxColorArr = settings.boxColor.copyOf()

    /**
     * boxColorArr is a separate copy made at construction, so a change to settings.boxColor made
     * elsewhere does not show in the colour editor until this runs; both arrays must hold at least
     * four floats.
     */
    fun syncColorsFromSettings() {
        System.arraycopy(settings.boxColor, 0, boxColorArr, 0, 4)
    }

    /**
     * The order matters: the cache must be loaded and merged with live results before the dirty
     * check, or newly seen entities would miss this rebuild.
     */
    fun tick() {
        // Scan live entities
        scanner.tick()
        
        // Load cache for this world
        cache.loadForCurrentWorld()
        
        // Merge any newly discovered entities into cache BEFORE building the display list
        cache.mergeDiscovered(scanner.liveCollectibles)
        
        // Only rebuild the render list when something changed; type toggles reach the renderer every tick
        if (!scanner.dirty && !cache.dirty) {
            // The enabled keys are republished even when nothing changed, because checkbox toggles
            // in render only change collectibleTypes and would otherwise never reach the renderer.
            CollectibleWaypointsRenderer.enabledTypes = collectibleTypes.filter { it.value.enabled }.keys
            return
        }
        // The flags are cleared before rebuilding, so the next tick skips work unless the scanner
        // or cache changes again.
        scanner.clearDirty()
        cache.clearDirty()

        // Build merged list for the renderer:
        // 1. Live entities from current scan
        // 2. Cache entries NOT currently live
        val liveUuids = scanner.liveCollectibles.map { it.uuid }.toSet()
        // Live entries take priority over cached ones with the same uuid; e.g. 3 live plus 5
        // cached, 2 of them live, gives 3 + 3 = 6 entries.
        val allCollectibles = scanner.liveCollectibles + cache.getAllCached().filter { it.uuid !in liveUuids }

        // Apply claimed state from cache
        allCollectibles.forEach { c ->
            c.claimed = cache.isClaimed(c.uuid)
        }

        // Update type discovery from the full collectible set
        updateTypes(allCollectibles)

        // Enabled type keys = keys whose CollectibleType.enabled == true
        CollectibleWaypointsRenderer.enabledTypes = collectibleTypes.filter { it.value.enabled }.keys
        // This list is replaced only on a rebuild, so between rebuilds the renderer keeps drawing
        // the previous list.
        CollectibleWaypointsRenderer.collectiblesToRender = allCollectibles
    }

    /**
     * Counts entries and claimed entries per type key. It updates existing types in place so their
     * enabled flag survives, and adds new types as enabled. E.g. keys A, A, B with one A claimed
     * give A count 2 / claimed 1 and B count 1 / claimed 0.
     */
    private fun updateTypes(all: List<CollectibleData>) {
        val typeCounts       = mutableMapOf<String, Int>()
        val typeClaimedCounts = mutableMapOf<String, Int>()

        for (c in all) {
            typeCounts[c.getTypeKey()]        = (typeCounts[c.getTypeKey()] ?: 0) + 1
            if (c.claimed)
                typeClaimedCounts[c.getTypeKey()] = (typeClaimedCounts[c.getTypeKey()] ?: 0) + 1
        }

        for ((key, count) in typeCounts) {
            val existing = collectibleTypes[key]
            if (existing != null) {
                existing.count        = count
                existing.claimedCount = typeClaimedCounts[key] ?: 0
            } else {
                // First discovery - use sample entity name for display
                val sample      = all.first { it.getTypeKey() == key }
                // The name comes from the first collectible with that key and stays fixed for as
                // long as the type remains in the map.
                val displayName = sample.customName ?: key
                collectibleTypes[key] = CollectibleType(
                    key, displayName, enabled = true,
                    count = count, claimedCount = typeClaimedCounts[key] ?: 0
                )
            }
        }

        // Types absent from this rebuild are dropped together with their enabled flag, so if they
        // reappear they start enabled again.
        collectibleTypes.keys.retainAll(typeCounts.keys)
    }

    fun render() {
        ImGui.setNextWindowSize(450f, 500f, ImGuiCond.FirstUseEver)
        // The shared ImBoolean is passed so the close button can set it to false; ImGui requires
        // end to be called whether or not begin returned true.
        val open = ImGui.begin("Collectible Waypoints", ImGuiScreen.showCollectibleWaypoints, ImGuiWindowFlags.NoCollapse)
        if (open) {
            renderSettingsSection()
            ImGui.separator()
            renderTypeList()
            ImGui.separator()
            renderCacheSection()
        }
        ImGui.end()
    }

    private fun renderSettingsSection() {
        // The ImBoolean is rebuilt from settings every frame; checkbox returns true only on the
        // frame it was clicked, and only then is the config marked dirty.
        val enabledBool = ImBoolean(settings.enabled)
        if (ImGui.checkbox("Waypoints Enabled", enabledBool)) {
            settings.enabled = enabledBool.get()
            ConfigManager.markDirty()
        }

        val hideClaimedBool = ImBoolean(settings.hideClaimed)
        if (ImGui.checkbox("Hide Claimed", hideClaimedBool)) {
            settings.hideClaimed = hideClaimedBool.get()
            ConfigManager.markDirty()
        }

        if (ImGui.collapsingHeader("Render Options", ImGuiTreeNodeFlags.DefaultOpen)) {
            val boxBool = ImBoolean(settings.showBoxes)
            if (ImGui.checkbox("Show Boxes", boxBool)) {
                settings.showBoxes = boxBool.get()
                ConfigManager.markDirty()
            }

            val tagBool = ImBoolean(settings.showNameTags)
            if (ImGui.checkbox("Show Name Tags", tagBool)) {
                settings.showNameTags = tagBool.get()
                ConfigManager.markDirty()
            }

            // The editor edits the local buffer, and the four components are copied into settings
            // only when a change is reported.
            if (ImGui.colorEdit4("Box Color", boxColorArr)) {
                System.arraycopy(boxColorArr, 0, settings.boxColor, 0, 4)
                ConfigManager.markDirty()
            }

            val distArray = floatArrayOf(settings.maxRenderDistance)
            // The slider's drag range is 16 to 512, using a one-element array because the binding
            // writes its result back through an array.
            if (ImGui.sliderFloat("Max Distance", distArray, 16f, 512f)) {
                settings.maxRenderDistance = distArray[0]
                ConfigManager.markDirty()
            }
        }
    }

    private fun renderTypeList() {
        if (ImGui.collapsingHeader("Collectible Types", ImGuiTreeNodeFlags.DefaultOpen)) {
            if (collectibleTypes.isEmpty()) {
                ImGui.textDisabled("No collectibles found yet...")
                return
            }

            // Enable All and Disable All also reset every location checkbox so those stay in line
            // with the bulk change.
            if (ImGui.button("Enable All")) {
                collectibleTypes.values.forEach { it.enabled = true }
                locationEnabled.keys.forEach { locationEnabled[it] = true }
            }
            ImGui.sameLine()
            if (ImGui.button("Disable All")) {
                collectibleTypes.values.forEach { it.enabled = false }
                locationEnabled.keys.forEach { locationEnabled[it] = false }
            }

            // A location checkbox only changes types whose key resolves to a Collectible in that
            // location. Toggling single rows later does not update this checkbox, so it can
            // disagree with its rows.
            for (location in CollectibleLocation.entries) {
                ImGui.sameLine()
                val toggle = ImBoolean(locationEnabled[location] ?: true)
                if (ImGui.checkbox(location.displayName, toggle)) {
                    locationEnabled[location] = toggle.get()
                    collectibleTypes.values
                        .filter { Collectible.fromTypeKey(it.key)?.location == location }
                        .forEach { it.enabled = toggle.get() }
                }
            }

            ImGui.spacing()

            // Types whose key does not resolve to a Collectible are left out of every table, yet
            // their enabled flag is still sent to the renderer.
            val knownByLocation = collectibleTypes.values
                .mapNotNull { type ->
                    val col = Collectible.fromTypeKey(type.key) ?: return@mapNotNull null
                    Pair(col, type)
                }
                .groupBy { it.first.location }

            for (location in CollectibleLocation.entries) {
                // A location with no known types gets no header at all.
                val types = knownByLocation[location] ?: continue
                val flags = ImGuiTableFlags.Borders or ImGuiTableFlags.RowBg or ImGuiTableFlags.Resizable
                if (ImGui.collapsingHeader(location.displayName, ImGuiTreeNodeFlags.DefaultOpen)) {
                    // The table id includes the location name, so each location's table keeps its
                    // own ImGui state.
                    if (ImGui.beginTable("##types_${location.name}", 4, flags)) {
                        ImGui.tableSetupColumn("Show", ImGuiTableColumnFlags.WidthFixed or ImGuiTableColumnFlags.NoResize, 40f)
                        ImGui.tableSetupColumn("Name")
                        ImGui.tableSetupColumn("Count", ImGuiTableColumnFlags.WidthFixed or ImGuiTableColumnFlags.NoResize, 50f)
                        ImGui.tableSetupColumn("Claimed", ImGuiTableColumnFlags.WidthFixed or ImGuiTableColumnFlags.NoResize, 60f)
                        ImGui.tableHeadersRow()

                        for ((_, type) in types) {
                            ImGui.tableNextRow()
                            ImGui.tableNextColumn()
                            val toggle = ImBoolean(type.enabled)
                            // The "##" label hides the text while giving each row's checkbox a
                            // unique id from the type key.
                            if (ImGui.checkbox("##toggle_${type.key}", toggle)) {
                                type.enabled = toggle.get()
                            }
                            ImGui.tableNextColumn()
                            ImGui.text(type.displayName)
                            ImGui.tableNextColumn()
                            ImGui.text(type.count.toString())
                            ImGui.tableNextColumn()
                            // Shown as claimed/total, e.g. 2/5 when two of five entries of this
                            // type are claimed.
                            ImGui.text("${type.claimedCount}/${type.count}")
                        }
                        ImGui.endTable()
                    }
                }
            }
        }
    }

    private fun renderCacheSection() {
        if (ImGui.collapsingHeader("Cache", ImGuiTreeNodeFlags.DefaultOpen)) {
            ImGui.text("World: ${cache.worldKey ?: "not connected"}")
            ImGui.text("Cached: ${cache.getSize()} collectibles")
            ImGui.text("Claimed: ${cache.getClaimedSize()} collectibles")
            ImGui.text("Live: ${scanner.liveCollectibles.size} in range")

            // Clearing the types as well empties the table. It refills, with every type enabled
            // again, on the next tick that finds the scanner or cache dirty.
            if (ImGui.button("Clear Cache")) {
                cache.clear()
                collectibleTypes.clear()
            }
            ImGui.sameLine()
            // Claimed counts in the table refresh only on the next rebuild in tick.
            if (ImGui.button("Clear Claimed")) {
                cache.clearClaimed()
            }
        }
    }

    /**
     * Delegates to the cache; tick calls loadForCurrentWorld again on every later tick.
     */
    fun cleanup() {
        cache.onDisconnect()
    }
}
