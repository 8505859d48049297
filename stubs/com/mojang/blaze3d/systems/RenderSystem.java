// Stand-in for the game's RenderSystem: only the statics this mod calls, written from its callers.
// It keeps the render state as plain fields and makes no GL calls.
package com.mojang.blaze3d.systems;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.class_5944;

/**
 * Keeps render state in plain static fields and makes no OpenGL calls, unlike the game's
 * RenderSystem, which passes these calls on to OpenGL.
 */
public final class RenderSystem {
    public static int boundTexture;
    public static final List<Integer> deletedTextures = new ArrayList<>();
    public static boolean depthTest = true;
    public static boolean depthMask = true;
    public static boolean blend;
    public static boolean defaultBlendFunc;
    public static class_5944 shader;
    public static final int[] shaderTextures = new int[12];
    public static final float[] shaderColor = {1.0F, 1.0F, 1.0F, 1.0F};
    public static int maxTextureSize = 16384;

    private RenderSystem() {
    }

    public static void deleteTexture(int id) {
        deletedTextures.add(id);
        if (boundTexture == id) {
            boundTexture = 0;
        }
    }

    public static void bindTexture(int id) {
        boundTexture = id;
    }

    /**
     * Returns a settable field, whereas the game asks the GPU for its limit.
     */
    public static int maxSupportedTextureSize() {
        return maxTextureSize;
    }

    public static void disableDepthTest() {
        depthTest = false;
    }

    public static void enableDepthTest() {
        depthTest = true;
    }

    public static void depthMask(boolean mask) {
        depthMask = mask;
    }

    public static void enableBlend() {
        blend = true;
    }

    public static void disableBlend() {
        blend = false;
    }

    public static void defaultBlendFunc() {
        defaultBlendFunc = true;
    }

    public static void setShader(Supplier<class_5944> supplier) {
        shader = supplier.get();
    }

    public static void setShaderTexture(int slot, int textureId) {
        shaderTextures[slot] = textureId;
    }

    public static void setShaderColor(float red, float green, float blue, float alpha) {
        shaderColor[0] = red;
        shaderColor[1] = green;
        shaderColor[2] = blue;
        shaderColor[3] = alpha;
    }
}
