/*
 * Plays the chat window's key binds and auto-sell in the booted game and checks what the network
 * handler sent. The bind test presses F7, F8 and F9 through the real window and expects only the
 * two enabled binds' messages, once each, in press order. The auto-sell test fills the main
 * inventory with cobblestone and waits for "/sell". It then checks that no second sell comes
 * within 19 ticks, or after a slot is cleared.
 */
package dev.renbevan.mineboundsqol

import dev.renbevan.mineboundsqol.client.MineboundsqolClient
import dev.renbevan.mineboundsqol.client.imgui.ChatBind
import net.minecraft.class_1799
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.lwjgl.glfw.GLFW

class ChatQolTest {
    private val chatWindow = MineboundsqolClient.chatQOLWindow

    @Test
    fun `a bound key sends its message once per press`() {
        val handle = Game.client.method_22683().method_4490()
        fun bind(key: Int, message: String, enabled: Boolean = true) =
            chatWindow.chatBinds.add(ChatBind(keyCode = key, enabled = enabled).also { it.message.set(message) })
        bind(GLFW.GLFW_KEY_F7, "hello from a bind")
        bind(GLFW.GLFW_KEY_F8, "/home")
        bind(GLFW.GLFW_KEY_F9, "never sent", enabled = false)
        val sent = Game.handler.sent
        val before = sent.size
        for ((name, code) in listOf("F7" to GLFW.GLFW_KEY_F7, "F8" to GLFW.GLFW_KEY_F8, "F9" to GLFW.GLFW_KEY_F9)) {
            Game.key("keydown", name)
            // Waits until GLFW reports the key held before ticking, so all three ticks see it down
            // and must still send only once.
            Game.waitFor { GLFW.glfwGetKey(handle, code) == GLFW.GLFW_PRESS }
            Game.ticks(3)
            Game.key("keyup", name)
            Game.waitFor { GLFW.glfwGetKey(handle, code) == GLFW.GLFW_RELEASE }
            Game.ticks(2)
        }
        // Cleared before asserting, so a failure does not leave the binds on the shared chat
        // window for later tests.
        chatWindow.chatBinds.clear()
        // drop(before) skips messages sent earlier in this JVM; the disabled F9 bind must add
        // nothing.
        assertEquals(listOf("hello from a bind", "/home"), sent.drop(before))
    }

    @Test
    fun `auto-sell sends sell at the threshold, once per cooldown`() {
        val slots = Game.client.field_1724.method_31548().main
        slots.fill(class_1799("minecraft:cobblestone"))
        chatWindow.autoSellEnabled = true
        chatWindow.autoSellCooldown = 1f
        val sent = Game.handler.sent
        Game.waitFor { Game.ticks(); sent.lastOrNull() == "/sell" }
        val sells = sent.size
        Game.ticks(19)
        assertEquals(sells, sent.size)

        slots[0] = class_1799(null)
        Game.ticks(25)
        chatWindow.autoSellEnabled = false
        assertEquals(sells, sent.size)
    }
}
