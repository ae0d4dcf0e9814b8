/*
 * Hooks five methods of the injected class so that, after each returns, data from its packet
 * argument is forwarded to the shared ScoreboardData singleton. Score updates and resets each pass
 * two packet components, the team hook passes one value from method_34177, and the objective hook
 * passes the result of method_11835. Because every injection sits at RETURN, ScoreboardData is
 * called only after the target method has finished its own handling of the packet.
 */
package dev.renbevan.mineboundsqol.mixin.client;

import dev.renbevan.mineboundsqol.client.ScoreboardData;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2736;
import net.minecraft.class_2751;
import net.minecraft.class_2757;
import net.minecraft.class_5900;
import net.minecraft.class_634;
import net.minecraft.class_9006;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_634.class)
public class ClientPlayNetworkHandlerMixin {
    @Inject(method = "method_11118", at = @At("RETURN"))
    private void onScoreboardScoreUpdate(class_2757 packet, CallbackInfo ci) {
        ScoreboardData.INSTANCE.onScoreUpdate(packet.comp_2122(), packet.comp_2123());
    }

    @Inject(method = "method_55450", at = @At("RETURN"))
    private void onScoreboardScoreReset(class_9006 packet, CallbackInfo ci) {
        ScoreboardData.INSTANCE.onScoreReset(packet.comp_2120(), packet.comp_2121());
    }

    @Inject(method = "method_11099", at = @At("RETURN"))
    private void onTeam(class_5900 packet, CallbackInfo ci) {
        ScoreboardData.INSTANCE.onTeamUpdate(packet.method_34177());
    }

    @Inject(method = "method_11159", at = @At("RETURN"))
    private void onScoreboardDisplay(class_2736 packet, CallbackInfo ci) {
        // Only the fact that this method ran is forwarded; no field of the packet is read.
        ScoreboardData.INSTANCE.onDisplayChange();
    }

    @Inject(method = "method_11144", at = @At("RETURN"))
    private void onScoreboardObjectiveUpdate(class_2751 packet, CallbackInfo ci) {
        ScoreboardData.INSTANCE.onObjectiveChange(packet.method_11835());
    }
}
