/*
 * Builds a nametag badge showing a player's PvP tier, taken from TierService by the value of
 * player.method_5667(). init creates the five settings that getBadge reads on every call, so
 * getBadge must not run before init. The badge has up to four parts in this order: an optional
 * gamemode emoji, the tier text in the chosen color, an optional region, then a trailing " | "
 * separator. shouldHideUnranked only reports the setting, and hiding players is left to its
 * caller.
 */
package dev.talvoza.mods.pvp;

import dev.talvoza.config.BooleanSetting;
import dev.talvoza.config.ColorSetting;
import dev.talvoza.config.DropdownSetting;
import dev.talvoza.core.AbstractMod;
import dev.talvoza.core.ModCategory;
import dev.talvoza.tier.TierData;
import dev.talvoza.tier.TierService;

import java.util.Map;

import net.minecraft.class_2960;

public class TierTaggerMod extends AbstractMod {

    private static final class_2960 TIER_FONT = class_2960.method_60655("talvoza", "tier");

    /**
     * Keys match the dropdown options except "overall". A gamemode with no entry here just gets no
     * emoji.
     */
    private static final Map<String, String> EMOJI = Map.of(
            "sword", "\ue000", "axe", "\ue001", "mace", "\ue002",
            "vanilla", "\ue003", "pot", "\ue004", "nethpot", "\ue005",
            "smp", "\ue006", "uhc", "\ue007");

    private DropdownSetting gamemode;
    private BooleanSetting showEmoji;
    private BooleanSetting showRegion;
    private BooleanSetting hideUnranked;
    private ColorSetting tierColor;

    public TierTaggerMod() {
        super("Tier Tagger", "Shows players' mctiers.com PvP tier on their nametag", ModCategory.PVP, false);
    }

    @Override
    public void init() {
        // "overall" makes getBadge use data.bestGamemode(). Any other option is passed to
        // tierString and looked up in EMOJI as-is, so option names must be the same strings both
        // accept.
        gamemode = addSetting(new DropdownSetting("gamemode", "Gamemode",
                "Which tier to show (overall = the player's best kit)",
                "overall", "overall", "sword", "axe", "mace", "vanilla", "pot", "nethpot", "smp", "uhc"));
        showEmoji = addSetting(new BooleanSetting("show_emoji", "Show Gamemode Emoji", "", true));
        showRegion = addSetting(new BooleanSetting("show_region", "Show Region", "", true));
        hideUnranked = addSetting(new BooleanSetting("hide_unranked", "Hide Unranked Players", "", true));
        // Default is ARGB. getBadge keeps only the low 24 bits, so alpha is dropped: 0xFFE0922E &
        // 0xffffff = 0xE0922E.
        tierColor = addSetting(new ColorSetting("tier_color", "Tier Color", "", 0xFFE0922E));
    }

    @Override
    public boolean isHudMod() {
        return false;
    }

    /** The tier badge for the given player's nametag, or null if none is shown. */
    public net.minecraft.class_2561 getBadge(net.minecraft.class_1657 player) {
        // Null means no badge. It is returned when the mod is disabled, there is no player, no
        // data was found, or the data is unranked.
        if (!isEnabled() || player == null) return null;
        TierData data = TierService.lookup(player.method_5667());
        if (data == null || !data.isRanked()) return null;

        String mode = gamemode.getValue();
        String emojiMode;
        String tier;
        // In overall mode the emoji follows the best gamemode. If bestGamemode() returns "sword",
        // the tier is tierString("sword") and the sword emoji is used. If it returns null, tier
        // stays null and no badge is built.
        if ("overall".equals(mode)) {
            emojiMode = data.bestGamemode();
            tier = emojiMode == null ? null : data.tierString(emojiMode);
        } else {
            emojiMode = mode;
            tier = data.tierString(mode);
        }
        if (tier == null) return null;

        // Empty root text; each part below is appended in order, each with its own style.
        net.minecraft.class_5250 badge = net.minecraft.class_2561.method_43473();
        if (showEmoji.getValue() && emojiMode != null && EMOJI.containsKey(emojiMode)) {
            badge.method_10852(net.minecraft.class_2561.method_43470(EMOJI.get(emojiMode))
                    .method_27694(s -> s.method_27704(new net.minecraft.class_11719.class_11721(TIER_FONT))));
            badge.method_10852(net.minecraft.class_2561.method_43470(" "));
        }
        badge.method_10852(net.minecraft.class_2561.method_43470(tier)
                .method_27694(s -> s.method_27703(net.minecraft.class_5251.method_27717(tierColor.getValue().intValue() & 0xffffff))));
        // The region is added only when it is non-empty, so no stray space is left.
        if (showRegion.getValue() && !data.getRegion().isEmpty()) {
            badge.method_10852(net.minecraft.class_2561.method_43470(" " + data.getRegion())
                    .method_27692(net.minecraft.class_124.field_1080));
        }
        // Always appended, so every badge ends with " | " ahead of the name.
        badge.method_10852(net.minecraft.class_2561.method_43470(" | ")
                .method_27692(net.minecraft.class_124.field_1063));
        return badge;
    }

    /** Whether unranked players should be hidden. */
    public boolean shouldHideUnranked() {
        return isEnabled() && hideUnranked.getValue();
    }
}
