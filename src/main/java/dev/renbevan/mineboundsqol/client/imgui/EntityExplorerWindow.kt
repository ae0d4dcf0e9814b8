/*
 * Lists the entities of the client world in an ImGui window, lets the user pick one, and shows its
 * details, a preview texture and a tree of its saved NBT data. render() rebuilds the cached
 * entries when refreshIntervalMs has passed or when Refresh is clicked, then draws the filtered
 * table and the detail panel side by side. The selection is kept as an id, so the detail panel
 * looks the entity up again on every frame and shows a prompt once it is gone. The preview
 * renderer is captured in preFrame, drawn in renderEntityToScreen while the window is shown, and
 * asked for a texture by the detail panel; cleanup releases it.
 */
package dev.renbevan.mineboundsqol.client.imgui

import imgui.ImGui
import imgui.flag.ImGuiCond
import imgui.flag.ImGuiSelectableFlags
import imgui.flag.ImGuiTableColumnFlags
import imgui.flag.ImGuiTableFlags
import imgui.flag.ImGuiTreeNodeFlags
import imgui.flag.ImGuiWindowFlags
import imgui.type.ImString

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_11362
import net.minecraft.class_1297
import net.minecraft.class_1309
import net.minecraft.class_243
import net.minecraft.class_2487
import net.minecraft.class_2499
import net.minecraft.class_310
import net.minecraft.class_332
import net.minecraft.class_8942

/**
 * Entity explorer window with entity list, preview, and property inspector.
 * Shows all client-side loaded entities with detailed information.
 */
@Environment(EnvType.CLIENT)
class EntityExplorerWindow {

    /**
     * A snapshot sorted by distance from the player at refresh time, so the distances and
     * positions shown can be up to one interval stale.
     */
    private var cachedEntities: List<EntityEntry> = emptyList()
    /**
     * Starts at 0 so that the first render call always refreshes, because the current time minus 0
     * exceeds the interval.
     */
    private var lastRefreshTime = 0L
    private val refreshIntervalMs = 500L  // Refresh every 500ms

    /**
     * -1 means nothing is selected. Storing the id instead of an entry keeps the selection across
     * list rebuilds.
     */
    private var selectedEntityId = -1
    private val searchFilter = ImString(256)
    private val entityPreview = EntityPreviewRenderer()

    /**
     * One table row. Position and distance are fixed at refresh, while entity keeps the live
     * object.
     */
    @Environment(EnvType.CLIENT)
    private data class EntityEntry(
        val entity: class_1297,
        val typeName: String,
        val displayName: String,
        val position: class_243,
        val distance: Double,
        val id: Int
    )

    fun render() {
        // Refresh entity list periodically
        val now = System.currentTimeMillis()
        // The check is strictly greater than, so with a 500 ms interval a frame 500 ms after the
        // last refresh does not refresh, and one at 501 ms does.
        if (now - lastRefreshTime > refreshIntervalMs) {
            refreshEntityList()
            lastRefreshTime = now
        }

        ImGui.setNextWindowSize(900f, 600f, ImGuiCond.FirstUseEver)
        // The flag is passed so the window's close button can clear it, and end() below runs
        // whether begin returns true or false, as ImGui requires.
        if (ImGui.begin("Entity Explorer", ImGuiScreen.showEntityExplorer, ImGuiWindowFlags.NoCollapse)) {
            // Filter bar
            ImGui.inputText("Filter", searchFilter)
            ImGui.sameLine()
            if (ImGui.button("Refresh")) {
                refreshEntityList()
            }
            ImGui.sameLine()
            ImGui.text("${cachedEntities.size} entities")

            ImGui.separator()

            // Two-column layout: entity list | detail panel
            val availWidth = ImGui.getContentRegionAvailX()
            // With 900 px available, the list gets 405 and the detail panel gets 900 - 405 - 10 =
            // 485, which leaves room for the sameLine gap.
            val listWidth = availWidth * 0.45f

            renderEntityList(listWidth)
            ImGui.sameLine()
            renderDetailPanel(availWidth - listWidth - 10f)
        }
        ImGui.end()
    }

    /**
     * Render the entity preview to the screen while the explorer is shown.
     */
    fun renderEntityToScreen(drawContext: class_332, delta: Float) {
        if (!ImGuiScreen.showEntityExplorer.get()) return
        entityPreview.renderToScreen(drawContext, delta)
    }

    /**
     * Capture the entity preview before the frame is drawn.
     */
    fun preFrame() {
        entityPreview.capturePreview()
    }

    /**
     * Clean up the preview renderer.
     */
    fun cleanup() {
        entityPreview.cleanup()
    }

    private fun refreshEntityList() {
        val client = class_310.method_1551()
        // If either field_1687 or field_1724 is null, the method returns and the previous list
        // stays in place.
        val world = client.field_1687 ?: return
        val player = client.field_1724 ?: return
        val playerPos = class_243(player.method_23317(), player.method_23318(), player.method_23321())

        // Entries are sorted by ascending distance. sortedBy is stable, so equal distances keep
        // the order of method_18112.
        cachedEntities = world.method_18112().map { entity ->
            val entityPos = class_243(entity.method_23317(), entity.method_23318(), entity.method_23321())
            EntityEntry(
                entity = entity,
                typeName = entity.method_5864().method_5897().string,
                displayName = entity.method_5477().string,
                position = entityPos,
                distance = entityPos.method_1022(playerPos),
                id = entity.method_5628()
            )
        }.sortedBy { it.distance }
    }

    private fun renderEntityList(width: Float) {
        // endChild is called after the if whatever beginChild returns, which matches ImGui's
        // pairing rule.
        if (ImGui.beginChild("EntityList", width, 0f, true)) {
            // The filter is lowercased once per frame, and each field is lowercased below, which
            // makes matching case-insensitive.
            val filter = searchFilter.get().lowercase()

            val flags = ImGuiTableFlags.Resizable or
                    ImGuiTableFlags.Sortable or
                    ImGuiTableFlags.RowBg or
                    ImGuiTableFlags.Borders or
                    ImGuiTableFlags.ScrollY

            // The column count of 4 must match the four tableSetupColumn calls and the four
            // tableNextColumn calls per row.
            if (ImGui.beginTable("##entities", 4, flags)) {
                // Freezes the header row so it stays visible while the rows scroll.
                ImGui.tableSetupScrollFreeze(0, 1)
                ImGui.tableSetupColumn("Type", ImGuiTableColumnFlags.DefaultSort)
                ImGui.tableSetupColumn("Name")
                ImGui.tableSetupColumn("Dist")
                ImGui.tableSetupColumn("Position")
                ImGui.tableHeadersRow()

                for (entry in cachedEntities) {
                    // Apply filter
                    if (filter.isNotEmpty()) {
                        val typeMatch = entry.typeName.lowercase().contains(filter)
                        val nameMatch = entry.displayName.lowercase().contains(filter)
                        // A row stays if the filter is a substring of its type or display name,
                        // e.g. the filter "ab" keeps a row whose type is "Cab".
                        if (!typeMatch && !nameMatch) continue
                    }

                    ImGui.tableNextRow()
                    ImGui.tableNextColumn()

                    val isSelected = entry.id == selectedEntityId
                    // The "##id" suffix gives each row a unique ImGui ID while showing only the
                    // type, so same-type entities don't share click state. SpanAllColumns makes
                    // the whole row clickable.
                    if (ImGui.selectable("${entry.typeName}##${entry.id}", isSelected, ImGuiSelectableFlags.SpanAllColumns)) {
                        selectedEntityId = entry.id
                    }

                    ImGui.tableNextColumn()
                    ImGui.text(entry.displayName)

                    ImGui.tableNextColumn()
                    // One decimal place, e.g. 12.345 shows as 12.3.
                    ImGui.text(String.format("%.1f", entry.distance))

                    ImGui.tableNextColumn()
                    // Rounded to whole numbers, in the same field order as the Velocity line of
                    // the detail panel.
                    ImGui.text(String.format("%.0f, %.0f, %.0f", entry.position.field_1352, entry.position.field_1351, entry.position.field_1350))
                }

                ImGui.endTable()
            }
        }

        ImGui.endChild()
    }

    private fun renderDetailPanel(width: Float) {
        if (ImGui.beginChild("DetailPanel", width, 0f, true)) {
            val entity = findSelectedEntity()
            if (entity == null) {
                ImGui.textWrapped("Select an entity from the list to view details.")
            } else {
                renderEntityDetails(entity)
            }
        }

        ImGui.endChild()
    }

    private fun findSelectedEntity(): class_1297? {
        if (selectedEntityId == -1) return null
        val client = class_310.method_1551()
        // The lookup returns null when field_1687 is null or the id is no longer found, which
        // makes the panel show the selection prompt.
        return client.field_1687?.method_8469(selectedEntityId)
    }

    private fun renderEntityDetails(entity: class_1297) {
        // Header with entity type
        ImGui.text(entity.method_5864().method_5897().string)
        ImGui.separator()

        // Entity Preview Section
        renderEntityPreview(entity)
        ImGui.separator()

        if (ImGui.collapsingHeader("Basic Info", ImGuiTreeNodeFlags.DefaultOpen)) {
            ImGui.text("Type: ${entity.method_5864().method_5897().string}")
            ImGui.text("Name: ${entity.method_5477().string}")
            ImGui.text("ID: ${entity.method_5628()}")
            ImGui.text("UUID: ${entity.method_5845()}")

            ImGui.separator()

            // Position
            ImGui.text(String.format("Position: %.2f, %.2f, %.2f", entity.method_23317(), entity.method_23318(), entity.method_23321()))

            // Velocity
            ImGui.text(String.format("Velocity: %.2f, %.2f, %.2f",
                entity.method_18798().field_1352, entity.method_18798().field_1351, entity.method_18798().field_1350))

            // Rotation
            ImGui.text(String.format("Yaw: %.1f  Pitch: %.1f", entity.method_36454(), entity.method_36455()))

            // State
            ImGui.text("On Ground: ${entity.method_24828()}")

            // Dimensions
            ImGui.text(String.format("Dimensions: %.2f x %.2f",
                entity.method_5829().method_17939(), entity.method_5829().method_17940()))
        }

        // Living entity stats
        if (entity is class_1309) {
            if (ImGui.collapsingHeader("Living Stats", ImGuiTreeNodeFlags.DefaultOpen)) {
                // The max is clamped to at least 1 to avoid a zero divisor. For example, 10 / 20
                // gives 0.5, while 3 with a max of 0 gives 3 / 1 = 3.
                val healthFrac = entity.method_6032() / entity.method_6063().coerceAtLeast(1f)
                ImGui.text("Health:")
                ImGui.sameLine()
                ImGui.progressBar(healthFrac, 200f, 16f,
                    "${String.format("%.1f", entity.method_6032())} / ${String.format("%.1f", entity.method_6063())}")

                ImGui.text("Armor: ${entity.method_6096()}")
                ImGui.text("Age: ${entity.field_6012}")

                // Status effects
                val effects = entity.method_6026()
                if (effects.isNotEmpty()) {
                    ImGui.separator()
                    ImGui.text("Status Effects:")
                    for (effect in effects) {
                        val name = effect.method_5579().comp_349().method_5560().string
                        // Shown as the raw value plus one, so 0 displays as 1.
                        val amp = effect.method_5578() + 1
                        // Integer division by 20 drops the remainder, e.g. 250 gives 12s.
                        val dur = effect.method_5584() / 20
                        ImGui.bulletText("$name $amp (${dur}s)")
                    }
                }
            }
        }

        // NBT Data
        if (ImGui.collapsingHeader("NBT Data")) {
            renderNbtData(entity)
        }
    }

    /**
     * Show the entity preview texture inside the ImGui window,
     * or a placeholder text while it is not available yet.
     */
    private fun renderEntityPreview(entity: class_1297) {
        // The square edge in pixels, used both for the requested texture and for the drawn image.
        val previewSize = 200

        val textureId = entityPreview.requestPreview(entity, previewSize, previewSize)

        // An id of zero or below means the texture is not ready yet, so placeholder text is shown
        // instead.
        if (textureId > 0) {
            // Flipped vertically (uv0 = (0, 1), uv1 = (1, 0))
            ImGui.image(textureId.toLong(), previewSize.toFloat(), previewSize.toFloat(), 0f, 1f, 1f, 0f)
        } else {
            ImGui.text("[Preview loading...]")
        }
    }

    private fun renderNbtData(entity: class_1297) {
        try {
            // Writes the entity into a fresh write view and reads the compound back. Any exception
            // is caught and shown in red so the rest of the window still draws.
            val writeView = class_11362.method_71458(class_8942.field_60348)
            entity.method_5647(writeView)
            val nbt = writeView.method_71475()
            renderNbtCompound(nbt)
        } catch (e: Exception) {
            ImGui.textColored(1f, 0.3f, 0.3f, 1f, "Error reading NBT: ${e.message}")
        }
    }

    /**
     * Recurses into nested compounds and into compounds held in lists, drawing each as a
     * collapsible tree node.
     */
    private fun renderNbtCompound(compound: class_2487) {
        val keys = compound.method_10541()

        for (key in keys) {
            val element = compound.method_10580(key)

            when {
                element is class_2487 -> {
                    // treePop is called only when treeNode returned true, meaning the node is
                    // open.
                    if (ImGui.treeNode(key)) {
                        renderNbtCompound(element)
                        ImGui.treePop()
                    }
                }
                element is class_2499 -> {
                    if (ImGui.treeNode("$key [${element.size}]")) {
                        element.forEachIndexed { index, el ->
                            if (el is class_2487) {
                                // The "##key_index" suffix keeps the IDs of same-labelled index
                                // nodes unique across different lists.
                                if (ImGui.treeNode("[$index]##${key}_$index")) {
                                    renderNbtCompound(el)
                                    ImGui.treePop()
                                }
                            } else {
                                // List elements that are not compounds, nested lists included, are
                                // printed through their string form without expanding.
                                ImGui.text("[$index]: $el")
                            }
                        }
                        ImGui.treePop()
                    }
                }
                else -> {
                    // Any other element is printed as key and string form on one line.
                    ImGui.text("$key: $element")
                }
            }
        }
    }
}
