/*
 * Checks placing a Roomba from its item, carrying its state through save and load, and which
 * removals free its dock. Placement goes through TestWorld.bot, a right-click on a floor block as
 * the player; the tests then read the bot's position and home, the dock's owner and map, the
 * player's stack and the message keys shown.
 */
package com.lanbetia.roomba;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanbetia.roomba.block.DockBlockEntity;
import com.lanbetia.roomba.entity.RoombaEntity;
import com.lanbetia.roomba.floor.CleanMode;

import java.util.HashMap;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity.RemovalReason;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** Placing a Roomba, saving it and removing it. */
class RoombaTest {
    /**
     * Where the dock block itself sits: tests place it by passing the block below as the floor,
     * and a bot that claims it gets this position as its home.
     */
    private static final BlockPos DOCK = new BlockPos(0, 1, -3);

    @Test
    void aPlacedRoombaClaimsAFreeDockNearby() {
        // Stone over the dock leaves its floor unstandable, so the dock starts with an empty map.
        TestWorld w = new TestWorld().floor(-3, -3, 3, 3).floor(40, 0, 40, 0).fill(Blocks.STONE, 0, 2, -3, 0, 2, -3);
        DockBlockEntity dock = w.dock(DOCK.m_7495_());
        // Taking that stone away after the dock is placed means that, by the time the bot claims
        // the dock, its map holds the whole 7 by 7 floor of 49 tiles.
        w.level.removeBlock(DOCK.m_7494_());
        RoombaEntity bot = w.bot(new BlockPos(2, 0, 1));
        // The bot stands on the centre of the clicked block's top face: 2 + 0.5, 0 + 1 and 1 +
        // 0.5.
        assertEquals(List.of(2.5, 1.0, 1.5), List.of(bot.m_20185_(), bot.m_20186_(), bot.m_20189_()));
        assertEquals(DOCK, bot.home());
        assertTrue(dock.ownedBy(bot.m_20148_()));
        assertEquals(49, dock.map().tiles.size());
        assertTrue(w.player.m_21120_(InteractionHand.MAIN_HAND).m_41619_());

        RoombaEntity second = w.bot(new BlockPos(-2, 0, 1));
        // With f_35937_ set on m_150110_, the next placement is expected to leave the stack's
        // count at 1.
        w.player.m_150110_().f_35937_ = true;
        RoombaEntity far = w.bot(new BlockPos(40, 0, 40));
        assertEquals(1, w.player.m_21120_(InteractionHand.MAIN_HAND).m_41613_());
        // The second bot finds the one dock already taken and the far bot finds none, yet each is
        // still spawned, in placement order, as the entity list shows.
        assertEquals(List.of("roomba.place.taken", "roomba.place.nodock"), w.shown());
        assertEquals(List.of(w.player, bot, second, far), w.level.entities());
        assertNull(second.home());
    }

    @Test
    void aRoombaKeepsItsStateThroughSaveAndLoad() {
        TestWorld w = new TestWorld();
        RoombaEntity bot = RoombaEntity.type().m_20615_(w.level);
        bot.setMode(RoombaEntity.Mode.GOING_HOME);
        bot.setRoom(2);
        bot.setCleanMode(CleanMode.FAST);
        bot.pickUpDirt();
        bot.setMidJob(true);
        bot.pickUpDust(7);
        bot.loadWater(true);
        bot.setSpot(new BlockPos(4, 0, 5));
        bot.setHome(DOCK);
        RoombaEntity loaded = RoombaEntity.type().m_20615_(w.level);
        loaded.load(bot.save());
        assertEquals(List.of(RoombaEntity.Mode.GOING_HOME, 2, CleanMode.FAST, 1, true, 7, true, new BlockPos(4, 0, 5), DOCK),
                List.of(loaded.mode(), loaded.room(), loaded.cleanMode(), loaded.carrying(), loaded.roomToFinish(),
                        loaded.dustAboard(), loaded.hasWater(), loaded.spot(), loaded.home()));

        // Keys a tag lacks leave the whole floor, no spot and no home.
        loaded.load(new CompoundTag());
        assertEquals(RoombaEntity.WHOLE_FLOOR, loaded.room());
        assertNull(loaded.spot());
        assertNull(loaded.home());
    }

    @Test
    void aRoombaRemovedForGoodReleasesItsDock() {
        TestWorld w = new TestWorld().floor(-3, -3, 3, 3);
        DockBlockEntity dock = w.dock(DOCK.m_7495_());
        RoombaEntity unloaded = w.bot(new BlockPos(0, 0, 0));
        // Unloading with its chunk and changing dimension both leave the dock claimed.
        unloaded.m_142687_(RemovalReason.UNLOADED_TO_CHUNK);
        assertTrue(dock.ownedBy(unloaded.m_20148_()));
        RoombaEntity moved = w.bot(new BlockPos(0, 0, 0));
        moved.m_142687_(RemovalReason.CHANGED_DIMENSION);
        assertTrue(dock.ownedBy(moved.m_20148_()));
        // While it runs in another dimension of the same server, the dock stays taken.
        ServerLevel nether = new ServerLevel(w.level.m_7654_(), ResourceKey.create(Level.DIMENSION, new ResourceLocation("the_nether")), new HashMap<>());
        // The copy loaded from moved's save runs in the nether and still holds the claim, so the
        // next placement in the overworld is told roomba.place.taken.
        RoombaEntity away = RoombaEntity.type().m_20615_(nether);
        away.load(moved.save());
        nether.m_7967_(away);
        w.bot(new BlockPos(0, 0, 0));
        assertEquals(List.of("roomba.place.taken"), w.shown());
        away.m_142687_(RemovalReason.CHANGED_DIMENSION);
        // Back again but no longer holding the claim, it leaves the new holder's claim alone when killed.
        RoombaEntity holder = w.bot(new BlockPos(0, 0, 0));
        w.level.m_7967_(moved);
        moved.m_142687_(RemovalReason.KILLED);
        assertTrue(dock.ownedBy(holder.m_20148_()));
        holder.m_146870_();
        assertNull(dock.owner());
    }
}
