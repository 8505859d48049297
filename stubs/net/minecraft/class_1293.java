// Stand-in for the game's StatusEffectInstance (class_1293): only the members this mod calls, written from its callers.
package net.minecraft;

/**
 * Holds an effect's values as plain fields; duration is public and changes only when the host sets
 * it.
 */
public class class_1293 {
    public final class_6880<class_1291> type;
    public int duration;
    public final int amplifier;
    public final boolean ambient;
    public final boolean showParticles;
    public final boolean showIcon;

    public class_1293(class_6880<class_1291> type, int duration, int amplifier, boolean ambient, boolean showParticles, boolean showIcon) {
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.showParticles = showParticles;
        this.showIcon = showIcon;
    }

    public class_6880<class_1291> method_5579() {
        return type;
    }

    public int method_5578() {
        return amplifier;
    }

    public int method_5584() {
        return duration;
    }
}
