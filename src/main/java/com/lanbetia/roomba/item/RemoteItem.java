package com.lanbetia.roomba.item;

import com.lanbetia.roomba.block.DockBlockEntity;
import com.lanbetia.roomba.entity.RoombaEntity;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/**
 * Remote control for a Roomba.
 *
 * <ul>
 *   <li>{@code use} in air starts or recalls the bound Roomba immediately</li>
 *   <li>{@code use} on a dock binds to that dock</li>
 *   <li>{@code use} on a block sends the Roomba there (a spot clean)</li>
 * </ul>
 */
public class RemoteItem extends Item {
    private static final String DOCK = "dock";
    private static final double REACH = 48;

    public RemoteItem(Properties props) {
        super(props);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext ctx) {
        Level level = ctx.m_43725_();
        BlockPos pos = ctx.m_8083_();
        ItemStack stack = ctx.m_43722_();
        Player player = ctx.m_43723_();

        if (level.m_7702_(pos) instanceof DockBlockEntity) {
            if (!level.f_46443_) {
                // Binding overwrites any earlier pairing on this stack.
                stack.m_41784_().m_128356_(DOCK, pos.m_121878_());
                say(player, "roomba.remote.bound");
            }
            return InteractionResult.m_19078_(level.f_46443_);
        }

        // Everything below runs only on the server.
        if (level.f_46443_) return InteractionResult.SUCCESS;
        RoombaEntity bot = pairedRoomba(level, stack);
        if (bot == null) {
            // Tells apart a remote that was bound but finds no Roomba from one that was never
            // bound.
            say(player, stack.m_41783_() != null && stack.m_41783_().m_128441_(DOCK)
                    ? "roomba.remote.none" : "roomba.remote.unbound");
            return InteractionResult.CONSUME;
        }
        // spot clean: send the bot to this block
        bot.setRoom(RoombaEntity.ONE_SPOT);
        // ONE_SPOT marks a spot job, distinct from the WHOLE_FLOOR a full start sets in m_7203_.
        bot.setSpot(pos);
        bot.setMidJob(true);
        bot.loadWater(true);
        bot.setMode(RoombaEntity.Mode.CLEANING);
        // Aims at the centre of the block above the clicked one.
        bot.m_21573_().m_26519_(
                pos.m_123341_() + 0.5, pos.m_123342_() + 1, pos.m_123343_() + 0.5, 1.0);
        say(player, "roomba.remote.spot");
        return InteractionResult.CONSUME;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // State changes happen only on the server; the client just returns the stack.
        if (level.f_46443_) return InteractionResultHolder.m_19090_(stack);

        CompoundTag tag = stack.m_41783_();
        if (tag == null || !tag.m_128441_(DOCK)) {
            say(player, "roomba.remote.unbound");
            return InteractionResultHolder.m_19096_(stack);
        }
        RoombaEntity bot = pairedRoomba(level, stack);
        if (bot == null) {
            say(player, "roomba.remote.none");
            return InteractionResultHolder.m_19096_(stack);
        }
        // Acts as a toggle: only CLEANING recalls. Any other mode, GOING_HOME included, starts a
        // fresh full clean.
        if (bot.mode() == RoombaEntity.Mode.CLEANING) {
            // recall to the dock
            bot.setMidJob(false);
            bot.setMode(RoombaEntity.Mode.GOING_HOME);
            say(player, "roomba.remote.home");
        } else {
            bot.setRoom(RoombaEntity.WHOLE_FLOOR);
            bot.setSpot(null);
            bot.setMode(RoombaEntity.Mode.CLEANING);
            say(player, "roomba.remote.start");
        }
        return InteractionResultHolder.m_19096_(stack);
    }

    private static void say(Player player, String key) {
        // With no player the message is simply skipped.
        if (player != null) player.m_5661_(Component.m_237115_(key), true);
    }

    /** The paired Roomba: the dock's owner, else any Roomba at the dock; null if the dock is gone. */
    private static RoombaEntity pairedRoomba(Level level, ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        if (tag == null || !tag.m_128441_(DOCK)) return null;
        // A client level never finds a Roomba.
        if (!(level instanceof ServerLevel server)) return null;
        BlockPos dockPos = BlockPos.m_122022_(tag.m_128454_(DOCK));
        // The owner is looked up across the whole server level, however far it has wandered.
        if (!(server.m_7702_(dockPos) instanceof DockBlockEntity dock)) return null;
        // prefer the owner the dock remembers, wherever it roams
        if (dock.owner() != null && server.m_8791_(dock.owner()) instanceof RoombaEntity bot) return bot;
        // otherwise any one close to its dock
        List<RoombaEntity> bots = server.m_45976_(
                RoombaEntity.class, new AABB(dockPos).m_82400_(3));
        // The fallback takes the first Roomba within 3 blocks of the dock, not the nearest.
        return bots.isEmpty() ? null : bots.get(0);
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> lines, TooltipFlag flag) {
        CompoundTag tag = stack.m_41783_();
        if (tag != null && tag.m_128441_(DOCK)) {
            // Shows the stored position even if the dock there has since been removed.
            BlockPos p = BlockPos.m_122022_(tag.m_128454_(DOCK));
            lines.add(Component.m_237110_("roomba.remote.paired", p.m_123341_(), p.m_123342_(), p.m_123343_())
                    .m_130940_(ChatFormatting.GRAY));
        } else {
            lines.add(Component.m_237115_("roomba.remote.nopair").m_130940_(ChatFormatting.GRAY));
        }
    }
}
