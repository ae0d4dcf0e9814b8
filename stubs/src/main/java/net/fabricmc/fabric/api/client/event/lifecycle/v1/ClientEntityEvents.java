// Plain stand-in for Fabric API's client entity load and unload events.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1297;
import net.minecraft.class_638;

public final class ClientEntityEvents {
    public static final Event<Load> ENTITY_LOAD = new Event<>(listeners -> (entity, world) -> {
        for (Load listener : listeners) listener.onLoad(entity, world);
    });
    public static final Event<Unload> ENTITY_UNLOAD = new Event<>(listeners -> (entity, world) -> {
        for (Unload listener : listeners) listener.onUnload(entity, world);
    });

    public interface Load {
        void onLoad(class_1297 entity, class_638 world);
    }

    public interface Unload {
        void onUnload(class_1297 entity, class_638 world);
    }
}
