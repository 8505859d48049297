/*
 * Looks up, by reflection, game methods reached only by name, trying a second name where one is
 * given, and calls them through cached method handles: the status-effect sprite manager getter and
 * its sprite lookup, a six-argument drawSprite, and an entity getRotation. Each public helper runs
 * init on first use; a failed lookup leaves its handle null, and the helper then returns null,
 * draws nothing, or falls back to method_5705.
 */
package dev.talvoza.core;

import dev.talvoza.TalvoZa;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Method;

import net.minecraft.class_1058;
import net.minecraft.class_1297;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_6880;

public class VersionHelper {
    private static MethodHandle getSpriteManagerHandle;
    private static MethodHandle getSpriteHandle;
    private static MethodHandle drawSpriteHandle;
    private static MethodHandle getRotationHandle;
    
    /**
     * Set at the end of init even if lookups failed, so failed lookups are not retried.
     */
    private static boolean initialized = false;

    public static void init() {
        if (initialized) return;
        MethodHandles.Lookup lookup = MethodHandles.lookup();
        
        // Handle Lookup for the StatusEffect Sprite Manager
        try {
            // Try common methods
            Method m = class_310.class.getMethod("getStatusEffectSpriteManager");
            // getMethod sees only public methods, including inherited ones.
            getSpriteManagerHandle = lookup.unreflect(m);
        } catch (Exception e1) {
            try {
                Method m = class_310.class.getMethod("getMobEffectTextures");
                getSpriteManagerHandle = lookup.unreflect(m);
            } catch (Exception e2) {
                // With both names missing the handle stays null, and the sprite lookup below is
                // skipped.
                TalvoZa.LOGGER.error("Failed to map SpriteManager getter");
            }
        }

        if (getSpriteManagerHandle != null) {
            try {
                // The sprite getter is searched on the getter's declared return type, taking a
                // class_6880 argument as getPotionSprite passes.
                Class<?> managerClass = getSpriteManagerHandle.type().returnType();
                try {
                    Method m = managerClass.getMethod("getSprite", class_6880.class);
                    getSpriteHandle = lookup.unreflect(m);
                } catch (Exception e1) {
                    try {
                        // Fall back to 'get'
                        Method m = managerClass.getMethod("get", class_6880.class);
                        getSpriteHandle = lookup.unreflect(m);
                    } catch (Exception e2) {
                        TalvoZa.LOGGER.error("Failed to map Sprite getter");
                    }
                }
            } catch (Exception ignored) {}
        }

        // DrawContext drawSprite
        try {
            for (Method m : class_332.class.getMethods()) {
                // The first public drawSprite with six parameters is taken; drawSprite below
                // passes x, y, z, width, height and sprite.
                if (m.getName().equals("drawSprite") && m.getParameterCount() == 6) {
                    drawSpriteHandle = lookup.unreflect(m);
                    break;
                }
            }
        } catch (Exception e) { TalvoZa.LOGGER.error("Failed to map drawSprite"); }

        // Entity getRotation
        try {
            for (Method m : class_1297.class.getMethods()) {
                // Either a one- or a two-argument getRotation is accepted, whichever getMethods
                // lists first.
                if (m.getName().equals("getRotation") && m.getParameterCount() == 1) {
                    getRotationHandle = lookup.unreflect(m);
                    break;
                }
                if (m.getName().equals("getRotation") && m.getParameterCount() == 2) {
                    getRotationHandle = lookup.unreflect(m);
                    break;
                }
            }
        } catch (Exception ignored) {}
        
        initialized = true;
    }

    public static class_1058 getPotionSprite(class_310 mc, class_6880<?> effect) {
        if (!initialized) init();
        // Both handles are needed; without either the sprite is null.
        if (getSpriteManagerHandle == null || getSpriteHandle == null) return null;
        try {
            Object manager = getSpriteManagerHandle.invoke(mc);
            // Any failure in either call, including a wrong return type, yields null.
            return (class_1058) getSpriteHandle.invoke(manager, effect);
        } catch (Throwable t) {
            return null;
        }
    }

    public static void drawSprite(class_332 context, int x, int y, int z, int width, int height, class_1058 sprite) {
        if (!initialized) init();
        if (drawSpriteHandle == null) return;
        try {
            // invoke adapts the arguments to the found method's types; any error is swallowed and
            // nothing is drawn.
            drawSpriteHandle.invoke(context, x, y, z, width, height, sprite);
        } catch (Throwable ignored) {}
    }

    public static float getItemRotation(class_1297 entity, float tickDelta) {
        if (!initialized) init();
        if (getRotationHandle == null) {
            // With no handle found, the game's method_5705 with tickDelta is used.
            return entity.method_5705(tickDelta);
        }
        try {
            // Handle type includes the receiver, so 2 means a single-argument method
            if (getRotationHandle.type().parameterCount() == 2) {
                return (float) getRotationHandle.invoke(entity, tickDelta);
            } else {
                // The two-argument form gets 0.0F as its second argument.
                return (float) getRotationHandle.invoke(entity, tickDelta, 0.0F);
            }
        } catch (Throwable t) {
            // Any failure falls back the same way as a missing handle.
            return entity.method_5705(tickDelta);
        }
    }
}
