// Plain stand-in for Minecraft's ChatHud: keeps each message and prints it as a chat line.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_338 {
    public final List<class_2561> messages = new ArrayList<>();

    public void method_1812(class_2561 message) {
        // Kept without the 100-message cap of Minecraft's chat.
        messages.add(message);
        System.out.println("[CHAT] " + message.getString());
    }
}
