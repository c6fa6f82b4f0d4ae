/*
 * Each test builds a TestWorld floor, places a dock and a bot, triggers Go through
 * DockButton.startOrStop and advances ticks. It then checks the bot mode, the dock job, the tank
 * levels, the FloorData tile states and the message keys the player was shown. Together the tests
 * cover a full run with a trip home to unload, the tick timing of a tile's two passes, tiles shut
 * off behind a door, and the refusals Go gives before starting.
 */
package com.lanbetia.roomba;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanbetia.roomba.block.DockBlockEntity;
import com.lanbetia.roomba.block.DockBlockEntity.Job;
import com.lanbetia.roomba.entity.RoombaEntity;
import com.lanbetia.roomba.entity.RoombaEntity.Mode;
import com.lanbetia.roomba.floor.FloorData;
import com.lanbetia.roomba.floor.FloorState;
import com.lanbetia.roomba.net.DockButton;
import com.lanbetia.roomba.registry.ModItems;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** The Go button and a cleaning run. */
class CleanFloorTest {
    @Test
    void goWashesEveryTileUnloadingOnTheWayAndPicksUpWhatTheFilterAllows() {
        TestWorld w = new TestWorld().floor(-3, -3, 3, 3);
        DockBlockEntity dock = w.dock(new BlockPos(0, 0, -3));
        RoombaEntity bot = w.bot(new BlockPos(-3, 0, 3));
        w.player.m_6034_(10.5, 1, 10.5);
        // The stick at (2.5, 1, 2.5) and the dust at (-2.5, 1, 2.5) lie on the floor; with dust
        // placed in filter slot 0, the run ends with the stick in chest slot 0 while the dust
        // entity still passes m_6084_.
        ItemEntity dust = new ItemEntity(w.level, -2.5, 1, 2.5, new ItemStack(ModItems.DUST.get()));
        w.level.m_7967_(new ItemEntity(w.level, 2.5, 1, 2.5, new ItemStack(Items.STICK)));
        w.level.m_7967_(dust);
        dock.filter().m_6836_(0, new ItemStack(ModItems.DUST.get()));
        FloorData floors = FloorData.get(w.level);

        DockButton.startOrStop(w.player, dock);
        assertEquals(List.of(Mode.CLEANING, Job.CLEANING), List.of(bot.mode(), dock.job()));
        // Before any tile dries, six tiles given their second pass while wet (NORMAL) fill the bot
        // with dirty water: it came home, unloaded and went back out on fresh water.
        w.tick(100);
        assertTrue(floors.snapshot().containsValue(FloorState.WET));
        assertEquals(List.of(1, DockBlockEntity.TANK_HOLDS - 2), List.of(dock.dirtyWater(), dock.cleanWater()));
        w.tick(3000);
        for (long tile : dock.map().tiles.keySet()) assertEquals(FloorState.CLEAN, floors.stateAt(BlockPos.m_122022_(tile)));
        // One unit of dirt every six finished tiles: no tile was washed twice (one that dried clean while listed).
        assertTrue(dock.dirtyWater() <= dock.map().tiles.size() / 6, "dirty water " + dock.dirtyWater());
        assertEquals(Items.STICK, dock.chest().m_8020_(0).getItem());
        assertTrue(dust.m_6084_());
        w.tick(DockBlockEntity.CHARGE_TICKS);
        assertEquals(List.of(Mode.PARKED, Job.IDLE), List.of(bot.mode(), dock.job()));

        // Go on a floor that is already all clean is refused with roomba.why.alreadyclean, and the
        // clean tank and the bot stay as they were.
        int clean = dock.cleanWater();
        DockButton.startOrStop(w.player, dock);
        assertEquals(List.of("roomba.why.alreadyclean"), w.shown());
        assertEquals(List.of(clean, false), List.of(dock.cleanWater(), bot.hasWater()), "the refusal spends no water");
    }

    @Test
    void aFastRunFinishesEachTileOnceAndNeedsNoTripHome() {
        TestWorld w = new TestWorld().floor(0, -3, 1, -2);
        DockBlockEntity dock = w.dock(new BlockPos(0, 0, -3));
        RoombaEntity bot = w.bot(new BlockPos(1, 0, -2));
        dock.flipMode();
        dock.flipMode();
        DockButton.startOrStop(w.player, dock);
        w.tick(600);
        // After 600 ticks on four tiles the bot is parked, with clean water down one unit and
        // nothing in the dirty tank, so it never unloaded at the dock.
        assertEquals(List.of(Mode.PARKED, 0, DockBlockEntity.TANK_HOLDS - 1), List.of(bot.mode(), dock.dirtyWater(), dock.cleanWater()));
    }

    /** A bot standing on its target gives the tile one pass a tick, not two. */
    @Test
    void aTilesTwoPassesComeOnDifferentTicks() {
        TestWorld w = new TestWorld().floor(0, -3, 0, -2);
        DockBlockEntity dock = w.dock(new BlockPos(0, 0, -3));
        w.bot(new BlockPos(0, 0, -2));
        FloorData floors = FloorData.get(w.level);
        BlockPos under = new BlockPos(0, 0, -2);
        DockButton.startOrStop(w.player, dock);
        while (floors.stateAt(under) != FloorState.WET) w.tick(1);
        long firstPass = w.level.m_46467_();
        w.tick(2);
        // Its second pass takes the next tick, so the tile by the dock gets its first only on the one after.
        assertEquals(firstPass + 2, floors.changedAt(new BlockPos(0, 0, -3)));
    }

    @Test
    void aRunEndsWhenTheTilesBehindAClosedDoorCannotBeReached() {
        // The stone row across z = 0 has its middle block replaced by a door, so with the door
        // shut the tiles at z = 1 cannot be reached and stay PLAIN while the bot still parks.
        TestWorld w = new TestWorld().floor(-1, -3, 1, 1).fill(Blocks.STONE, -1, 1, 0, 1, 1, 0).fill(Blocks.DOOR, 0, 1, 0, 0, 1, 0);
        DockBlockEntity dock = w.dock(new BlockPos(0, 0, -3));
        RoombaEntity bot = w.bot(new BlockPos(0, 0, -1));
        DockButton.startOrStop(w.player, dock);
        w.tick(800);
        assertEquals(List.of(Mode.PARKED, FloorState.CLEAN, FloorState.PLAIN), List.of(bot.mode(),
                FloorData.get(w.level).stateAt(new BlockPos(-1, 0, -1)), FloorData.get(w.level).stateAt(new BlockPos(-1, 0, 1))));
    }

    @Test
    void goRefusesWithoutWaterOrWithAFullTankOrBinAndSendsARunningBotHome() {
        TestWorld w = new TestWorld().floor(-3, -3, 3, 3);
        DockBlockEntity dock = w.dock(new BlockPos(0, 0, -3));
        RoombaEntity bot = w.bot(new BlockPos(0, 0, -2));
        // Each refusal is set up with a single cause: first the clean tank is emptied, then it is
        // refilled and the dirty tank filled, then that is emptied and the bin filled; the
        // messages must come in that order and the bot stays parked.
        dock.takeCleanWater(DockBlockEntity.TANK_HOLDS);
        DockButton.startOrStop(w.player, dock);
        dock.fillClean();
        dock.addDirtyWater(DockBlockEntity.TANK_HOLDS);
        DockButton.startOrStop(w.player, dock);
        dock.takeDirtyWater(DockBlockEntity.TANK_HOLDS);
        dock.addDust(DockBlockEntity.BIN_HOLDS);
        DockButton.startOrStop(w.player, dock);
        assertEquals(List.of("roomba.why.nowater", "roomba.why.dirtyfull", "roomba.why.binfull"), w.shown());
        assertEquals(Mode.PARKED, bot.mode());

        dock.takeAllDust();
        // With nothing blocking, the first press starts a run and the second, on a running bot,
        // sends it home.
        DockButton.startOrStop(w.player, dock);
        DockButton.startOrStop(w.player, dock);
        assertEquals(List.of(Mode.GOING_HOME, Job.RETURNING), List.of(bot.mode(), dock.job()));
    }
}
