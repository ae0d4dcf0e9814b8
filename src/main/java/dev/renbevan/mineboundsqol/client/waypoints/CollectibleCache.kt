/*
 * Keeps a per-world SQLite table of collectibles and mirrors it in memory, as a list of
 * CollectibleData plus a set of claimed uuids. Call loadForCurrentWorld first: it opens the
 * database for the current world key and fills both mirrors. Without an open connection,
 * mergeDiscovered and markClaimed do nothing, while clear and clearClaimed still reset memory.
 * Every change sets dirty so a consumer can poll it and then call clearDirty. onDisconnect closes
 * the database and empties all state.
 */
package dev.renbevan.mineboundsqol.client.waypoints

import java.nio.file.Files
import java.nio.file.Path
import java.sql.Connection
import java.sql.DriverManager

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.fabricmc.loader.api.FabricLoader
import net.minecraft.class_1132
import net.minecraft.class_243
import net.minecraft.class_310
import net.minecraft.class_5218
import net.minecraft.class_642

/**
 * Persistent SQLite cache for collectible locations.
 * Stored per-world in the config directory under mineboundsqol/cache/{worldKey}.db
 */
@Environment(EnvType.CLIENT)
class CollectibleCache {

    /**
     * The directory is only created on disk when loadForCurrentWorld runs.
     */
    private val cacheDir: Path = FabricLoader.getInstance().configDir.resolve("mineboundsqol/cache")
    private var connection: Connection? = null
    /**
     * Key of the open database; loadForCurrentWorld compares against it to avoid reopening the
     * same world.
     */
    private var currentWorldKey: String? = null

    /**
     * Replaced with a new list on reload, merge and clear; only the claimed flags are changed in
     * place.
     */
    private var cachedCollectibles: List<CollectibleData> = emptyList()
    /**
     * Must match the claimed flags in the list, since isClaimed and getClaimedSize read only this
     * set.
     */
    private val claimedUuids: MutableSet<String> = mutableSetOf()

    /**
     * Set to true by every state change and reset only by clearDirty.
     */
    var dirty = false
        private set

    fun clearDirty() { dirty = false }

    val worldKey: String?
        get() {
            val client: class_310 = class_310.method_1551()
            val serverInfo: class_642? = client.method_1558()
            if (serverInfo != null) {
                // Separators are replaced so the key is usable as a file name, e.g. field_3761
                // "host:25565" gives "server_host_25565".
                return "server_${serverInfo.field_3761.replace(":", "_").replace("/", "_")}"
            }
            val integratedServer: class_1132? = client.method_1576()
            if (integratedServer != null) {
                // Uses the name of the parent directory of the returned path, prefixed "local_".
                return "local_${integratedServer.method_27050(class_5218.field_24188).parent.fileName}"
            }
            return null
        }

    fun loadForCurrentWorld() {
        val key = worldKey ?: return
        // Same world with an open connection makes repeat calls a no-op.
        if (key == currentWorldKey && connection != null) return
        closeConnection()
        currentWorldKey = key

        Files.createDirectories(cacheDir)
        val dbPath = cacheDir.resolve("$key.db")
        // SQLite creates the file if it does not exist, so a new world starts with an empty table.
        connection = DriverManager.getConnection("jdbc:sqlite:$dbPath")

        connection!!.createStatement().use { stmt ->
            stmt.execute("""
                CREATE TABLE IF NOT EXISTS collectibles (
                    uuid TEXT PRIMARY KEY,
                    x REAL NOT NULL,
                    y REAL NOT NULL,
                    z REAL NOT NULL,
                    custom_name TEXT,
                    custom_model_data TEXT NOT NULL,
                    custom_model_strings TEXT NOT NULL,
                    item_id TEXT NOT NULL,
                    first_seen INTEGER NOT NULL,
                    claimed INTEGER NOT NULL DEFAULT 0
                )
            """.trimIndent())
        }
        reloadFromDb()
    }

    private fun reloadFromDb() {
        val conn = connection ?: return
        val result = mutableListOf<CollectibleData>()
        claimedUuids.clear()

        conn.createStatement().use { stmt ->
            stmt.executeQuery(
                "SELECT uuid, x, y, z, custom_name, custom_model_data, custom_model_strings, item_id, first_seen, claimed FROM collectibles"
            ).use { rs ->
                while (rs.next()) {
                    val uuid = rs.getString("uuid")
                    val modelDataStr = rs.getString("custom_model_data")
                    // Floats are stored comma-joined, e.g. "1.0,2.5" gives [1.0, 2.5]; an empty
                    // string gives an empty list, and a non-numeric part throws and aborts the
                    // reload.
                    val modelData = if (modelDataStr.isNullOrEmpty()) emptyList()
                        else modelDataStr.split(",").map { it.toFloat() }
                    val modelStringsStr = rs.getString("custom_model_strings")
                    val modelStrings = if (modelStringsStr.isNullOrEmpty()) emptyList()
                        else modelStringsStr.split(",")
                    // Any stored value other than 1 reads as unclaimed.
                    val claimed = rs.getInt("claimed") == 1

                    if (claimed) claimedUuids.add(uuid)

                    result.add(CollectibleData(
                        uuid = uuid,
                        position = class_243(rs.getDouble("x"), rs.getDouble("y"), rs.getDouble("z")),
                        customName = rs.getString("custom_name"),
                        customModelData = modelData,
                        customModelStrings = modelStrings,
                        itemId = rs.getString("item_id"),
                        firstSeenTimestamp = rs.getLong("first_seen"),
                        claimed = claimed
                    ))
                }
            }
        }
        cachedCollectibles = result
        dirty = true
    }

    fun mergeDiscovered(live: List<CollectibleData>) {
        val conn = connection ?: return
        // Only uuids missing from the in-memory list are written; INSERT OR IGNORE also skips rows
        // the table already has.
        if (live.isEmpty()) return

        val existingUuids = cachedCollectibles.map { it.uuid }.toSet()
        val newEntries = live.filter { it.uuid !in existingUuids }
        if (newEntries.isEmpty()) return

        conn.prepareStatement("""
            INSERT OR IGNORE INTO collectibles
                (uuid, x, y, z, custom_name, custom_model_data, custom_model_strings, item_id, first_seen, claimed)
            VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, 0)
        """.trimIndent()).use { stmt ->
            for (c in newEntries) {
                stmt.setString(1, c.uuid)
                // The three position fields go to the x, y, z columns in this order, matching the
                // class_243 constructor order used when reloading.
                stmt.setDouble(2, c.position.field_1352)
                stmt.setDouble(3, c.position.field_1351)
                stmt.setDouble(4, c.position.field_1350)
                stmt.setString(5, c.customName)
                stmt.setString(6, c.customModelData.joinToString(","))
                stmt.setString(7, c.customModelStrings.joinToString(","))
                stmt.setString(8, c.itemId)
                stmt.setLong(9, c.firstSeenTimestamp)
                stmt.addBatch()
            }
            stmt.executeBatch()
        }
        // Builds a new list, so a list returned earlier by getAllCached keeps its old entries.
        cachedCollectibles = cachedCollectibles + newEntries
        dirty = true
    }

    fun markClaimed(uuid: String) {
        val conn = connection ?: return
        conn.prepareStatement("UPDATE collectibles SET claimed = 1 WHERE uuid = ?").use { stmt ->
            stmt.setString(1, uuid)
            stmt.executeUpdate()
        }
        claimedUuids.add(uuid)
        // A uuid not in the list still enters the claimed set.
        cachedCollectibles.find { it.uuid == uuid }?.claimed = true
        dirty = true
    }

    fun isClaimed(uuid: String): Boolean = uuid in claimedUuids

    fun getAllCached(): List<CollectibleData> = cachedCollectibles

    fun clear() {
        // Without a connection only memory is cleared.
        connection?.createStatement()?.use { it.execute("DELETE FROM collectibles") }
        cachedCollectibles = emptyList()
        claimedUuids.clear()
        dirty = true
    }

    fun clearClaimed() {
        connection?.createStatement()?.use { it.execute("UPDATE collectibles SET claimed = 0") }
        claimedUuids.clear()
        // Flags are changed on shared objects, so lists returned earlier by getAllCached see the
        // change.
        cachedCollectibles.forEach { it.claimed = false }
        dirty = true
    }

    fun onDisconnect() {
        closeConnection()
        // Clearing the key makes the next loadForCurrentWorld reopen the database, even for the
        // same world.
        currentWorldKey = null
        cachedCollectibles = emptyList()
        claimedUuids.clear()
        dirty = true
    }

    private fun closeConnection() {
        // Close errors are ignored so the field is always reset to null.
        try {
            connection?.close()
        } catch (_: Exception) {}
        connection = null
    }

    fun getSize(): Int = cachedCollectibles.size
    fun getClaimedSize(): Int = claimedUuids.size
}
