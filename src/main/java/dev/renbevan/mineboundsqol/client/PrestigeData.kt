/*
 * Computes rank-up costs for ranks A to Z at a given prestige. Rank i at prestige p costs (10000 +
 * 1500p) times (1.2·log10(10 + 1.5p)) raised to the power i, rounded to cents. At p = 0 the factor
 * is 1.2, so ranks A, B and C cost 10000, 12000 and 14400.
 */
package dev.renbevan.mineboundsqol.client

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment

import kotlin.math.log10
import kotlin.math.pow
import kotlin.math.round
import kotlin.math.roundToLong

@Environment(EnvType.CLIENT)
object PrestigeData {
    const val MAX_PRESTIGE = 17
    const val RANK_COUNT = 26

    private fun rankCost2dp(rankIndex: Int, prestige: Int): Double {
        val base = (10000.0 + 1500.0 * prestige)
        val growth = 1.2 * log10(10.0 + 1.5 * prestige)
        val raw = base * growth.pow(rankIndex)
        return round(raw * 100.0) / 100.0
    }

    fun rankCost(rankIndex: Int, prestige: Int): Long {
        if (rankIndex !in 0 until RANK_COUNT) return 0L
        return rankCost2dp(rankIndex, prestige).roundToLong()
    }

    /**
     * Sums the cent-rounded costs and rounds once at the end, so the result can differ slightly
     * from adding up rankCost results. A start index of 26 or more gives 0.
     */
    fun remainingCost(fromRankIndex: Int, prestige: Int): Long {
        var sum = 0.0
        for (i in fromRankIndex until RANK_COUNT) {
            sum += rankCost2dp(i, prestige)
        }
        return sum.roundToLong()
    }

    fun totalPrestigeCost(prestige: Int): Long {
        return remainingCost(0, prestige)
    }

    fun rankToIndex(rank: Char): Int = rank.uppercaseChar() - 'A'

    fun indexToRank(index: Int): Char = ('A' + index)
}
