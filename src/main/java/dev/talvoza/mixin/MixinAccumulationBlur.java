/*
 * Blends the previous frame back over the current one at the start of class_329.method_1753, but
 * only while MotionBlurMod reports accumulation as active. A single GL texture holds the last
 * frame. It is created when first needed, recreated when the size changes, and filled by copying
 * from the framebuffer. Each later call draws it as a full-screen quad with MotionBlurMod's
 * multiplier as alpha, then copies the blended result back, so older frames fade out step by step.
 */
package dev.talvoza.mixin;

import com.mojang.blaze3d.systems.RenderSystem;

import dev.talvoza.mods.performance.MotionBlurMod;

import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_757;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_329.class)
public class MixinAccumulationBlur {

    /**
     * GL texture name of the accumulator, or -1 while none has been created.
     */
    @Unique
    private int accumTextureId = -1;

    /**
     * Width the texture was allocated with; when it differs from the current width, the texture is
     * rebuilt.
     */
    @Unique
    private int accumWidth = 0;

    /**
     * Height counterpart of accumWidth, compared the same way.
     */
    @Unique
    private int accumHeight = 0;

    @Inject(method = "method_1753(Lnet/minecraft/class_332;Lnet/minecraft/class_9779;)V", at = @At("HEAD"))
    private void talvoza$applyAccumulationBlur(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
        MotionBlurMod mod = MotionBlurMod.getInstance();
        if (mod == null || !mod.isAccumulationEnabled()) {
            return;
        }

        class_310 mc = class_310.method_1551();
        if (mc.method_22683() == null) return;

        int width = mc.method_22683().method_4489();
        int height = mc.method_22683().method_4506();

        // Lazy initialize or recreate texture on resize
        if (accumTextureId == -1 || width != accumWidth || height != accumHeight) {
            // Deleting the old texture before generating a new one keeps resizes from leaking
            // texture objects.
            if (accumTextureId != -1) {
                RenderSystem.deleteTexture(accumTextureId);
            }
            accumTextureId = RenderSystem.maxSupportedTextureSize();
            accumTextureId = org.lwjgl.opengl.GL11.glGenTextures();
            RenderSystem.bindTexture(accumTextureId);
            // Allocates storage only, with null data, at the new size; the copy below fills the
            // contents.
            org.lwjgl.opengl.GL11.glTexImage2D(org.lwjgl.opengl.GL11.GL_TEXTURE_2D, 0, org.lwjgl.opengl.GL11.GL_RGB, width, height, 0, org.lwjgl.opengl.GL11.GL_RGB, org.lwjgl.opengl.GL11.GL_UNSIGNED_BYTE, (java.nio.ByteBuffer) null);
            org.lwjgl.opengl.GL11.glTexParameteri(org.lwjgl.opengl.GL11.GL_TEXTURE_2D, org.lwjgl.opengl.GL11.GL_TEXTURE_MIN_FILTER, org.lwjgl.opengl.GL11.GL_NEAREST);
            org.lwjgl.opengl.GL11.glTexParameteri(org.lwjgl.opengl.GL11.GL_TEXTURE_2D, org.lwjgl.opengl.GL11.GL_TEXTURE_MAG_FILTER, org.lwjgl.opengl.GL11.GL_NEAREST);
            org.lwjgl.opengl.GL11.glTexParameteri(org.lwjgl.opengl.GL11.GL_TEXTURE_2D, org.lwjgl.opengl.GL11.GL_TEXTURE_WRAP_S, org.lwjgl.opengl.GL11.GL_REPEAT);
            org.lwjgl.opengl.GL11.glTexParameteri(org.lwjgl.opengl.GL11.GL_TEXTURE_2D, org.lwjgl.opengl.GL11.GL_TEXTURE_WRAP_T, org.lwjgl.opengl.GL11.GL_REPEAT);
            accumWidth = width;
            accumHeight = height;

            // Capture the first frame
            org.lwjgl.opengl.GL11.glCopyTexSubImage2D(org.lwjgl.opengl.GL11.GL_TEXTURE_2D, 0, 0, 0, 0, 0, width, height);
            return; // skip drawing blend on the first capture frame
        }

        float multiplier = mod.getAccumulationMultiplier();
        // Mirrors the 0.05 cut in isAccumulationEnabled: intensity 0.2 with amount 0.1 gives
        // 0.2*0.1*0.98 = 0.0196, so nothing is drawn and the texture is not refreshed this frame.
        if (multiplier <= 0.05f) return;

        // Draw the buffer onto the framebuffer with blending enabled
        RenderSystem.disableDepthTest();
        RenderSystem.depthMask(false);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        RenderSystem.setShader(class_757::method_34543);
        RenderSystem.setShaderTexture(0, accumTextureId);
        // Apply our alpha multiplier
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, multiplier);

        class_289 tessellator = class_289.method_1348();
        class_287 bufferBuilder = tessellator.method_60827(class_293.class_5596.field_27382, class_290.field_1575);

        int scaledWidth = mc.method_22683().method_4486();
        int scaledHeight = mc.method_22683().method_4502();

        // Full-screen quad
        bufferBuilder.method_22912(0.0f, (float) scaledHeight, 0.0f).method_22913(0.0f, 0.0f).method_1336(255, 255, 255, 255);
        bufferBuilder.method_22912((float) scaledWidth, (float) scaledHeight, 0.0f).method_22913(1.0f, 0.0f).method_1336(255, 255, 255, 255);
        bufferBuilder.method_22912((float) scaledWidth, 0.0f, 0.0f).method_22913(1.0f, 1.0f).method_1336(255, 255, 255, 255);
        bufferBuilder.method_22912(0.0f, 0.0f, 0.0f).method_22913(0.0f, 1.0f).method_1336(255, 255, 255, 255);

        class_286.method_43433(bufferBuilder.method_60800());
        // Resetting alpha to 1 keeps later draws from inheriting the blur multiplier.
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);

        // Copy current frame into the accumulator texture for the next frame
        RenderSystem.bindTexture(accumTextureId);
        // Copying after the blend stores the mixed image, so each past frame's weight shrinks by
        // the multiplier every frame instead of only one frame showing through.
        org.lwjgl.opengl.GL11.glCopyTexSubImage2D(org.lwjgl.opengl.GL11.GL_TEXTURE_2D, 0, 0, 0, 0, 0, width, height);

        RenderSystem.depthMask(true);
        RenderSystem.enableDepthTest();
        RenderSystem.disableBlend();
    }
}
