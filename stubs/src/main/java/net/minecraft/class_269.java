// Plain stand-in for Minecraft's Scoreboard: objectives, display slots, scores and teams in plain maps.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_269 {
    public final Map<String, class_266> objectives = new HashMap<>();
    public final Map<class_8646, class_266> slots = new EnumMap<>(class_8646.class);
    public final Map<class_266, Map<String, class_9011>> scores = new HashMap<>();
    public final Map<String, class_268> teams = new HashMap<>();
    public final Map<String, class_268> teamsByHolder = new HashMap<>();

    public class_266 method_1189(class_8646 slot) {
        return slots.get(slot);
    }

    public Collection<class_9011> method_1184(class_266 objective) {
        return new ArrayList<>(scores.getOrDefault(objective, new LinkedHashMap<>()).values());
    }

    public class_268 method_1164(String holder) {
        return teamsByHolder.get(holder);
    }
}
