// Plain stand-in for Minecraft's MinecraftClient: the client's state in plain fields, its window and the
// tasks queued for the client thread.
package net.minecraft;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import net.fabricmc.loader.impl.launch.knot.MixinStandIn;
import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public class class_310 implements AutoCloseable {
    private static class_310 instance;

    public class_638 field_1687;
    private final class_1041 field_1704;
    public final class_329 field_1705 = new class_329();
    public class_746 field_1724;
    public final class_312 field_1729 = new class_312();
    public class_437 field_1755;
    public final class_327 field_1772 = new class_327();
    public final class_757 field_1773;
    public class_642 serverEntry;
    public class_1132 server;
    public int currentFps;
    public final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final class_276 framebuffer = new class_276();
    private final class_898 entityRenderManager = new class_898();
    private final class_4599 bufferBuilders = new class_4599();

    public class_310(class_542 args) {
        instance = this;
        field_1704 = new class_1041(854, 480, "Minecraft 1.21.11");
        field_1773 = new class_757(this);
        MixinStandIn.inject(class_310.class, this, "<init>", "RETURN", new CallbackInfo("<init>", false), args);
    }

    public static class_310 method_1551() {
        return instance;
    }

    /**
     * Minecraft also replaces a null screen with the title or death screen, initialises the new
     * one at window size and pauses or resumes sound; here the screen is only stored and logged.
     */
    public void method_1507(class_437 screen) {
        if (field_1755 != null) field_1755.method_25432();
        field_1755 = screen;
        field_1729.locked = screen == null;
        System.out.println("[SCREEN] " + (screen == null ? "closed" : screen.title.getString()));
    }

    public class_276 method_1522() {
        framebuffer.field_1482 = field_1704.method_4489();
        framebuffer.field_1481 = field_1704.method_4506();
        return framebuffer;
    }

    public class_642 method_1558() {
        return serverEntry;
    }

    public class_898 method_1561() {
        return entityRenderManager;
    }

    public class_1132 method_1576() {
        return server;
    }

    public class_1041 method_22683() {
        return field_1704;
    }

    public class_4599 method_22940() {
        return bufferBuilders;
    }

    public int method_47599() {
        return currentFps;
    }

    public void method_63588(Runnable task) {
        tasks.add(task);
    }

    /**
     * Minecraft only tells the game loop to stop, while this stub closes and terminates GLFW at
     * once.
     */
    public void method_1490() {
        close();
    }

    @Override
    public void close() {
        MixinStandIn.inject(class_310.class, this, "close", "HEAD", new CallbackInfo("close", false));
        GLFW.glfwDestroyWindow(field_1704.method_4490());
        GLFW.glfwTerminate();
    }
}
