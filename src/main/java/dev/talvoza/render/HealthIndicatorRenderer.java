/*
 * Draws a strip of heart icons above a living entity. It draws nothing unless HealthIndicatorMod
 * is registered and enabled, the entity's type passes its toggle, and the entity is within the
 * maximum distance of the camera position. The sum of method_6032 and method_6067 is rounded up
 * into full and half hearts, and method_6063 sets how many slots there are. Each slot is drawn
 * twice: first as an empty background, then as a red full or half heart where the slot is filled.
 * The geometry is handed to RenderUtils.drawHeart through a callback on the supplied command
 * queue.
 */
package dev.talvoza.render;

import dev.talvoza.core.ModManager;
import dev.talvoza.mods.hud.HealthIndicatorMod;
import dev.talvoza.util.RenderUtils;

import io.github.ralrabex.healthindicators.enums.HeartTypeEnum;

import java.util.Optional;

import net.minecraft.class_11659;
import net.minecraft.class_12249;
import net.minecraft.class_1296;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1921;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;

import org.joml.Matrix4f;

public class HealthIndicatorRenderer {

    public static void renderForEntity(class_1309 livingEntity, class_4587 matrixStack, class_11659 orderedRenderCommandQueue) {
        Optional<HealthIndicatorMod> optMod = ModManager.getInstance().getMod(HealthIndicatorMod.class);
        // Returns with nothing drawn when the mod is missing or disabled, so later steps can rely
        // on mod being present.
        if (optMod.isEmpty() || !optMod.get().isEnabled()) return;

        HealthIndicatorMod mod = optMod.get();

        // Filter
        if (livingEntity instanceof class_1657) {
            // Checks run from class_1657 to class_1296 to class_1308, and the first type that
            // matches picks the toggle; any other living entity is never drawn.
            if (!mod.shouldShowPlayers()) return;
        } else if (livingEntity instanceof class_1296) {
            if (!mod.shouldShowAnimals()) return;
        } else if (livingEntity instanceof class_1308) {
            if (!mod.shouldShowMobs()) return;
        } else {
            return;
        }

        // Distance optimization
        double maxDist = mod.getMaxDistanceValue();
        class_243 camPos = class_310.method_1551().field_1773.method_19418().method_71156();
        double dx = livingEntity.method_23317() - camPos.field_1352;
        double dy = livingEntity.method_23318() - camPos.field_1351;
        double dz = livingEntity.method_23321() - camPos.field_1350;
        double squaredDistance = dx*dx + dy*dy + dz*dz;
        // Comparing squared values avoids a square root: with a maximum of 32, an entity 30 blocks
        // away gives 900 against 1024 and is drawn.
        if (squaredDistance > maxDist * maxDist) return;

        // Absorption support
        int healthRounded = (int) Math.ceil(livingEntity.method_6032() + livingEntity.method_6067());
        // Two points make one heart: a total of 6.2 rounds to 7, giving ceil(3.5) = 4 hearts with
        // the last one half, while 8 gives 4 full hearts.
        int fullHearts = (int) Math.ceil(healthRounded / 2d);
        boolean lastHalf = healthRounded % 2 == 1;

        // A method_6063 of 20 gives 10 slots, and 0 still leaves one slot.
        int maxHearts = Math.max(1, (int) Math.ceil(livingEntity.method_6063() / 2d));

        int heartsPerRow = 10;
        // Only the first row's width sets the centre: 10 or more slots give 10 * 8 + 1 = 81 pixels
        // and maxX 40.5, and later rows reuse the same x positions.
        int pixelsTotal = Math.min(maxHearts, heartsPerRow) * 8 + 1;
        float maxX = pixelsTotal / 2f;
        float scale = mod.getScaleValue() * 0.025f;
        
        // Pass 0: Empty hearts, Pass 1: Filled hearts
        for (int pass = 0; pass < 2; pass++) {
            for(int heart = 0; heart < maxHearts; ++heart) {
                // Each heart pushes its own matrix, so the offset, rotation and scale are rebuilt
                // per heart instead of piling up.
                matrixStack.method_22903();
                matrixStack.method_46416(0, livingEntity.method_17682() + 0.5f + mod.getVerticalOffsetValue(), 0);
                
                matrixStack.method_22907(class_310.method_1551().field_1773.method_19418().method_23767());
                matrixStack.method_22905(-scale, scale, scale);
                // Each further row of 10 hearts sits 10 pixels above the one before.
                matrixStack.method_46416(0, heart / heartsPerRow * 10, 0);
                
                // With maxX 40.5, heart 0 sits at 40.5, heart 9 at -31.5, and heart 10 returns to
                // 40.5 one row higher.
                final float x = maxX - heart % heartsPerRow * 8;
                HeartTypeEnum type;

                if (pass == 0) {
                    // Draw Empty Background Layer
                    type = HeartTypeEnum.EMPTY;
                } else {
                    // Draw Filled Layer
                    if (heart < fullHearts) {
                        type = HeartTypeEnum.RED_FULL;

                        // Only the last filled slot can be a half heart, and only when the rounded
                        // total is odd.
                        if (heart == fullHearts - 1 && lastHalf) {
                            type = HeartTypeEnum.RED_HALF;
                        }
                    } else {
                        type = HeartTypeEnum.EMPTY;
                    }
                }

                // Only render filled if it is not empty
                 if (pass == 0 || type != HeartTypeEnum.EMPTY) {
                     class_2960 heartTextureId = class_2960.method_60655("healthindicators", "textures/gui/heart/" + type.icon + ".png");
                     class_1921 renderLayer = class_12249.method_76022(heartTextureId);
                     
                     float opacity = 1.0f;
                     // type is assigned in several branches and so cannot be captured by the
                     // lambda; this final copy, like opacity, can.
                     HeartTypeEnum renderType = type;

                     orderedRenderCommandQueue.method_73483(matrixStack, renderLayer, (matricesEntry, vertexConsumer) -> {
                         Matrix4f m = matricesEntry.method_23761();
                         RenderUtils.drawHeart(m, vertexConsumer, x, renderType, livingEntity, opacity, squaredDistance, false);
                     });
                 }
                
                // This pop matches the push even for skipped slots, so the stack depth returns to
                // where it started after each heart.
                matrixStack.method_22909();
            }
        }
    }
}
