// Plain stand-in for Minecraft's TeamS2CPacket: a team change and/or a change of its members.
package net.minecraft;

import java.util.Collection;
import java.util.Optional;

public class class_5900 {
    private final String teamName;
    private final class_5901 teamOperation;
    private final class_5901 playerListOperation;
    private final Optional<class_5902> team;
    private final Collection<String> playerNames;

    public class_5900(String teamName, class_5901 teamOperation, class_5901 playerListOperation,
                      Optional<class_5902> team, Collection<String> playerNames) {
        this.teamName = teamName;
        this.teamOperation = teamOperation;
        this.playerListOperation = playerListOperation;
        this.team = team;
        this.playerNames = playerNames;
    }

    public String method_34177() {
        return teamName;
    }

    public class_5901 method_34176() {
        return teamOperation;
    }

    public class_5901 method_34174() {
        return playerListOperation;
    }

    public Optional<class_5902> method_34179() {
        return team;
    }

    public Collection<String> method_34178() {
        return playerNames;
    }

    public enum class_5901 {
        ADD,
        REMOVE
    }

    public record class_5902(class_2561 method_34187, class_2561 method_34188) {
    }
}
