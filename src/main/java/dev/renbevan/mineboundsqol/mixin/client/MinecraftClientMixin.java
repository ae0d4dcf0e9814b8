/*
 * Ties the lifetime of the ImGui backend to the injected class: ImGuiImpl.create runs once its
 * constructor finishes, and ImGuiImpl.dispose runs at the start of close.
 */
package dev.renbevan.mineboundsqol.mixin.client;

import dev.renbevan.mineboundsqol.client.imgui.ImGuiImpl;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1041;
import net.minecraft.class_310;
import net.minecraft.class_542;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_310.class)
public class MinecraftClientMixin {
    @Shadow @Final private class_1041 field_1704;

    @Inject(method = "<init>", at = @At("RETURN"))
    private void initImGui(class_542 args, CallbackInfo ci) {
        // At the constructor's RETURN the final field_1704 has been assigned, so its method_4490
        // value is ready for ImGuiImpl.create.
        ImGuiImpl.create(field_1704.method_4490());
    }

    @Inject(method = "close", at = @At("HEAD"))
    private void disposeImGui(CallbackInfo ci) {
        // Injected at HEAD, so disposal happens before the rest of close executes.
        ImGuiImpl.dispose();
    }
}
