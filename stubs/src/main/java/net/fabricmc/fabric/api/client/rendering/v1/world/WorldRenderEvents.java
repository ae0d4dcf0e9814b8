// Plain stand-in for Fabric API's world render events (after entities only).
package net.fabricmc.fabric.api.client.rendering.v1.world;

import net.fabricmc.fabric.api.event.Event;

public final class WorldRenderEvents {
    public static final Event<AfterEntities> AFTER_ENTITIES = new Event<>(listeners -> context -> {
        for (AfterEntities listener : listeners) listener.afterEntities(context);
    });

    public interface AfterEntities {
        void afterEntities(WorldRenderContext context);
    }
}
