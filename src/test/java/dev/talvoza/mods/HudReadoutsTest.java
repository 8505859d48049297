/*
 * Checks the text, colours and item icons that the HUD readouts draw into a recording class_332
 * frame, produced by calling MixinInGameHud.onRender through Host.call. Setup starts the client,
 * turns Fullbright off and enables a fixed list of readouts. The main test sets player position
 * across two ticks, plus armour, inventory, an effect, ping, time, server entry, a key press, a
 * click and an attack, before drawing. The at helper maps each mod's local coordinates to screen
 * coordinates using its HUD position and scale. It then asserts that exactly one text lands there.
 */
package dev.talvoza.mods;

import static org.junit.jupiter.api.Assertions.*;

import dev.talvoza.Host;
import dev.talvoza.config.BooleanSetting;
import dev.talvoza.config.DropdownSetting;
import dev.talvoza.core.AbstractMod;
import dev.talvoza.mixin.MixinClientPlayerEntity;
import dev.talvoza.mixin.MixinInGameHud;
import dev.talvoza.mixin.MixinMinecraftClientTick;
import dev.talvoza.mixin.MixinMouse;
import dev.talvoza.mods.hud.*;
import dev.talvoza.mods.performance.FullbrightMod;
import dev.talvoza.mods.utility.ToggleSprintMod;

import java.util.List;

import net.minecraft.class_11910;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1812;
import net.minecraft.class_1828;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_640;
import net.minecraft.class_642;
import net.minecraft.class_6880;
import net.minecraft.class_746;
import net.minecraft.class_9779;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The HUD readouts drawn by HudRenderEngine.renderAll through MixinInGameHud.onRender. */
class HudReadoutsTest {

    /**
     * Shared by all tests; fields, equipment and inventory set in one test stay set for the tests
     * that run after it.
     */
    static class_310 mc;
    static class_746 player;

    @BeforeAll
    static void start() {
        mc = Host.start();
        player = mc.field_1724;
        Host.mod(FullbrightMod.class).setEnabled(false);
        // FpsDisplayMod, BPSMod, CoordinatesMod, MemoryUsageMod and ToggleSprintMod are not in
        // this list, yet they are asserted on below.
        for (Class<? extends AbstractMod> type : List.of(ArmorStatusMod.class, ClockMod.class, ComboCounterMod.class,
                CpsCounterMod.class, DayCounterMod.class, DirectionHudMod.class, KeystrokesMod.class, PingMod.class,
                PlaytimeMod.class, PotionCounterMod.class, PotionEffectsMod.class, PvPInfoMod.class, SaturationMod.class,
                ServerAddressMod.class, StopwatchMod.class, TotemCounterMod.class)) {
            Host.mod(type).setEnabled(true);
        }
    }

    /**
     * Each call records into a fresh class_332, so texts, fills and items from earlier frames
     * never mix into the lists checked.
     */
    private static class_332 frame() {
        class_332 frame = new class_332();
        Host.call(new MixinInGameHud(), "onRender", frame, new class_9779(1.0F));
        return frame;
    }

    /** The one text drawn at the mod's local (x, y), placed by its HUD position and scale. */
    private static class_332.Text at(class_332 frame, Class<? extends AbstractMod> type, int x, int y) {
        AbstractMod mod = Host.mod(type);
        // Scaling comes before rounding. FpsDisplayMod at (300, 200) with scale 2 puts local (3,
        // 2) at round(300 + 3 × 2) = 306 and round(200 + 2 × 2) = 204, the spot asserted in the
        // main test.
        int px = Math.round((float) mod.getHudX() + x * mod.getHudScale());
        int py = Math.round((float) mod.getHudY() + y * mod.getHudScale());
        List<class_332.Text> found = frame.texts.stream().filter(t -> t.x() == px && t.y() == py).toList();
        // No match and two texts at the same spot both fail, and the message lists every drawn
        // text for diagnosis.
        assertEquals(1, found.size(), mod.getName() + " at " + px + "," + py + ": " + frame.texts);
        return found.get(0);
    }

    @Test
    void everyReadoutDrawsItsTextAtItsPosition() {
        MixinMinecraftClientTick tick = new MixinMinecraftClientTick();
        player.x = 12.0;
        player.y = 64.0;
        player.z = -8.75;
        // Two ticks with z moving from -8.75 to -8.5 give a 0.25-block step between them; the 5.00
        // BPS asserted below equals that step times 20.
        Host.call(tick, "onTick");
        player.z = -8.5;
        Host.call(tick, "onTick");
        player.yaw = 90.0F;
        player.sprinting = true;
        player.hungerManager.foodLevel = 17;
        player.hungerManager.saturationLevel = 4.5F;
        // Hide When Full: the full helmet is not drawn, so the damaged chestplate takes the first row.
        Host.mod(ArmorStatusMod.class).<BooleanSetting>getSetting("hide_full").orElseThrow().setValue(true);
        class_1799 helmet = new class_1799(new class_1812("helmet"));
        helmet.maxDamage = 100;
        player.equipment.put(class_1304.field_6169, helmet);
        class_1799 chestplate = new class_1799(new class_1812("chestplate"));
        chestplate.maxDamage = 100;
        // 60 of 100 damage leaves 40, the durability text expected at local (20, 6).
        chestplate.damage = 60;
        player.equipment.put(class_1304.field_6174, chestplate);
        // One potion plus a stack of three splash potions make the 4 expected from
        // PotionCounterMod; the two class_1802.field_8288 stacks make TotemCounterMod's 2.
        player.inventory.stacks[0] = new class_1799(new class_1812("potion"), 1);
        player.inventory.stacks[1] = new class_1799(new class_1828("splash_potion"), 3);
        player.inventory.stacks[2] = new class_1799(class_1802.field_8288);
        player.inventory.stacks[3] = new class_1799(class_1802.field_8288);
        // Amplifier 1 is expected to show as level II, and 1250 ticks are 62.5 seconds, matching
        // the expected 1:02.
        player.method_6092(new class_1293(class_6880.of(new class_1291("effect.minecraft.speed", 0x33EBFF)), 1250, 1, false, true, true));
        // The player's own list entry carries 120, which PingMod is expected to show as 120 ms.
        player.field_3944.playerList.put(player.uuid, new class_640(120));
        // 50000 is two whole 24000-tick days plus 2000, and Day 2 is expected.
        mc.field_1687.timeOfDay = 50000;
        mc.currentServerEntry = new class_642("mc.example.net");
        mc.field_1690.field_1894.pressed = true;
        // One event for mouse button 0 plus one attack are expected to read as 1 | 0 CPS and a 1
        // Combo.
        Host.call(new MixinMouse(), "onMouseButton", 0L, new class_11910(0, 0), 1);
        Host.call(new MixinClientPlayerEntity(), "onAttack", new class_1297());
        FpsDisplayMod fps = Host.mod(FpsDisplayMod.class);
        fps.setHudX(300);
        fps.setHudY(200);
        fps.setHudScale(2.0F);

        class_332 frame = frame();
        assertEquals(new class_332.Text("FPS: 60", 306, 204, 0xFFFFFFFF), at(frame, FpsDisplayMod.class, 3, 2));
        class_332.Text durability = at(frame, ArmorStatusMod.class, 20, 6);
        assertEquals("40", durability.text());
        assertEquals(0xFFFFFF55, durability.color());
        // The icon is matched by x alone, 18 px left of the durability text. The undamaged helmet
        // must not be drawn at all, because hide_full is on.
        assertEquals(chestplate, frame.items.stream().filter(i -> i.x() == durability.x() - 18).findFirst().orElseThrow().stack());
        assertTrue(frame.items.stream().noneMatch(i -> i.stack() == helmet));
        assertEquals("5.00 BPS", at(frame, BPSMod.class, 3, 2).text());
        // The clock, memory and playtime values depend on wall time or the JVM, so only their
        // format is checked.
        assertTrue(at(frame, ClockMod.class, 3, 2).text().matches("\\d{1,2}:\\d\\d (AM|PM)"));
        assertEquals("1 Combo", at(frame, ComboCounterMod.class, 3, 2).text());
        // In the Vertical layout, X, Y, Z and the direction sit 11 px apart, at local y 2, 13, 24
        // and 35; yaw 90 reads as West.
        assertEquals("X: 12.0", at(frame, CoordinatesMod.class, 3, 2).text());
        assertEquals("Y: 64.0", at(frame, CoordinatesMod.class, 3, 13).text());
        assertEquals("Z: -8.5", at(frame, CoordinatesMod.class, 3, 24).text());
        assertEquals("West (90.0\u00b0)", at(frame, CoordinatesMod.class, 3, 35).text());
        assertEquals("1 | 0 CPS", at(frame, CpsCounterMod.class, 3, 2).text());
        assertEquals("Day 2", at(frame, DayCounterMod.class, 3, 2).text());
        assertEquals("W", at(frame, DirectionHudMod.class, 3, 2).text());
        class_332.Text pressedKey = at(frame, KeystrokesMod.class, 32, 7);
        assertEquals("W", pressedKey.text());
        assertEquals(0xFF000000, pressedKey.color());
        assertEquals("---", at(frame, KeystrokesMod.class, 26, 73).text());
        assertTrue(at(frame, MemoryUsageMod.class, 3, 2).text().matches("MEM: \\d+% \\d+/\\d+MB"));
        assertEquals("120 ms", at(frame, PingMod.class, 3, 2).text());
        // The same colour value as the 40 durability text.
        assertEquals(0xFFFFFF55, at(frame, PingMod.class, 3, 2).color());
        assertTrue(at(frame, PlaytimeMod.class, 3, 2).text().matches("Session: 00:00:0\\d"));
        assertEquals("Pots: 4", at(frame, PotionCounterMod.class, 3, 2).text());
        assertEquals("effect.minecraft.speed II", at(frame, PotionEffectsMod.class, 24, 4).text());
        assertEquals(0xFF33EBFF, at(frame, PotionEffectsMod.class, 24, 4).color());
        assertEquals("1:02", at(frame, PotionEffectsMod.class, 24, 14).text());
        assertEquals("Kills: 0", at(frame, PvPInfoMod.class, 3, 2).text());
        assertEquals("Deaths: 0", at(frame, PvPInfoMod.class, 3, 12).text());
        assertEquals("K/D: 0.00", at(frame, PvPInfoMod.class, 3, 22).text());
        assertEquals("Hunger: 17 | Sat: 4.5", at(frame, SaturationMod.class, 3, 2).text());
        assertEquals("mc.example.net", at(frame, ServerAddressMod.class, 3, 2).text());
        assertEquals("00:00:00", at(frame, StopwatchMod.class, 3, 2).text());
        assertEquals("2", at(frame, TotemCounterMod.class, 20, 6).text());
        assertEquals("[Sprinting (Toggled)]", at(frame, ToggleSprintMod.class, 3, 2).text());
    }

    @Test
    void keystrokesMouseKeysKeepToTheirRow() {
        class_332 frame = frame();
        assertEquals("LMB", at(frame, KeystrokesMod.class, 8, 55).text(), "a 22 px key, centred in the third row");
        // RMB sits 36 px right of LMB in the same row, at y 55.
        assertEquals("RMB", at(frame, KeystrokesMod.class, 44, 55).text());
    }

    @Test
    void nothingIsDrawnWithoutAPlayer() {
        // The player is restored before any assertion, so a failure cannot leave later tests
        // without one. The second frame shows the readouts draw again once the player is back.
        mc.field_1724 = null;
        class_332 noPlayer = frame();
        mc.field_1724 = player;
        assertTrue(noPlayer.texts.isEmpty() && noPlayer.fills.isEmpty() && noPlayer.items.isEmpty(), noPlayer.texts.toString());
        assertFalse(frame().texts.isEmpty());
    }

    @Test
    void compactCoordinatesPutTheDirectionOnTheNextLine() {
        DropdownSetting mode = Host.mod(CoordinatesMod.class).<DropdownSetting>getSetting("display_mode").orElseThrow();
        // Compact joins X, Y and Z on the first line with ', ' and moves the direction up to local
        // y 13. The mode is set back to Vertical before asserting, so other tests keep the
        // four-line layout.
        mode.setValue("Compact");
        // Yaw 0 is expected to read as South.
        player.yaw = 0.0F;
        class_332 frame = frame();
        mode.setValue("Vertical");
        assertTrue(at(frame, CoordinatesMod.class, 3, 2).text().contains(", "));
        assertEquals("South (0.0\u00b0)", at(frame, CoordinatesMod.class, 3, 13).text());
    }

    @Test
    void memoryUsageLeavesThePercentageOutWhenItsSettingIsOff() {
        BooleanSetting percent = Host.mod(MemoryUsageMod.class).<BooleanSetting>getSetting("show_percent").orElseThrow();
        // The setting is turned back on before asserting, so a failed match cannot leave the
        // percentage off for other tests.
        percent.setValue(false);
        class_332 frame = frame();
        percent.setValue(true);
        assertTrue(at(frame, MemoryUsageMod.class, 3, 2).text().matches("MEM: \\d+/\\d+MB"));
    }

    @Test
    void aFailingReadoutIsSkippedAndTheNextOnesStayInPlace() {
        // A server entry with a null address makes the server readout fail. The frame must hold no
        // null text, and the stopwatch must still be found at its own position.
        mc.currentServerEntry = new class_642(null);
        class_332 frame = frame();
        mc.currentServerEntry = null;
        assertTrue(frame.texts.stream().noneMatch(t -> t.text() == null));
        assertEquals("00:00:00", at(frame, StopwatchMod.class, 3, 2).text());
        // With no server entry at all, the readout is expected to show Singleplayer.
        assertEquals("Singleplayer", at(frame(), ServerAddressMod.class, 3, 2).text());
    }
}
