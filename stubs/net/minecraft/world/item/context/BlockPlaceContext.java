// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;

/** Placing against a block puts the new one on the clicked face, unless the clicked spot is air. */
public class BlockPlaceContext extends UseOnContext {
    public BlockPlaceContext(UseOnContext context) {
        super(context.m_43725_(), context.m_43723_(), context.m_43722_(), context.hit);
    }

    @Override
    public BlockPos m_8083_() {
        BlockPos clicked = hit.pos();
        return m_43725_().m_8055_(clicked).m_60795_() ? clicked : clicked.m_121945_(clickedFace());
    }
}
