// Plain stand-in for Minecraft's Entity: position, size and identity kept in plain fields.
package net.minecraft;

import java.util.UUID;

public class class_1297 {
    private static int nextId;

    public int field_6012;
    public class_243 pos = new class_243(0, 0, 0);
    public float width = 0.6f;
    public float height = 1.8f;
    public boolean removed;
    private final class_1299 type;
    private final int id = ++nextId;
    private final UUID uuid = UUID.randomUUID();

    public class_1297(class_1299 type) {
        this.type = type;
    }

    /** Writes the entity's plain state under the keys vanilla's writeData gives it. */
    public void method_5647(class_11372 view) {
        // Writes only these keys; Minecraft's writeData also writes others, such as fall distance,
        // fire and air.
        long most = uuid.getMostSignificantBits();
        long least = uuid.getLeastSignificantBits();
        view.put("Pos", doubles(pos));
        view.put("Motion", doubles(method_18798()));
        view.put("Rotation", new class_2499(new class_2494(method_36454()), new class_2494(method_36455())));
        view.put("OnGround", new class_2481((byte) (method_24828() ? 1 : 0)));
        view.put("UUID", new class_2495(new int[]{(int) (most >> 32), (int) most, (int) (least >> 32), (int) least}));
    }

    private static class_2499 doubles(class_243 vec) {
        return new class_2499(new class_2489(vec.field_1352), new class_2489(vec.field_1351), new class_2489(vec.field_1350));
    }

    public String method_5845() {
        return uuid.toString();
    }

    public class_1299 method_5864() {
        return type;
    }

    /**
     * Always zero here, as onGround is always true and yaw and pitch always 0; Minecraft tracks
     * each.
     */
    public class_243 method_18798() {
        return new class_243(0, 0, 0);
    }

    public double method_23317() {
        return pos.field_1352;
    }

    public double method_23318() {
        return pos.field_1351;
    }

    public double method_23321() {
        return pos.field_1350;
    }

    public boolean method_24828() {
        return true;
    }

    public boolean method_31481() {
        return removed;
    }

    public float method_36454() {
        return 0f;
    }

    public float method_36455() {
        return 0f;
    }

    public int method_5628() {
        return id;
    }

    public class_238 method_5829() {
        return new class_238(pos.field_1352 - width / 2, pos.field_1351, pos.field_1350 - width / 2,
                pos.field_1352 + width / 2, pos.field_1351 + height, pos.field_1350 + width / 2);
    }

    public class_2561 method_5477() {
        return type.method_5897();
    }

    public enum class_5529 {
        DISCARDED
    }
}
