// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraft.world.item;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/** Places its block: the block picks its state, the spot must let it survive, then the block hears who placed it. */
public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
    }

    public Block getBlock() { return block; }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        BlockPlaceContext place = new BlockPlaceContext(context);
        Level level = place.m_43725_();
        if (!level.m_8055_(place.m_8083_()).m_60795_()) return InteractionResult.FAIL;
        BlockState state = block.m_5573_(place);
        if (state == null || !state.m_60710_(level, place.m_8083_())) return InteractionResult.FAIL;
        level.setBlock(place.m_8083_(), state);
        Player player = place.m_43723_();
        block.m_6402_(level, place.m_8083_(), state, player, place.m_43722_());
        if (player == null || !player.m_150110_().f_35937_) place.m_43722_().m_41774_(1);
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
