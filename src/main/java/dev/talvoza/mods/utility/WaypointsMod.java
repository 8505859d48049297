/*
 * Lets the player drop a waypoint at their current position with a key and draws a box indicator
 * for each enabled waypoint in the current world. onTick builds the waypoint and passes it to
 * addWaypoint, which stores it and saves through ConfigManager. onRender copies the list under its
 * lock, then works out a screen target for each waypoint. Waypoints ahead of the camera are
 * projected onto the screen with an optional beam; the others sit near the top with a side arrow.
 * The drawn position eases toward that target across frames through an IndicatorState kept for
 * each waypoint.
 */
package dev.talvoza.mods.utility;

import dev.talvoza.TalvoZa;
import dev.talvoza.config.BooleanSetting;
import dev.talvoza.config.ConfigManager;
import dev.talvoza.config.KeybindSetting;
import dev.talvoza.core.AbstractMod;
import dev.talvoza.core.ModCategory;
import dev.talvoza.util.Waypoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_4184;

import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.lwjgl.glfw.GLFW;

public class WaypointsMod extends AbstractMod {

    private KeybindSetting markKey;
    private BooleanSetting showDistance;
    private BooleanSetting showBeam;
    /**
     * The list is synchronized, so reads from other threads hold its lock; anyone iterating it
     * must lock on it too, which is why onRender copies it first.
     */
    private final List<Waypoint> waypoints = Collections.synchronizedList(new ArrayList<>());
    /**
     * Keyed by object identity, so two waypoints that compare equal still each get their own
     * smoothed position.
     */
    private final Map<Waypoint, IndicatorState> indicatorStates = Collections.synchronizedMap(new IdentityHashMap<>());

    public WaypointsMod() {
        super("Waypoints", "In-game location markers", ModCategory.UTILITY, false);
    }

    @Override
    public void init() {
        markKey = new KeybindSetting("mark", "Quick Mark", "Press to create a waypoint at your current location", GLFW.GLFW_KEY_B);
        addSetting(markKey);

        showDistance = addSetting(new BooleanSetting("dist", "Show Distance", "Display distance to waypoints", true));
        showBeam = addSetting(new BooleanSetting("beam", "Beacon Beam", "Render a beam at waypoint locations", true));
    }

    @Override
    public void onTick() {
        if (markKey.wasPressed()) {
            class_310 client = class_310.method_1551();
            // With no player or no world, the key press is used up and no waypoint is made.
            if (client.field_1724 == null || client.field_1687 == null) {
                return;
            }

            try {
                class_243 pos = new class_243(client.field_1724.method_23317(), client.field_1724.method_23318(), client.field_1724.method_23321());
                String worldId = client.field_1687.method_27983().method_29177().toString();

                // Simple default name
                String name = "Waypoint " + (waypoints.size() + 1);

                // The colour is ARGB, fully opaque in the top byte.
                addWaypoint(new Waypoint(name, pos, worldId, 0xFF00AAFF));

                client.field_1724.method_7353(
                        class_2561.method_43470("\u00a7b[Moon] \u00a7fCreated waypoint: " + name),
                        true
                );
            } catch (Exception e) {
                // Only the exception message is logged, not its stack trace.
                TalvoZa.LOGGER.error("Failed to create waypoint: {}", e.getMessage());
            }
        }
    }

    @Override
    public void onRender(class_332 ctx, float tickDelta) {
        if (!isEnabled() || mc.field_1724 == null || mc.field_1687 == null || mc.field_1755 != null || waypoints.isEmpty()) {
            return;
        }

        class_4184 camera = mc.field_1773 != null ? mc.field_1773.method_19418() : null;
        if (camera == null || !camera.method_19332()) {
            return;
        }

        String currentWorld = mc.field_1687.method_27983().method_29177().toString();
        int screenW = mc.method_22683().method_4486();
        int screenH = mc.method_22683().method_4502();
        int centerX = screenW / 2;
        int centerY = screenH / 2;
        float fov = mc.field_1690.method_41808().method_41753();
        // Focal length in pixels is half the width over tan(fov/2); for an 854-wide screen and fov
        // 70 that is 427 / 0.700, about 610.
        float focal = (float) (centerX / Math.tan(Math.toRadians(fov / 2.0D)));
        class_243 camPos = camera.method_71156();
            // The conjugate of a unit rotation is its inverse, so it turns world-relative vectors
            // into the camera's frame.
            Quaternionf cameraRotationInv = new Quaternionf(camera.method_23767()).conjugate();
            float cameraYaw = camera.method_19330();
            float cameraPitch = camera.method_19329();
        List<Waypoint> snapshot;
        // Copying under the lock keeps the loop free of concurrent changes made by addWaypoint.
        synchronized (waypoints) {
            snapshot = new ArrayList<>(waypoints);
        }

        for (Waypoint wp : snapshot) {
            if (!wp.isEnabled() || !currentWorld.equals(wp.getWorldId())) {
                continue;
            }

            class_243 rel = wp.getPosition().method_1020(camPos);
            double distance = rel.method_1033();
            // A waypoint within 0.01 blocks of the camera is skipped.
            if (distance < 0.01D) {
                continue;
            }

            double horizontalDistance = Math.sqrt(rel.field_1352 * rel.field_1352 + rel.field_1350 * rel.field_1350);
            // The 90-degree shift measures bearing from the +z axis: a waypoint straight along +z
            // gives atan2(5, 0) = 90, so its bearing is 0.
            float bearing = (float) Math.toDegrees(Math.atan2(rel.field_1350, rel.field_1352)) - 90.0f;
            float relativeYaw = class_3532.method_15393(bearing - cameraYaw);
            // The 0.001 floor stops atan2 from getting a zero horizontal distance when the
            // waypoint is straight above or below.
            float verticalAngle = (float) -Math.toDegrees(Math.atan2(rel.field_1351, Math.max(0.001D, horizontalDistance)));
            float relativePitch = class_3532.method_15393(verticalAngle - cameraPitch);
            // The camera looks down its local -Z, so z is turned to make the depth ahead positive.
            Vector3f camSpace = new Vector3f((float) rel.field_1352, (float) rel.field_1351, (float) rel.field_1350).rotate(cameraRotationInv).mul(1.0f, 1.0f, -1.0f);
            // Needs positive depth and a yaw inside the larger of 38 degrees and 0.62 of the fov;
            // at fov 70 that limit is 43.4 degrees.
            boolean visibleInFront = camSpace.z > 0.05f && Math.abs(relativeYaw) <= Math.max(38.0f, fov * 0.62f);

            float targetX;
            float targetY;
            if (visibleInFront) {
                // Dividing by a depth of at least 0.05 keeps the projection finite.
                float z = Math.max(0.05f, camSpace.z);
                int projectedX = (int) (centerX + (camSpace.x / z) * focal);
                int projectedY = (int) (centerY - (camSpace.y / z) * focal);
                targetX = class_3532.method_15340(projectedX, 22, screenW - 22);
                targetY = class_3532.method_15340(projectedY, 34, screenH - 26);
            } else {
                float normalizedYaw = class_3532.method_15363(relativeYaw / 90.0f, -1.0f, 1.0f);
                // A yaw ratio of -0.5 on an 854-wide screen gives 427 - 0.5 * 239.12 = 307.44.
                targetX = centerX + normalizedYaw * (screenW * 0.28f);
                // The row drops with the pitch gap; 50 degrees gives 30 + 9 = 39, and the offset
                // stops at 18 once the gap reaches 100 degrees.
                targetY = 30.0f + Math.min(18.0f, Math.abs(relativePitch) * 0.18f);
            }

            // A new state starts at the target, so a waypoint's first frame does not slide in from
            // elsewhere.
            IndicatorState indicatorState = indicatorStates.computeIfAbsent(wp, ignored -> new IndicatorState(targetX, targetY));
            // Each frame closes 22% of the gap; from 100 toward 200 the x goes to 122, then
            // 143.56.
            indicatorState.x += (targetX - indicatorState.x) * 0.22f;
            indicatorState.y += (targetY - indicatorState.y) * 0.22f;
            int screenX = Math.round(indicatorState.x);
            int screenY = Math.round(indicatorState.y);
            int color = wp.getColor();
            String label = wp.getName();

            if (showDistance.getValue()) {
                label += " (" + (int) distance + "m)";
            }

            // A diamond marks an on-screen waypoint; otherwise a left or right triangle follows
            // the sign of relativeYaw.
            String arrow = visibleInFront ? "\u25C6" : (relativeYaw < 0.0f ? "\u25C0" : "\u25B6");
            int arrowW = mc.field_1772.method_1727(arrow);
            int textW = mc.field_1772.method_1727(label);
            // Arrow, a 6-pixel gap and the label; the box adds 8 pixels of padding on each side,
            // hence the later +16.
            int totalW = arrowW + 6 + textW;
            int boxLeft = class_3532.method_15340(screenX - totalW / 2 - 8, 8, screenW - totalW - 16);
            int boxTop = class_3532.method_15340(screenY - 8, 8, screenH - 20);
            int boxRight = boxLeft + totalW + 16;
            int boxBottom = boxTop + 16;
            // The off-screen background is more opaque.
            int bg = visibleInFront ? 0xB015161A : 0xCC0F1116;
            // Keeps the waypoint's RGB and sets alpha to 0xCC.
            int accent = 0xCC000000 | (color & 0x00FFFFFF);
            ctx.method_25294(boxLeft, boxTop, boxRight, boxBottom, bg);
            // The next four fills draw a 1-pixel border in the accent colour over the background.
            ctx.method_25294(boxLeft, boxTop, boxRight, boxTop + 1, accent);
            ctx.method_25294(boxLeft, boxBottom - 1, boxRight, boxBottom, accent);
            ctx.method_25294(boxLeft, boxTop, boxLeft + 1, boxBottom, accent);
            ctx.method_25294(boxRight - 1, boxTop, boxRight, boxBottom, accent);
            int arrowX = boxLeft + 6;
            int textX = arrowX + arrowW + 6;
            int textY = boxTop + 4;
            ctx.method_51433(mc.field_1772, arrow, arrowX, textY, accent, false);
            ctx.method_51433(mc.field_1772, label, textX, textY, 0xFFFFFFFF, true);

            if (visibleInFront) {
                // The dot sits 8 pixels above the box but no higher than row 18.
                int dotY = Math.max(18, boxTop - 8);

                if (showBeam.getValue()) {
                    // Only the screen row of a point 1000 blocks above the waypoint is used; the
                    // beam's column is the indicator's x.
                    class_243 topPos = wp.getPosition().method_1031(0, 1000, 0);
                    class_243 relTop = topPos.method_1020(camPos);
                    Vector3f camSpaceTop = new Vector3f((float) relTop.field_1352, (float) relTop.field_1351, (float) relTop.field_1350).rotate(cameraRotationInv).mul(1.0f, 1.0f, -1.0f);

                    if (camSpaceTop.z > 0.05f) {
                        // The bottom width uses the waypoint's own depth.
                        float z = Math.max(0.05f, camSpace.z);
                        float zTop = camSpaceTop.z;
                        int projectedTopY = (int) (centerY - (camSpaceTop.y / zTop) * focal);

                        int beamTop = Math.max(0, projectedTopY);
                        int beamBottom = dotY;

                        if (beamTop < beamBottom) {
                            // Width shrinks with depth; at depth 4, 20 / z is 5.
                            int beamWidthBottom = (int) class_3532.method_15363(20.0f / z, 1.0f, 15.0f);
                            int beamWidthTop = (int) class_3532.method_15363(20.0f / zTop, 1.0f, 15.0f);
                            int avgWidth = Math.max(1, (beamWidthBottom + beamWidthTop) / 2);
                            // Half of the average width of both ends, at least 1 pixel either
                            // side.
                            int halfWidth = Math.max(1, avgWidth / 2);
                            // Same RGB at alpha 0x66, so the beam is translucent.
                            int beamColor = 0x66000000 | (color & 0x00FFFFFF);

                            ctx.method_25294(screenX - halfWidth, beamTop, screenX + halfWidth, beamBottom, beamColor);
                            // The white core is drawn only on beams at least 3 pixels wide.
                            if (avgWidth >= 3) {
                                ctx.method_25294(screenX - 1, beamTop, screenX + 1, beamBottom, 0xAAFFFFFF);
                            }
                        }
                    }
                }

                // A 4x4 accent square with a 2x2 white centre.
                ctx.method_25294(screenX - 2, dotY - 2, screenX + 2, dotY + 2, accent);
                ctx.method_25294(screenX - 1, dotY - 1, screenX + 1, dotY + 1, 0xFFFFFFFF);
            }
        }
    }

    /**
     * A null is ignored; each accepted waypoint triggers a full save.
     */
    public void addWaypoint(Waypoint waypoint) {
        if (waypoint == null) return;
        waypoints.add(waypoint);
        ConfigManager.getInstance().saveWaypoints();
    }

    public List<Waypoint> getWaypoints() {
        // Returns the live synchronized list, so callers share this mod's state.
        return waypoints;
    }

    public boolean shouldShowDistance() {
        return showDistance.getValue();
    }

    public boolean shouldShowBeam() {
        return showBeam.getValue();
    }

    /**
     * Smoothed screen position of one waypoint's indicator, changed only by onRender.
     */
    private static final class IndicatorState {
        private float x;
        private float y;

        private IndicatorState(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }
}
