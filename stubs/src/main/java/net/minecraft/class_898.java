// Plain stand-in for Minecraft's EntityRenderManager.
package net.minecraft;

public class class_898 {
    public class_10017 method_72977(class_1297 entity, float tickDelta) {
        class_10017 state = new class_10017();
        state.field_53330 = (float) entity.method_5829().method_17940();
        return state;
    }
}
