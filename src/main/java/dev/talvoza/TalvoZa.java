/*
 * Starts the client side of the mod when the Fabric loader calls onInitializeClient. It fills the
 * shared ModManager with one instance of each mod. It then has ConfigManager lay the saved enabled
 * flags, settings, HUD positions and waypoints over the mods' defaults, and only after that starts
 * the HUD render engine. saveConfigs writes the same state back through ConfigManager and can be
 * called at any time after start. Other code reaches this object through the static instance and
 * reports errors through the shared logger.
 */
package dev.talvoza;

import dev.talvoza.config.ConfigManager;
import dev.talvoza.core.HudRenderEngine;
import dev.talvoza.core.ModManager;
import dev.talvoza.mods.hud.*;
import dev.talvoza.mods.hypixel.*;
import dev.talvoza.mods.performance.*;
import dev.talvoza.mods.pvp.*;
import dev.talvoza.mods.render.*;
import dev.talvoza.mods.utility.*;

import net.fabricmc.api.ClientModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Client entry point: registers every mod, then loads the saved config over their defaults.
 */
public class TalvoZa implements ClientModInitializer {

    /**
     * Shared by ConfigManager and EventBus, which log failed reads, saves and listeners here
     * instead of throwing.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger("talvoza");

    /**
     * Null until the loader has called onInitializeClient.
     */
    private static TalvoZa instance;

    public static TalvoZa getInstance() {
        return instance;
    }

    @Override
    public void onInitializeClient() {
        // Stored before any other step, so getInstance already returns this object while the mods
        // are built and the config is loaded.
        instance = this;
        ModManager mods = ModManager.getInstance();
        // Registration order is the tick, HUD draw and grid order.
        // hud
        mods.registerMod(new ArmorStatusMod());
        // Each mod's name is the key of its entries in settings.json and hud.json, and a saved
        // entry whose name matches no registered mod is skipped on load.
        mods.registerMod(new BPSMod());
        mods.registerMod(new BlockOutlineMod());
        mods.registerMod(new BossBarMod());
        mods.registerMod(new ChatMod());
        mods.registerMod(new ChunkBordersMod());
        mods.registerMod(new ClockMod());
        mods.registerMod(new ComboCounterMod());
        mods.registerMod(new CooldownsMod());
        mods.registerMod(new CoordinatesMod());
        mods.registerMod(new CpsCounterMod());
        mods.registerMod(new CrosshairMod());
        mods.registerMod(new DamageTintMod());
        mods.registerMod(new DayCounterMod());
        mods.registerMod(new DirectionHudMod());
        mods.registerMod(new FpsDisplayMod());
        mods.registerMod(new HealthIndicatorMod());
        mods.registerMod(new HitColorMod());
        mods.registerMod(new ItemTrackerMod());
        mods.registerMod(new KeystrokesMod());
        mods.registerMod(new MemoryUsageMod());
        mods.registerMod(new NameTagsMod());
        mods.registerMod(new PingMod());
        mods.registerMod(new PlaytimeMod());
        mods.registerMod(new PotionCounterMod());
        mods.registerMod(new PotionEffectsMod());
        mods.registerMod(new PvPInfoMod());
        mods.registerMod(new ReachDisplayMod());
        mods.registerMod(new SaturationMod());
        mods.registerMod(new ScoreboardMod());
        mods.registerMod(new ScrollableTooltipsMod());
        mods.registerMod(new ServerAddressMod());
        mods.registerMod(new StopwatchMod());
        mods.registerMod(new TabEditorMod());
        mods.registerMod(new TotemCounterMod());

        // hypixel
        mods.registerMod(new AntiGGMod());
        mods.registerMod(new AutoGGMod());
        mods.registerMod(new UhcOverlayMod());

        // performance
        mods.registerMod(new ChunkOptimizerMod());
        mods.registerMod(new EnchantGlintMod());
        mods.registerMod(new EntityCullingMod());
        mods.registerMod(new FireHeightMod());
        mods.registerMod(new FovChangerMod());
        mods.registerMod(new FullbrightMod());
        mods.registerMod(new HideFoliageMod());
        mods.registerMod(new ItemPhysicsMod());
        mods.registerMod(new LightingEngineMod());
        mods.registerMod(new LimitUnfocusedFpsMod());
        mods.registerMod(new MemoryCleanerMod());
        mods.registerMod(new MenuBlurMod());
        mods.registerMod(new MotionBlurMod());
        mods.registerMod(new NetworkOptimizerMod());
        mods.registerMod(new ParticleMultiplierMod());
        mods.registerMod(new ParticlesMod());
        mods.registerMod(new RenderOptimizerMod());
        mods.registerMod(new SharpnessParticlesMod());
        mods.registerMod(new StartupOptimizerMod());
        mods.registerMod(new TimeChangerMod());
        mods.registerMod(new WeatherControllerMod());

        // pvp
        mods.registerMod(new TierTaggerMod());

        // render
        mods.registerMod(new HitboxRenderingMod());

        // utility
        mods.registerMod(new AutoTextHotkeyMod());
        mods.registerMod(new FreelookMod());
        mods.registerMod(new ItemHeightMod());
        mods.registerMod(new ModernKeybindMod());
        mods.registerMod(new PackOrganizerMod());
        mods.registerMod(new SmartDisconnectMod());
        mods.registerMod(new ThreeDSkinsMod());
        mods.registerMod(new ToggleSprintMod());
        // ConfigManager looks this mod up by class; if it were not registered, waypoints.json
        // would not be read and every save would write an empty array.
        mods.registerMod(new WaypointsMod());
        mods.registerMod(new ZoomMod());

        // Settings exist only once the mods are registered, so the config is read after them.
        ConfigManager.getInstance().loadAll();
        // Runs after loadAll, so the engine starts with every mod already holding its saved
        // enabled state and HUD position.
        HudRenderEngine.getInstance().init();
        LOGGER.info("TalvoZa started with {} mods", mods.getModCount());
    }

    /**
     * Writes the three config files one after another; a failure on one is logged and the others
     * are still written.
     */
    public void saveConfigs() {
        ConfigManager.getInstance().saveAll();
    }
}
