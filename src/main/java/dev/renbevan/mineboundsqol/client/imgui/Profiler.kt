/*
 * Collects client-side timing statistics: measure times a block with System.nanoTime and passes
 * the elapsed nanoseconds to record. record updates a named Section in an insertion-ordered map.
 * beginFullTick and endFullTick bracket one whole tick, whose length fullTickMs reports. All state
 * lives in this singleton until reset clears it.
 */
package dev.renbevan.mineboundsqol.client.imgui

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment

@Environment(EnvType.CLIENT)
object Profiler {
    @Environment(EnvType.CLIENT)
    data class Section(
        var lastNanos: Long = 0,
        var minNanos: Long = Long.MAX_VALUE,
        var maxNanos: Long = 0,
        var avgNanos: Double = 0.0,
        var sampleCount: Long = 0,
    ) {
        val lastMs: Double  get() = lastNanos / 1_000_000.0
        /**
         * Long.MAX_VALUE marks a section with no samples yet, so an empty section reports 0 ms
         * instead of a huge minimum.
         */
        val minMs: Double   get() = if (minNanos == Long.MAX_VALUE) 0.0 else minNanos / 1_000_000.0
        val maxMs: Double   get() = maxNanos / 1_000_000.0
        val avgMs: Double   get() = avgNanos / 1_000_000.0
    }

    private val sectionMap = linkedMapOf<String, Section>()

    private var tickStartNanos  = 0L
    private var lastFullTickNanos = 0L

    /** Exponential moving average smoothing factor (0 = infinite memory, 1 = no memory). */
    private const val EMA_ALPHA = 0.05

    fun beginFullTick() {
        tickStartNanos = System.nanoTime()
    }

    fun endFullTick() {
        lastFullTickNanos = System.nanoTime() - tickStartNanos
    }

    /** Time [block], record under [name], and return its result. */
    inline fun <T> measure(name: String, block: () -> T): T {
        val t = System.nanoTime()
        val result = block()
        record(name, System.nanoTime() - t)
        return result
    }

    fun record(name: String, nanos: Long) {
        val s = sectionMap.getOrPut(name) { Section() }
        s.lastNanos = nanos
        if (nanos < s.minNanos) s.minNanos = nanos
        if (nanos > s.maxNanos) s.maxNanos = nanos
        // The first sample seeds the average, and each later one is blended in at 5%; for example,
        // an average of 1000 ns and a sample of 2000 ns give 1050 ns.
        s.sampleCount++
        s.avgNanos = if (s.sampleCount == 1L) nanos.toDouble()
                     else s.avgNanos * (1.0 - EMA_ALPHA) + nanos * EMA_ALPHA
    }

    val fullTickMs: Double get() = lastFullTickNanos / 1_000_000.0

    /** Read-only view of all recorded sections in insertion order. */
    fun getSections(): Map<String, Section> = sectionMap

    fun reset() {
        sectionMap.clear()
        lastFullTickNanos = 0L
    }
}
