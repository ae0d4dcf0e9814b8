/*
 * Draws a translucent ImGui window with the session timer, plus money, token and mining XP totals
 * and their hourly rates, all read from MineboundsqolClient.earningsTracker. Nothing is drawn
 * while showEarningsHud is off. When field_1755 of method_1551() is a RenderImGui, the window also
 * shows tracker settings and a reset button. Edited settings are written straight back into the
 * tracker and followed by ConfigManager.markDirty.
 */
package dev.renbevan.mineboundsqol.client

import dev.renbevan.mineboundsqol.client.imgui.ConfigManager
import dev.renbevan.mineboundsqol.client.imgui.ImGuiScreen
import dev.renbevan.mineboundsqol.client.imgui.RenderImGui
import imgui.ImGui
import imgui.type.ImBoolean
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_310

@Environment(EnvType.CLIENT)
object EarningsHudRenderer {

    fun render() {
        if (!ImGuiScreen.showEarningsHud.get()) return
        val tracker: EarningsTracker = MineboundsqolClient.earningsTracker

        val windowFlags: Int = 200811

        ImGui.setNextWindowBgAlpha(0.45f)
        if (ImGui.begin("##EarningsHud", windowFlags)) {
            // Both branches below set the scale back to 1, so the 1.3 scale covers only the
            // statistics lines.
            ImGui.setWindowFontScale(1.3f)

            // Timer
            val elapsed: Long = tracker.elapsedMs()
            // For example, 3,725,000 ms gives 1 hour, 2 minutes and 5 seconds, shown as "1:02:05".
            // Under an hour, the hours field is dropped, so 125,000 ms shows as "02:05".
            val hours: Int = (elapsed / 3_600_000).toInt()
            val minutes: Int = ((elapsed % 3_600_000) / 60_000).toInt()
            val seconds: Int = ((elapsed % 60_000) / 1_000).toInt()
            val timeStr: String = if (hours > 0) {
                String.format("%d:%02d:%02d", hours, minutes, seconds)
            } else {
                String.format("%02d:%02d", minutes, seconds)
            }

            // A new or just-reset tracker is paused with zero elapsed time. The elapsed > 0 guard
            // makes it show "Waiting..." rather than "PAUSED 00:00". Once paused, the shown time
            // is frozen at the last event.
            if (tracker.paused && elapsed > 0) {
                ImGui.textColored(0.6f, 0.6f, 0.6f, 1f, "PAUSED  $timeStr")
            } else if (elapsed == 0L) {
                ImGui.textColored(0.6f, 0.6f, 0.6f, 1f, "Waiting...")
            } else {
                ImGui.textColored(0.7f, 0.7f, 0.7f, 1f, timeStr)
            }

            ImGui.spacing()

            // Money
            val moneyStr: String = String.format("$%,d", tracker.totalMoney)
            ImGui.textColored(0.33f, 1.0f, 0.33f, 1f, moneyStr)
            // Puts the hourly rate on the same row as the total, in a dimmer shade with 0.7 alpha.
            ImGui.sameLine()
            val moneyPerHourStr: String = String.format("($%,d/hr)", tracker.moneyPerHour())
            ImGui.textColored(0.33f, 0.8f, 0.33f, 0.7f, moneyPerHourStr)

            // Tokens
            val tokensStr: String = String.format("%,d tokens", tracker.totalTokens)
            ImGui.textColored(1.0f, 0.67f, 0.0f, 1f, tokensStr)
            ImGui.sameLine()
            val tokensPerHourStr: String = String.format("(%,d/hr)", tracker.tokensPerHour())
            ImGui.textColored(0.8f, 0.54f, 0.0f, 0.7f, tokensPerHourStr)

            // Mining XP
            val miningXpStr: String = String.format("%,d mining xp", tracker.totalMiningXp)
            ImGui.textColored(0.33f, 1.0f, 1.0f, 1f, miningXpStr)
            ImGui.sameLine()
            val miningXpPerHourStr: String = String.format("(%,d/hr)", tracker.miningXpPerHour())
            ImGui.textColored(0.26f, 0.8f, 0.8f, 0.7f, miningXpPerHourStr)

            // The settings controls are only shown when this check passes.
            if (class_310.method_1551().field_1755 is RenderImGui) {
                ImGui.setWindowFontScale(1f)
                ImGui.spacing()
                ImGui.separator()
                ImGui.spacing()

                // sliderFloat edits a one-element array in place. The tracker value is copied in
                // each frame and written back only when the call returns true, meaning the user
                // changed it.
                val pauseVal: FloatArray = floatArrayOf(tracker.pauseTimeoutSec)
                if (ImGui.sliderFloat("Pause after", pauseVal, 1f, 30f, "%.0f sec")) {
                    tracker.pauseTimeoutSec = pauseVal[0]
                    ConfigManager.markDirty()
                }

                // The ImBoolean wrapper works the same way: it is copied in, and the tracker is
                // updated only when the checkbox reports a change.
                val autoResetBool: ImBoolean = ImBoolean(tracker.autoReset)
                if (ImGui.checkbox("Auto-reset", autoResetBool)) {
                    tracker.autoReset = autoResetBool.get()
                    ConfigManager.markDirty()
                }

                // The reset slider is only shown while auto-reset is on.
                if (tracker.autoReset) {
                    val resetVal: FloatArray = floatArrayOf(tracker.resetTimeoutSec)
                    if (ImGui.sliderFloat("Reset after", resetVal, 10f, 600f, "%.0f sec")) {
                        tracker.resetTimeoutSec = resetVal[0]
                        ConfigManager.markDirty()
                    }
                }

                // Reset changes only the totals and the timer, not any setting, so markDirty is
                // not called.
                if (ImGui.button("Reset Earnings")) {
                    tracker.reset()
                }
            } else {
                ImGui.setWindowFontScale(1f)
            }

        }
        // ImGui needs end after every begin, even when begin returns false, so this call sits
        // outside the if.
        ImGui.end()
    }
}
