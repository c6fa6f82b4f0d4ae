/*
 * Drives the remote item through the player. A sneaking use on the dock's top pairs the remote,
 * plain uses start a whole-floor run and then recall the bot, and a use on a floor tile sends a
 * spot clean. The tooltip reports the pairing, and the test world's shown() list records each
 * message key shown to the player, in order. The second test checks that using the remote
 * unpaired, or paired with no bot, reports why.
 */
package com.lanbetia.roomba;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.lanbetia.roomba.entity.RoombaEntity;
import com.lanbetia.roomba.floor.FloorData;
import com.lanbetia.roomba.floor.FloorState;
import com.lanbetia.roomba.registry.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

import org.junit.jupiter.api.Test;

/** The remote. */
class RemoteItemTest {
    @Test
    void remoteBindsStartsRecallsAndSendsASpotClean() {
        TestWorld w = new TestWorld().floor(-4, -4, 4, 4);
        w.dock(BlockPos.f_121853_);
        RoombaEntity bot = w.bot(new BlockPos(2, 0, 2));
        ItemStack remote = w.stack(ModItems.REMOTE.get());
        w.player.setShiftKeyDown(true);
        // Sneaking while using the remote on the dock's top face at (0, 1, 0) binds it; sneaking
        // is switched off afterwards so that later uses are not taken as binding.
        w.use(remote, new BlockPos(0, 1, 0), Direction.NORTH);
        w.player.setShiftKeyDown(false);
        List<Component> tooltip = new ArrayList<>();
        remote.getItem().m_7373_(remote, w.level, tooltip, TooltipFlag.NORMAL);
        assertEquals("Paired with dock at 0, 1, 0", tooltip.get(0).getString());

        // Plain uses toggle: the first starts a whole-floor clean, the second sends the bot home.
        w.player.useItem(InteractionHand.MAIN_HAND);
        assertEquals(RoombaEntity.Mode.CLEANING, bot.mode());
        assertEquals(RoombaEntity.WHOLE_FLOOR, bot.room());
        w.player.useItem(InteractionHand.MAIN_HAND);
        assertEquals(RoombaEntity.Mode.GOING_HOME, bot.mode());

        BlockPos spot = new BlockPos(3, 0, -3);
        w.use(remote, spot, Direction.NORTH);
        assertEquals(RoombaEntity.ONE_SPOT, bot.room());
        assertEquals(spot, bot.spot());
        w.tick(1200);
        FloorData floors = FloorData.get(w.level);
        for (BlockPos p : BlockPos.m_121940_(new BlockPos(-4, 0, -4), new BlockPos(4, 0, 4))) {
            // A tile counts as near when its m_123331_ to the spot is at most 9; near tiles must
            // have changed from PLAIN and all others must stay PLAIN, so the spot run touched only
            // the area around the spot.
            boolean near = p.m_123331_(spot) <= 9;
            assertEquals(near, floors.stateAt(p) != FloorState.PLAIN, p.toString());
        }
        assertEquals(List.of("roomba.remote.bound", "roomba.remote.start", "roomba.remote.home", "roomba.remote.spot"), w.shown());
    }

    @Test
    void remoteWithoutABotSaysWhy() {
        TestWorld w = new TestWorld().floor(-2, -2, 2, 2);
        w.dock(BlockPos.f_121853_);
        ItemStack remote = w.stack(ModItems.REMOTE.get());
        List<Component> tooltip = new ArrayList<>();
        remote.getItem().m_7373_(remote, w.level, tooltip, TooltipFlag.NORMAL);
        assertEquals("Not paired", tooltip.get(0).getString());
        // Unpaired, both a tile use and a plain use report unbound.
        w.use(remote, new BlockPos(2, 0, 2), Direction.NORTH);
        w.player.useItem(InteractionHand.MAIN_HAND);
        w.player.setShiftKeyDown(true);
        // Paired now, but with no bot, the spot use and the start use each report none.
        w.use(remote, new BlockPos(0, 1, 0), Direction.NORTH);
        w.use(remote, new BlockPos(2, 0, 2), Direction.NORTH);
        w.player.useItem(InteractionHand.MAIN_HAND);
        assertEquals(List.of("roomba.remote.unbound", "roomba.remote.unbound", "roomba.remote.bound",
                "roomba.remote.none", "roomba.remote.none"), w.shown());
    }
}
