/*
 * Turns the client's sidebar into rank, prestige, money and prestige cost. Each on… hook calls
 * refresh, which takes the visible entries of the sidebar objective in display order and renders
 * each holder with its team's text. parse then normalizes those lines, matches labels and amounts,
 * and writes every value together. Only parse and reset change this state.
 */
package dev.renbevan.mineboundsqol.client

import java.math.BigDecimal
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_268
import net.minecraft.class_310
import net.minecraft.class_8646

/**
 * Prestige figures read from the server's sidebar; every hook re-reads the whole sidebar, since the
 * packet has already been applied when it runs.
 */
@Environment(EnvType.CLIENT)
object ScoreboardData {
    /**
     * True only when the last parse found a rank line and a balance or money line; the other
     * values are written either way, so rank can hold a letter that was read while this is false.
     */
    var valid = false
        private set
    var rank = 'A'
        private set
    var prestige = 0
        private set
    var money = 0L
        private set
    var prestigeCost = 0L
        private set

    var debugLines: List<String> = emptyList()
        private set
    var debugRawLines: List<String> = emptyList()
        private set

    /**
     * Each small-caps letter maps to the plain letter at the same index, so both strings must keep
     * the same length and order; neither includes X.
     */
    private const val SMALL_CAPS = "ᴀʙᴄᴅᴇꜰɢʜɪᴊᴋʟᴍɴᴏᴘǫʀꜱᴛᴜᴠᴡʏᴢ"
    private const val PLAIN_LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWYZ"

    private val formattingCode = Regex("§.")
    // "Prestige Cost" is tried before "Prestige" so the longer label wins.
    private val labelLine = Regex("""^(prestige cost|prestige|rank|balance|money)(?:\s*:\s*|\s+)(.+)$""", RegexOption.IGNORE_CASE)
    /**
     * Digits with commas, optional decimals and an optional K, M, B or T suffix; the dollar sign
     * and a space before the suffix may be left out, so "3K" and "$250,000" both match.
     */
    private val amount = Regex("""^\$?([\d,]+)(?:\.(\d+))?\s*([KMBT])?$""", RegexOption.IGNORE_CASE)

    fun onScoreUpdate(holder: String, objective: String) = refresh()
    fun onScoreReset(holder: String, objective: String) = refresh()
    fun onTeamUpdate(team: String) = refresh()
    fun onDisplayChange() = refresh()
    fun onObjectiveChange(objective: String) = refresh()

    private fun refresh() {
        // With no world or no scoreboard it returns without resetting, so the last parsed values
        // stay.
        val scoreboard = class_310.method_1551().field_1687?.method_8428() ?: return
        val sidebar = scoreboard.method_1189(class_8646.field_45157)
        if (sidebar == null) {
            reset()
            return
        }
        // Read as the vanilla sidebar shows it: hidden holders left out, highest score first.
        val lines = scoreboard.method_1184(sidebar)
            .filter { !it.method_55385() }
            .sortedByDescending { it.comp_2128() }
            .map { class_268.method_1142(scoreboard.method_1164(it.comp_2127()), it.method_55387()).string }
        parse(lines)
    }

    private fun parse(lines: List<String>) {
        debugRawLines = lines.map { line -> "$line  [${line.codePoints().toArray().joinToString(" ") { "%04X".format(it) }}]" }
        debugLines = lines.map(::normalize)

        // Rank and money start null so valid can tell a missing line from one that was read; when
        // a label repeats, the last line read wins.
        var newRank: Char? = null
        var newPrestige = 0
        var newMoney: Long? = null
        var newCost = 0L
        for (line in debugLines) {
            val match = labelLine.matchEntire(line) ?: continue
            val value = match.groupValues[2]
            // Rank keeps the value's first letter, upper-cased, only if it is A–Z; prestige drops
            // a leading P or p and must then be an integer; balance and money both fill money. A
            // value that fails to parse keeps the earlier one.
            when (match.groupValues[1].lowercase()) {
                "rank" -> value.first().uppercaseChar().takeIf { it in 'A'..'Z' }?.let { newRank = it }
                "prestige" -> value.removePrefix("P").removePrefix("p").toIntOrNull()?.let { newPrestige = it }
                "prestige cost" -> parseAmount(value)?.let { newCost = it }
                else -> parseAmount(value)?.let { newMoney = it }
            }
        }

        valid = newRank != null && newMoney != null
        rank = newRank ?: 'A'
        prestige = newPrestige
        money = newMoney ?: 0L
        prestigeCost = newCost
    }

    private fun normalize(line: String): String {
        // Removing § plus the following character strips colour codes, so "§6Rank §eZ" becomes
        // "Rank Z".
        val plain = line.replace(formattingCode, "").map { c ->
            val i = SMALL_CAPS.indexOf(c)
            if (i >= 0) PLAIN_LETTERS[i] else c
        }
        return plain.joinToString("").trim()
    }

    /**
     * "$1,234,567.89" gives 1234567 (decimals dropped) and "$1.5M" gives 1500000.
     */
    private fun parseAmount(text: String): Long? {
        val match = amount.matchEntire(text.trim()) ?: return null
        val (whole, fraction, suffix) = match.destructured
        val exponent = when (suffix.uppercase()) {
            "K" -> 3
            "M" -> 6
            "B" -> 9
            "T" -> 12
            else -> 0
        }
        val number = BigDecimal(whole.replace(",", "") + if (fraction.isEmpty()) "" else ".$fraction")
        // movePointRight scales without rounding, so "1.25K" is 1.25 × 10³ = 1250; toLong then
        // drops any fraction left over.
        return number.movePointRight(exponent).toLong()
    }

    fun reset() {
        valid = false
        rank = 'A'
        prestige = 0
        money = 0L
        prestigeCost = 0L
        debugLines = emptyList()
        debugRawLines = emptyList()
    }
}
