/*
 * Exercises helpers that no mod drives: VersionHelper's fallbacks, TestPM's printout,
 * ItemPhysicsStateTracker's per-key state, and Util's truncation and lookup of entities by name.
 * Each test builds the objects it needs, including a world filled by hand for the name lookups.
 */
package dev.talvoza.core;

import static org.junit.jupiter.api.Assertions.*;

import dev.talvoza.TestPM;

import io.github.ralrabex.healthindicators.util.Util;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import net.minecraft.class_1058;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_638;
import net.minecraft.class_6880;

import org.junit.jupiter.api.Test;

/** The parts no mod drives (VersionHelper, TestPM, DynamicLightsParser, ItemPhysicsStateTracker, Util). */
class OtherPartsTest {

    @Test
    void versionHelperFallsBackWhenTheNamesAreAbsent() {
        // The sprite lookup comes back null here instead of throwing.
        assertNull(VersionHelper.getPotionSprite(class_310.method_1551(), class_6880.of("speed")));

        class_332 context = new class_332();
        VersionHelper.drawSprite(context, 1, 2, 0, 18, 18, new class_1058());
        // With no sprite data behind the class_1058, drawSprite records no texture, fill or text.
        assertTrue(context.textures.isEmpty() && context.fills.isEmpty() && context.texts.isEmpty());

        class_1297 item = new class_1297();
        item.prevYaw = 10.0F;
        item.yaw = 30.0F;
        // 10 + 0.5 × (30 − 10) = 20.
        assertEquals(20.0F, VersionHelper.getItemRotation(item, 0.5F), 1e-6, "falls back to the interpolated yaw");
    }

    @Test
    void testPmPrintsOnlyTheAddParticleMethods() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Standard output is captured, and it is put back in finally so that a throw from main
        // does not leave it redirected for later tests.
        System.setOut(new PrintStream(printed, true));
        try {
            TestPM.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        // The stand-in class_702 declares no addParticle method, and Object's methods do not match.
        assertEquals("", printed.toString());
    }

    @Test
    void itemPhysicsStateIsKeptPerKeyWithADefault() {
        Object item = new Object();
        Object other = new Object();
        // A key never updated reads as DEFAULT, which is not grounded and has zero horizontal
        // speed.
        assertEquals(ItemPhysicsStateTracker.State.DEFAULT, ItemPhysicsStateTracker.get(item));
        assertFalse(ItemPhysicsStateTracker.State.DEFAULT.grounded());
        assertEquals(0.0, ItemPhysicsStateTracker.State.DEFAULT.horizontalVelocitySq());

        ItemPhysicsStateTracker.update(item, true, 0.25);
        ItemPhysicsStateTracker.update(other, false, 4.0);
        // States compare by value, so a fresh State with the same two fields equals the stored
        // one.
        assertEquals(new ItemPhysicsStateTracker.State(true, 0.25), ItemPhysicsStateTracker.get(item));
        ItemPhysicsStateTracker.update(item, false, 1.0);
        // A second update to the same key replaces its state and leaves the other key's state
        // alone.
        assertEquals(new ItemPhysicsStateTracker.State(false, 1.0), ItemPhysicsStateTracker.get(item), "replaced");
        assertEquals(new ItemPhysicsStateTracker.State(false, 4.0), ItemPhysicsStateTracker.get(other));

        // Updating under null stores nothing, and reading under null gives DEFAULT.
        ItemPhysicsStateTracker.update(null, true, 9.0);
        assertEquals(ItemPhysicsStateTracker.State.DEFAULT, ItemPhysicsStateTracker.get(null), "a null key is ignored");
    }

    @Test
    void utilTruncateFloorsTowardNegativeInfinity() {
        // Truncation floors: 2.567 gives 256.7, floored to 256, so 2.56; −2.561 gives −256.1,
        // floored to −257, so −2.57 rather than −2.56.
        assertEquals(2.56, Util.truncate(2.567, 2), 1e-9);
        assertEquals(-2.57, Util.truncate(-2.561, 2), 1e-9);
    }

    @Test
    void utilFindsEntitiesByCustomNameOrPlayerName() {
        class_1297 bob = entity(false, "Mob", class_2561.method_43470("Bob"));
        class_1297 alex = entity(true, "Alex", null);
        class_1297 nick = entity(true, "Real", class_2561.method_43470("Nick"));
        class_1297 secondBob = entity(false, "Mob", class_2561.method_43470("Bob"));
        class_1297 zed = entity(false, "Zed", null);
        class_1297 knight = entity(true, "Knight", class_2561.method_43470("Sir").method_10852(class_2561.method_43470(" Lancelot")));
        class_638 world = new class_638();
        // The order matters: bob comes before secondBob, and the first match is the one returned.
        world.entities.addAll(List.of(bob, alex, nick, secondBob, zed, knight));

        assertSame(bob, Util.getEntityFromName(world, "Bob"), "the first match wins");
        assertSame(alex, Util.getEntityFromName(world, "Alex"));
        assertSame(nick, Util.getEntityFromName(world, "Nick"));
        assertNull(Util.getEntityFromName(world, "Real"), "a player's custom name hides the plain name");
        assertNull(Util.getEntityFromName(world, "Zed"), "other entities match by custom name only");
        // The knight's custom name is "Sir" with " Lancelot" appended, and it matches only as the
        // whole text "Sir Lancelot".
        assertSame(knight, Util.getEntityFromName(world, "Sir Lancelot"), "a styled player name by its full text");
        assertNull(Util.getEntityFromName(world, "Nobody"));
        // An empty world gives null.
        assertNull(Util.getEntityFromName(new class_638(), "Bob"));
    }

    private static class_1297 entity(boolean player, String name, class_2561 customName) {
        // The flag picks class_1657 or a plain class_1297, the two kinds the lookup treats
        // differently.
        class_1297 entity = player ? new class_1657() : new class_1297();
        entity.name = name;
        entity.customName = customName;
        return entity;
    }
}
