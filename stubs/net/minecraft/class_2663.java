// Stand-in for the game's EntityStatusS2CPacket (class_2663): only the members this mod calls, written from its callers.
package net.minecraft;

public class class_2663 {
    public final int entityId;
    public final byte status;

    public class_2663(int entityId, byte status) {
        this.entityId = entityId;
        this.status = status;
    }

    public class_2663(class_1297 entity, byte status) {
        this(entity.id, status);
    }

    /** Finds the entity by id among the world's loaded entities, or null. */
    public class_1297 method_11469(class_1937 world) {
        if (world instanceof class_638 clientWorld) {
            for (class_1297 entity : clientWorld.method_18112()) {
                if (entity.id == entityId) {
                    return entity;
                }
            }
        }
        return null;
    }

    public byte method_11470() {
        return status;
    }
}
