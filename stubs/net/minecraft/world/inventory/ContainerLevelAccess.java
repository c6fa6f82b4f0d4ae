// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraft.world.inventory;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

/** Where a menu's block stands, or nowhere for a client copy. */
public record ContainerLevelAccess(Level level, BlockPos pos) {
    public static final ContainerLevelAccess f_39287_ = new ContainerLevelAccess(null, null);

    public static ContainerLevelAccess m_39289_(Level level, BlockPos pos) { return new ContainerLevelAccess(level, pos); }
}
