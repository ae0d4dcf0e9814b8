/*
 * Builds one ImGui frame at the end of each call to the injected render method, between
 * ImGuiImpl.beginFrame and endFrame. A frame is started only when the current screen in field_1755
 * implements RenderImGui, or when field_1687 is non-null and the earnings HUD or prestige overlay
 * toggle is on. Inside the frame, both overlays draw first, then the screen's own ImGui content,
 * with mouse input to ImGui suppressed while the mouse is locked.
 */
package dev.renbevan.mineboundsqol.mixin.client;

import dev.renbevan.mineboundsqol.client.EarningsHudRenderer;
import dev.renbevan.mineboundsqol.client.PrestigeOverlay;
import dev.renbevan.mineboundsqol.client.imgui.ImGuiImpl;
import dev.renbevan.mineboundsqol.client.imgui.ImGuiScreen;
import dev.renbevan.mineboundsqol.client.imgui.RenderImGui;

import imgui.ImGui;
import imgui.ImGuiIO;
import imgui.flag.ImGuiConfigFlags;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_757;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_757.class)
public class GameRendererMixin {
    @Shadow @Final
    class_310 field_4015;

    @Inject(method = "method_3192", at = @At("RETURN"))
    private void renderImGui(class_9779 tickCounter, boolean tick, CallbackInfo ci) {
        boolean hasImGuiScreen = field_4015.field_1755 instanceof RenderImGui;

        boolean hasOverlay = field_4015.field_1687 != null
                && (ImGuiScreen.Companion.getShowEarningsHud().get() || ImGuiScreen.Companion.getShowPrestigeOverlay().get());

        // Returning here skips beginFrame and endFrame, so no empty frame is built when nothing
        // would be drawn.
        if (!hasImGuiScreen && !hasOverlay) return;

        if (hasImGuiScreen) {
            ((RenderImGui) field_4015.field_1755).preFrame();
        }

        ImGuiImpl.beginFrame();
        ImGuiIO io = ImGui.getIO();

        // NoMouse is set only when no ImGui screen is open and method_1613 reports true, so the
        // overlays ignore the mouse during play.
        boolean mouseLocked = !hasImGuiScreen && field_4015.field_1729.method_1613();
        if (mouseLocked) {
            io.addConfigFlags(ImGuiConfigFlags.NoMouse);
        }

        EarningsHudRenderer.INSTANCE.render();
        PrestigeOverlay.INSTANCE.render();

        if (hasImGuiScreen) {
            ((RenderImGui) field_4015.field_1755).renderImGui(io);
        }

        // The flag is cleared before endFrame so it does not carry into the next frame, for
        // example one where an ImGui screen is open.
        if (mouseLocked) {
            io.removeConfigFlags(ImGuiConfigFlags.NoMouse);
        }

        ImGuiImpl.endFrame();
    }
}
