// Plain stand-in for Minecraft's TeamS2CPacket: a team change and/or a change of its members.
package net.minecraft;

import java.util.Collection;
import java.util.Optional;

public record class_5900(String method_34177, class_5901 method_34176, class_5901 method_34174,
                         Optional<class_5902> method_34179, Collection<String> method_34178) {
    public enum class_5901 {
        ADD,
        REMOVE
    }

    public record class_5902(class_2561 method_34187, class_2561 method_34188) {
    }
}
