/*
 * Tests the earnings tracker through chat and action-bar messages, and tests its timer on a
 * separate instance. The first three tests use the client's shared tracker and chat window,
 * resetting the tracker where totals are compared. The timer test builds a fresh EarningsTracker
 * with timeouts of a fraction of a second, so pausing and auto-reset both happen within the test.
 */
package dev.renbevan.mineboundsqol

import dev.renbevan.mineboundsqol.client.EarningsTracker
import dev.renbevan.mineboundsqol.client.MineboundsqolClient
import net.minecraft.class_2561
import net.minecraft.class_2568
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class EarningsTest {
    private val tracker = MineboundsqolClient.earningsTracker
    private val chatWindow = MineboundsqolClient.chatQOLWindow

    @Test
    fun `action bar messages add tokens and mining xp`() {
        Game.client
        tracker.reset()
        // Small-caps text and comma groups parse: 1,250 plus the next line's 5 gives 1,255.
        Game.receive("ᴛᴏᴋᴇɴ ɢʀᴀʙʙᴇʀ | +1,250 Tokens", overlay = true)
        Game.receive("ᴛᴏᴋᴇɴ ɢʀᴀʙʙᴇʀ | +5 Tokens  Mining | +35 XP", overlay = true)
        assertEquals(1_255L, tracker.totalTokens)
        assertEquals(35L, tracker.totalMiningXp)
    }

    @Test
    fun `sell messages add money and shrink to a green line when minimal`() {
        Game.client
        tracker.reset()
        // An anonymous class_2568 set on the "1,234 items" part; the shortened line must carry
        // this same instance, which assertSame checks.
        val hover = object : class_2568 {}
        val sold = class_2561.method_43470("You have sold ")
            .method_10852(class_2561.method_43470("1,234 items").method_27694 { it.method_10949(hover) })
            .method_10852(class_2561.method_43470(" for \$5,678.90"))

        chatWindow.minimalSellMessages = true
        Game.receive(sold)
        val short = Game.chat.last()
        // The cents of $5,678.90 are dropped, and the item count loses its comma.
        assertEquals("+\$5,678 (1234 items)", short.string)
        assertEquals(0x55FF55, short.method_10866().color)
        assertSame(hover, short.method_10866().method_10969())
        assertEquals(5_678L, tracker.totalMoney)

        chatWindow.minimalSellMessages = false
        // With the option off, the original text object is kept and money still adds: 5,678 × 2 =
        // 11,356.
        Game.receive(sold)
        assertSame(sold, Game.chat.last())
        assertEquals(11_356L, tracker.totalMoney)
    }

    @Test
    fun `action bar to chat copies overlay messages into chat only while on`() {
        Game.client
        chatWindow.actionBarToChat = true
        Game.receive("Mining | +1 XP", overlay = true)
        assertEquals("Mining | +1 XP", Game.chat.last().string)
        chatWindow.actionBarToChat = false
        val before = Game.chat.size
        Game.receive("Mining | +2 XP", overlay = true)
        assertEquals(before, Game.chat.size)
    }

    @Test
    fun `the timer pauses, resumes without the idle gap, and auto-resets`() {
        val earnings = EarningsTracker()
        earnings.pauseTimeoutSec = 0.1f
        earnings.resetTimeoutSec = 0.5f
        earnings.addMoney(100)
        assertEquals(0L, earnings.moneyPerHour())
        Thread.sleep(250)
        // 250 ms without income exceeds the 0.1 s pause timeout, so tick pauses the timer.
        earnings.tick()
        assertTrue(earnings.paused)
        earnings.addMoney(1)
        assertFalse(earnings.paused)
        // Resuming leaves the 250 ms idle gap out, so elapsed time stays under 200 ms.
        assertTrue(earnings.elapsedMs() < 200)
        Thread.sleep(600)
        // Another 600 ms passes the 0.5 s reset timeout, so tick clears the totals and the elapsed
        // time.
        earnings.tick()
        assertEquals(0L, earnings.totalMoney)
        assertEquals(0L, earnings.elapsedMs())
    }
}
