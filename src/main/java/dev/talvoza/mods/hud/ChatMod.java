/*
 * Keeps chat settings and exposes the timestamp flag and the history limit to callers. It is not a
 * HUD mod and draws nothing.
 */
package dev.talvoza.mods.hud;

import dev.talvoza.config.BooleanSetting;
import dev.talvoza.config.SliderSetting;
import dev.talvoza.core.AbstractMod;
import dev.talvoza.core.ModCategory;

import net.minecraft.class_332;

public class ChatMod extends AbstractMod {

    private BooleanSetting timestamps;
    private BooleanSetting copyMessage;
    private SliderSetting chatHistory;
    private SliderSetting backgroundOpacity;

    public ChatMod() {
        super("Chat", "Chat improvements", ModCategory.HUD, false);
    }

    @Override
    public void init() {
        timestamps = addSetting(new BooleanSetting("timestamps", "Show Timestamps", "Add time before messages", false));
        copyMessage = addSetting(new BooleanSetting("copy_message", "Copy on Click", "Click messages to copy", true));
        // History runs from 100 to 1000 in steps of 100 and defaults to 100.
        chatHistory = addSetting(new SliderSetting("history", "Chat History", "Lines of history", 100.0, 100.0, 1000.0, 100.0));
        backgroundOpacity = addSetting(new SliderSetting("bg_opacity", "Background Opacity", "", 0.5, 0.0, 1.0, 0.05));
    }

    @Override
    public boolean isHudMod() {
        return false;
    }

    public boolean shouldShowTimestamps() {
        // Timestamps need both the mod enabled and the setting on.
        return isEnabled() && timestamps.getValue();
    }

    public int getHistoryLimit() {
        // The limit comes back as an int from the slider even while the mod is disabled.
        return chatHistory.getIntValue();
    }

    @Override
    public void onRender(class_332 ctx, float td) {
    }
}
