// Plain stand-in for Fabric API's FabricDataGenerator: it hands out packs, each of which would hold providers.
package net.fabricmc.fabric.api.datagen.v1;

public final class FabricDataGenerator {
    public Pack createPack() {
        return new Pack();
    }

    public static final class Pack {
    }
}
