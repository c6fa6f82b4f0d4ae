// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraftforge.event.entity.living;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.eventbus.api.Event;

public class MobSpawnEvent extends Event {
    /** Asked before a mob of this type may spawn at the position. */
    public static class SpawnPlacementCheck extends MobSpawnEvent {
        private final EntityType<?> type;
        private final ServerLevel level;
        private final BlockPos pos;

        public SpawnPlacementCheck(EntityType<?> type, ServerLevel level, BlockPos pos) {
            this.type = type; this.level = level; this.pos = pos;
        }

        public EntityType<?> getEntityType() { return type; }
        public ServerLevel getLevel() { return level; }
        public BlockPos getPos() { return pos; }
    }
}
