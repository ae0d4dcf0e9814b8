/*
 * Adds up money, tokens and mining XP, and measures active time with idle gaps left out. Every add
 * call first runs handleEvent, which starts or resumes the clock. tick must be called regularly:
 * it pauses after pauseTimeoutSec of idle time or, with autoReset on, clears everything after
 * resetTimeoutSec. Hourly rates divide the totals by active hours.
 */
package dev.renbevan.mineboundsqol.client

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment

@Environment(EnvType.CLIENT)
class EarningsTracker {
    var totalMoney: Long = 0L
        private set
    var totalTokens: Long = 0L
        private set
    var totalMiningXp: Long = 0L
        private set

    /**
     * A value of 0 means nothing has been tracked yet.
     */
    private var startTime: Long = 0L
    private var lastEventTime: Long = 0L
    var paused: Boolean = true
        private set

    var pauseTimeoutSec: Float = 5f
    var resetTimeoutSec: Float = 120f
    var autoReset: Boolean = true

    fun addMoney(amount: Long) { handleEvent(); totalMoney += amount }
    fun addTokens(amount: Int) { handleEvent(); totalTokens += amount.toLong() }
    fun addMiningXp(amount: Int) { handleEvent(); totalMiningXp += amount.toLong() }

    private fun handleEvent() {
        val now: Long = System.currentTimeMillis()
        if (paused) {
            if (startTime == 0L) {
                startTime = now
            } else {
                // This shifts the start forward by the idle gap. For example, with a start of
                // 1000, a last event at 5000 and a resume at 20000, the start becomes 16000, so
                // elapsed is 4000.
                startTime += now - lastEventTime
            }
            paused = false
        }
        lastEventTime = now
    }

    fun tick() {
        // Nothing tracked yet
        if (startTime == 0L) return
        val idle: Long = System.currentTimeMillis() - lastEventTime
        // The reset check comes first, so a tracker that is already paused can still reset. With
        // the defaults, 6 s idle pauses and 121 s idle resets.
        if (autoReset && idle > (resetTimeoutSec * 1000).toLong()) {
            reset()
        } else if (!paused && idle > (pauseTimeoutSec * 1000).toLong()) {
            paused = true
        }
    }

    fun elapsedMs(): Long {
        if (startTime == 0L) return 0L
        // While paused, elapsed time stops at the last event, so the pause timeout itself is not
        // counted.
        return if (paused) lastEventTime - startTime else System.currentTimeMillis() - startTime
    }

    fun moneyPerHour(): Long {
        val hours: Double = elapsedMs() / 3_600_000.0
        // Below 0.001 h (3.6 s) this returns 0 instead of a huge rate. For example, 1000 earned
        // over 0.5 h gives 2000/hr.
        if (hours < 0.001) return 0L
        return (totalMoney / hours).toLong()
    }

    fun tokensPerHour(): Long {
        val hours: Double = elapsedMs() / 3_600_000.0
        if (hours < 0.001) return 0L
        return (totalTokens / hours).toLong()
    }

    fun miningXpPerHour(): Long {
        val hours: Double = elapsedMs() / 3_600_000.0
        if (hours < 0.001) return 0L
        return (totalMiningXp / hours).toLong()
    }

    fun reset() {
        totalMoney = 0L
        totalTokens = 0L
        totalMiningXp = 0L
        startTime = 0L
        lastEventTime = 0L
        paused = true
    }
}
