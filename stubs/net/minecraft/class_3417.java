// Stand-in for the game's SoundEvents (class_3417): only the members this mod calls, written from its callers.
package net.minecraft;

public final class class_3417 {
    public static final class_6880<class_3414> field_15015 = class_6880.of(new class_3414(class_2960.method_60655("minecraft", "ui.button.click")));

    private class_3417() {
    }
}
