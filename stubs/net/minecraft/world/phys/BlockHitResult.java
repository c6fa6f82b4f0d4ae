// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public record BlockHitResult(Vec3 location, Direction direction, BlockPos pos, boolean inside) {
    /** A click on the given face of the block. */
    public static BlockHitResult on(BlockPos pos, Direction face) {
        return new BlockHitResult(new Vec3(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5), face, pos, false);
    }
}
