/*
 * Switches the game renderer's post effect among three motion-blur ids in the talvoza namespace. A
 * non-null id is installed through a mixin accessor unless it is already current; a null id calls
 * method_62905 only when the current effect is one of these three, leaving other effects alone.
 */
package dev.talvoza.core;

import dev.talvoza.mixin.GameRendererAccessor;

import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_757;

public final class PostEffectController {
    public static final class_2960 MOTION_BLUR_LOW = class_2960.method_60655("talvoza", "motion_blur_low");
    public static final class_2960 MOTION_BLUR_MEDIUM = class_2960.method_60655("talvoza", "motion_blur_medium");
    public static final class_2960 MOTION_BLUR_HIGH = class_2960.method_60655("talvoza", "motion_blur_high");

    private PostEffectController() {
    }

    public static void applyMotionBlur(class_2960 effectId) {
        class_310 client = class_310.method_1551();
        if (client == null || client.field_1773 == null) {
            return;
        }
        class_757 renderer = client.field_1773;
        class_2960 current = renderer.method_62906();
        if (effectId == null) {
            if (isMoonMotionBlur(current)) {
                renderer.method_62905();
            }
            return;
        }
        // Repeated calls with the active id do nothing.
        if (effectId.equals(current)) {
            return;
        }
        ((GameRendererAccessor) renderer).talvoza$setPostProcessor(effectId);
    }

    public static boolean isMoonMotionBlur(class_2960 id) {
        // Null is never counted as motion blur.
        if (id == null) {
            return false;
        }
        return MOTION_BLUR_LOW.equals(id)
                || MOTION_BLUR_MEDIUM.equals(id)
                || MOTION_BLUR_HIGH.equals(id);
    }
}
