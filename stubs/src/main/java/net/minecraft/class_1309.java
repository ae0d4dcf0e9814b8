// Plain stand-in for Minecraft's LivingEntity.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;

public class class_1309 extends class_1297 {
    public float health = 20f;
    public final Collection<class_1293> statusEffects = new ArrayList<>();

    public class_1309(class_1299 type) {
        super(type);
    }

    @Override
    public void method_5647(class_11372 view) {
        super.method_5647(view);
        view.put("Health", new class_2494(health));
    }

    public Collection<class_1293> method_6026() {
        return statusEffects;
    }

    public float method_6032() {
        return health;
    }

    /**
     * Max health is fixed at 20 here, as armor is at 0; Minecraft reads both from attributes.
     */
    public float method_6063() {
        return 20f;
    }

    public int method_6096() {
        return 0;
    }
}
