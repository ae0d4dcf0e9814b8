/*
 * Watches client entity load and unload events for class_8113.class_8122 entities and turns each
 * readable one into CollectibleData, keyed by uuid. Entities that fail extraction wait in pending
 * and are retried by tick, at most once every 500 ms. Each change rebuilds the liveCollectibles
 * snapshot and sets dirty, which callers read and then reset with clearDirty. register must run
 * once, and tick must be called regularly for pending entries to resolve.
 */
package dev.renbevan.mineboundsqol.client.waypoints

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientEntityEvents
import net.minecraft.class_1297
import net.minecraft.class_243
import net.minecraft.class_8113
import net.minecraft.class_9334

@Environment(EnvType.CLIENT)
class CollectibleScanner {

    private val tracked = mutableMapOf<String, CollectibleData>()
    private val pending = mutableMapOf<String, class_8113.class_8122>()

    private var lastCheckTime = 0L
    private val checkIntervalMs = 500L

    /**
     * A fresh list copy is made on every change, so anyone holding an older list is unaffected by
     * later map updates.
     */
    var liveCollectibles: List<CollectibleData> = emptyList()
        private set

    var dirty: Boolean = false
        private set

    fun clearDirty() {
        dirty = false
    }

    fun register() {
        ClientEntityEvents.ENTITY_LOAD.register { entity, _ ->
            if (entity !is class_8113.class_8122) return@register
            val data = tryExtract(entity)
            if (data != null) {
                tracked[data.uuid] = data
                liveCollectibles = tracked.values.toList()
                dirty = true
            } else {
                // Any entity that fails extraction waits here, including one that never qualifies,
                // until it unloads or clear runs.
                pending[entity.method_5845()] = entity
            }
        }

        ClientEntityEvents.ENTITY_UNLOAD.register { entity, _ ->
            val uuid = entity.method_5845()
            pending.remove(uuid)
            if (tracked.remove(uuid) != null) {
                liveCollectibles = tracked.values.toList()
                dirty = true
            }
        }
    }

    fun tick() {
        if (pending.isEmpty()) return
        val now = System.currentTimeMillis()
        // With lastCheckTime at 1000, a tick at 1400 returns early and a tick at 1500 retries.
        if (now - lastCheckTime < checkIntervalMs) return
        lastCheckTime = now

        // Removal is deferred until after the loop, because removing from pending while iterating
        // over it would throw.
        val resolved = mutableListOf<String>()
        for ((uuid, entity) in pending) {
            val data = tryExtract(entity)
            if (data != null) {
                tracked[data.uuid] = data
                resolved.add(uuid)
            }
        }
        for (uuid in resolved) {
            pending.remove(uuid)
        }
        if (resolved.isNotEmpty()) {
            liveCollectibles = tracked.values.toList()
            dirty = true
        }
    }

    fun clear() {
        tracked.clear()
        pending.clear()
        liveCollectibles = emptyList()
        dirty = true
    }

    private fun tryExtract(entity: class_1297): CollectibleData? {
        if (entity !is class_8113.class_8122) return null
        // Only the stack in slot 0 is examined, and a missing or empty stack means no collectible.
        val slot = entity.method_32318(0) ?: return null
        val stack = slot.method_32327() ?: return null
        if (stack.method_7960()) return null

        val customName = stack.method_58694(class_9334.field_49631)?.string
        val modelData = stack.method_58694(class_9334.field_49637)
        val modelFloats = modelData?.comp_3354() ?: listOf()
        val modelStrings = modelData?.comp_3356() ?: listOf()

        // At least one marker is required: a custom name, model floats or model strings.
        if (customName == null && modelFloats.isEmpty() && modelStrings.isEmpty()) return null

        val itemId = stack.method_41409().method_55840()
        val uuid = entity.method_5845()
        val pos = class_243(entity.method_23317(), entity.method_23318(), entity.method_23321())

        val data = CollectibleData(
            uuid = uuid,
            position = pos,
            customName = customName,
            customModelData = modelFloats,
            customModelStrings = modelStrings,
            itemId = itemId
        )

        if (Collectible.fromTypeKey(data.getTypeKey()) == null) return null
        return data
    }
}
