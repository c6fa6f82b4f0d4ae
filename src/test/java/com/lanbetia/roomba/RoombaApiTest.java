/*
 * Exercises RoombaApi as another mod would, placing the dock and the bot as the player in a fresh
 * TestWorld and then checking each call's effect through RoombaApi, the entity, the dock,
 * FloorEvents and DockMap. The first test runs a room, a stop, a spot clean and a map send; the
 * second covers refused starts, a bot with no dock and a player with no bot near.
 */
package com.lanbetia.roomba;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanbetia.roomba.api.RoombaApi;
import com.lanbetia.roomba.block.DockBlockEntity;
import com.lanbetia.roomba.entity.RoombaEntity;
import com.lanbetia.roomba.floor.CleanMode;
import com.lanbetia.roomba.floor.FloorEvents;
import com.lanbetia.roomba.net.DockMap;

import java.util.Map;

import net.minecraft.core.BlockPos;

import org.junit.jupiter.api.Test;

/** The API other mods call. */
class RoombaApiTest {
    @Test
    void anotherModDrivesTheBotThroughTheApi() {
        // Stone at y 0 from -4 to 4 on both axes, corners included, gives 81 floor tiles, which
        // hold the bot, the spot and the corner at 3, -3 that the spot run leaves dirty.
        TestWorld w = new TestWorld().floor(-4, -4, 4, 4);
        DockBlockEntity dock = w.dock(BlockPos.f_121853_);
        RoombaEntity bot = w.bot(new BlockPos(2, 0, 2));
        assertEquals(bot, RoombaApi.nearest(w.player));
        assertEquals(dock, RoombaApi.dockOf(bot));
        assertEquals("parked", RoombaApi.state(bot));

        RoombaApi.startRoom(w.player, bot, CleanMode.FAST, 0);
        assertTrue(RoombaApi.cleaning(bot));
        assertEquals("cleaning", RoombaApi.state(bot));
        assertEquals(CleanMode.FAST, bot.cleanMode());
        assertEquals(0, bot.room());
        // Stopping sends the bot home, so its state reads "home" and the dock's job turns to
        // RETURNING.
        RoombaApi.stop(w.player, bot);
        assertEquals("home", RoombaApi.state(bot));
        assertEquals(DockBlockEntity.Job.RETURNING, dock.job());

        BlockPos spot = new BlockPos(-3, 0, 3);
        RoombaApi.spot(bot, spot);
        assertEquals(RoombaEntity.ONE_SPOT, bot.room());
        // 700 ticks are expected to be enough for the spot run to clean its spot, while a tile far
        // from it stays dirty.
        w.tick(700);
        assertTrue(FloorEvents.isClean(w.level, spot));
        assertFalse(FloorEvents.isClean(w.level, new BlockPos(3, 0, -3)));
        assertTrue(FloorEvents.isFloor(w.level, spot));
        assertFalse(FloorEvents.isFloor(w.level, BlockPos.f_121853_));

        // This name is 29 characters once trimmed and is expected back as its first 24, while room
        // -1 is expected to get no entry at all.
        RoombaApi.nameRoom(bot, 0, "  Kitchen, dining room and hall  ");
        RoombaApi.nameRoom(bot, -1, "Everywhere");
        RoombaApi.sendMap(w.player, bot);
        assertEquals(dock.map().tiles, DockMap.mapFor(BlockPos.f_121853_.m_7494_()).tiles);
        assertEquals(Map.of(0, "Kitchen, dining room and"), DockMap.latestNames());
    }

    @Test
    void refusedAndDocklessCalls() {
        TestWorld w = new TestWorld().floor(-4, -4, 4, 4);
        RoombaEntity bot = w.bot(new BlockPos(2, 0, 2));
        RoombaApi.start(w.player, bot, CleanMode.FAST);
        assertFalse(RoombaApi.cleaning(bot));
        RoombaApi.stop(w.player, bot);
        assertEquals("home", RoombaApi.state(bot));
        bot.setMode(RoombaEntity.Mode.STUCK);
        assertEquals("stuck", RoombaApi.state(bot));

        DockBlockEntity dock = w.dock(new BlockPos(-2, 0, -2));
        RoombaEntity paired = w.bot(new BlockPos(-2, 0, 0));
        RoombaApi.start(w.player, paired, CleanMode.FAST);
        RoombaApi.startRoom(w.player, paired, CleanMode.DEEP, 0);
        assertEquals(CleanMode.FAST, paired.cleanMode());
        assertEquals(RoombaEntity.WHOLE_FLOOR, paired.room());
        assertEquals(CleanMode.FAST, dock.mode());

        w.player.m_6034_(70, 1, 0.5);
        assertNull(RoombaApi.nearest(w.player));
    }
}
