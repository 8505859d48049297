/*
 * Holds five tab-list toggles for other code to query. Each query ANDs its setting with isEnabled,
 * so when the mod is off every query is false, even for the two options that default to true. It
 * renders nothing, since isHudMod is false and onRender is empty.
 */
package dev.talvoza.mods.hud;

import dev.talvoza.config.BooleanSetting;
import dev.talvoza.core.AbstractMod;
import dev.talvoza.core.ModCategory;

import net.minecraft.class_332;

/**
 * Customize the tab player list.
 */
public class TabEditorMod extends AbstractMod {

    private BooleanSetting hidePing;
    private BooleanSetting showPlayerCount;
    private BooleanSetting customHeader;
    private BooleanSetting pingNumbers;
    private BooleanSetting hideHeads;

    public TabEditorMod() {
        super("Tab Editor", "Customize the tab list", ModCategory.HUD, false);
    }

    @Override
    public void init() {
        hidePing = addSetting(new BooleanSetting("hide_ping", "Hide Ping Bars", "", false));
        // Ping numbers and player count default to true. Hide ping, hide heads and custom header
        // default to false.
        pingNumbers = addSetting(new BooleanSetting("ping_numbers", "Ping Numbers", "Show ping as numbers", true));
        hideHeads = addSetting(new BooleanSetting("hide_heads", "Hide Heads", "", false));
        showPlayerCount = addSetting(new BooleanSetting("player_count", "Show Player Count", "", true));
        customHeader = addSetting(new BooleanSetting("custom_header", "Custom Header", "", false));
    }

    @Override
    public boolean isHudMod() {
        return false;
    }

    /**
     * All five queries share this pattern. The setting alone is never returned, so turning the mod
     * off disables each feature at once.
     */
    public boolean shouldHidePing() {
        return isEnabled() && hidePing.getValue();
    }

    public boolean shouldShowPingNumbers() {
        return isEnabled() && pingNumbers.getValue();
    }

    public boolean shouldHideHeads() {
        return isEnabled() && hideHeads.getValue();
    }

    public boolean shouldShowPlayerCount() {
        return isEnabled() && showPlayerCount.getValue();
    }

    public boolean shouldUseCustomHeader() {
        return isEnabled() && customHeader.getValue();
    }

    @Override
    public void onRender(class_332 context, float tickDelta) {}
}
