// Example host: plays the game's part for a short run of the mod on the stand-in game in stubs/.
// It does what the game and the Fabric loader would: call the entry point, then the handlers the
// injected mixins would run, and prints what the mod did. Not part of the mod.
package standin;

import dev.talvoza.TalvoZa;
import dev.talvoza.core.AbstractMod;
import dev.talvoza.core.ModManager;
import dev.talvoza.mixin.MixinEntityRenderer;
import dev.talvoza.mixin.MixinInGameHud;
import dev.talvoza.mixin.MixinKeyboard;
import dev.talvoza.mixin.MixinMinecraftClient;
import dev.talvoza.mixin.MixinMinecraftClientTick;
import dev.talvoza.mixin.MixinMouse;
import dev.talvoza.mods.pvp.TierTaggerMod;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.UUID;
import java.util.stream.Stream;

import net.minecraft.class_10017;
import net.minecraft.class_1041;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_11910;
import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_9779;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public final class ExampleHost {

    private static final Path CONFIG = Path.of("config", "talvoza");

    public static void main(String[] args) throws Exception {
        // The local tier server stands in for the web API; TierService reads the address on first use.
        TierServer tiers = TierServer.start(0, Path.of("stubs", "standin", "tiers.json"));
        System.setProperty("talvoza.tierApi", tiers.url());

        class_310 mc = setUpClient();
        class_746 player = mc.field_1724;
        mc.field_1773.method_19418().ready = true;
        player.sprinting = true;

        boolean hadConfig = Files.exists(CONFIG.resolve("settings.json"));
        new TalvoZa().onInitializeClient();
        System.out.println("Registered mods: " + ModManager.getInstance().getModCount());
        System.out.println(hadConfig ? "Config read back from " + CONFIG : "No config yet: defaults");
        System.out.println("Enabled: " + ModManager.getInstance().getEnabledMods().stream().map(AbstractMod::getName).toList());

        class_332 frame = null;
        for (int i = 0; i < 3; i++) {
            player.x += 0.25;
            call(new MixinMinecraftClientTick(), "onTick");
            mc.runTasks();
            frame = new class_332();
            call(new MixinInGameHud(), "onRender", frame, new class_9779(1.0F));
        }
        System.out.println("HUD text drawn:");
        for (class_332.Text t : frame.texts) {
            System.out.printf("  (%d,%d) %s%n", t.x(), t.y(), t.text());
        }

        call(new MixinKeyboard(), "onKey", 0L, 1, new class_11908(GLFW.GLFW_KEY_RIGHT_SHIFT, 0, 0));
        System.out.println("Right Shift opened: " + screenName(mc));

        class_332 menu = new class_332();
        mc.field_1755.method_25394(menu, 0, 0, 1.0F);
        class_332.Text mods = menu.texts.stream().filter(t -> t.text().equals("MODS")).findFirst().orElseThrow();
        call(new MixinMouse(), "onMouseButton", 0L, new class_11910(0, 0), 1);
        mc.field_1755.method_25402(new class_11909(mods.x() + 2, mods.y() + 2, new class_11910(0, 0)), false);
        System.out.println("Clicked MODS: " + screenName(mc));
        mc.field_1755.method_25419();

        ModManager.getInstance().getMod(TierTaggerMod.class).orElseThrow().setEnabled(true);
        class_1657 ranked = new class_1657();
        ranked.uuid = UUID.fromString("0a94a28a-1ddf-4f68-af25-514abaf44ea9");
        class_10017 state = new class_10017();
        // The first frames find no tier yet: the fetch runs in the background and lands a few frames later.
        for (int i = 0; i < 50; i++) {
            state.field_53337 = class_2561.method_43470("Ranked");
            call(new MixinEntityRenderer<>(), "talvoza$tierTag", ranked, state, 1.0F);
            if (!state.field_53337.getString().equals("Ranked")) break;
            Thread.sleep(100);
        }
        System.out.println("Name tag with tier: " + state.field_53337.getString());
        tiers.stop();

        call(new MixinMinecraftClient(), "onStop");
        try (Stream<Path> files = Files.list(CONFIG)) {
            System.out.println("Config written: " + files.map(p -> p.getFileName().toString()).sorted().toList());
        }
    }

    private static String screenName(class_310 mc) {
        return mc.field_1755 == null ? "none" : mc.field_1755.getClass().getSimpleName();
    }

    /** The client as the game has it once a world is joined: an 854x480 window at scale 2, a player in a world. */
    public static class_310 setUpClient() {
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

    /** Calls a mixin handler as the injected game would, with a fresh CallbackInfo last. */
    private static void call(Object mixin, String handler, Object... args) throws Exception {
        Object[] full = Arrays.copyOf(args, args.length + 1);
        full[args.length] = new CallbackInfo(handler, true);
        invoke(mixin, handler, full);
    }

    /** Calls the handler of that name on a mixin instance, or on the mixin class for a static one. */
    public static Object invoke(Object mixin, String handler, Object... args) throws ReflectiveOperationException {
        Class<?> type = mixin instanceof Class<?> c ? c : mixin.getClass();
        for (Method m : type.getDeclaredMethods()) {
            if (m.getName().equals(handler)) {
                m.setAccessible(true);
                return m.invoke(mixin instanceof Class<?> ? null : mixin, args);
            }
        }
        throw new NoSuchMethodException(handler);
    }
}
