/*
 * Holds the settings and runtime state for chat key binds, automatic selling and a minimal
 * sell-message flag, and draws an ImGui window that edits them. tick is meant to run once per
 * client tick: it sends at most one queued message, turns fresh key presses of enabled binds into
 * queued messages while no screen is open, and runs the sell command when enough of the first 36
 * inventory slots are filled and the cooldown has passed. render draws three collapsible sections
 * over the same fields and calls ConfigManager.markDirty after each edit. The tick counters are
 * shared, so the cooldown readout in render only moves while tick keeps running.
 */
package dev.renbevan.mineboundsqol.client.imgui

import imgui.ImGui
import imgui.flag.ImGuiCond
import imgui.flag.ImGuiTreeNodeFlags
import imgui.flag.ImGuiWindowFlags
import imgui.type.ImBoolean
import kotlin.collections.ArrayDeque
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_1661
import net.minecraft.class_310
import org.lwjgl.glfw.GLFW

@Environment(EnvType.CLIENT)
class ChatQOLWindow {
    /**
     * Edited in place by the window; waitingForKey stores an index into this list, so any removal
     * must keep that index in step.
     */
    val chatBinds = mutableListOf<ChatBind>()

    var minimalSellMessages = false
    var actionBarToChat = false

    var autoSellEnabled = false
    var autoSellThreshold = 36
    var autoSellCooldown = 5.0f

    /**
     * Starts at 0, so with a 5 s cooldown the first sell can fire only once currentTick reaches
     * 100.
     */
    private var lastSellTick: Long = 0
    private var currentTick: Long = 0

    /**
     * Index of the bind whose key is being captured, or -1 when no capture is active.
     */
    private var waitingForKey = -1

    /**
     * First-in first-out queue; draining one entry per tick means several binds pressed together
     * go out on successive ticks.
     */
    private val messageQueue = ArrayDeque<String>()

    fun tick(client: class_310) {
        // Incremented before the null check, so the cooldown keeps counting while not in a world.
        currentTick++

        val player = client.field_1724 ?: return

        // A message that starts with "/" goes to method_45730 with the slash removed; any other
        // message goes to method_45729.
        if (messageQueue.isNotEmpty()) {
            val msg = messageQueue.removeFirst()
            if (msg.startsWith("/")) {
                // Command: strip the slash and send as command packet
                player.field_3944.method_45730(msg.removePrefix("/"))
            } else {
                player.field_3944.method_45729(msg)
            }
        }

        // Binds only fire while no screen is open
        if (client.field_1755 == null) {
            val windowHandle = client.method_22683().method_4490()

            for (bind in chatBinds) {
                if (!bind.enabled || bind.keyCode == -1) continue

                // wasPressed holds the previous tick's state, so a held key queues its message
                // once, on the tick it changes from released to pressed.
                val pressed = GLFW.glfwGetKey(windowHandle, bind.keyCode) == GLFW.GLFW_PRESS
                if (pressed && !bind.wasPressed) {
                    val msg = bind.message.get().trim()
                    if (msg.isNotEmpty()) {
                        messageQueue.addLast(msg)
                    }
                }
                // This runs only with no screen open, so a key first pressed while a screen is
                // open and still held when it closes counts as a new press.
                bind.wasPressed = pressed
            }
        }

        if (autoSellEnabled) {
            val inventory = player.method_31548()
            val filledSlots = countFilledSlots(inventory)
            // Seconds become ticks at 20 per second: 5.0 s gives 100 ticks, and toLong truncates,
            // so 1.33 s gives 26.
            val tickCooldown = (autoSellCooldown * 20).toLong()

            // With threshold 30, it fires once 30 or more counted slots hold items and at least
            // tickCooldown ticks have passed; lastSellTick is set as soon as the command is
            // issued.
            if (filledSlots >= autoSellThreshold && currentTick - lastSellTick >= tickCooldown) {
                player.field_3944.method_45730("sell")
                lastSellTick = currentTick
            }
        }
    }

    fun render() {
        ImGui.setNextWindowSize(400f, 400f, ImGuiCond.FirstUseEver)
        // ImGui.end must be called whatever begin returns, which is why it sits outside the if.
        if (ImGui.begin("Chat QOL", ImGuiScreen.showChatQOL, ImGuiWindowFlags.NoCollapse)) {
            renderChatBindsSection()
            ImGui.separator()
            renderAutoSellSection()
            ImGui.separator()
            renderMinimalMessagesSection()
        }
        ImGui.end()
    }

    private fun renderChatBindsSection() {
        if (ImGui.collapsingHeader("Chat Binds", ImGuiTreeNodeFlags.DefaultOpen)) {
            if (ImGui.button("Add Bind")) {
                chatBinds.add(ChatBind())
                ConfigManager.markDirty()
            }

            // Each frame, capture scans every GLFW key code from Space to the last one and takes
            // the lowest-numbered key that is held; the bounds check ignores an index that no
            // longer exists.
            if (waitingForKey >= 0 && waitingForKey < chatBinds.size) {
                val windowHandle = class_310.method_1551().method_22683().method_4490()
                for (key in GLFW.GLFW_KEY_SPACE..GLFW.GLFW_KEY_LAST) {
                    if (GLFW.glfwGetKey(windowHandle, key) == GLFW.GLFW_PRESS) {
                        chatBinds[waitingForKey].keyCode = key
                        waitingForKey = -1
                        ConfigManager.markDirty()
                        break
                    }
                }
            }

            // Removal waits until after the loop so the list is not changed while it is being
            // iterated.
            var removeIndex = -1
            for ((i, bind) in chatBinds.withIndex()) {
                // Pushing the row index gives each row's repeated "##enabled", "##msg" and
                // "Remove" labels distinct ImGui IDs.
                ImGui.pushID(i)

                val enabledBool = ImBoolean(bind.enabled)
                if (ImGui.checkbox("##enabled", enabledBool)) {
                    bind.enabled = enabledBool.get()
                    ConfigManager.markDirty()
                }
                ImGui.sameLine()

                val keyLabel = if (waitingForKey == i) "Press a key..." else getKeyName(bind.keyCode)
                if (ImGui.button(keyLabel, 120f, 0f)) {
                    waitingForKey = i
                }
                ImGui.sameLine()

                // Leaves 65 pixels on the line for the Remove button.
                ImGui.setNextItemWidth(ImGui.getContentRegionAvailX() - 65f)
                if (ImGui.inputText("##msg", bind.message)) {
                    ConfigManager.markDirty()
                }
                ImGui.sameLine()

                if (ImGui.button("Remove")) {
                    removeIndex = i
                }

                ImGui.popID()
            }

            if (removeIndex >= 0) {
                // Removing row 1 while row 3 is capturing moves the capture to row 2; removing the
                // capturing row cancels the capture.
                if (waitingForKey == removeIndex) waitingForKey = -1
                else if (waitingForKey > removeIndex) waitingForKey--
                chatBinds.removeAt(removeIndex)
                ConfigManager.markDirty()
            }
        }
    }

    private fun renderAutoSellSection() {
        if (ImGui.collapsingHeader("Auto Sell", ImGuiTreeNodeFlags.DefaultOpen)) {
            val enabledBool = ImBoolean(autoSellEnabled)
            if (ImGui.checkbox("Enabled", enabledBool)) {
                autoSellEnabled = enabledBool.get()
                ConfigManager.markDirty()
            }

            // The slider writes into a one-element array, and the value is copied back only when
            // the slider reports a change.
            val threshold = intArrayOf(autoSellThreshold)
            if (ImGui.sliderInt("Slot Threshold", threshold, 1, 36)) {
                autoSellThreshold = threshold[0]
                ConfigManager.markDirty()
            }

            val cooldown = floatArrayOf(autoSellCooldown)
            if (ImGui.sliderFloat("Cooldown (s)", cooldown, 1.0f, 60.0f)) {
                autoSellCooldown = cooldown[0]
                ConfigManager.markDirty()
            }

            ImGui.spacing()
            // The readout reads the live inventory every frame, separately from tick.
            val player = class_310.method_1551().field_1724
            if (player != null) {
                val inventory = player.method_31548()
                val filled = countFilledSlots(inventory)
                ImGui.text("Inventory: $filled / 36 slots")

                if (autoSellEnabled) {
                    val tickCooldown = (autoSellCooldown * 20).toLong()
                    val elapsed = currentTick - lastSellTick
                    if (elapsed < tickCooldown) {
                        // Example: tickCooldown 100 and elapsed 30 leave 70 ticks, shown as 3.5s.
                        val remaining = (tickCooldown - elapsed) / 20f
                        ImGui.text("Cooldown: %.1fs".format(remaining))
                    } else {
                        ImGui.text("Ready")
                    }
                }
            } else {
                ImGui.textDisabled("Not in a world")
            }
        }
    }

    private fun renderMinimalMessagesSection() {
        if (ImGui.collapsingHeader("Minimal Messages", ImGuiTreeNodeFlags.DefaultOpen)) {
            val sellBool = ImBoolean(minimalSellMessages)
            if (ImGui.checkbox("Minimal Sell Messages", sellBool)) {
                minimalSellMessages = sellBool.get()
                ConfigManager.markDirty()
            }
            ImGui.sameLine()
            ImGui.textDisabled("(?)")
            if (ImGui.isItemHovered()) {
                // Only the flag is stored here; the tooltip shows an example of the shortened
                // form.
                ImGui.setTooltip("Shortens \"You have sold 1,000 items for \$400,000.00\" to \"+\$400,000 (1000 items)\"")
            }
        }
    }

    private fun countFilledSlots(inventory: class_1661): Int {
        var count = 0
        // Slots 0 to 35 are counted, and a slot counts as filled when method_7960 returns false on
        // its method_5438 result; 36 matches the slider maximum and the "/ 36" readout.
        for (i in 0 until 36) {
            if (!inventory.method_5438(i).method_7960()) count++
        }
        return count
    }

    private fun getKeyName(keyCode: Int): String {
        // -1 marks a bind with no key assigned.
        if (keyCode == -1) return "None"

        // GLFW returns a layout-dependent name for printable keys and null for the rest, which
        // then fall through to the table below; the scancode is only consulted for an unknown key
        // code.
        val name = GLFW.glfwGetKeyName(keyCode, 0)
        if (name != null) return name.uppercase()

        // Any key without an entry here is shown as "Key(" followed by its numeric code.
        return when (keyCode) {
            GLFW.GLFW_KEY_SPACE -> "Space"
            GLFW.GLFW_KEY_ESCAPE -> "Esc"
            GLFW.GLFW_KEY_ENTER -> "Enter"
            GLFW.GLFW_KEY_TAB -> "Tab"
            GLFW.GLFW_KEY_BACKSPACE -> "Backspace"
            GLFW.GLFW_KEY_INSERT -> "Insert"
            GLFW.GLFW_KEY_DELETE -> "Delete"
            GLFW.GLFW_KEY_RIGHT -> "Right"
            GLFW.GLFW_KEY_LEFT -> "Left"
            GLFW.GLFW_KEY_DOWN -> "Down"
            GLFW.GLFW_KEY_UP -> "Up"
            GLFW.GLFW_KEY_PAGE_UP -> "PgUp"
            GLFW.GLFW_KEY_PAGE_DOWN -> "PgDn"
            GLFW.GLFW_KEY_HOME -> "Home"
            GLFW.GLFW_KEY_END -> "End"
            GLFW.GLFW_KEY_CAPS_LOCK -> "Caps"
            GLFW.GLFW_KEY_F1 -> "F1"; GLFW.GLFW_KEY_F2 -> "F2"
            GLFW.GLFW_KEY_F3 -> "F3"; GLFW.GLFW_KEY_F4 -> "F4"
            GLFW.GLFW_KEY_F5 -> "F5"; GLFW.GLFW_KEY_F6 -> "F6"
            GLFW.GLFW_KEY_F7 -> "F7"; GLFW.GLFW_KEY_F8 -> "F8"
            GLFW.GLFW_KEY_F9 -> "F9"; GLFW.GLFW_KEY_F10 -> "F10"
            GLFW.GLFW_KEY_F11 -> "F11"; GLFW.GLFW_KEY_F12 -> "F12"
            GLFW.GLFW_KEY_LEFT_SHIFT -> "L.Shift"; GLFW.GLFW_KEY_LEFT_CONTROL -> "L.Ctrl"
            GLFW.GLFW_KEY_LEFT_ALT -> "L.Alt"
            GLFW.GLFW_KEY_RIGHT_SHIFT -> "R.Shift"; GLFW.GLFW_KEY_RIGHT_CONTROL -> "R.Ctrl"
            GLFW.GLFW_KEY_RIGHT_ALT -> "R.Alt"
            GLFW.GLFW_KEY_KP_0 -> "Num0"; GLFW.GLFW_KEY_KP_1 -> "Num1"
            GLFW.GLFW_KEY_KP_2 -> "Num2"; GLFW.GLFW_KEY_KP_3 -> "Num3"
            GLFW.GLFW_KEY_KP_4 -> "Num4"; GLFW.GLFW_KEY_KP_5 -> "Num5"
            GLFW.GLFW_KEY_KP_6 -> "Num6"; GLFW.GLFW_KEY_KP_7 -> "Num7"
            GLFW.GLFW_KEY_KP_8 -> "Num8"; GLFW.GLFW_KEY_KP_9 -> "Num9"
            else -> "Key($keyCode)"
        }
    }
}
