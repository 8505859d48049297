/*
 * Checks the tier badge that the entity-renderer hook puts in front of a player's name label, fed
 * by a local HTTP tier server that the test points the mod at through the talvoza.tierApi
 * property. Each test builds players, serves JSON profiles keyed by dashless UUID, and renders a
 * label once to start a fetch. It then waits until TierService has cached an answer and reads the
 * label again. The server, port and mod are shared by all tests; defaults() restores the mod's
 * settings before each test, and serve restarts the server on the first port so the configured URL
 * stays valid.
 */
package dev.talvoza.tier;

import static org.junit.jupiter.api.Assertions.*;

import dev.talvoza.Host;
import dev.talvoza.config.BooleanSetting;
import dev.talvoza.config.ColorSetting;
import dev.talvoza.config.DropdownSetting;
import dev.talvoza.mixin.MixinEntityRenderer;
import dev.talvoza.mods.pvp.TierTaggerMod;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_10017;
import net.minecraft.class_11719;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_5250;
import net.minecraft.class_5251;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.TierServer;

/** Tier Tagger's name-tag badge from the stand-in tier server. */
class TierTaggerTest {

    /**
     * Sword is tier 2 at pos 0 and shows as HT2; axe is tier 3 at pos 1 and shows as LT3. Overall
     * picks sword, the lower tier.
     */
    static final String SWORD_HT2 = "{\"region\":\"EU\",\"points\":60,\"rankings\":{"
            + "\"sword\":{\"tier\":2,\"pos\":0,\"retired\":false},\"axe\":{\"tier\":3,\"pos\":1}}}";

    @TempDir
    static Path dir;
    /**
     * Replaced on each serve, so stop in AfterAll acts on whichever instance is current.
     */
    static TierServer server;
    static int port;
    static TierTaggerMod mod;

    @BeforeAll
    static void start() throws Exception {
        // Port 0 takes any free port; it is kept for later restarts, and the property is set
        // before Host.start.
        server = TierServer.start(0, data());
        port = server.port();
        System.setProperty("talvoza.tierApi", server.url());
        Host.start();
        mod = Host.mod(TierTaggerMod.class);
    }

    @AfterAll
    static void stop() {
        server.stop();
    }

    @BeforeEach
    void defaults() {
        mod.setEnabled(true);
        // Puts back the settings that tests change: mode overall, all three flags on, and the tier
        // colour.
        mod.<DropdownSetting>getSetting("gamemode").orElseThrow().setValue("overall");
        for (String name : new String[] {"show_emoji", "show_region", "hide_unranked"}) {
            mod.<BooleanSetting>getSetting(name).orElseThrow().setValue(true);
        }
        mod.<ColorSetting>getSetting("tier_color").orElseThrow().setValue(0xFFE0922E);
    }

    /** Writes a data file of players (player, profile JSON, ...) for the tier server. */
    static Path data(Object... players) throws Exception {
        StringBuilder json = new StringBuilder("{");
        for (int i = 0; i < players.length; i += 2) {
            // UUIDs go into the file without dashes, as the keys of the top-level object.
            String id = ((class_1657) players[i]).uuid.toString().replace("-", "");
            // Arguments alternate player and profile; each profile string is inserted raw, so it
            // must already be valid JSON, giving a file such as {"id":profile}.
            json.append(i == 0 ? "" : ",").append('"').append(id).append("\":").append(players[i + 1]);
        }
        return Files.writeString(Files.createTempFile(dir, "tiers", ".json"), json.append("}"));
    }

    /** Restarts the tier server on the same port, answering for these players only. */
    static void serve(Object... players) throws Exception {
        server.stop();
        // Reusing the port keeps the URL in the system property valid; players not passed here get
        // no profile.
        server = TierServer.start(port, data(players));
    }

    static class_1657 player() {
        class_1657 player = new class_1657();
        player.name = "Steve";
        return player;
    }

    /** The label the name-tag handler leaves on a fresh render state labelled "Steve". */
    static class_2561 label(class_1297 entity) {
        class_10017 state = new class_10017();
        // The hook only rewrites an existing label, so one is preset; the noLabel case below
        // checks that no label is created.
        state.field_53337 = class_2561.method_43470("Steve");
        Host.call(new MixinEntityRenderer<>(), "talvoza$tierTag", entity, state, 1.0F);
        return state.field_53337;
    }

    static String tag(class_1297 entity) {
        return label(entity).getString();
    }

    /** Waits (bounded) until the fetch for this player has landed in the cache. */
    static void landed(class_1657 player) throws InterruptedException {
        // Polls every 20 ms up to 250 times, about 5 s, because the fetch completes after the
        // render call; a null lookup means nothing is cached yet.
        for (int i = 0; i < 250 && TierService.lookup(player.uuid) == null; i++) {
            Thread.sleep(20);
        }
        assertNotNull(TierService.lookup(player.uuid), "fetch landed");
    }

    @Test
    void rankedPlayerGetsBadgeOnceFetchedAndUnknownPlayerNone() throws Exception {
        class_1657 ranked = player();
        class_1657 unknown = player();
        serve(ranked, SWORD_HT2);
        // This first render only starts the fetch and shows no badge yet.
        tag(ranked);
        assertEquals("Steve", tag(unknown));
        landed(ranked);
        landed(unknown);

        class_5250 tagged = (class_5250) label(ranked);
        // The badge is built from siblings: sibling 0 uses the talvoza:tier font, and sibling 2
        // carries the tier colour without its alpha byte, so 0xFFE0922E becomes 0xE0922E.
        assertEquals("\ue000 HT2 EU | Steve", tagged.getString());
        assertEquals(new class_11719.class_11721(class_2960.method_60655("talvoza", "tier")),
                ((class_5250) tagged.siblings.get(0)).style.font);
        assertEquals(class_5251.method_27717(0xE0922E), ((class_5250) tagged.siblings.get(2)).style.color);
        assertEquals("Steve", tag(unknown), "404: no badge");

        // Same UUID but not a player, so the label is left alone.
        class_1297 notAPlayer = new class_1297();
        notAPlayer.uuid = ranked.uuid;
        assertEquals("Steve", tag(notAPlayer));
        class_10017 noLabel = new class_10017();
        Host.call(new MixinEntityRenderer<>(), "talvoza$tierTag", ranked, noLabel, 1.0F);
        assertNull(noLabel.field_53337, "a badge never creates a label");
    }

    @Test
    void settingsChooseWhatTheBadgeShows() throws Exception {
        class_1657 ranked = player();
        serve(ranked, SWORD_HT2);
        tag(ranked);
        landed(ranked);

        DropdownSetting gamemode = mod.<DropdownSetting>getSetting("gamemode").orElseThrow();
        gamemode.setValue("axe");
        // Axe has pos 1, so it shows as LT3.
        assertEquals("\ue001 LT3 EU | Steve", tag(ranked));
        gamemode.setValue("mace");
        assertEquals("Steve", tag(ranked), "unranked in the chosen mode");
        gamemode.setValue("overall");
        mod.<BooleanSetting>getSetting("show_region").orElseThrow().setValue(false);
        // show_region off drops the region, and show_emoji off drops the leading glyph, which
        // moves the coloured part to sibling 0.
        assertEquals("\ue000 HT2 | Steve", tag(ranked));
        mod.<BooleanSetting>getSetting("show_emoji").orElseThrow().setValue(false);
        mod.<ColorSetting>getSetting("tier_color").orElseThrow().setValue(0xFF123456);
        class_5250 tagged = (class_5250) label(ranked);
        assertEquals("HT2 | Steve", tagged.getString());
        assertEquals(class_5251.method_27717(0x123456), ((class_5250) tagged.siblings.get(0)).style.color);
        mod.setEnabled(false);
        assertEquals("Steve", tag(ranked));
    }

    @Test
    void profilesAreParsedByTheServiceRules() throws Exception {
        class_1657 retired = player();
        class_1657 noEmoji = player();
        class_1657 empty = player();
        class_1657 malformed = player();
        // retired has a retired Mace entry at tier 1, pos 0 and a sword entry at tier 1 with no
        // pos. noEmoji adds tier 0, missing-tier and string entries next to bedwars. empty has no
        // rankings, and malformed has a text axe tier.
        serve(retired, "{\"region\":null,\"points\":null,\"rankings\":{"
                        + "\"Mace\":{\"tier\":1,\"pos\":0,\"retired\":true},\"sword\":{\"tier\":1}}}",
                noEmoji, "{\"region\":\"EU\",\"rankings\":{\"bedwars\":{\"tier\":1,\"pos\":0},"
                        + "\"axe\":{\"tier\":0,\"pos\":0},\"uhc\":{\"pos\":0},\"pot\":\"HT1\"}}",
                empty, "{\"region\":\"AS\",\"points\":0,\"rankings\":{}}",
                malformed, "{\"region\":\"EU\",\"rankings\":{\"sword\":{\"tier\":2,\"pos\":0},\"axe\":{\"tier\":\"high\"}}}");
        // All four fetches are started before any wait.
        for (class_1657 p : new class_1657[] {retired, noEmoji, empty, malformed}) {
            tag(p);
        }
        for (class_1657 p : new class_1657[] {retired, noEmoji, empty, malformed}) {
            landed(p);
        }

        // best kit: lower tier first, then HT over LT; keys are lower-cased; no region, no stray space
        assertEquals("\ue002 RHT1 | Steve", tag(retired));
        DropdownSetting gamemode = mod.<DropdownSetting>getSetting("gamemode").orElseThrow();
        gamemode.setValue("sword");
        // The sword entry has no pos, so it shows as LT1.
        assertEquals("\ue000 LT1 | Steve", tag(retired), "a ranking without pos is LT");
        gamemode.setValue("overall");
        // tier 0, a missing tier and a non-object entry are dropped; a kit with no emoji keeps its tier
        assertEquals("HT1 EU | Steve", tag(noEmoji));
        for (String dropped : new String[] {"axe", "uhc", "pot"}) {
            gamemode.setValue(dropped);
            assertEquals("Steve", tag(noEmoji), dropped);
        }
        gamemode.setValue("overall");
        assertEquals("Steve", tag(empty), "empty rankings: unranked");
        // An empty profile is still cached, but as unranked.
        assertFalse(TierService.lookup(empty.uuid).isRanked());
        assertEquals("Steve", tag(malformed), "a non-numeric tier discards the whole profile");
        assertFalse(TierService.lookup(malformed.uuid).isRanked());
    }

    @Test
    @SuppressWarnings("unchecked")
    void resultsAreCachedAndServerDownBreaksNothing() throws Exception {
        class_1657 ranked = player();
        class_1657 unknown = player();
        class_1657 late = player();
        serve(ranked, SWORD_HT2);
        tag(ranked);
        tag(unknown);
        landed(ranked);
        landed(unknown);
        // A null UUID looks up nothing.
        assertNull(TierService.lookup(null));

        // With the server stopped, the cached ranked result still shows, and a new player's failed
        // fetch caches a result that shows no badge.
        server.stop();
        assertEquals("\ue000 HT2 EU | Steve", tag(ranked), "a ranked result is kept, not fetched again");
        assertEquals("Steve", tag(late), "server down: no badge, no error");
        landed(late);
        assertEquals("Steve", tag(late));
        assertEquals("\ue000 HT2 EU | Steve", tag(ranked));

        // the unknown player's negative result holds for five minutes, even once the server knows him
        serve(unknown, SWORD_HT2);
        // The unknown player now has a profile, but the cached negative result stops it from
        // showing.
        tag(unknown);
        Thread.sleep(200);
        assertEquals("Steve", tag(unknown));
        // Backdates the negative entry by 5 min plus 1 s, 301000 ms, through reflection, so the
        // next render treats it as expired and fetches again while still showing no badge.
        Field negativeAt = TierService.class.getDeclaredField("NEGATIVE_AT");
        negativeAt.setAccessible(true);
        ((Map<UUID, Long>) negativeAt.get(null)).put(unknown.uuid, System.currentTimeMillis() - 5 * 60 * 1000L - 1000);
        assertEquals("Steve", tag(unknown), "expired: fetched again");
        landed(unknown);
        assertEquals("\ue000 HT2 EU | Steve", tag(unknown));
    }

    @Test
    void hideUnrankedFollowsTheSettingOnlyWhileEnabled() {
        // True only with hide_unranked on and the mod enabled; turning off either one gives false.
        assertTrue(mod.shouldHideUnranked());
        mod.<BooleanSetting>getSetting("hide_unranked").orElseThrow().setValue(false);
        assertFalse(mod.shouldHideUnranked());
        mod.<BooleanSetting>getSetting("hide_unranked").orElseThrow().setValue(true);
        mod.setEnabled(false);
        assertFalse(mod.shouldHideUnranked());
    }
}
