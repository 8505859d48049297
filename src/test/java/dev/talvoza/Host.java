package dev.talvoza;

import dev.talvoza.core.AbstractMod;
import dev.talvoza.core.ModManager;

import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Comparator;
import java.util.stream.Stream;

import net.minecraft.class_1041;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_11910;
import net.minecraft.class_310;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Test host: starts the mod on the stand-in client the way the game does, and calls mixin handlers
 * the way the injected game would. Each test class runs in its own JVM (see pom.xml).
 */
public final class Host {

    public static final Path CONFIG = Path.of("config", "talvoza");

    private Host() {}

    /** A client with an 854x480 window at scale 2 and a player in a world, and no saved config. */
    public static class_310 client() {
        deleteConfig();
        class_310 mc = class_310.method_1551();
        mc.window = new class_1041(854, 480, 2, 0);
        mc.fps = 60;
        mc.field_1687 = new class_638();
        class_746 player = new class_746(new class_634());
        mc.networkHandler = player.field_3944;
        mc.field_1724 = player;
        mc.field_1692 = player;
        mc.field_1687.entities.add(player);
        return mc;
    }

    /** The client above with the mod started through its entry point. */
    public static class_310 start() {
        class_310 mc = client();
        new TalvoZa().onInitializeClient();
        return mc;
    }

    public static <T extends AbstractMod> T mod(Class<T> type) {
        return ModManager.getInstance().getMod(type).orElseThrow();
    }

    public static void deleteConfig() {
        if (!Files.exists(CONFIG)) return;
        try (Stream<Path> files = Files.walk(CONFIG)) {
            files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Calls a handler with a new CallbackInfo; returns it so a test can see a cancel. */
    public static CallbackInfo call(Object mixin, String handler, Object... args) {
        CallbackInfo ci = new CallbackInfo(handler, true);
        invoke(mixin, handler, args, ci);
        return ci;
    }

    /** Calls a handler with a CallbackInfoReturnable holding the game's own result. */
    public static <R> CallbackInfoReturnable<R> callReturning(Object mixin, String handler, R original, Object... args) {
        CallbackInfoReturnable<R> cir = new CallbackInfoReturnable<>(handler, true, original);
        invoke(mixin, handler, args, cir);
        return cir;
    }

    private static void invoke(Object mixin, String handler, Object[] args, CallbackInfo ci) {
        Class<?> type = mixin instanceof Class<?> c ? c : mixin.getClass();
        for (Method m : type.getDeclaredMethods()) {
            if (m.getName().equals(handler)) {
                Object[] full = Arrays.copyOf(args, args.length + 1);
                full[args.length] = ci;
                try {
                    m.setAccessible(true);
                    m.invoke(mixin instanceof Class<?> ? null : mixin, full);
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e.getCause() != null ? e.getCause() : e);
                }
                return;
            }
        }
        throw new IllegalArgumentException("No handler " + handler);
    }

    public static class_11909 click(double x, double y) {
        return new class_11909(x, y, new class_11910(0, 0));
    }

    public static class_11909 click(double x, double y, int button) {
        return new class_11909(x, y, new class_11910(button, 0));
    }

    public static class_11908 key(int key) {
        return new class_11908(key, 0, 0);
    }
}
