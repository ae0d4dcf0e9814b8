/*
 * Calls method_23284 for light level 0 in a new class_2874 before, during and after the fullbright
 * flag is on; only while the flag is on must it return exactly 1. The flag is switched off again
 * for later tests.
 */
package dev.renbevan.mineboundsqol

import dev.renbevan.mineboundsqol.client.imgui.ImGuiScreen
import net.minecraft.class_2874
import net.minecraft.class_765
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class FullbrightTest {
    @Test
    fun `fullbright lights level 0 fully while it is on`() {
        Game.client
        val dimension = class_2874()
        assertTrue(class_765.method_23284(dimension, 0) < 1f)
        ImGuiScreen.fullbrightEnabled.set(true)
        assertEquals(1f, class_765.method_23284(dimension, 0))
        ImGuiScreen.fullbrightEnabled.set(false)
        assertTrue(class_765.method_23284(dimension, 0) < 1f)
    }
}
