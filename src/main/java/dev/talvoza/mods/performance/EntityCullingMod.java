/*
 * Declares an entity-culling mod whose only state is a cull distance slider, registered in init
 * with default 32 between 16 and 64 metres.
 */
package dev.talvoza.mods.performance;

import dev.talvoza.config.SliderSetting;
import dev.talvoza.core.AbstractMod;
import dev.talvoza.core.ModCategory;

public class EntityCullingMod extends AbstractMod {

    private SliderSetting distance;

    public EntityCullingMod() {
        super("Entity Culling", "Don't render unseen entities", ModCategory.PERFORMANCE, true);
    }

    @Override
    public void init() {
        distance = addSetting(new SliderSetting("distance", "Cull Distance", "", 32.0, 16.0, 64.0, 1.0, "m"));
    }
}
