// Plain stand-in for Minecraft's MinecraftServer: a world save folder.
package net.minecraft.server;

import java.nio.file.Path;
import net.minecraft.class_5218;

public abstract class MinecraftServer {
    private final Path saveDir;

    protected MinecraftServer(Path saveDir) {
        this.saveDir = saveDir;
    }

    public Path method_27050(class_5218 savePath) {
        return saveDir.resolve(savePath.toString());
    }
}
