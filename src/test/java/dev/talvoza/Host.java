package dev.talvoza;

import dev.talvoza.core.AbstractMod;
import dev.talvoza.core.ModManager;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Comparator;
import java.util.stream.Stream;

import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_11910;
import net.minecraft.class_310;

import standin.ExampleHost;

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
        return ExampleHost.setUpClient();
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
        Object[] full = Arrays.copyOf(args, args.length + 1);
        full[args.length] = ci;
        try {
            ExampleHost.invoke(mixin, handler, full);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("No handler " + handler);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e.getCause() != null ? e.getCause() : e);
        }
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
