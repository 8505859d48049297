// Stand-in for the game's RenderTickCounter (class_9779): only the members this mod calls, written from its callers.
package net.minecraft;

public class class_9779 {
    public float tickProgress;

    public class_9779(float tickProgress) {
        this.tickProgress = tickProgress;
    }

    public float method_60637(boolean ignoreFreeze) {
        return tickProgress;
    }
}
