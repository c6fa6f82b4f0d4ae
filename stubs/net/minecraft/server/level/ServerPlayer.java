// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraft.server.level;

import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/** A player on the server, with the game's paths for using an item on a block or in the air. */
public class ServerPlayer extends Player {
    public ServerPlayer(ServerLevel level) { super(level); }

    /** A right click on a block: the block's use first (unless sneaking with something in hand), then the item's. */
    public InteractionResult useItemOn(InteractionHand hand, BlockHitResult hit) {
        BlockState state = m_9236_().m_8055_(hit.pos());
        ItemStack stack = m_21120_(hand);
        if (!(m_6144_() && !stack.m_41619_())) {
            InteractionResult used = state.m_60734_().m_6227_(state, m_9236_(), hit.pos(), this, hand, hit);
            if (used.consumesAction()) return used;
        }
        return stack.m_41619_() ? InteractionResult.PASS : stack.getItem().m_6225_(new UseOnContext(this, hand, hit));
    }

    /** A right click in the air. */
    public InteractionResult useItem(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        if (stack.m_41619_()) return InteractionResult.PASS;
        InteractionResultHolder<ItemStack> result = stack.getItem().m_7203_(m_9236_(), this, hand);
        m_21008_(hand, result.object());
        return result.result();
    }

    /** Closes the open menu, on the joined client too. */
    public void closeContainer() {
        if (containerMenu == null) return;
        containerMenu.m_6877_(this);
        containerMenu = null;
        if (Minecraft.m_91087_().serverPlayer == this) Minecraft.m_91087_().f_91080_ = null;
    }

    /** A menu whose block is gone or too far away is closed. */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (containerMenu != null && !containerMenu.m_6875_(this)) closeContainer();
    }
}
