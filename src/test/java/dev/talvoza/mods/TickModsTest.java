/*
 * Drives mods through the client tick hook and a few direct public calls, then checks the state
 * they leave on the host's client and player objects. tick, press and stopwatch call mixin
 * handlers by name through Host.call. Each test therefore works by setting fields, ticking and
 * reading results. The client and player are created once and shared by every test, and each test
 * starts with no screen open. Several tests put back the enabled flags and settings they change so
 * that later tests see the defaults.
 */
package dev.talvoza.mods;

import static org.junit.jupiter.api.Assertions.*;

import dev.talvoza.Host;
import dev.talvoza.config.Setting;
import dev.talvoza.core.AbstractMod;
import dev.talvoza.core.PostEffectController;
import dev.talvoza.core.SmoothScrollController;
import dev.talvoza.mixin.MixinInGameHud;
import dev.talvoza.mixin.MixinKeyboard;
import dev.talvoza.mixin.MixinMinecraftClientTick;
import dev.talvoza.mixin.MixinParticleManager;
import dev.talvoza.mods.hud.StopwatchMod;
import dev.talvoza.mods.hypixel.AutoGGMod;
import dev.talvoza.mods.performance.*;
import dev.talvoza.mods.utility.AutoTextHotkeyMod;
import dev.talvoza.mods.utility.FreelookMod;
import dev.talvoza.mods.utility.ToggleSprintMod;
import dev.talvoza.mods.utility.ZoomMod;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_746;
import net.minecraft.class_9779;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The mods moved by the client tick (MixinMinecraftClientTick.onTick), and public calls with no caller. */
class TickModsTest {

    /**
     * Set once in start; player is read from field_1724 a single time, so every test mutates the
     * same player object.
     */
    static class_310 mc;
    static class_746 player;

    @BeforeAll
    static void start() {
        mc = Host.start();
        player = mc.field_1724;
    }

    @BeforeEach
    void noScreen() {
        // Clears any screen a previous test left open; the motion blur and scroll handlers below
        // behave differently while a screen is shown.
        mc.method_1507(null);
    }

    private static void tick() {
        // A fresh mixin instance per call; the handler is named by string, so a renamed onTick
        // fails only when the test runs.
        Host.call(new MixinMinecraftClientTick(), "onTick");
    }

    private static void press(int key) {
        // Sends a key event with action 1, GLFW's press action, for the given key code.
        Host.call(new MixinKeyboard(), "onKey", 0L, 1, Host.key(key));
    }

    @SuppressWarnings("unchecked")
    private static <V> void set(AbstractMod mod, String setting, V value) {
        // getSetting is generic in its return type, so the caller's V fixes the setting type; an
        // unknown setting name throws from orElseThrow.
        mod.<Setting<V>>getSetting(setting).orElseThrow().setValue(value);
    }

    private static String stopwatch() {
        StopwatchMod mod = Host.mod(StopwatchMod.class);
        class_332 frame = new class_332();
        Host.call(new MixinInGameHud(), "onRender", frame, new class_9779(1.0F));
        // Finds the stopwatch text by position, 3 px right of and 2 px below the HUD origin, among
        // everything the HUD render drew; if nothing is drawn at that spot, orElseThrow throws.
        return frame.texts.stream().filter(t -> t.x() == (int) mod.getHudX() + 3 && t.y() == (int) mod.getHudY() + 2)
                .findFirst().orElseThrow().text();
    }

    @Test
    void stopwatchStartsPausesAndResetsFromItsKeys() throws InterruptedException {
        Host.mod(StopwatchMod.class).setEnabled(true);
        // Each key press is followed by a tick before anything is read, which is the order the
        // test relies on for the key to be acted on.
        press('P');
        tick();
        // Running for 1.1 s and then pausing reads 00:00:01; the extra 100 ms keeps the reading
        // past one whole second despite timer slack.
        Thread.sleep(1100);
        press('P');
        tick();
        assertEquals("00:00:01", stopwatch());
        Thread.sleep(1000);
        // A further second while paused must not move the display.
        assertEquals("00:00:01", stopwatch(), "paused");
        press('O');
        tick();
        assertEquals("00:00:00", stopwatch());
    }

    @Test
    void hotkeysSendNothingWhileTheirKeysReadAsReleased() {
        AutoTextHotkeyMod hotkeys = Host.mod(AutoTextHotkeyMod.class);
        // Mappings are semicolon-separated KEY=text pairs, here one starting with a slash and one
        // plain text, which is why both the command list and the chat list are checked.
        hotkeys.setEnabled(true);
        set(hotkeys, "mappings", "C=/spawn; LALT=hello");
        tick();
        tick();
        // The mapped keys are never pressed, so two ticks must send nothing on either channel.
        assertTrue(player.field_3944.commands.isEmpty() && player.field_3944.chatMessages.isEmpty());
        hotkeys.setEnabled(false);
    }

    @Test
    void fullbrightRenewsNightVisionAndTakesItAwayWhenTurnedOff() {
        FullbrightMod fullbright = Host.mod(FullbrightMod.class);
        tick();
        class_1293 effect = player.statusEffects.get(class_1294.field_5925);
        // The effect is applied at duration 400; after it is cut to 10, the next tick renews it to
        // 400.
        assertEquals(400, effect.method_5584());
        effect.duration = 10;
        tick();
        assertEquals(400, player.statusEffects.get(class_1294.field_5925).method_5584());
        // Disabling must remove the effect on the next tick rather than let it run out; the mod is
        // enabled again for later tests.
        fullbright.setEnabled(false);
        tick();
        assertFalse(player.statusEffects.containsKey(class_1294.field_5925));
        fullbright.setEnabled(true);
    }

    @Test
    void weatherControllerClearsRainAndThunderEachTick() {
        WeatherControllerMod weather = Host.mod(WeatherControllerMod.class);
        // Both gradients are raised before each tick, so each assertion shows what that single
        // tick reset.
        mc.field_1687.rainGradient = 0.8F;
        mc.field_1687.thunderGradient = 0.6F;
        tick();
        assertEquals(0.0F, mc.field_1687.rainGradient);
        assertEquals(0.0F, mc.field_1687.thunderGradient);
        set(weather, "hide_rain", false);
        // With hide_rain off, only thunder is cleared and rain keeps 0.8.
        mc.field_1687.rainGradient = 0.8F;
        mc.field_1687.thunderGradient = 0.6F;
        tick();
        assertEquals(0.8F, mc.field_1687.rainGradient);
        assertEquals(0.0F, mc.field_1687.thunderGradient);
        set(weather, "hide_rain", true);
        // Once disabled, rain keeps its 0.8 from before and thunder keeps the fresh 0.6.
        weather.setEnabled(false);
        mc.field_1687.thunderGradient = 0.6F;
        tick();
        assertEquals(0.8F, mc.field_1687.rainGradient);
        assertEquals(0.6F, mc.field_1687.thunderGradient);
        weather.setEnabled(true);
    }

    @Test
    void memoryCleanerLeavesAHeapBelowItsThresholdAlone() {
        MemoryCleanerMod cleaner = Host.mod(MemoryCleanerMod.class);
        set(cleaner, "threshold", 95.0);
        // The precondition confirms usage is below the 95 percent threshold, so 40 ticks must run
        // no clean and post no message; a heap already above 95 fails here instead.
        assertTrue(cleaner.getMemoryUsagePercent() < 95.0);
        for (int i = 0; i < 40; i++) {
            tick();
        }
        assertEquals(0, cleaner.getCleanCount());
        assertTrue(player.messages.isEmpty());
    }

    @Test
    void chunkLightingAndRenderOptimizersStartEachTickAfresh() {
        ChunkOptimizerMod chunks = Host.mod(ChunkOptimizerMod.class);
        set(chunks, "max_chunk_updates", 2.0);
        // With a budget of 2, two consume calls succeed and the third fails and counts as skipped,
        // giving rebuilt 2 and skipped 1.
        tick();
        assertTrue(chunks.tryConsumeRebuildBudget() && chunks.tryConsumeRebuildBudget());
        assertFalse(chunks.tryConsumeRebuildBudget(), "budget of 2 per tick");
        assertEquals(2, chunks.getChunksRebuiltThisTick());
        assertEquals(1, chunks.getChunksSkippedThisTick());

        LightingEngineMod lighting = Host.mod(LightingEngineMod.class);
        // Equal old and new values count as redundant; this and the two calls below feed the
        // counters that the next tick must reset, except the processed total.
        assertTrue(lighting.isRedundantUpdate(7, 7));
        lighting.onUpdateThrottled();
        lighting.onUpdateProcessed();

        RenderOptimizerMod render = Host.mod(RenderOptimizerMod.class);
        // Switches on the option that the render optimizer turns off, then adds a particle 100
        // blocks to the side through the particle hook, which must be cancelled and counted as one
        // culled entity.
        mc.field_1690.method_42435().method_41748(true);
        assertTrue(Host.callReturning(new MixinParticleManager(), "onAddParticle", null,
                null, player.x + 100, player.y, player.z, 0.0, 0.0, 0.0).isCancelled());
        assertEquals(1, render.getEntitiesCulled());

        tick();
        // After the tick, the per-tick counters are zero and the rebuild budget is full again.
        assertEquals(0, chunks.getChunksRebuiltThisTick() + chunks.getChunksSkippedThisTick());
        assertTrue(chunks.tryConsumeRebuildBudget(), "budget refilled");
        assertEquals(0, lighting.getRedundantSkipped() + lighting.getUpdatesThrottled());
        assertEquals(1, lighting.getTotalUpdatesProcessed(), "the total is kept");
        assertEquals(0, render.getEntitiesCulled());
        assertFalse(mc.field_1690.method_42435().method_41753(), "shadows off while the mod disables them");

        // With the optimizer disabled, the option set just before the tick survives it.
        render.setEnabled(false);
        mc.field_1690.method_42435().method_41748(true);
        tick();
        assertTrue(mc.field_1690.method_42435().method_41753());
        render.setEnabled(true);
    }

    @Test
    void networkOptimizerCountsThreeSavedPacketsPerMovement() {
        NetworkOptimizerMod network = Host.mod(NetworkOptimizerMod.class);
        // A 5 block move makes the first tick a movement tick; the five still ticks after it add 3
        // saved packets and 78 bytes, which is 26 bytes per saved packet.
        player.x += 5;
        tick();
        long saved = network.getPacketsSaved();
        long bytes = network.getBytesReduced();
        for (int i = 0; i < 5; i++) {
            tick();
        }
        assertEquals(saved + 3, network.getPacketsSaved(), "three still ticks per movement");
        assertEquals(bytes + 78, network.getBytesReduced());
    }

    @Test
    void motionBlurPicksAPostEffectByTurnSpeed() {
        MotionBlurMod blur = Host.mod(MotionBlurMod.class);
        blur.setEnabled(true);
        set(blur, "accumulation", false);
        // With accumulation off, the mod picks a post effect. The yaw grows by 30 degrees only
        // after each reading, so reading 0 has no earlier angle. Under that same step, the level
        // rises from low at reading 1 to high at reading 6.
        List<class_2960> effects = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            tick();
            effects.add(mc.field_1773.method_62906());
            player.yaw += 30.0F;
        }
        assertNull(effects.get(0), "the first tick has no earlier angle");
        assertEquals(PostEffectController.MOTION_BLUR_LOW, effects.get(1));
        assertEquals(PostEffectController.MOTION_BLUR_MEDIUM, effects.get(3));
        assertEquals(PostEffectController.MOTION_BLUR_HIGH, effects.get(6));

        // An open screen makes the tick clear the blur effect, but an effect the mod did not set
        // stays after the next tick.
        mc.method_1507(new class_437(class_2561.method_43470("screen")) {});
        tick();
        assertNull(mc.field_1773.method_62906(), "an open screen clears it");
        class_2960 other = class_2960.method_60655("minecraft", "other");
        mc.field_1773.method_62904(other);
        tick();
        assertEquals(other, mc.field_1773.method_62906(), "another post effect is left alone");

        mc.method_1507(null);
        // Closes the screen and clears the current effect with method_62905 before accumulation is
        // switched on, so the null read afterwards comes from the mod and not from the leftover
        // effect.
        mc.field_1773.method_62905();
        set(blur, "accumulation", true);
        for (int i = 0; i < 3; i++) {
            tick();
            player.yaw += 30.0F;
        }
        assertNull(mc.field_1773.method_62906(), "accumulation draws its own overlay");
        assertTrue(blur.isAccumulationEnabled());
        // isAccumulationEnabled needs both the setting and the mod enabled.
        blur.setEnabled(false);
        assertFalse(blur.isAccumulationEnabled());
    }

    @Test
    void toggleSprintBoostsFlySpeedOnlyWhileFlying() {
        ToggleSprintMod sprint = Host.mod(ToggleSprintMod.class);
        set(sprint, "fly_boost", true);
        // With field_7479 set and fly_boost on, the first tick gives a fly speed of 0.1 under the
        // default multiplier.
        player.abilities.field_7479 = true;
        tick();
        assertEquals(0.1F, player.abilities.flySpeed, 1e-6);
        set(sprint, "fly_boost_mult", 5.0);
        // A multiplier of 5 gives 0.25, that is 0.05 times 5; clearing field_7479 then brings the
        // speed back to 0.05.
        tick();
        assertEquals(0.25F, player.abilities.flySpeed, 1e-6);
        player.abilities.field_7479 = false;
        tick();
        assertEquals(0.05F, player.abilities.flySpeed, 1e-6);
        player.abilities.field_7479 = true;
        set(sprint, "fly_boost", false);
        // With fly_boost off, the speed stays 0.05 even though field_7479 is set.
        tick();
        assertEquals(0.05F, player.abilities.flySpeed, 1e-6);
        player.abilities.field_7479 = false;
    }

    @Test
    void publicCallsWithNoCallerWorkWhenCalled() throws InterruptedException {
        AutoGGMod gg = Host.mod(AutoGGMod.class);
        List<String> chat = player.field_3944.chatMessages;
        set(gg, "delay", 0.0);
        // A delay of 0 sends gg at once, on the calling thread.
        gg.onGameEnd();
        assertEquals(List.of("gg"), chat);
        set(gg, "delay", 0.5);
        set(gg, "message", "good game");
        // With a 0.5 s delay, the message is still missing after 900 ms because the timer only
        // queues it on the client, and it appears once runTasks drains the queue.
        gg.onGameEnd();
        assertEquals(1, chat.size(), "sent after the delay");
        Thread.sleep(900);
        assertEquals(1, chat.size(), "sent by the client thread, not the timer's");
        mc.runTasks();
        assertEquals(List.of("gg", "good game"), chat);
        // When disabled, onGameEnd queues nothing, so the chat stays at two messages after the
        // delay and runTasks.
        gg.setEnabled(false);
        gg.onGameEnd();
        Thread.sleep(600);
        mc.runTasks();
        assertEquals(2, chat.size());
        chat.clear();

        ZoomMod zoom = Host.mod(ZoomMod.class);
        set(zoom, "scroll_zoom", true);
        // Scrolling while not zoomed leaves the zoom level at 4.
        zoom.onScroll(2.0);
        assertEquals(4.0F, zoom.getZoomLevel(), "no change while not zoomed");

        FreelookMod freelook = Host.mod(FreelookMod.class);
        player.yaw = 45.0F;
        player.pitch = 80.0F;
        // A large mouse delta leaves the camera on the player's yaw and pitch of 45 and 80, with
        // the distance at 4.
        freelook.updateCamera(100.0, 100.0);
        assertEquals(45.0F, freelook.getCameraYaw());
        assertEquals(80.0F, freelook.getCameraPitch());
        assertEquals(4.0, freelook.getEffectiveDistance());
        player.pitch = 0.0F;

        List<double[]> scrolls = new ArrayList<>();
        // The window mouse position 200, 100 reaches the screen as 100, 50, that is scaled by one
        // half.
        mc.field_1729.x = 200;
        mc.field_1729.y = 100;
        mc.method_1507(new class_437(class_2561.method_43470("list")) {
            @Override
            public boolean method_25401(double mouseX, double mouseY, double horizontal, double vertical) {
                scrolls.add(new double[] {mouseX, mouseY, vertical});
                return true;
            }
        });
        // One step of 1.0 becomes 1.2 per step times 0.5 to 2 ticks, so the first scroll must lie
        // between 0.6 and 2.4.
        SmoothScrollController.pushScroll(1.0);
        tick();
        assertEquals(100.0, scrolls.get(0)[0]);
        assertEquals(50.0, scrolls.get(0)[1]);
        assertTrue(scrolls.get(0)[2] >= 0.6 && scrolls.get(0)[2] <= 2.4, "1.2 per step, times 0.5 to 2 ticks");
        // Even 100 steps give at most 24, the cap of 12 per tick times up to 2 ticks.
        SmoothScrollController.pushScroll(100.0);
        scrolls.clear();
        tick();
        assertTrue(scrolls.get(0)[2] <= 24.0, "capped at 12 per tick");
        // Closing the screen and ticking drops the remaining momentum, so a newly opened screen
        // gets no scroll events.
        mc.method_1507(null);
        tick();
        mc.method_1507(new class_437(class_2561.method_43470("again")) {});
        scrolls.clear();
        tick();
        assertTrue(scrolls.isEmpty(), "closing the screen drops the momentum");
    }
}
