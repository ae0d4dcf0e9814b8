/*
 * Passes each message given to the injected method_1758 to MineboundsqolClient.onOverlayMessage
 * before that method's own body runs.
 */
package dev.renbevan.mineboundsqol.mixin.client;

import dev.renbevan.mineboundsqol.client.MineboundsqolClient;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_329;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_329.class)
public class InGameHudMixin {
    @Inject(
            method = "method_1758",
            at = @At("HEAD")
    )
    private void onSetOverlayMessage(class_2561 message, boolean tinted, CallbackInfo ci) {
        // The tinted flag is ignored and the callback is never cancelled, so the original method
        // still runs afterwards.
        MineboundsqolClient.Companion.onOverlayMessage(message);
    }
}
