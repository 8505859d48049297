/*
 * Keeps per-tick movement bookkeeping and answers distance-based skip questions for entity updates
 * and particles, plus a chunk-caching flag. onTick must run once per tick: it advances
 * tickCounter, sets adaptiveEntityStride to 3 when the value read through mc.field_1724.field_3944
 * exceeds 180 (else 2), and compares the current position and rotation with the previous tick's to
 * count skippable packets. shouldThrottleEntityUpdate reads tickCounter and adaptiveEntityStride
 * from that tick, so its answer for a far entity changes only as ticks advance. packetsSaved and
 * bytesReduced only grow and are read through the getters.
 */
package dev.talvoza.mods.performance;

import dev.talvoza.config.BooleanSetting;
import dev.talvoza.config.SliderSetting;
import dev.talvoza.core.AbstractMod;
import dev.talvoza.core.ModCategory;

import net.minecraft.class_332;

/**
 * Network Optimizer — reduces network overhead for smoother multiplayer.
 * Tracks redundant movement updates and throttles distant entity and particle updates.
 */
public class NetworkOptimizerMod extends AbstractMod {

    private BooleanSetting optimizeMovementPackets;
    private BooleanSetting throttleEntityUpdates;
    private SliderSetting entityUpdateDistance;
    private BooleanSetting cacheChunkData;
    private BooleanSetting reduceParticlePackets;

    /**
     * Running totals that only increase; each counted packet adds 26 to bytesReduced, so it stays
     * at 26 times packetsSaved.
     */
    private long packetsSaved = 0;
    private long bytesReduced = 0;
    /**
     * Advanced only when onTick finds mc.field_1724 non-null; its remainder against
     * adaptiveEntityStride decides which ticks let far entity updates through.
     */
    private int tickCounter = 0;

    // Movement deduplication state
    private double lastX = 0, lastY = 0, lastZ = 0;
    /**
     * These start at zero, so the first tracked tick normally sees a change and arms the cooldown.
     */
    private float lastYaw = 0, lastPitch = 0;
    /**
     * Number of still ticks that may still be counted; set to 3 on any change and counted down
     * while still, so at most three packets are counted after each move.
     */
    private int positionPacketCooldown = 0;

    // Adaptive entity update throttle
    private int adaptiveEntityStride = 2;

    public NetworkOptimizerMod() {
        super("Network Optimizer", "Reduces network overhead for smoother multiplayer",
            ModCategory.PERFORMANCE, true);
    }

    @Override
    public void init() {
        // Settings exist only after init, so every method that reads them assumes init has already
        // run.
        optimizeMovementPackets = addSetting(new BooleanSetting("optimize_movement", "Optimize Movement Packets",
            "Skip redundant position updates when standing still", true));
        throttleEntityUpdates = addSetting(new BooleanSetting("throttle_entities", "Throttle Entity Updates",
            "Process distant entity updates less frequently", true));
        entityUpdateDistance = addSetting(new SliderSetting("entity_update_dist", "Entity Update Distance",
            "Distance within which entity updates are processed at full rate", 32.0, 8.0, 64.0, 4.0, " blocks"));
        cacheChunkData = addSetting(new BooleanSetting("cache_chunks", "Cache Chunk Data",
            "Cache previously loaded chunk data to prevent re-requests", true));
        reduceParticlePackets = addSetting(new BooleanSetting("reduce_particle_packets", "Reduce Particle Packets",
            "Skip processing particle packets from distant sources", false));
    }

    @Override
    public void onTick() {
        // Without mc.field_1724 nothing is tracked and tickCounter stops, which freezes the
        // throttling phase.
        if (mc.field_1724 == null) return;
        tickCounter++;

        // Adaptive stride: sample fewer distant entities when the player's latency is high
        adaptiveEntityStride = (mc.field_1724.field_3944 != null
                && mc.field_1724.field_3944.method_2871(mc.field_1724.method_5667()) != null
                && mc.field_1724.field_3944.method_2871(mc.field_1724.method_5667()).method_2959() > 180) ? 3 : 2;

        // While this setting is off the last* fields stop updating, so the first tick after it is
        // turned back on compares against old values.
        if (optimizeMovementPackets.getValue()) {
            // Track position delta to suggest skipping packets
            double dx = mc.field_1724.method_23317() - lastX;
            double dy = mc.field_1724.method_23318() - lastY;
            double dz = mc.field_1724.method_23321() - lastZ;
            float dYaw = mc.field_1724.method_36454() - lastYaw;
            float dPitch = mc.field_1724.method_36455() - lastPitch;

            // Stored before the threshold test so the next tick measures a single tick's change.
            lastX = mc.field_1724.method_23317();
            lastY = mc.field_1724.method_23318();
            lastZ = mc.field_1724.method_23321();
            lastYaw = mc.field_1724.method_36454();
            lastPitch = mc.field_1724.method_36455();

            double moveDist = Math.sqrt(dx * dx + dy * dy + dz * dz);
            // Still means moving under 0.001 blocks and turning under 0.1 on both axes; a 0.0005
            // step on x with no turn counts as still.
            if (moveDist < 0.001 && Math.abs(dYaw) < 0.1 && Math.abs(dPitch) < 0.1) {
                if (positionPacketCooldown > 0) {
                    positionPacketCooldown--;
                    packetsSaved++;
                    bytesReduced += 26; // approximate full position packet size
                }
            } else {
                // Any change rearms three ticks of counting, so a player who changes position
                // every tick adds nothing to the totals.
                positionPacketCooldown = 3;
            }
        }
    }

    /** Returns true if a packet should be skipped based on distance and tick counter. */
    public boolean shouldThrottleEntityUpdate(double entityX, double entityY, double entityZ) {
        if (!isEnabled() || !throttleEntityUpdates.getValue()) return false;
        if (mc.field_1724 == null) return false;

        double dx = entityX - mc.field_1724.method_23317();
        double dy = entityY - mc.field_1724.method_23318();
        double dz = entityZ - mc.field_1724.method_23321();
        double distSq = dx * dx + dy * dy + dz * dz;

        double maxDist = entityUpdateDistance.getValue();
        // Compared squared to avoid a square root; at the default 32 the cutoff is 1024. Beyond
        // it, stride 2 skips odd ticks (about half) and stride 3 skips two ticks in three.
        if (distSq > maxDist * maxDist) {
            return tickCounter % adaptiveEntityStride != 0;
        }
        // Entities inside or exactly at the radius are never throttled.
        return false;
    }

    /** Returns true if a particle packet should be discarded. */
    public boolean shouldSkipParticlePacket(double x, double y, double z) {
        if (!isEnabled() || !reduceParticlePackets.getValue()) return false;
        if (mc.field_1724 == null) return false;

        double dx = x - mc.field_1724.method_23317();
        double dy = y - mc.field_1724.method_23318();
        double dz = z - mc.field_1724.method_23321();
        double distSq = dx * dx + dy * dy + dz * dz;

        // A fixed 48-block radius (2304 squared), separate from entityUpdateDistance; a source
        // exactly 48 blocks away is kept.
        return distSq > 48 * 48; // skip particles beyond 48 blocks
    }

    public boolean isChunkCachingEnabled() {
        return isEnabled() && cacheChunkData.getValue();
    }

    public long getPacketsSaved() { return packetsSaved; }
    public long getBytesReduced() { return bytesReduced; }

    @Override
    public boolean isHudMod() { return false; }
    @Override
    public void onRender(class_332 ctx, float td) {}
}
