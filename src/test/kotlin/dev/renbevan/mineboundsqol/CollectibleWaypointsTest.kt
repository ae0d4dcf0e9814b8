/*
 * Tests collectible waypoints through the running game. Game.collectible spawns item display
 * entities, and those whose item name is a known collectible must be cached, saved to the world's
 * SQLite file and drawn as a box and a label. The first test also covers a name set after
 * spawning, hiding claimed entries, render distance, turning one type off, and the cache coming
 * back after leaving and rejoining the world. The second checks that each found message claims
 * only the nearest unclaimed entry within 5 blocks, and that the claim is stored.
 */
package dev.renbevan.mineboundsqol

import dev.renbevan.mineboundsqol.client.MineboundsqolClient
import dev.renbevan.mineboundsqol.client.imgui.CollectibleWaypointsWindow
import dev.renbevan.mineboundsqol.client.waypoints.CollectibleType
import dev.renbevan.mineboundsqol.client.waypoints.CollectibleWaypointsRenderer
import java.sql.DriverManager
import kotlin.io.path.exists
import net.fabricmc.loader.api.FabricLoader
import net.fabricmc.loader.impl.launch.knot.KnotClient
import net.minecraft.class_243
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class CollectibleWaypointsTest {
    private val cache = MineboundsqolClient.collectibleWaypointsWindow.cache
    private val settings = CollectibleWaypointsRenderer.settings
    private val database = FabricLoader.getInstance().configDir.resolve("mineboundsqol/cache/local_New World.db")

    @Test
    fun `known collectibles are found, cached, drawn and kept across a rejoin`() {
        val bone = Game.collectible("Adorable Bone", 0.0, 64.0, 5.0)
        Game.collectible("Shiny Rock", 0.0, 64.0, 6.0)
        // Spawned unnamed and named only after one tick, so a name set later must still be picked
        // up.
        val hat = Game.collectible(null, 0.0, 64.0, -7.0)
        Game.ticks()
        hat.stack = Game.named("Miner's Hat")
        Thread.sleep(600)
        Game.ticks()

        val names = cache.getAllCached().map { it.customName }
        assertTrue(names.containsAll(listOf("Adorable Bone", "Miner's Hat")))
        // Shiny Rock is not a known name, so it is never cached.
        assertFalse("Shiny Rock" in names)
        assertTrue(database.exists())
        val drawn = Game.drawn()
        assertTrue("box 0.00 -1.62 5.00 99FFD600" in drawn)
        // Labels end with the distance in metres: the bone is 5 blocks from the origin along z,
        // and the hat 7.
        assertTrue(drawn.any { it.startsWith("text Adorable Bone (5m)") })
        assertTrue(drawn.any { it.startsWith("text Miner's Hat (7m)") })

        cache.markClaimed(bone.method_5845())
        settings.hideClaimed = true
        Game.ticks()
        assertFalse(Game.drawn().any { "Adorable Bone" in it })
        settings.hideClaimed = false
        // With a 4-block limit nothing is drawn, since the nearest entry is 5 away.
        settings.maxRenderDistance = 4f
        assertTrue(Game.drawn().isEmpty())
        settings.maxRenderDistance = 256f

        // The type checkbox sets enabled; the next tick hands it on even when nothing else changed.
        val types = CollectibleWaypointsWindow::class.java.getDeclaredField("collectibleTypes")
            .apply { isAccessible = true }.get(MineboundsqolClient.collectibleWaypointsWindow) as Map<*, *>
        // collectibleTypes is read by reflection; its map is keyed by collectible name.
        val hatType = types["Miner's Hat"] as CollectibleType
        hatType.enabled = false
        Game.ticks()
        assertFalse(Game.drawn().any { "Miner's Hat" in it })
        hatType.enabled = true

        // Leaving the world empties the in-memory cache, so the UUIDs and the claim seen after
        // rejoining were read back from the file.
        KnotClient.leaveWorld()
        KnotClient.joinWorld("New World")
        Game.ticks()
        val uuids = cache.getAllCached().map { it.uuid }
        assertTrue(uuids.containsAll(listOf(bone.method_5845(), hat.method_5845())))
        assertTrue(cache.isClaimed(bone.method_5845()))
    }

    @Test
    fun `a found message claims the nearest unclaimed collectible within 5 blocks`() {
        val player = Game.client.field_1724
        player.pos = class_243(1000.0, 64.0, 1000.0)
        val near = Game.collectible("Adorable Cake", 1003.0, 64.0, 1000.0).method_5845()
        val far = Game.collectible("Adorable Turnip", 1000.0, 64.0, 1006.0).method_5845()
        Game.ticks()
        Game.receive("You found a new collectible!")
        // The second message finds no target, because the cake is already claimed and the turnip
        // is 6 blocks away.
        Game.receive("You found a new collectible!")
        // Moves the player back for the tests that follow.
        player.pos = class_243(0.0, 64.0, 0.0)

        assertTrue(cache.isClaimed(near))
        assertFalse(cache.isClaimed(far))
        // Reads the row straight from SQLite to show the claim was written, stored as 1.
        DriverManager.getConnection("jdbc:sqlite:$database").use { connection ->
            val query = connection.prepareStatement("SELECT claimed FROM collectibles WHERE uuid = ?")
            query.setString(1, near)
            val result = query.executeQuery()
            assertTrue(result.next())
            assertEquals(1, result.getInt("claimed"))
        }
    }
}
