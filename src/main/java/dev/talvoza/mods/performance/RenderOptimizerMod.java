package dev.talvoza.mods.performance;

import dev.talvoza.config.BooleanSetting;
import dev.talvoza.config.SliderSetting;
import dev.talvoza.core.AbstractMod;
import dev.talvoza.core.ModCategory;

import net.minecraft.class_332;

/**
 * Render Optimizer — optimizes entity rendering for higher FPS.
 * Controls entity render distance, particle limits, and skip flags.
 */
public class RenderOptimizerMod extends AbstractMod {

    private SliderSetting entityRenderDistance;
    private SliderSetting blockEntityRenderDistance;
    private SliderSetting maxParticles;
    private BooleanSetting disableEntityShadows;
    private BooleanSetting reducedAnimations;
    private BooleanSetting skipInvisibleEntityRendering;
    private BooleanSetting batchEntityRendering;

    private int entitiesCulled = 0;
    private int particlesCulled = 0;
    private int blockEntitiesCulled = 0;

    /** The game's entity shadows option as it was before this mod first wrote it; null when untouched. */
    private Boolean shadowsBefore;

    public RenderOptimizerMod() {
        super("Render Optimizer", "Optimizes rendering for higher FPS",
                ModCategory.PERFORMANCE, true);
    }

    @Override
    public void init() {
        entityRenderDistance = addSetting(new SliderSetting("entity_render_dist", "Entity Render Distance",
                "Max distance to render entities (blocks)", 64.0, 16.0, 128.0, 8.0, " blocks"));
        blockEntityRenderDistance = addSetting(new SliderSetting("block_entity_render_dist", "Block Entity Render Distance",
                "Max distance to render block entities like chests and signs", 48.0, 8.0, 96.0, 8.0, " blocks"));
        maxParticles = addSetting(new SliderSetting("max_particles", "Max Particles",
                "Maximum number of active particles at once", 500.0, 50.0, 2000.0, 50.0));
        disableEntityShadows = addSetting(new BooleanSetting("disable_entity_shadows", "Disable Entity Shadows",
                "Removes entity shadows for FPS boost", true));
        reducedAnimations = addSetting(new BooleanSetting("reduced_animations", "Reduced Animations",
                "Reduces enchantment glint and other animations", false));
        skipInvisibleEntityRendering = addSetting(new BooleanSetting("skip_invisible", "Skip Invisible Entities",
                "Don't render invisible entities at all", true));
        batchEntityRendering = addSetting(new BooleanSetting("batch_entity", "Batch Entity Rendering",
                "Groups similar entity draw calls to reduce GPU overhead", true));
    }

    /**
     * Counters are zeroed at the start of every tick, so the getters report culls since the last
     * tick, not running totals.
     */
    @Override
    public void onTick() {
        // Reset per-tick counters
        entitiesCulled = 0;
        particlesCulled = 0;
        blockEntitiesCulled = 0;

        // Sync the game's entity shadows option with this mod's setting
        if (mc.field_1690 != null && isEnabled()) {
            // Inverted mapping: the game option is on when disableEntityShadows is off. It is
            // rewritten every tick while enabled; onDisable puts back the value it had before.
            if (shadowsBefore == null) shadowsBefore = mc.field_1690.method_42435().method_41753();
            mc.field_1690.method_42435().method_41748(!disableEntityShadows.getValue());
        }
    }

    @Override
    public void onDisable() {
        if (shadowsBefore != null) {
            mc.field_1690.method_42435().method_41748(shadowsBefore);
            shadowsBefore = null;
        }
    }

    /** Returns true if the entity at (x,y,z) should be culled by this mod. */
    public boolean shouldCullEntity(double entityX, double entityY, double entityZ) {
        // Every check returns false when the mod is off or mc.field_1724 is null, and counters
        // grow only when something is actually culled.
        if (!isEnabled()) return false;
        if (mc.field_1724 == null) return false;
        double dx = entityX - mc.field_1724.method_23317();
        double dy = entityY - mc.field_1724.method_23318();
        double dz = entityZ - mc.field_1724.method_23321();
        double distSq = dx * dx + dy * dy + dz * dz;
        double maxDist = entityRenderDistance.getValue();
        // Strictly greater: at exactly the default 64 blocks (4096 squared) the entity is kept.
        if (distSq > maxDist * maxDist) {
            entitiesCulled++;
            return true;
        }
        return false;
    }

    /** Returns true if the block entity at (x,y,z) should be culled by this mod. */
    public boolean shouldCullBlockEntity(double x, double y, double z) {
        if (!isEnabled()) return false;
        if (mc.field_1724 == null) return false;
        double dx = x - mc.field_1724.method_23317();
        double dy = y - mc.field_1724.method_23318();
        double dz = z - mc.field_1724.method_23321();
        double distSq = dx * dx + dy * dy + dz * dz;
        double maxDist = blockEntityRenderDistance.getValue();
        // With the default 48 blocks the cutoff is 2304 squared; exactly 48 blocks is kept.
        if (distSq > maxDist * maxDist) {
            blockEntitiesCulled++;
            return true;
        }
        return false;
    }

    /** Returns true if a particle should be discarded due to particle budget. */
    public boolean shouldLimitParticles(int currentCount) {
        if (!isEnabled()) return false;
        // The caller's count is compared directly, so with the default 500 a count of 501 is
        // limited and 500 is not.
        if (currentCount > maxParticles.getValue().intValue()) {
            particlesCulled++;
            return true;
        }
        return false;
    }

    public boolean areShadowsDisabled() {
        return isEnabled() && disableEntityShadows.getValue();
    }

    public boolean areAnimationsReduced() {
        return isEnabled() && reducedAnimations.getValue();
    }

    public boolean shouldSkipInvisible() {
        return isEnabled() && skipInvisibleEntityRendering.getValue();
    }

    public boolean shouldBatchEntityRendering() {
        return isEnabled() && batchEntityRendering.getValue();
    }

    public int getEntitiesCulled() { return entitiesCulled; }
    public int getParticlesCulled() { return particlesCulled; }
    public int getBlockEntitiesCulled() { return blockEntitiesCulled; }

    @Override
    public boolean isHudMod() { return false; }

    @Override
    public void onRender(class_332 ctx, float td) {}
}
