package dev.renbevan.mineboundsqol

import net.fabricmc.loader.api.FabricLoader
import net.fabricmc.loader.impl.launch.knot.KnotClient
import net.minecraft.class_1799
import net.minecraft.class_2561
import net.minecraft.class_310
import net.minecraft.class_634
import net.minecraft.class_7439
import net.minecraft.class_8113
import net.minecraft.class_9334
import net.minecraft.class_243
import org.junit.jupiter.api.Assertions.fail

/** The game as KnotClient starts it, once per test JVM, and the ways a test drives it. */
object Game {
    val client: class_310 = run {
        // The game directory is wiped first, so config and cached databases from an earlier run
        // cannot leak in.
        FabricLoader.getInstance().gameDir.toFile().deleteRecursively()
        KnotClient.boot()
    }
    /**
     * This needs a joined world, since the handler hangs off the player.
     */
    val handler: class_634 get() = client.field_1724.field_3944
    val chat: List<class_2561> get() = client.field_1705.method_1743().messages

    fun ticks(count: Int = 1) = repeat(count) { KnotClient.tick() }

    /** Renders one frame and returns what the world rendering drew. */
    fun drawn(): List<String> {
        KnotClient.frame()
        return client.method_22940().method_23000().method_73477(null).drawn
    }

    fun receive(text: String, overlay: Boolean = false) = receive(class_2561.method_43470(text), overlay)

    fun receive(text: class_2561, overlay: Boolean = false) = handler.method_43596(class_7439(text, overlay))

    /** Sends a key event to the window on the X display, as a player's keyboard would. */
    fun key(action: String, key: String) {
        // This needs an X display and xdotool. "--sync" waits for focus before the key is sent.
        val xdotool = ProcessBuilder("xdotool", "search", "--name", "Minecraft 1.21.11", "windowfocus", "--sync", action, key)
        xdotool.inheritIO().start().waitFor()
    }

    fun waitFor(condition: () -> Boolean) {
        // The check runs at most 100 times, with a frame and 20 ms between tries, so about two
        // seconds before failing.
        repeat(100) {
            if (condition()) return
            KnotClient.frame()
            Thread.sleep(20)
        }
        fail<Unit>("condition not met")
    }

    /** An item display entity whose item carries [name] as its custom name, loaded into the world. */
    fun collectible(name: String?, x: Double, y: Double, z: Double): class_8113.class_8122 {
        val entity = class_8113.class_8122()
        entity.pos = class_243(x, y, z)
        // With no name, the stack keeps its default, so the entity looks unnamed.
        if (name != null) entity.stack = named(name)
        // Adding the entity to the client world is what raises the entity load event.
        client.field_1687.method_53875(entity)
        return entity
    }

    fun named(name: String) = class_1799("minecraft:paper").also {
        it.components[class_9334.field_49631] = class_2561.method_43470(name)
    }
}
