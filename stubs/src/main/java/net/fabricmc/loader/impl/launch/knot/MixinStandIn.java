// Plain stand-in for the Mixin runtime that Fabric Loader runs: the stand-in host methods call inject(...) at
// HEAD or RETURN, and the mod's @Inject handlers for that point run with their @Shadow fields copied in.
package net.fabricmc.loader.impl.launch.knot;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public final class MixinStandIn {
    private record Injector(Class<?> mixin, Method handler, String method, String at) {
    }

    private static final Map<Class<?>, List<Injector>> INJECTORS = new HashMap<>();
    private static final Set<Method> SKIPPED = new HashSet<>();
    private static boolean imGuiMissing;

    static void load(String config) throws IOException, ReflectiveOperationException {
        JsonObject json = new Gson().fromJson(new String(read(config), StandardCharsets.UTF_8), JsonObject.class);
        String pkg = json.get("package").getAsString();
        for (String side : new String[]{"mixins", "client"}) {
            if (!json.has(side)) continue;
            for (JsonElement name : json.getAsJsonArray(side)) {
                Class<?> mixin = Class.forName(pkg + "." + name.getAsString());
                for (Class<?> target : targets(mixin)) {
                    for (Method handler : mixin.getDeclaredMethods()) {
                        Inject inject = handler.getAnnotation(Inject.class);
                        if (inject == null) continue;
                        handler.setAccessible(true);
                        for (String method : inject.method()) {
                            for (At at : inject.at()) {
                                INJECTORS.computeIfAbsent(target, t -> new ArrayList<>()).add(new Injector(mixin, handler, method, at.value()));
                            }
                        }
                    }
                }
            }
        }
    }

    /** @Mixin is kept only in the class file, so its targets are read with ASM. */
    private static List<Class<?>> targets(Class<?> mixin) throws IOException, ClassNotFoundException {
        ClassNode node = new ClassNode();
        new ClassReader(read(mixin.getName().replace('.', '/') + ".class")).accept(node, ClassReader.SKIP_CODE);
        List<Class<?>> targets = new ArrayList<>();
        for (AnnotationNode annotation : node.invisibleAnnotations) {
            if (!annotation.desc.equals("Lorg/spongepowered/asm/mixin/Mixin;")) continue;
            for (int i = 0; i < annotation.values.size(); i += 2) {
                if (!annotation.values.get(i).equals("value")) continue;
                for (Object type : (List<?>) annotation.values.get(i + 1)) {
                    targets.add(Class.forName(((Type) type).getClassName()));
                }
            }
        }
        return targets;
    }

    static byte[] read(String resource) throws IOException {
        try (InputStream in = MixinStandIn.class.getClassLoader().getResourceAsStream(resource)) {
            if (in == null) throw new IOException("Missing resource " + resource);
            return in.readAllBytes();
        }
    }

    public static void inject(Class<?> target, Object self, String method, String at, CallbackInfo ci, Object... args) {
        for (Injector injector : INJECTORS.getOrDefault(target, List.of())) {
            // Method selectors match by exact name here, so one with a descriptor never fires,
            // unlike Mixin, which also accepts name-plus-descriptor selectors; At matches only on
            // its value, with no target, ordinal or shift.
            if (!injector.method().equals(method) || !injector.at().equals(at) || SKIPPED.contains(injector.handler())) continue;
            Object[] handlerArgs = Arrays.copyOf(args, args.length + 1);
            handlerArgs[args.length] = ci;
            try {
                Object instance = Modifier.isStatic(injector.handler().getModifiers()) ? null : instance(injector.mixin(), self);
                injector.handler().invoke(instance, handlerArgs);
            } catch (InvocationTargetException e) {
                failed(injector, e.getCause());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            if (ci.isCancelled()) return;
        }
    }

    private static Object instance(Class<?> mixin, Object self) throws ReflectiveOperationException {
        Constructor<?> constructor = mixin.getDeclaredConstructor();
        constructor.setAccessible(true);
        // Mixin merges the handler into the target, so @Shadow fields are the target's own; here
        // each call gets a new instance holding copies, and writes to them never reach the target.
        Object instance = constructor.newInstance();
        for (Field shadow : mixin.getDeclaredFields()) {
            if (!shadow.isAnnotationPresent(Shadow.class)) continue;
            Field field = field(self.getClass(), shadow.getName());
            field.setAccessible(true);
            shadow.setAccessible(true);
            shadow.set(instance, field.get(self));
        }
        return instance;
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    private static void failed(Injector injector, Throwable cause) {
        String name = injector.mixin().getSimpleName() + "." + injector.handler().getName();
        // In Mixin a handler runs inline, so its exception leaves the target method; here the
        // first LinkageError, and every failure after it, instead switches that handler off.
        if (!imGuiMissing && cause instanceof LinkageError) {
            imGuiMissing = true;
            SKIPPED.add(injector.handler());
            System.out.println("ImGui is unavailable on this machine (" + System.getProperty("os.arch") + "): " + cause);
        } else if (imGuiMissing) {
            SKIPPED.add(injector.handler());
            System.out.println("Skipping " + name + " from now on, as ImGui is unavailable: " + cause);
        } else if (cause instanceof RuntimeException e) {
            throw e;
        } else if (cause instanceof Error e) {
            throw e;
        } else {
            throw new IllegalStateException(name, cause);
        }
    }
}
