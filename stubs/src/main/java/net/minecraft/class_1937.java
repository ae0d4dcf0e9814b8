// Plain stand-in for Minecraft's World: its entities by id and its scoreboard.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class class_1937 {
    protected final Map<Integer, class_1297> entities = new LinkedHashMap<>();
    private final class_269 scoreboard = new class_269();

    public class_1297 method_8469(int id) {
        return entities.get(id);
    }

    public class_269 method_8428() {
        return scoreboard;
    }
}
