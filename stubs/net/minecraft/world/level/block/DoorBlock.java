// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/** A closed door: a thin panel along the block's north edge. */
public class DoorBlock extends Block {
    private static final VoxelShape PANEL = m_49796_(0, 0, 0, 16, 16, 3);

    public DoorBlock(Properties properties) { super(properties); }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) { return PANEL; }
}
