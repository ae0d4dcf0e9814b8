/*
 * Injects at the start of the static class_765.method_23284, which takes a class_2874 and a light
 * level and returns a float. While the ImGuiScreen fullbright flag is set, it returns 1.0 and the
 * original body is skipped; otherwise the method runs unchanged. The flag is read on every call,
 * so a toggle applies on the next call.
 */
package dev.renbevan.mineboundsqol.mixin.client;

import dev.renbevan.mineboundsqol.client.imgui.ImGuiScreen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2874;
import net.minecraft.class_765;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Fullbright: every light level is drawn at full brightness while the menu's toggle is on.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_765.class)
public class LightmapTextureManagerMixin {
    @Inject(method = "method_23284", at = @At("HEAD"), cancellable = true)
    private static void fullbright(class_2874 type, int lightLevel, CallbackInfoReturnable<Float> cir) {
        if (ImGuiScreen.Companion.getFullbrightEnabled().get()) {
            cir.setReturnValue(1.0f);
        }
    }
}
