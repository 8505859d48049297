/*
 * Calls each mixin handler of the mixin-driven mods directly, with the arguments the injected game
 * method would pass, and checks what the handler returns, cancels or draws while its mod is off
 * and while it is on. The client is started once and shared by all tests; each test turns its mod
 * on, changes settings through set, and puts both back at the end so later tests see the defaults
 * again. Host.call and Host.callReturning return the callback the handler was given, and
 * ExampleHost.invoke returns a handler's plain result. drawn and top read what a HUD mod drew and
 * the pose matrix on top of a stack.
 */
package dev.talvoza.mixin;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.talvoza.Host;
import dev.talvoza.config.Setting;
import dev.talvoza.core.AbstractMod;
import dev.talvoza.mods.hud.ChatMod;
import dev.talvoza.mods.hud.ComboCounterMod;
import dev.talvoza.mods.hud.CpsCounterMod;
import dev.talvoza.mods.hud.CrosshairMod;
import dev.talvoza.mods.hud.HitColorMod;
import dev.talvoza.mods.hud.NameTagsMod;
import dev.talvoza.mods.hud.PotionEffectsMod;
import dev.talvoza.mods.hud.TabEditorMod;
import dev.talvoza.mods.performance.EnchantGlintMod;
import dev.talvoza.mods.performance.FullbrightMod;
import dev.talvoza.mods.performance.ItemPhysicsMod;
import dev.talvoza.mods.performance.MenuBlurMod;
import dev.talvoza.mods.performance.MotionBlurMod;
import dev.talvoza.mods.performance.NetworkOptimizerMod;
import dev.talvoza.mods.performance.RenderOptimizerMod;
import dev.talvoza.mods.performance.TimeChangerMod;
import dev.talvoza.mods.utility.FreelookMod;
import dev.talvoza.mods.utility.ItemHeightMod;
import dev.talvoza.mods.utility.ZoomMod;

import java.lang.reflect.Field;
import java.util.Arrays;

import standin.ExampleHost;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_1058;
import net.minecraft.class_10017;
import net.minecraft.class_10039;
import net.minecraft.class_11910;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1921;
import net.minecraft.class_2394;
import net.minecraft.class_2561;
import net.minecraft.class_2663;
import net.minecraft.class_287;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_5250;
import net.minecraft.class_638;
import net.minecraft.class_640;
import net.minecraft.class_746;
import net.minecraft.class_9779;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** The mixin handlers of the mixin-driven mods, called where the injected game would. */
class MixinModsTest {

    static class_310 mc;

    @BeforeAll
    static void start() {
        mc = Host.start();
    }

    @SuppressWarnings("unchecked")
    static void set(AbstractMod mod, String setting, Object value) {
        // The raw setting type lets one helper set values of any type; the caller must pass the
        // type the setting holds, and an unknown name throws.
        mod.<Setting<Object>>getSetting(setting).orElseThrow().setValue(value);
    }

    /** The last text a HUD mod draws, or "" when it draws none. */
    static String drawn(AbstractMod mod) {
        class_332 ctx = new class_332();
        // Calls the mod's own render directly, without the HUD hook, so its output is seen
        // whatever the screen state.
        mod.onRender(ctx, 0);
        // Only the last text is returned, because the assertions care about the final line a mod
        // draws.
        return ctx.texts.isEmpty() ? "" : ctx.texts.get(ctx.texts.size() - 1).text();
    }

    static Matrix4f top(class_4587 matrices) {
        // Handlers push their transforms onto the top entry, so its matrix shows what they did.
        return matrices.peek().method_23761();
    }

    @Test
    void chatTimestampsAndHistoryLimit() throws Exception {
        ChatMod chat = Host.mod(ChatMod.class);
        MixinChatHud hud = new MixinChatHud();
        class_2561 message = class_2561.method_43470("hello");

        set(chat, "timestamps", true);
        set(chat, "history", 500.0);
        // While the mod is off, the same message object comes back and the history limit keeps the
        // game's value of 100.
        assertSame(message, ExampleHost.invoke(hud, "talvoza$onAddMessage", message), "disabled mod adds no timestamp");
        assertEquals(100, ExampleHost.invoke(hud, "talvoza$expandHistoryLimit", 100), "disabled mod keeps the constant");

        chat.setEnabled(true);
        class_5250 stamped = (class_5250) ExampleHost.invoke(hud, "talvoza$onAddMessage", message);
        // When on, a new text is returned that starts with the time in brackets and keeps the
        // original message as its first sibling, with the stamp in grey 0xAAAAAA.
        assertTrue(stamped.getString().matches("\\[\\d\\d:\\d\\d] hello"), stamped.getString());
        assertEquals(0xAAAAAA, stamped.style.color.rgb);
        assertSame(message, stamped.siblings.get(0));

        set(chat, "timestamps", false);
        assertSame(message, ExampleHost.invoke(hud, "talvoza$onAddMessage", message));

        // The history setting of 500 replaces the game's 100 only while the mod is on.
        assertEquals(500, ExampleHost.invoke(hud, "talvoza$expandHistoryLimit", 100));
        set(chat, "history", 100.0);
        chat.setEnabled(false);
    }

    @Test
    void comboCountsAttacksAndEndsWhenTheCameraEntityIsHurt() {
        ComboCounterMod combo = Host.mod(ComboCounterMod.class);
        MixinClientPlayerEntity player = new MixinClientPlayerEntity();
        MixinClientPlayNetworkHandler network = new MixinClientPlayNetworkHandler();
        class_1297 target = new class_1297();

        Host.call(player, "onAttack", target);
        // An empty result means nothing was drawn, which is how a count of zero shows.
        assertEquals("", drawn(combo), "disabled mod counts no attack");

        combo.setEnabled(true);
        Host.call(player, "onAttack", target);
        Host.call(player, "onAttack", target);
        assertEquals("2 Combo", drawn(combo));

        // Status 2 on the camera entity (being hurt) ends the combo, only while the mod is on;
        // another status or another entity does not.
        mc.field_1687.entities.add(target);
        // Status 3 on the player and status 2 on another entity both leave the count at 2.
        Host.call(network, "onEntityStatus", new class_2663(mc.field_1724, (byte) 3));
        Host.call(network, "onEntityStatus", new class_2663(target, (byte) 2));
        assertEquals("2 Combo", drawn(combo));
        combo.setEnabled(false);
        // While the mod is off, even status 2 on the player leaves the count alone, so it still
        // reads 2 once the mod is back on.
        Host.call(network, "onEntityStatus", new class_2663(mc.field_1724, (byte) 2));
        combo.setEnabled(true);
        assertEquals("2 Combo", drawn(combo), "disabled mod keeps its count");
        // With the mod on, status 2 on the player resets the count, and a count of zero draws
        // nothing.
        Host.call(network, "onEntityStatus", new class_2663(mc.field_1724, (byte) 2));
        assertEquals("", drawn(combo));
        // The target is removed so the shared world is left as it was found.
        mc.field_1687.entities.remove(target);

        // The reset applies only when `this` is the local player (class_746). A new mixin instance
        // is not one (as any other player would not be), so taken damage leaves the combo; the
        // local-player reset cannot be reached outside the game.
        Host.call(player, "onAttack", target);
        // callReturning starts the callback with true as its return value, the way the damage
        // method would.
        Host.callReturning(player, "onDamage", true);
        assertEquals("1 Combo", drawn(combo));
        combo.setEnabled(false);
    }

    @Test
    void cpsCountsLeftAndRightPresses() throws Exception {
        CpsCounterMod cps = Host.mod(CpsCounterMod.class);
        MixinMouse mouse = new MixinMouse();

        // This press happens before the mod is on and must not be counted.
        Host.call(mouse, "onMouseButton", 0L, new class_11910(0, 0), 1);
        cps.setEnabled(true);
        assertEquals("0 | 0 CPS", drawn(cps), "disabled mod counts no click");

        Host.call(mouse, "onMouseButton", 0L, new class_11910(0, 0), 1);
        Host.call(mouse, "onMouseButton", 0L, new class_11910(0, 0), 1);
        Host.call(mouse, "onMouseButton", 0L, new class_11910(1, 0), 1);
        Host.call(mouse, "onMouseButton", 0L, new class_11910(0, 0), 0); // release
        Host.call(mouse, "onMouseButton", 0L, new class_11910(2, 0), 1); // middle button
        // Two left presses and one right press give 2 | 1; the release and the middle button are
        // not counted.
        assertEquals("2 | 1 CPS", drawn(cps));
        cps.setEnabled(false);
    }

    @Test
    void customCrosshairReplacesVanilla() {
        CrosshairMod crosshair = Host.mod(CrosshairMod.class);
        MixinInGameHud hud = new MixinInGameHud();
        class_332 ctx = new class_332();

        // While the mod is off, the game's crosshair runs and nothing is drawn.
        assertFalse(Host.call(hud, "onRenderCrosshair", ctx, new class_9779(1)).isCancelled());
        assertTrue(ctx.fills.isEmpty());

        crosshair.setEnabled(true);
        assertTrue(Host.call(hud, "onRenderCrosshair", ctx, new class_9779(1)).isCancelled());
        // Cross style around the scaled centre (213, 120): 4 outline fills, then 4 arms.
        assertEquals(8, ctx.fills.size());
        // The 2 px arm covers columns 212 to 214 around centre column 213 and runs from y 111 to
        // 117, above the centre at 120.
        assertTrue(ctx.fills.contains(new class_332.Fill(212, 111, 214, 117, 0xFFFFFFFF)), ctx.fills.toString());
        set(crosshair, "thickness", 1.0);
        class_332 thin = new class_332();
        Host.call(hud, "onRenderCrosshair", thin, new class_9779(1));
        set(crosshair, "thickness", 2.0);
        // At thickness 1 the same arm covers only columns 213 to 214.
        assertTrue(thin.fills.contains(new class_332.Fill(213, 111, 214, 117, 0xFFFFFFFF)), "a 1 px arm: " + thin.fills);

        set(crosshair, "style", "Vanilla");
        class_332 vanilla = new class_332();
        assertFalse(Host.call(hud, "onRenderCrosshair", vanilla, new class_9779(1)).isCancelled());
        assertTrue(vanilla.fills.isEmpty());
        set(crosshair, "style", "Cross");
        crosshair.setEnabled(false);
    }

    @Test
    void enchantGlintNoneReturnsPlainConsumer() {
        EnchantGlintMod glint = Host.mod(EnchantGlintMod.class);
        class_4588 plain = new class_287(null, null);
        class_4588 glinted = new class_287(null, null);
        class_1921 layer = new class_1921("solid");
        // The buffer source hands plain back only for layer, so a returned plain shows the handler
        // asked it for exactly that layer.
        Object provider = (net.minecraft.class_4597) l -> l == layer ? plain : null;

        set(glint, "mode", "None");
        CallbackInfoReturnable<class_4588> off = Host.callReturning(MixinItemRenderer.class,
                "talvoza$onGetItemGlintConsumer", glinted, provider, layer, false, true);
        assertFalse(off.isCancelled(), "disabled mod keeps the glint");

        glint.setEnabled(true);
        CallbackInfoReturnable<class_4588> none = Host.callReturning(MixinItemRenderer.class,
                "talvoza$onGetItemGlintConsumer", glinted, provider, layer, false, true);
        // Mode None cancels and returns the plain consumer, so items are drawn without glint.
        assertTrue(none.isCancelled());
        assertSame(plain, none.getReturnValue());
        CallbackInfoReturnable<class_4588> special = Host.callReturning(MixinItemRenderer.class,
                "talvoza$onGetSpecialItemGlintConsumer", glinted, provider, layer, null);
        // The handler with a null last argument gives the same plain result.
        assertSame(plain, special.getReturnValue());

        set(glint, "mode", "Full");
        CallbackInfoReturnable<class_4588> full = Host.callReturning(MixinItemRenderer.class,
                "talvoza$onGetItemGlintConsumer", glinted, provider, layer, false, true);
        // Full leaves the callback alone, so the game's glinted consumer comes back unchanged.
        assertFalse(full.isCancelled());
        assertSame(glinted, full.getReturnValue());
        glint.setEnabled(false);
    }

    @Test
    void fullbrightForcesLightmapFactor() throws Exception {
        FullbrightMod fullbright = Host.mod(FullbrightMod.class);
        MixinLightmapTextureManager lightmap = new MixinLightmapTextureManager();

        assertTrue(fullbright.isEnabled(), "on by default");
        // While on, the handler turns the game's factor of 0.25 into 1.0; while off, it passes
        // 0.25 through.
        assertEquals(1.0f, ExampleHost.invoke(lightmap, "modifyNightVisionFactor", 0.25f));
        fullbright.setEnabled(false);
        assertEquals(0.25f, ExampleHost.invoke(lightmap, "modifyNightVisionFactor", 0.25f));
        fullbright.setEnabled(true);
    }

    @Test
    void hitColorTintsTheHurtRowsOncePerColourAndRestoresThem() throws Exception {
        HitColorMod hitColor = Host.mod(HitColorMod.class);
        MixinOverlayTexture overlay = new MixinOverlayTexture();
        // The game's overlay: rows 0-7 the red hurt tint, rows 8-15 the white flash fading to the right.
        class_1011 image = new class_1011(16, 16);
        for (int i = 0; i < 256; i++) {
            // The fading rows start fully opaque at column 0 and fall to (1 − 0.75) × 255 = 63 at
            // column 15.
            image.pixels[i] = i < 128 ? 0xB2FF0000 : ((int) ((1.0f - (i % 16) / 15.0f * 0.75f) * 255.0f) << 24) | 0xFFFFFF;
        }
        // The copy is kept so the restore step can be compared pixel for pixel.
        int[] original = image.pixels.clone();
        class_1043 texture = new class_1043(image);
        // The applied mixin shadows the game's texture field; set it as the game would hold it.
        Field shadow = MixinOverlayTexture.class.getDeclaredField("field_21013");
        shadow.setAccessible(true);
        // The handler works on this field, so it must hold the texture wrapping the image before
        // any call.
        shadow.set(overlay, texture);

        assertFalse(Host.call(overlay, "onSetupOverlayColor").isCancelled());
        // uploads counts how many times the image was sent again; it stays 0 while the mod is off
        // and nothing was ever changed.
        assertEquals(0, texture.uploads, "disabled and never applied: nothing to restore");

        hitColor.setEnabled(true);
        set(hitColor, "hit_color", 0xFF0000FF);
        // The handler rewrites the image but does not cancel, so the game still binds the texture.
        assertFalse(Host.call(overlay, "onSetupOverlayColor").isCancelled(), "the game still binds the texture");
        assertEquals(0xFF0000FF, image.getColorArgb(0, 0));
        // Hurt rows take the hit colour's RGB with the fade's alpha at each column: 0xFF at column
        // 0 and 0x3F, that is 63, at column 15.
        assertEquals(0x3F0000FF, image.getColorArgb(15, 7));
        assertArrayEquals(Arrays.copyOfRange(original, 128, 256), Arrays.copyOfRange(image.pixels, 128, 256), "white flash untouched");
        Host.call(overlay, "onSetupOverlayColor");
        // A second call with the same colour changes nothing, so the count stays at 1.
        assertEquals(1, texture.uploads, "same colour: not written again");
        set(hitColor, "hit_color", 0xFF00FF00);
        Host.call(overlay, "onSetupOverlayColor");
        assertEquals(0xFF00FF00, image.getColorArgb(0, 0));
        // A new colour rewrites the rows once, making two uploads.
        assertEquals(2, texture.uploads);

        hitColor.setEnabled(false);
        assertFalse(Host.call(overlay, "onSetupOverlayColor").isCancelled());
        // Turning the mod off restores the original pixels with one upload, and a further call
        // uploads nothing more.
        assertArrayEquals(original, image.pixels, "the game's overlay back as it was");
        Host.call(overlay, "onSetupOverlayColor");
        assertEquals(3, texture.uploads, "restored once");
    }

    @Test
    void itemHeightShiftsFireAndTotemPop() {
        ItemHeightMod itemHeight = Host.mod(ItemHeightMod.class);
        Vector3f shift = new Vector3f();

        class_4587 fire = new class_4587();
        Host.call(MixinInGameOverlayRenderer.class, "onRenderFireOverlay", fire, null, new class_1058());
        // The mod is on by default, and at its default setting the fire overlay moves up 0.5.
        assertEquals(0.5f, top(fire).getTranslation(shift).y, 1e-6f);

        class_4587 totem = new class_4587();
        set(itemHeight, "totem_pop_height", 0.8);
        Host.call(new MixinInGameOverlayRenderer(), "onRenderFloatingItem", totem, 1.0f, null);
        // A setting of 0.8 moves the floating item up 0.4.
        assertEquals(0.4f, top(totem).getTranslation(shift).y, 1e-6f, "half the setting");

        itemHeight.setEnabled(false);
        class_4587 off = new class_4587();
        Host.call(MixinInGameOverlayRenderer.class, "onRenderFireOverlay", off, null, new class_1058());
        Host.call(new MixinInGameOverlayRenderer(), "onRenderFloatingItem", off, 1.0f, null);
        // While the mod is off, neither handler touches the matrix, which stays the identity.
        assertTrue(top(off).equals(new Matrix4f(), 0));
        itemHeight.setEnabled(true);
    }

    @Test
    void itemPhysicsDropsTiltsAndSpins() {
        ItemPhysicsMod physics = Host.mod(ItemPhysicsMod.class);
        MixinItemEntityRenderer renderer = new MixinItemEntityRenderer();
        class_10039 state = new class_10039();
        state.field_53328 = 45; // age 45 at speed 1 spins 90 degrees

        class_4587 off = new class_4587();
        Host.call(renderer, "onRenderItemPhysics", state, off, null, null);
        // While the mod is off, the matrix stays the identity.
        assertTrue(top(off).equals(new Matrix4f(), 0), "disabled mod leaves the item");

        physics.setEnabled(true);
        class_4587 on = new class_4587();
        Host.call(renderer, "onRenderItemPhysics", state, on, null, null);
        // Lowered 0.15, tilted 90 degrees on X, then spun 90 degrees about Y.
        Vector3f origin = top(on).transformPosition(new Vector3f());
        Vector3f x = top(on).transformPosition(new Vector3f(1, 0, 0));
        assertEquals(-0.15f, origin.y, 1e-5f);
        assertEquals(0, x.x, 1e-5f);
        // The unit x vector ends at (0, 0.85, 0): the rotations turn it onto the y axis, and the
        // 0.15 drop is then applied.
        assertEquals(0.85f, x.y, 1e-5f);
        assertEquals(0, x.z, 1e-5f);
        physics.setEnabled(false);
    }

    @Test
    void menuBlurDrawsLayersBehindScreens() {
        MenuBlurMod blur = Host.mod(MenuBlurMod.class);
        MixinScreen screen = new MixinScreen();

        // Defaults: radius 15 gives 2 layers, fade 0.3 scales the alphas 0x24, 0x28.
        class_332 ctx = new class_332();
        Host.call(screen, "talvoza$onRenderBackground", ctx, 0, 0, 1.0f);
        assertEquals(2, ctx.fills.size());
        assertEquals(new class_332.Fill(0, 0, 427, 240, 0x0A000000), ctx.fills.get(0));
        // The fade of 0.3 scales 0x24 (36) to 10.8, kept as 0x0A, and 0x28 (40) to 12, that is
        // 0x0C; each layer is inset 2 px more than the one before.
        assertEquals(new class_332.Fill(2, 2, 425, 238, 0x0C000000), ctx.fills.get(1));

        // Radius 50 is capped at 8 layers; with fade 0 every alpha is floored at 0x08.
        set(blur, "radius", 50.0);
        set(blur, "fade", 0.0);
        class_332 inGame = new class_332();
        // The in-game background handler draws the same layers.
        Host.call(screen, "talvoza$onRenderInGameBackground", inGame);
        assertEquals(8, inGame.fills.size());
        assertEquals(new class_332.Fill(0, 0, 427, 240, 0x08000000), inGame.fills.get(0));
        set(blur, "radius", 15.0);
        set(blur, "fade", 0.3);

        class_638 world = mc.field_1687;
        // The assertions come after the world and the mod are restored, so a failure cannot leave
        // either changed for later tests.
        mc.field_1687 = null;
        class_332 noWorld = new class_332();
        Host.call(screen, "talvoza$onRenderBackground", noWorld, 0, 0, 1.0f);
        mc.field_1687 = world;
        blur.setEnabled(false);
        class_332 disabled = new class_332();
        Host.call(screen, "talvoza$onRenderBackground", disabled, 0, 0, 1.0f);
        blur.setEnabled(true);
        assertTrue(noWorld.fills.isEmpty());
        assertTrue(disabled.fills.isEmpty());
    }

    @Test
    void motionBlurAccumulationReturnsEarlyWithoutMotion() {
        // The accumulation path makes raw GL11 calls, which fail without a GL context; only the
        // early returns (mod off, or no camera motion yet) run here, and they touch no GL.
        MotionBlurMod motionBlur = Host.mod(MotionBlurMod.class);
        MixinAccumulationBlur accumulation = new MixinAccumulationBlur();

        // While the mod is off, the handler does not cancel.
        assertFalse(Host.call(accumulation, "talvoza$applyAccumulationBlur", new class_332(), new class_9779(1)).isCancelled());
        motionBlur.setEnabled(true);
        motionBlur.onTick(); // a player standing still gives no intensity
        // With no motion there is no intensity, so accumulation stays off and the handler again
        // lets the game's path run.
        assertFalse(motionBlur.isAccumulationEnabled());
        assertFalse(Host.call(accumulation, "talvoza$applyAccumulationBlur", new class_332(), new class_9779(1)).isCancelled());
        motionBlur.setEnabled(false);
    }

    @Test
    void nameTagsScaleAndOwnTag() {
        NameTagsMod nameTags = Host.mod(NameTagsMod.class);
        MixinEntityRenderer<class_1297> renderer = new MixinEntityRenderer<>();
        class_1657 other = new class_1657();

        class_4587 off = new class_4587();
        Host.call(renderer, "onRenderLabelIfPresent", new class_10017(), off, null, null);
        assertEquals(1.0f, top(off).m00());
        // The false passed in is the game's answer; while the mod is off, it comes back unchanged
        // even for the local player.
        assertFalse(Host.callReturning(renderer, "onHasLabel", false, mc.field_1724, 16.0).getReturnValue());

        nameTags.setEnabled(true);
        set(nameTags, "scale", 2.0);
        class_4587 on = new class_4587();
        Host.call(renderer, "onRenderLabelIfPresent", new class_10017(), on, null, null);
        // Scale 2 multiplies both the x and y axes of the label's matrix.
        assertEquals(2.0f, top(on).m00(), 1e-6f);
        assertEquals(2.0f, top(on).m11(), 1e-6f);

        // The own tag is shown (with the HUD on) unless hidden; other players keep vanilla.
        assertTrue(Host.callReturning(renderer, "onHasLabel", false, mc.field_1724, 16.0).getReturnValue());
        // For another player, the game's false is kept.
        assertFalse(Host.callReturning(renderer, "onHasLabel", false, other, 16.0).getReturnValue());
        set(nameTags, "hide_own", true);
        assertFalse(Host.callReturning(renderer, "onHasLabel", false, mc.field_1724, 16.0).getReturnValue());
        set(nameTags, "hide_own", false);
        set(nameTags, "scale", 1.0);
        nameTags.setEnabled(false);
    }

    @Test
    void networkOptimizerThrottlesDistantEntitiesByStride() {
        // MixinEntity.onTick casts `this` to the game's entity class, so a new mixin instance
        // cannot run it outside the game; the decision it asks for is tested instead.
        NetworkOptimizerMod optimizer = Host.mod(NetworkOptimizerMod.class);
        class_746 player = mc.field_1724;

        // Throttling follows a tick count held by the mod, so the order of onTick calls in this
        // test matters.
        optimizer.onTick(); // tick 1, stride 2
        assertTrue(optimizer.shouldThrottleEntityUpdate(100, 0, 0));
        // At 100 blocks the entity is skipped on tick 1 and updated on tick 2; at exactly 32
        // blocks it is never skipped.
        assertFalse(optimizer.shouldThrottleEntityUpdate(32, 0, 0), "at the 32-block limit: full rate");
        optimizer.onTick(); // tick 2
        assertFalse(optimizer.shouldThrottleEntityUpdate(100, 0, 0));

        // Latency above 180 ms makes the stride 3.
        player.field_3944.playerList.put(player.method_5667(), new class_640(200));
        optimizer.onTick(); // tick 3
        assertFalse(optimizer.shouldThrottleEntityUpdate(100, 0, 0));
        optimizer.onTick(); // tick 4
        assertTrue(optimizer.shouldThrottleEntityUpdate(100, 0, 0));
        player.field_3944.playerList.clear();

        set(optimizer, "throttle_entities", false);
        // With its setting off, or the mod disabled, nothing is throttled.
        assertFalse(optimizer.shouldThrottleEntityUpdate(100, 0, 0));
        set(optimizer, "throttle_entities", true);
        optimizer.setEnabled(false);
        assertFalse(optimizer.shouldThrottleEntityUpdate(100, 0, 0));
        optimizer.setEnabled(true);
    }

    @Test
    void potionEffectsHidesVanillaOverlay() {
        PotionEffectsMod potions = Host.mod(PotionEffectsMod.class);
        MixinInGameHud hud = new MixinInGameHud();

        assertFalse(Host.call(hud, "onRenderStatusEffectOverlay", new class_332(), new class_9779(1)).isCancelled());
        potions.setEnabled(true);
        // Cancelling the game's status overlay leaves the mod's own HUD element as the only one.
        assertTrue(Host.call(hud, "onRenderStatusEffectOverlay", new class_332(), new class_9779(1)).isCancelled());
        potions.setEnabled(false);
    }

    @Test
    void renderOptimizerCullsDistantParticles() {
        RenderOptimizerMod optimizer = Host.mod(RenderOptimizerMod.class);
        MixinParticleManager particles = new MixinParticleManager();
        class_2394 effect = new class_2394() {};
        Object particle = new Object();

        CallbackInfoReturnable<Object> far = Host.callReturning(particles, "onAddParticle", particle, effect, 100.0, 0.0, 0.0, 0.0, 0.0, 0.0);
        // A particle spawned at x = 100 is cancelled with a null return; one at x = 64 is on the
        // limit and is kept.
        assertTrue(far.isCancelled(), "beyond 64 blocks");
        assertNull(far.getReturnValue());
        assertFalse(Host.callReturning(particles, "onAddParticle", particle, effect, 64.0, 0.0, 0.0, 0.0, 0.0, 0.0).isCancelled());

        class_746 player = mc.field_1724;
        mc.field_1724 = null;
        CallbackInfo noPlayer = Host.callReturning(particles, "onAddParticle", particle, effect, 100.0, 0.0, 0.0, 0.0, 0.0, 0.0);
        // The player is restored before the assertions, so a failure cannot leave field_1724 null
        // for later tests.
        mc.field_1724 = player;
        optimizer.setEnabled(false);
        CallbackInfo disabled = Host.callReturning(particles, "onAddParticle", particle, effect, 100.0, 0.0, 0.0, 0.0, 0.0, 0.0);
        optimizer.setEnabled(true);
        // With no player, or with the mod off, nothing is culled.
        assertFalse(noPlayer.isCancelled());
        assertFalse(disabled.isCancelled());
    }

    @Test
    void tabEditorPingNumbersAndHiding() {
        TabEditorMod tab = Host.mod(TabEditorMod.class);
        MixinPlayerListHud list = new MixinPlayerListHud();
        class_332 ctx = new class_332();

        assertFalse(Host.call(list, "onRenderLatencyIcon", ctx, 100, 10, 20, new class_640(200)).isCancelled());
        // While the mod is off, the game's icon is drawn and no text is added.
        assertTrue(ctx.texts.isEmpty());

        tab.setEnabled(true);
        assertTrue(Host.call(list, "onRenderLatencyIcon", ctx, 100, 10, 20, new class_640(200)).isCancelled());
        // Right-aligned: ends 11 px left of x + width; "200ms" is 30 px wide.
        assertEquals(new class_332.Text("200ms", 69, 20, 0xFFFFFF00), ctx.texts.get(0));
        Host.call(list, "onRenderLatencyIcon", ctx, 100, 10, 20, new class_640(149));
        Host.call(list, "onRenderLatencyIcon", ctx, 100, 10, 20, new class_640(150));
        Host.call(list, "onRenderLatencyIcon", ctx, 100, 10, 20, new class_640(300));
        // 149 ms is green, 150 and 200 ms are yellow, and 300 ms is red.
        assertEquals(0xFF00FF00, ctx.texts.get(1).color());
        assertEquals(0xFFFFFF00, ctx.texts.get(2).color());
        assertEquals(0xFFFF0000, ctx.texts.get(3).color());

        set(tab, "hide_ping", true);
        class_332 hidden = new class_332();
        // Hiding still cancels the icon but draws no number.
        assertTrue(Host.call(list, "onRenderLatencyIcon", hidden, 100, 10, 20, new class_640(200)).isCancelled());
        assertTrue(hidden.texts.isEmpty());
        set(tab, "hide_ping", false);
        tab.setEnabled(false);
    }

    @Test
    void timeChangerFixesTimeOfDay() {
        TimeChangerMod time = Host.mod(TimeChangerMod.class);
        MixinClientWorld world = new MixinClientWorld();

        CallbackInfoReturnable<Long> off = Host.callReturning(world, "onGetTimeOfDay", 1234L);
        assertFalse(off.isCancelled());
        // While the mod is off, the game's time of day comes back uncancelled.
        assertEquals(1234L, off.getReturnValue());

        time.setEnabled(true);
        set(time, "time", "Night");
        CallbackInfoReturnable<Long> night = Host.callReturning(world, "onGetTimeOfDay", 1234L);
        assertTrue(night.isCancelled());
        // The Night choice replaces any game time with 15000.
        assertEquals(15000L, night.getReturnValue());
        set(time, "time", "Day");
        time.setEnabled(false);
    }

    @Test
    void zoomLeavesFovWhileKeyReleased() {
        // The zoom key is polled with real GLFW; with no window it reads as released.
        ZoomMod zoom = Host.mod(ZoomMod.class);
        zoom.onTick();
        assertFalse(zoom.isZoomActive());
        // With no zoom active, the game's 70 is returned uncancelled.
        CallbackInfoReturnable<Float> fov = Host.callReturning(new MixinGameRenderer(), "onGetFov", 70f, new class_4184(), 1f, true);
        assertFalse(fov.isCancelled());
        assertEquals(70f, fov.getReturnValue());
    }

    @Test
    void freelookPassesMouseDeltasToPlayerWhileKeyReleased() throws Exception {
        // The freelook key is polled with real GLFW; with no window it reads as released.
        FreelookMod freelook = Host.mod(FreelookMod.class);
        class_746 player = mc.field_1724;
        freelook.setEnabled(true);
        freelook.onTick();

        // Mouse deltas of 100 and 20 turn the player by 15 and 3 degrees, a factor of 0.15 on each
        // axis.
        ExampleHost.invoke(new MixinMouseFreelook(), "talvoza$redirectFreelook", player, 100.0, 20.0);
        assertEquals(15f, player.yaw, 1e-5f);
        assertEquals(3f, player.pitch, 1e-5f);
        // The camera yaw equals the player's yaw, so without the key held, freelook adds no
        // offset.
        assertEquals(15f, freelook.getCameraYaw(), 1e-5f, "no freelook offset");
        // The player's angles are zeroed again because the player is shared with other tests.
        player.yaw = player.prevYaw = player.pitch = 0;
        freelook.setEnabled(false);
    }
}
