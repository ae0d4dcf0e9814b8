/*
 * Checks how the menu and commands are reached. Typing /mbqol in chat opens the ImGuiScreen and a
 * second /mbqol closes it. A command that no client command matches goes to the server through the
 * handler, slash included. Insert and Escape, sent through xdotool, open and close the menu.
 */
package dev.renbevan.mineboundsqol

import dev.renbevan.mineboundsqol.client.imgui.ImGuiScreen
import net.fabricmc.loader.impl.launch.knot.KnotClient
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class StartTest {
    private val client = Game.client

    @Test
    fun `mbqol command opens the menu and closes it again`() {
        KnotClient.chat("/mbqol")
        Game.ticks()
        assertTrue(client.field_1755 is ImGuiScreen)
        KnotClient.chat("/mbqol")
        Game.ticks()
        assertNull(client.field_1755)
    }

    @Test
    fun `a command no client command matches goes to the server`() {
        KnotClient.chat("/spawn")
        assertEquals("/spawn", Game.handler.sent.last())
    }

    @Test
    fun `Insert opens the menu and Esc closes it`() {
        Game.key("key", "Insert")
        Game.waitFor { Game.ticks(); client.field_1755 is ImGuiScreen }
        Game.key("key", "Escape")
        Game.waitFor { client.field_1755 == null }
    }
}
