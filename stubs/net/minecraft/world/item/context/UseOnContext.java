// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public class UseOnContext {
    private final Level level;
    private final Player player;
    private final ItemStack stack;
    protected final BlockHitResult hit;

    /**
     * The hand only picks the stack here. The game's context also keeps the hand so it can be
     * asked for later.
     */
    public UseOnContext(Player player, InteractionHand hand, BlockHitResult hit) {
        this(player.m_9236_(), player, player.m_21120_(hand), hit);
    }

    public UseOnContext(Level level, Player player, ItemStack stack, BlockHitResult hit) {
        this.level = level;
        this.player = player;
        this.stack = stack;
        this.hit = hit;
    }

    public Level m_43725_() { return level; }
    public Player m_43723_() { return player; }
    public ItemStack m_43722_() { return stack; }
    public BlockPos m_8083_() { return hit.pos(); }
    public Direction clickedFace() { return hit.direction(); }

    /** The way the player faces, or north without a player. */
    public Direction m_8125_() { return player == null ? Direction.NORTH : player.m_8125_(); }
}
