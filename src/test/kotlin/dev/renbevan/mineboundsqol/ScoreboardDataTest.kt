/*
 * Builds sidebars from the packets a server would send through the client's handler, then checks
 * what ScoreboardData read from them. The tests cover labels, amounts, small caps, colour codes, a
 * score reset, and clearing when the world is left, which also empties the collectible cache. The
 * last test checks PrestigeData's cost helpers.
 */
package dev.renbevan.mineboundsqol

import dev.renbevan.mineboundsqol.client.MineboundsqolClient
import dev.renbevan.mineboundsqol.client.PrestigeData
import dev.renbevan.mineboundsqol.client.ScoreboardData
import java.util.Optional
import net.fabricmc.loader.impl.launch.knot.KnotClient
import net.minecraft.class_2561
import net.minecraft.class_2736
import net.minecraft.class_2751
import net.minecraft.class_2757
import net.minecraft.class_5900
import net.minecraft.class_8646
import net.minecraft.class_9006
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class ScoreboardDataTest {
    /** Sends the packets a server sends for a sidebar: each line a team prefix on its own score holder. */
    private fun sidebar(vararg lines: String) {
        val handler = Game.handler
        handler.method_11144(class_2751("sidebar", class_2561.method_43470("Minebound"), 0))
        handler.method_11159(class_2736(class_8646.field_45157, "sidebar"))
        lines.forEachIndexed { i, line ->
            val team = class_5900.class_5902(class_2561.method_43470(line), class_2561.method_43470(""))
            val add = class_5900.class_5901.ADD
            // Each holder is named § plus its index, which normalize strips, so only the team
            // prefix remains as the line's text; an index above 9 would leave a digit behind.
            handler.method_11099(class_5900("line$i", add, add, Optional.of(team), listOf("§$i")))
            // Scores count down from lines.size, so the first line has the highest score and is
            // read first.
            handler.method_11118(class_2757("§$i", "sidebar", lines.size - i, Optional.empty()))
        }
    }

    @Test
    fun `the sidebar gives rank, prestige, balance and prestige cost`() {
        sidebar("ʀᴀɴᴋ: C", "Prestige: P2", "Balance: \$1.5M", "Prestige Cost: \$250,000")
        assertTrue(ScoreboardData.valid)
        assertEquals('C', ScoreboardData.rank)
        assertEquals(2, ScoreboardData.prestige)
        assertEquals(1_500_000L, ScoreboardData.money)
        assertEquals(250_000L, ScoreboardData.prestigeCost)
        assertEquals(listOf("RANK: C", "Prestige: P2", "Balance: \$1.5M", "Prestige Cost: \$250,000"), ScoreboardData.debugLines)
        // The raw line still ends with the holder name §0, which only normalize removes.
        assertTrue(ScoreboardData.debugRawLines[0].startsWith("ʀᴀɴᴋ: C§0"))
        assertTrue(ScoreboardData.debugRawLines[0].contains("0280 1D00 0274 1D0B"))

        // This packet for holder §2, the balance line, re-runs the read; with no money line left,
        // valid turns false.
        Game.handler.method_55450(class_9006("§2", "sidebar"))
        assertFalse(ScoreboardData.valid)
    }

    @Test
    fun `labels match without case or colon, and amounts drop decimals`() {
        // Colour codes, a missing colon and upper case all still match; with no prestige line,
        // prestige is 0 and the data is still valid.
        sidebar("§6Rank §eZ", "MONEY \$1,234,567.89", "Prestige Cost 3K")
        assertTrue(ScoreboardData.valid)
        assertEquals('Z', ScoreboardData.rank)
        assertEquals(0, ScoreboardData.prestige)
        assertEquals(1_234_567L, ScoreboardData.money)
        // 3K, without a dollar sign, is 3 × 1000.
        assertEquals(3_000L, ScoreboardData.prestigeCost)
    }

    @Test
    fun `disconnect clears the scoreboard data and the collectible cache's world`() {
        sidebar("Rank: B", "Balance: 10")
        Game.collectible("Spoiled Meat", 0.0, 64.0, 20.0)
        Game.ticks()
        val cache = MineboundsqolClient.collectibleWaypointsWindow.cache
        assertTrue(cache.getSize() > 0)
        KnotClient.leaveWorld()
        assertFalse(ScoreboardData.valid)
        assertTrue(ScoreboardData.debugLines.isEmpty())
        assertEquals(0, cache.getSize())
        // Rejoins so later tests in this JVM have a world.
        KnotClient.joinWorld("New World")
    }

    @Test
    fun `prestige costs follow the rank formula`() {
        assertEquals(12_000L, PrestigeData.rankCost(1, 0))
        // '?' is no rank letter, and the index it gives must cost 0.
        assertEquals(0L, PrestigeData.rankCost(PrestigeData.rankToIndex('?'), 0))
        assertEquals(PrestigeData.totalPrestigeCost(3), PrestigeData.remainingCost(0, 3))
    }
}
