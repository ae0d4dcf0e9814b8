// Plain stand-in for Minecraft's GameRenderer: each frame clears the window, runs Fabric's after-entities world
// render event from the player's eyes, renders the open screen, then the mixins at RETURN.
package net.minecraft;

import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;
import net.fabricmc.loader.impl.launch.knot.MixinStandIn;
import org.lwjgl.opengl.GL11;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public class class_757 {
    final class_310 field_4015;
    private final class_4184 camera = new class_4184();

    public class_757(class_310 client) {
        this.field_4015 = client;
    }

    public class_4184 method_19418() {
        return camera;
    }

    public void method_3192(class_9779 tickCounter, boolean tick) {
        GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
        class_4597.class_4598 consumers = field_4015.method_22940().method_23000();
        consumers.method_73477(null).drawn.clear();
        class_746 player = field_4015.field_1724;
        if (field_4015.field_1687 != null && player != null) {
            // A fixed 1.62 eye height; Minecraft's camera uses the entity's current eye height,
            // lower while sneaking or swimming, and interpolates between ticks.
            camera.pos = new class_243(player.method_23317(), player.method_23318() + 1.62, player.method_23321());
            class_11658 state = new class_11658();
            state.field_63082.field_63078 = camera.pos;
            WorldRenderEvents.AFTER_ENTITIES.invoker().afterEntities(new WorldRenderContext(new class_4587(), consumers, state));
        }
        if (field_4015.field_1755 != null) field_4015.field_1755.method_25394(new class_332(), 0, 0, 1f);
        MixinStandIn.inject(class_757.class, this, "method_3192", "RETURN", new CallbackInfo("method_3192", false), tickCounter, tick);
    }
}
