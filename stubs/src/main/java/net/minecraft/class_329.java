// Plain stand-in for Minecraft's InGameHud: keeps the action-bar text and the chat.
package net.minecraft;

import net.fabricmc.loader.impl.launch.knot.MixinStandIn;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public class class_329 {
    private final class_338 chatHud = new class_338();
    public class_2561 overlayMessage;

    public void method_1758(class_2561 message, boolean tinted) {
        MixinStandIn.inject(class_329.class, this, "method_1758", "HEAD", new CallbackInfo("method_1758", false), message, tinted);
        overlayMessage = message;
    }

    public class_338 method_1743() {
        return chatHud;
    }
}
