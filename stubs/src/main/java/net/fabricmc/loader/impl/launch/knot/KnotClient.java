// Plain stand-in for Fabric Loader's client launcher: loads the mod named in fabric.mod.json, then plays the
// host's part: the client and its window, a singleplayer world, 20 ticks a second, a frame per loop, and each
// line typed on standard input as chat input.
package net.fabricmc.loader.impl.launch.knot;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1132;
import net.minecraft.class_1297;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_542;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_7157;
import net.minecraft.class_7439;
import net.minecraft.class_746;
import net.minecraft.class_9779;
import org.lwjgl.glfw.GLFW;

public final class KnotClient {
    private static final CommandDispatcher<FabricClientCommandSource> DISPATCHER = new CommandDispatcher<>();
    private static final FabricClientCommandSource SOURCE = new FabricClientCommandSource() {
    };
    private static class_310 client;
    private static int frames;
    private static long frameSecond = System.nanoTime();

    public static void main(String[] args) throws Exception {
        if (boot() == null) return;
        Thread input = new Thread(KnotClient::readChat, "Chat input");
        input.setDaemon(true);
        input.start();
        long nextTick = System.nanoTime();
        // Every due tick runs before the next frame, however many have piled up; Minecraft runs at
        // most 10 ticks per frame and drops the rest.
        while (!GLFW.glfwWindowShouldClose(client.method_22683().method_4490())) {
            for (; System.nanoTime() >= nextTick; nextTick += 50_000_000L) tick();
            frame();
            Thread.sleep(10);
        }
        leaveWorld();
        client.close();
    }

    /** Loads the mod and joins a world, once per JVM; returns null after a data generation run. */
    public static synchronized class_310 boot() throws Exception {
        if (client != null) return client;
        JsonObject mod = new Gson().fromJson(new String(MixinStandIn.read("fabric.mod.json"), StandardCharsets.UTF_8), JsonObject.class);
        for (JsonElement config : mod.getAsJsonArray("mixins")) {
            MixinStandIn.load(config.isJsonObject() ? config.getAsJsonObject().get("config").getAsString() : config.getAsString());
        }
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        if (System.getProperty("fabric-api.datagen") != null) {
            FabricDataGenerator generator = new FabricDataGenerator();
            for (Object entrypoint : entrypoints(entrypoints, "fabric-datagen")) {
                ((DataGeneratorEntrypoint) entrypoint).onInitializeDataGenerator(generator);
            }
            // A datagen run stops here with nothing written, as the stub FabricDataGenerator runs
            // no providers; Fabric API's run generates its output and then exits.
            return null;
        }
        for (Object entrypoint : entrypoints(entrypoints, "main")) ((ModInitializer) entrypoint).onInitialize();
        for (Object entrypoint : entrypoints(entrypoints, "client")) ((ClientModInitializer) entrypoint).onInitializeClient();
        client = new class_310(new class_542());
        ClientCommandRegistrationCallback.EVENT.invoker().register(DISPATCHER, new class_7157() {
        });
        joinWorld("New World");
        return client;
    }

    private static List<Object> entrypoints(JsonObject entrypoints, String key) throws ReflectiveOperationException {
        List<Object> instances = new ArrayList<>();
        if (!entrypoints.has(key)) return instances;
        for (JsonElement entry : entrypoints.getAsJsonArray(key)) {
            String name = entry.isJsonObject() ? entry.getAsJsonObject().get("value").getAsString() : entry.getAsString();
            // Each entrypoint here must name a class with a no-argument constructor; Fabric
            // Loader's default adapter also takes Class::member references to static fields and
            // methods.
            instances.add(Class.forName(name).getDeclaredConstructor().newInstance());
        }
        return instances;
    }

    /** Joins a singleplayer world saved under gameDir/saves/name, with the player at the spawn. */
    public static void joinWorld(String name) throws IOException {
        class_638 world = new class_638();
        class_634 handler = new class_634(client, world);
        client.server = new class_1132(Files.createDirectories(FabricLoader.getInstance().getGameDir().resolve("saves").resolve(name)));
        client.field_1687 = world;
        client.field_1724 = new class_746(handler);
        client.field_1724.pos = new class_243(0, 64, 0);
        world.method_53875(client.field_1724);
    }

    public static void leaveWorld() {
        class_638 world = client.field_1687;
        if (world == null) return;
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(client.field_1724.field_3944, client);
        for (class_1297 entity : world.method_18112()) world.method_2945(entity.method_5628(), class_1297.class_5529.DISCARDED);
        client.field_1687 = null;
        client.field_1724 = null;
        client.server = null;
    }

    /** One client tick: the queued tasks, then the end-of-tick event. */
    public static void tick() {
        for (Runnable task; (task = client.tasks.poll()) != null; ) task.run();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
    }

    /** Renders one frame; the frames of each full second become the client's fps. */
    public static void frame() {
        client.field_1773.method_3192(new class_9779(), true);
        GLFW.glfwSwapBuffers(client.method_22683().method_4490());
        GLFW.glfwPollEvents();
        frames++;
        long now = System.nanoTime();
        if (now - frameSecond < 1_000_000_000L) return;
        client.currentFps = frames;
        frames = 0;
        frameSecond = now;
    }

    /** A line from the chat box: "/..." runs as a client command, or goes to the server if none matches. */
    public static void chat(String line) {
        class_634 handler = client.field_1724.field_3944;
        if (line.startsWith("/")) {
            try {
                DISPATCHER.execute(line.substring(1), SOURCE);
            } catch (CommandSyntaxException e) {
                // Any syntax error sends the command to the server here; Fabric API does so only
                // for unknown commands or arguments and shows other errors in chat.
                handler.method_45730(line.substring(1));
            }
        } else {
            handler.method_43596(new class_7439(class_2561.method_43470(line), false));
        }
    }

    private static void readChat() {
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        try {
            for (String line; (line = in.readLine()) != null; ) {
                String typed = line.strip();
                if (!typed.isEmpty()) client.method_63588(() -> chat(typed));
            }
        } catch (IOException e) {
            System.out.println("Standard input closed: " + e);
        }
        client.method_63588(() -> GLFW.glfwSetWindowShouldClose(client.method_22683().method_4490(), true));
    }
}
