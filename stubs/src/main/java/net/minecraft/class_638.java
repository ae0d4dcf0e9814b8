// Plain stand-in for Minecraft's ClientWorld: adding and removing entities fires Fabric's load and unload events.
package net.minecraft;

import java.util.ArrayList;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientEntityEvents;

public class class_638 extends class_1937 {
    public Iterable<class_1297> method_18112() {
        return new ArrayList<>(entities.values());
    }

    public void method_53875(class_1297 entity) {
        entities.put(entity.method_5628(), entity);
        ClientEntityEvents.ENTITY_LOAD.invoker().onLoad(entity, this);
    }

    /**
     * The reason is ignored, while Minecraft passes it on to the entity's own removal handling.
     */
    public void method_2945(int id, class_1297.class_5529 reason) {
        class_1297 entity = entities.remove(id);
        if (entity == null) return;
        entity.removed = true;
        ClientEntityEvents.ENTITY_UNLOAD.invoker().onUnload(entity, this);
    }
}
