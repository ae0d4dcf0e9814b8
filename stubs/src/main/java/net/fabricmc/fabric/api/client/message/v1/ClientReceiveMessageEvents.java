// Plain stand-in for Fabric API's received-message events (game messages only).
package net.fabricmc.fabric.api.client.message.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_2561;

public final class ClientReceiveMessageEvents {
    public static final Event<ModifyGame> MODIFY_GAME = new Event<>(listeners -> (message, overlay) -> {
        for (ModifyGame listener : listeners) message = listener.modifyReceivedGameMessage(message, overlay);
        return message;
    });
    public static final Event<Game> GAME = new Event<>(listeners -> (message, overlay) -> {
        for (Game listener : listeners) listener.onReceiveGameMessage(message, overlay);
    });

    public interface ModifyGame {
        class_2561 modifyReceivedGameMessage(class_2561 message, boolean overlay);
    }

    public interface Game {
        void onReceiveGameMessage(class_2561 message, boolean overlay);
    }
}
