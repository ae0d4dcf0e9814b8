/*
 * Checks that ConfigManager writes config.json when it is marked dirty and the next tick runs. It
 * also checks that load restores the saved values, and that an unreadable file leaves the chat
 * options cleared. The second test checks that one tick records Profiler sections in the order the
 * features run, and that reset empties them.
 */
package dev.renbevan.mineboundsqol

import dev.renbevan.mineboundsqol.client.MineboundsqolClient
import dev.renbevan.mineboundsqol.client.imgui.ChatBind
import dev.renbevan.mineboundsqol.client.imgui.ConfigManager
import dev.renbevan.mineboundsqol.client.imgui.Profiler
import kotlin.io.path.readText
import kotlin.io.path.writeText
import net.fabricmc.loader.api.FabricLoader
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class ConfigTest {
    private val chatWindow = MineboundsqolClient.chatQOLWindow

    @Test
    fun `a changed setting is saved on the next tick and applied by load`() {
        val file = FabricLoader.getInstance().configDir.resolve("mineboundsqol/config.json")
        // Reading Game.client boots the game on first use, before any manager is touched.
        Game.client
        chatWindow.minimalSellMessages = true
        chatWindow.chatBinds.add(ChatBind(keyCode = 295).also { it.message.set("/sell") })
        ConfigManager.markDirty()
        Game.ticks()
        assertTrue(file.readText().contains("\"minimalSellMessages\": true"))

        chatWindow.minimalSellMessages = false
        ConfigManager.load()
        // Loading twice must still give one "/sell" bind, so load replaces the list rather than
        // appending to it.
        ConfigManager.load()
        assertTrue(chatWindow.minimalSellMessages)
        assertEquals(listOf("/sell"), chatWindow.chatBinds.map { it.message.get() })

        file.writeText("{ not json")
        ConfigManager.load()
        assertFalse(chatWindow.minimalSellMessages)
        assertTrue(chatWindow.chatBinds.isEmpty())
    }

    @Test
    fun `ticks profile each feature in order, and reset clears them`() {
        Game.client
        Profiler.reset()
        Game.ticks()
        assertEquals(listOf("Waypoints", "Chat QOL", "Earnings", "Config"), Profiler.getSections().keys.toList())
        Profiler.reset()
        assertTrue(Profiler.getSections().isEmpty())
    }
}
