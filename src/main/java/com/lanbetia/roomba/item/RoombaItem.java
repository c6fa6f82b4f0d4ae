package com.lanbetia.roomba.item;

import com.lanbetia.roomba.block.DockBlockEntity;
import com.lanbetia.roomba.entity.RoombaEntity;
import com.lanbetia.roomba.registry.ModEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

/**
 * Place a Roomba on a dock to claim and pair it.
 *
 * <p>Using it on a floor block, or a dock that already holds one, claims the
 * nearest free dock within reach and pairs to that dock. Without a free dock
 * the Roomba is still placed, unpaired, and the player is told why.
 */
public class RoombaItem extends Item {
    /** a free dock is looked for no further than this from where you click */
    private static final double FINDS_DOCK = 16;

    public RoombaItem(Properties props) {
        super(props);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext ctx) {
        Level level = ctx.m_43725_();
        // On the client nothing is spawned; only the server places the Roomba.
        if (!(level instanceof ServerLevel server)) return InteractionResult.SUCCESS;

        BlockPos on = ctx.m_8083_();
        // The Roomba stands on top of the clicked block, centred horizontally.
        BlockPos where = on.m_7494_();
        RoombaEntity bot = ModEntities.ROOMBA.get().m_20615_(server);
        if (bot == null) return InteractionResult.FAIL;
        bot.m_7678_(where.m_123341_() + 0.5, where.m_123342_(), where.m_123343_() + 0.5,
                ctx.m_8125_().m_122435_(), 0);
        BlockPos dock = findFreeDock(server, on);
        if (dock != null) {
            bot.setHome(dock);
            bot.setMode(RoombaEntity.Mode.PARKED);
            if (level.m_7702_(dock) instanceof DockBlockEntity d) {
                d.claim(bot.m_20148_());
                // Remaps only a dock with an empty map, so an existing floorplan is kept.
                if (d.map().tiles.isEmpty()) d.remap();
            }
        } else if (ctx.m_43723_() != null) {
            // no dock to claim; say why
            ctx.m_43723_().m_5661_(Component.m_237115_(
                    anyDockNear(server, on) ? "roomba.place.taken" : "roomba.place.nodock"), true);
        }
        // The Roomba is spawned whether or not a dock was claimed.
        server.m_7967_(bot);
        ItemStack stack = ctx.m_43722_();
        // With no player the stack always shrinks; otherwise the player's abilities flag can spare
        // it.
        if (ctx.m_43723_() == null || !ctx.m_43723_().m_150110_().f_35937_) {
            stack.m_41774_(1);
        }
        return InteractionResult.CONSUME;
    }

    /** The dock the Roomba would claim, or null if none nearby is free. */
    private static BlockPos findFreeDock(ServerLevel level, BlockPos clicked) {
        // the clicked dock wins if it is free
        if (level.m_7702_(clicked) instanceof DockBlockEntity here && here.isFree(level)) {
            // A free clicked dock is returned at once, with no search.
            return clicked;
        }
        int r = (int) FINDS_DOCK;
        BlockPos best = null;
        double bestDist = Double.MAX_VALUE;
        // The search box is 33 by 7 by 33 blocks, 7623 positions, checked on every placement that
        // misses a free clicked dock.
        for (BlockPos p : BlockPos.m_121940_(
                clicked.m_7918_(-r, -3, -r), clicked.m_7918_(r, 3, r))) {
            if (!(level.m_7702_(p) instanceof DockBlockEntity dock)) continue;
            if (!dock.isFree(level)) continue;
            double d = p.m_123331_(clicked);
            // The strict comparison keeps the first dock found when distances tie.
            if (d < bestDist) {
                bestDist = d;
                best = p.m_7949_();
            }
        }
        return best;
    }

    /** True when a dock stands nearby, free or held — to tell why no dock was claimed. */
    private static boolean anyDockNear(ServerLevel level, BlockPos clicked) {
        int r = (int) FINDS_DOCK;
        // Same box as findFreeDock, so "taken" and "nodock" describe the same area that was
        // searched.
        for (BlockPos p : BlockPos.m_121940_(
                clicked.m_7918_(-r, -3, -r), clicked.m_7918_(r, 3, r))) {
            if (level.m_7702_(p) instanceof DockBlockEntity) return true;
        }
        return false;
    }
}
