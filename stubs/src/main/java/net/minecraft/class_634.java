// Plain stand-in for Minecraft's ClientPlayNetworkHandler: what the client sends goes to the stand-in server
// (printed and kept); the packets it receives are applied as vanilla does, then the mixins at RETURN run.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.fabricmc.loader.impl.launch.knot.MixinStandIn;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Every handler here applies its packet on the calling thread, where Minecraft's first hands it to
 * the client thread.
 */
public class class_634 {
    private final class_310 client;
    private final class_638 world;
    public final List<String> sent = new ArrayList<>();

    public class_634(class_310 client, class_638 world) {
        this.client = client;
        this.world = world;
    }

    public void method_45729(String message) {
        sent.add(message);
        System.out.println("[SEND] " + message);
    }

    public void method_45730(String command) {
        sent.add("/" + command);
        System.out.println("[SEND] /" + command);
    }

    public class_269 method_55823() {
        return world.method_8428();
    }

    public void method_43596(class_7439 packet) {
        boolean overlay = packet.comp_906();
        // Fabric's ALLOW_GAME event, which can drop a message before these two run, is not invoked
        // here.
        class_2561 message = ClientReceiveMessageEvents.MODIFY_GAME.invoker().modifyReceivedGameMessage(packet.comp_763(), overlay);
        ClientReceiveMessageEvents.GAME.invoker().onReceiveGameMessage(message, overlay);
        if (overlay) {
            client.field_1705.method_1758(message, false);
        } else {
            client.field_1705.method_1743().method_1812(message);
        }
    }

    public void method_11144(class_2751 packet) {
        class_269 scoreboard = method_55823();
        String name = packet.method_11835();
        if (packet.method_11837() == 0) {
            scoreboard.objectives.put(name, new class_266(name, packet.method_11836()));
        } else if (packet.method_11837() == 1) {
            class_266 objective = scoreboard.objectives.remove(name);
            scoreboard.slots.values().remove(objective);
            scoreboard.scores.remove(objective);
        } else if (scoreboard.objectives.containsKey(name)) {
            scoreboard.objectives.get(name).displayName = packet.method_11836();
        }
        returned("method_11144", packet);
    }

    public void method_11159(class_2736 packet) {
        class_269 scoreboard = method_55823();
        class_266 objective = scoreboard.objectives.get(packet.method_11804());
        if (objective == null) scoreboard.slots.remove(packet.method_11806());
        else scoreboard.slots.put(packet.method_11806(), objective);
        returned("method_11159", packet);
    }

    public void method_11118(class_2757 packet) {
        class_269 scoreboard = method_55823();
        class_266 objective = scoreboard.objectives.get(packet.comp_2123());
        if (objective != null) {
            scoreboard.scores.computeIfAbsent(objective, o -> new LinkedHashMap<>()).put(packet.comp_2122(),
                    new class_9011(packet.comp_2122(), packet.comp_2124(), packet.comp_2125().orElse(null)));
        }
        returned("method_11118", packet);
    }

    public void method_55450(class_9006 packet) {
        class_269 scoreboard = method_55823();
        for (Map.Entry<class_266, Map<String, class_9011>> scores : scoreboard.scores.entrySet()) {
            if (packet.comp_2121() == null || scores.getKey().method_1113().equals(packet.comp_2121())) {
                scores.getValue().remove(packet.comp_2120());
            }
        }
        returned("method_55450", packet);
    }

    public void method_11099(class_5900 packet) {
        class_269 scoreboard = method_55823();
        String name = packet.method_34177();
        if (packet.method_34176() == class_5900.class_5901.REMOVE) {
            class_268 removed = scoreboard.teams.remove(name);
            scoreboard.teamsByHolder.values().removeIf(team -> team == removed);
        } else {
            class_268 team = packet.method_34176() == class_5900.class_5901.ADD
                    ? scoreboard.teams.computeIfAbsent(name, n -> new class_268())
                    : scoreboard.teams.get(name);
            if (team != null) {
                // Minecraft also applies the team's display name, colour, friendly fire,
                // visibility and collision rules; this stub keeps only prefix and suffix.
                packet.method_34179().ifPresent(info -> {
                    team.method_1138(info.method_34187());
                    team.method_1139(info.method_34188());
                });
                if (packet.method_34174() == class_5900.class_5901.ADD) {
                    for (String holder : packet.method_34178()) scoreboard.teamsByHolder.put(holder, team);
                } else if (packet.method_34174() == class_5900.class_5901.REMOVE) {
                    for (String holder : packet.method_34178()) scoreboard.teamsByHolder.remove(holder, team);
                }
            }
        }
        returned("method_11099", packet);
    }

    private void returned(String method, Object packet) {
        MixinStandIn.inject(class_634.class, this, method, "RETURN", new CallbackInfo(method, false), packet);
    }
}
