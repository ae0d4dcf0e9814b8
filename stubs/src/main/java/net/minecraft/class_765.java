// Plain stand-in for Minecraft's LightmapTextureManager: brightness grows with the light level, 0 at 0 and 1 at 15.
package net.minecraft;

import net.fabricmc.loader.impl.launch.knot.MixinStandIn;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public class class_765 {
    public static float method_23284(class_2874 type, int lightLevel) {
        CallbackInfoReturnable<Float> cir = new CallbackInfoReturnable<>("method_23284", true);
        MixinStandIn.inject(class_765.class, null, "method_23284", "HEAD", cir, type, lightLevel);
        if (cir.isCancelled()) return cir.getReturnValue();
        // Linear, unlike Minecraft's curved brightness.
        return lightLevel / 15f;
    }
}
