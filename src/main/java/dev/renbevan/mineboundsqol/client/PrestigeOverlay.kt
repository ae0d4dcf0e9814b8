/*
 * Draws a translucent ImGui overlay, when showPrestigeOverlay is set, showing the player's
 * prestige and rank from ScoreboardData. It also shows the money still needed to prestige, an ETA
 * based on the EarningsTracker's hourly rate, and a progress bar. Below rank Z, the remaining cost
 * is the sum of the ranks after the current one at the current prestige. At Z it switches to the
 * next prestige's full cost. ScoreboardData.prestigeCost is added to both the remaining and the
 * total.
 */
package dev.renbevan.mineboundsqol.client

import dev.renbevan.mineboundsqol.client.imgui.ImGuiScreen

import imgui.ImGui

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment

@Environment(EnvType.CLIENT)
object PrestigeOverlay {

    fun render() {
        if (!ImGuiScreen.showPrestigeOverlay.get()) return

        // ImGuiWindowFlags bitmask
        val flags = 200811

        ImGui.setNextWindowBgAlpha(0.45f)
        if (ImGui.begin("##PrestigeOverlay", flags)) {
            ImGui.setWindowFontScale(1.3f)

            if (!ScoreboardData.valid) {
                ImGui.textColored(0.7f, 0.7f, 0.7f, 1f, "Waiting for scoreboard...")
            } else {
                val currentRankIndex = PrestigeData.rankToIndex(ScoreboardData.rank)
                // Any index of 25 or more is treated as rank Z.
                val isZRank = currentRankIndex >= PrestigeData.RANK_COUNT - 1

                val targetPrestige = if (isZRank) ScoreboardData.prestige + 1 else ScoreboardData.prestige

                val restOfRankCost = if (isZRank) {
                    PrestigeData.totalPrestigeCost(targetPrestige)
                } else {
                    PrestigeData.remainingCost(currentRankIndex + 1, ScoreboardData.prestige)
                }

                val currentRemaining = restOfRankCost + ScoreboardData.prestigeCost
                val totalDisplay = PrestigeData.totalPrestigeCost(
                    if (isZRank) targetPrestige else ScoreboardData.prestige
                ) + ScoreboardData.prestigeCost

                val deficit = currentRemaining - ScoreboardData.money

                val rankColor = floatArrayOf(0.7f, 0.5f, 1f, 1f)
                ImGui.textColored(rankColor[0], rankColor[1], rankColor[2], rankColor[3],
                    "P${ScoreboardData.prestige} Rank ${ScoreboardData.rank}")

                if (isZRank) {
                    ImGui.textColored(0.6f, 0.6f, 0.6f, 1f, "Showing P${targetPrestige} costs")
                }

                ImGui.spacing()

                ImGui.textColored(0.9f, 0.9f, 0.9f, 1f,
                    "Balance: \$%,d".format(ScoreboardData.money))

                ImGui.textColored(0.8f, 0.7f, 1f, 1f,
                    "Remaining: \$%,d".format(currentRemaining))

                if (deficit > 0) {
                    ImGui.textColored(1f, 0.4f, 0.4f, 1f,
                        "Need: \$%,d".format(deficit))

                    val earningsHr = MineboundsqolClient.earningsTracker.moneyPerHour()
                    if (earningsHr > 0) {
                        // Example: a deficit of 90,000 at 60,000 per hour gives 1.5 h, or 5400 s,
                        // shown as "1:30:00". Under an hour the hours field is dropped, so 900 s
                        // shows as "15:00". No ETA is shown when the hourly rate is not positive.
                        val hoursLeft = deficit.toDouble() / earningsHr
                        val totalSec = (hoursLeft * 3600).toLong()
                        val h = totalSec / 3600
                        val m = (totalSec % 3600) / 60
                        val s = totalSec % 60
                        val eta = if (h > 0) "%d:%02d:%02d".format(h, m, s)
                        else "%d:%02d".format(m, s)
                        ImGui.textColored(0.9f, 0.7f, 0.4f, 1f, "ETA: $eta")
                    }
                } else {
                    ImGui.textColored(0.33f, 1f, 0.33f, 1f,
                        if (isZRank) "Ready for P${targetPrestige}!" else "Ready to prestige!")
                }

                val spent = totalDisplay - currentRemaining
                // Progress counts the spent ranks plus the current balance. A total of 1,000,000,
                // remaining 400,000 and balance 100,000 give 0.7, shown as 70.0%. The bar value is
                // clamped to 0..1, but the label uses the unclamped fraction.
                val fraction = if (totalDisplay > 0) (spent + ScoreboardData.money).toFloat() / totalDisplay else 0f
                ImGui.spacing()
                ImGui.progressBar(fraction.coerceIn(0f, 1f), 200f, 0f, "%.1f%%".format(fraction * 100))
            }

            ImGui.setWindowFontScale(1.0f)
        }
        // end() is called whether or not begin() returned true, as ImGui requires.
        ImGui.end()
    }
}
