/*
 * Draws an ImGui window titled "Debug" with two collapsible sections. The first holds an
 * action-bar-to-chat toggle, heap memory and FPS readouts, and a button that copies scoreboard
 * lines to the clipboard. The second shows a Profiler timing table. The window's open state is the
 * shared ImGuiScreen.showDebug flag, which the window's close button sets to false. render must be
 * called inside an active ImGui frame.
 */
package dev.renbevan.mineboundsqol.client.imgui

import dev.renbevan.mineboundsqol.client.MineboundsqolClient
import dev.renbevan.mineboundsqol.client.ScoreboardData
import imgui.ImGui
import imgui.flag.ImGuiCond
import imgui.flag.ImGuiTableFlags
import imgui.flag.ImGuiTreeNodeFlags
import imgui.flag.ImGuiWindowFlags
import imgui.type.ImBoolean
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_310

@Environment(EnvType.CLIENT)
class DebugWindow {

    fun render() {
        ImGui.setNextWindowSize(420f, 350f, ImGuiCond.FirstUseEver)
        // ImGui requires end to run whether begin returned true or false, which is why end sits
        // outside this if.
        if (ImGui.begin("Debug", ImGuiScreen.showDebug, ImGuiWindowFlags.NoCollapse)) {
            renderMiscSection()
            ImGui.separator()
            renderProfilerSection()
        }
        ImGui.end()
    }

    private fun renderMiscSection() {
        if (ImGui.collapsingHeader("Misc", ImGuiTreeNodeFlags.DefaultOpen)) {
            val chat = MineboundsqolClient.chatQOLWindow
            // A new ImBoolean is made each frame from the current setting. Only when the checkbox
            // reports a click is the value written back and the config flagged for saving.
            val actionBarVal = ImBoolean(chat.actionBarToChat)
            if (ImGui.checkbox("Action Bar to Chat", actionBarVal)) {
                chat.actionBarToChat = actionBarVal.get()
                ConfigManager.markDirty()
            }

            ImGui.spacing()

            val client = class_310.method_1551()
            val rt = Runtime.getRuntime()
            // Used heap is total minus free, divided by 1048576 (1024 × 1024) to give MB. For
            // example, 536870912 total minus 209715200 free gives 312.
            val usedMb = (rt.totalMemory() - rt.freeMemory()) / 1048576
            val maxMb = rt.maxMemory() / 1048576
            ImGui.text("Memory: $usedMb / $maxMb MB")
            ImGui.text("FPS: ${client.method_47599()}")

            ImGui.spacing()

            if (ImGui.button("Copy Scoreboard Lines")) {
                // Normalized lines and raw lines are copied together as one clipboard string, each
                // block under its own header and separated by a blank line.
                val lines = ScoreboardData.debugLines.joinToString("\n")
                val raw   = ScoreboardData.debugRawLines.joinToString("\n")
                ImGui.setClipboardText("=== Normalized ===\n$lines\n\n=== Raw (hex) ===\n$raw")
            }
        }
    }

    private fun renderProfilerSection() {
        if (ImGui.collapsingHeader("Profiler", ImGuiTreeNodeFlags.DefaultOpen)) {
            // Times are shown to three decimal places, for example 0.1234 ms is shown as 0.123.
            ImGui.text("Full tick: %.3f ms".format(Profiler.fullTickMs))
            ImGui.spacing()

            if (ImGui.button("Reset")) Profiler.reset()

            val sections = Profiler.getSections()
            if (sections.isEmpty()) {
                ImGui.textDisabled("No data yet...")
                // With no sections yet, only a placeholder is drawn and the table is skipped. The
                // Reset button above still shows.
                return
            }

            val tableFlags = ImGuiTableFlags.Borders or
                    ImGuiTableFlags.RowBg or
                    ImGuiTableFlags.Resizable

            // The column count of 5 must match the five tableSetupColumn calls and the five
            // tableNextColumn calls per row. endTable is called only when beginTable succeeds.
            if (ImGui.beginTable("##profiler", 5, tableFlags)) {
                ImGui.tableSetupColumn("Section")
                ImGui.tableSetupColumn("Last (ms)")
                ImGui.tableSetupColumn("Avg (ms)")
                ImGui.tableSetupColumn("Min (ms)")
                ImGui.tableSetupColumn("Max (ms)")
                ImGui.tableHeadersRow()

                // Each entry fills one row, with its name followed by last, average, minimum and
                // maximum times.
                for ((name, stats) in sections) {
                    ImGui.tableNextRow()

                    ImGui.tableNextColumn()
                    ImGui.text(name)

                    ImGui.tableNextColumn()
                    ImGui.text("%.3f".format(stats.lastMs))

                    ImGui.tableNextColumn()
                    ImGui.text("%.3f".format(stats.avgMs))

                    ImGui.tableNextColumn()
                    ImGui.text("%.3f".format(stats.minMs))

                    ImGui.tableNextColumn()
                    ImGui.text("%.3f".format(stats.maxMs))
                }

                ImGui.endTable()
            }
        }
    }
}
