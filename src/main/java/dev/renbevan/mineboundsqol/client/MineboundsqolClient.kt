/*
 * Client entry point that connects the mod's features to Fabric events. It registers a key binding
 * and a /mbqol command, which both open or close an ImGuiScreen, starts the waypoint renderer and
 * scanner, and loads the config. On each client tick it runs the waypoint, chat, earnings and
 * config ticks, timing each one with Profiler. Chat handlers feed sale amounts, tokens and mining
 * XP into the shared EarningsTracker and mark nearby collectibles as claimed. The companion holds
 * single shared instances that other code reads, such as the overlay's use of earningsTracker.
 */
package dev.renbevan.mineboundsqol.client

import dev.renbevan.mineboundsqol.client.imgui.ChatQOLWindow
import dev.renbevan.mineboundsqol.client.imgui.CollectibleWaypointsWindow
import dev.renbevan.mineboundsqol.client.imgui.ConfigManager
import dev.renbevan.mineboundsqol.client.imgui.ImGuiScreen
import dev.renbevan.mineboundsqol.client.imgui.Profiler
import dev.renbevan.mineboundsqol.client.waypoints.CollectibleWaypointsRenderer

import net.fabricmc.api.ClientModInitializer
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents
import net.minecraft.class_243
import net.minecraft.class_2561
import net.minecraft.class_2568
import net.minecraft.class_2960
import net.minecraft.class_304
import net.minecraft.class_310
import net.minecraft.class_3675
import org.lwjgl.glfw.GLFW

@Environment(EnvType.CLIENT)
class MineboundsqolClient : ClientModInitializer {

    companion object {
        val collectibleWaypointsWindow = CollectibleWaypointsWindow()
        val chatQOLWindow = ChatQOLWindow()
        val earningsTracker = EarningsTracker()

        /**
         * The lazy .+? lets the group start at the first digit or comma after the "|". For a line
         * ending in "| +1,250", the group is "1,250", which is added as 1250.
         */
        private val tokenRegex = Regex("""ᴛᴏᴋᴇɴ ɢʀᴀʙʙᴇʀ \|.+?([\d,]+)""")
        /**
         * Only the digits after "+" are captured, so "Mining | +35 XP" adds 35.
         */
        private val miningXpRegex = Regex("""Mining \| \+(\d+) XP""")

        /**
         * Both patterns are tried on every message, so one message can add tokens and XP at once.
         * A value too large for Int makes toIntOrNull return null, and that value is skipped.
         */
        fun onOverlayMessage(message: class_2561) {
            val str = message.string
            tokenRegex.find(str)?.let {
                it.groupValues[1].replace(",", "").toIntOrNull()?.let { t -> earningsTracker.addTokens(t) }
            }
            miningXpRegex.find(str)?.let {
                it.groupValues[1].toIntOrNull()?.let { xp -> earningsTracker.addMiningXp(xp) }
            }
            if (chatQOLWindow.actionBarToChat) {
                class_310.method_1551().field_1705.method_1743().method_1812(message)
            }
        }
    }

    override fun onInitializeClient() {
        // The binding defaults to GLFW_KEY_INSERT and sits in a category whose id is
        // mineboundsqol:keys.
        val category = class_304.class_11900.method_74698(class_2960.method_60655("mineboundsqol", "keys"))
        val openImGui = KeyBindingHelper.registerKeyBinding(
            class_304(
                "key.mineboundsqol.open_imgui",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_INSERT,
                category
            )
        )
        CollectibleWaypointsRenderer.register()
        collectibleWaypointsWindow.scanner.register()

        ConfigManager.load()

        ClientCommandRegistrationCallback.EVENT.register { dispatcher, _ ->
            dispatcher.register(
                ClientCommandManager.literal("mbqol")
                    .executes {
                        val mc = class_310.method_1551()
                        mc.method_63588 {
                            // Toggle: if field_1755 already holds an ImGuiScreen, null is passed
                            // to method_1507. Otherwise a new ImGuiScreen is passed.
                            if (mc.field_1755 is ImGuiScreen) mc.method_1507(null)
                            else mc.method_1507(ImGuiScreen())
                        }
                        // Brigadier treats the returned 1 as a successful command.
                        1
                    }
            )
        }

        ClientTickEvents.END_CLIENT_TICK.register { client ->
            if (client.field_1687 != null) {
                Profiler.beginFullTick()

                var profileStart = System.nanoTime()
                collectibleWaypointsWindow.tick()
                Profiler.record("Waypoints", System.nanoTime() - profileStart)

                profileStart = System.nanoTime()
                chatQOLWindow.tick(client)
                Profiler.record("Chat QOL", System.nanoTime() - profileStart)

                profileStart = System.nanoTime()
                earningsTracker.tick()
                Profiler.record("Earnings", System.nanoTime() - profileStart)

                profileStart = System.nanoTime()
                ConfigManager.tick()
                Profiler.record("Config", System.nanoTime() - profileStart)

                Profiler.endFullTick()
            }

            // This is checked on every tick, outside the field_1687 guard, and uses the same
            // toggle as /mbqol.
            if (openImGui.method_1436()) {
                if (client.field_1755 is ImGuiScreen) {
                    client.method_1507(null)
                } else {
                    client.method_1507(ImGuiScreen())
                }
            }
        }

        // Waypoint window state and ScoreboardData are cleared whenever the connection ends.
        ClientPlayConnectionEvents.DISCONNECT.register { _, _ ->
            collectibleWaypointsWindow.cleanup()
            ScoreboardData.reset()
        }

        // ── sell message earnings tracking + minimal sell message ─
        ClientReceiveMessageEvents.MODIFY_GAME.register { message, isActionBar ->
            if (isActionBar) return@register message

            val str = message.string
            // Matches "You have sold 1,234 items for $5,678.90".
            val sellMatch = Regex("""You have sold ([\d,]+) items? for \$([\d,.]+)""").find(str)
            if (sellMatch != null) {
                val itemCount = sellMatch.groupValues[1].replace(",", "")
                // Commas are stripped and any decimal part is cut off, so "$5,678.90" becomes
                // 5678. An amount that still fails toLongOrNull adds nothing.
                val wholeDollars = sellMatch.groupValues[2].replace(",", "").replace(Regex("""\.\d+$"""), "")
                wholeDollars.toLongOrNull()?.let { earningsTracker.addMoney(it) }

                // The replacement reads like "+$5,678 (1234 items)". Dollars are regrouped with
                // the default locale's separator, the item count keeps its commas removed, and the
                // text is coloured 0x55FF55. The first hover event found in the original message
                // is reattached. Otherwise the message is returned unchanged.
                if (chatQOLWindow.minimalSellMessages) {
                    val dollars = wholeDollars.toLongOrNull() ?: 0L
                    val formatted = String.format("%,d", dollars)
                    val short = class_2561.method_43470("+\$$formatted ($itemCount items)")
                    val originalHover = findHoverEvent(message)
                    short.method_27694 { style ->
                        var s = style.method_36139(0x55FF55)
                        if (originalHover != null) {
                            s = s.method_10949(originalHover)
                        }
                        s
                    }
                } else {
                    message
                }
            } else {
                message
            }
        }

        // ── auto-claim collectibles on found message ─────────────
        ClientReceiveMessageEvents.GAME.register { message, isActionBar ->
            if (isActionBar) return@register

            // Lowercasing makes the match case-insensitive, and any one of the three phrases
            // triggers a claim.
            val lower = message.string.lowercase()
            val isFoundMessage = lower.contains("found a new collectible") ||
                    lower.contains("claimed this collectible") ||
                    lower.contains("found all of the")

            if (!isFoundMessage) return@register

            val mc = class_310.method_1551()
            val player = mc.field_1724 ?: return@register
            val playerPos = class_243(player.method_23317(), player.method_23318(), player.method_23321())

            val cache = collectibleWaypointsWindow.cache
            // Only cached entries not yet claimed are candidates. If none remain, nearest is null
            // and nothing changes.
            val unclaimed = cache.getAllCached().filter { !cache.isClaimed(it.uuid) }

            val nearest = unclaimed.minByOrNull { it.position.method_1025(playerPos) }
            // Only the candidate with the smallest method_1025 value against the player position
            // is checked. It is marked claimed when that value is at most 25.0. For example,
            // values 9.0 and 40.0 mark the first, while a lone 30.0 marks nothing.
            if (nearest != null && nearest.position.method_1025(playerPos) <= 25.0) {
                cache.markClaimed(nearest.uuid)
            }
        }
    }

    /**
     * Searches depth-first. The text's own method_10866() is checked first, then each entry of
     * method_10855() is searched recursively in order. Returns the first non-null class_2568, or
     * null when none has one.
     */
    private fun findHoverEvent(text: class_2561): class_2568? {
        text.method_10866().method_10969()?.let { return it }
        for (sibling in text.method_10855()) {
            val found = findHoverEvent(sibling)
            if (found != null) return found
        }
        return null
    }
}
