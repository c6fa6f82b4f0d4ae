/*
 * Covers the trip home: a bot sent to its dock parks on the charge spot and unloads its dirt and
 * dust. In automatic mode it sets off only within the dock's hours and only once a day. Pressing
 * park mid-run stops the run without using more clean water, and a bot that cannot reach home
 * within 1800 ticks becomes stuck. Each test places a dock and a bot on a 7 by 7 floor and sends
 * commands through DockButton.
 */
package com.lanbetia.roomba;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.lanbetia.roomba.block.DockBlockEntity;
import com.lanbetia.roomba.block.DockBlockEntity.Job;
import com.lanbetia.roomba.entity.RoombaEntity;
import com.lanbetia.roomba.entity.RoombaEntity.Mode;
import com.lanbetia.roomba.net.DockButton;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** Going home, parking, unloading, charging and setting off on schedule. */
class ReturnToDockTest {
    @Test
    void aBotSentHomeParksUnloadsChargesAndSetsOffOnceADayWithinTheHours() {
        TestWorld w = new TestWorld().floor(-3, -3, 3, 3);
        DockBlockEntity dock = w.dock(new BlockPos(0, 0, -3));
        RoombaEntity bot = w.bot(new BlockPos(3, 0, 3));
        // One dirt and five dust on board should arrive at the dock as 1 dirty water and 5 dust.
        bot.pickUpDirt();
        bot.pickUpDust(5);
        DockButton.sendHome(w.player, dock);
        w.tick(200);
        // The dock faces south, so the charge spot lies 0.62 south of its centre.
        assertEquals(List.of(0.5, 1.0, -2.5 + 0.62), List.of(bot.m_20185_(), bot.m_20186_(), bot.m_20189_()));
        assertEquals(List.of(Mode.PARKED, Job.CHARGING, 1, 5), List.of(bot.mode(), dock.job(), dock.dirtyWater(), dock.dust()));

        // Automatic, on the default hours 1000 to 11000: not at 11000, then at 2000, and only once that day.
        dock.setAutomatic(true);
        w.level.setDayTime(11000);
        // A full charge at 11000 starts nothing, because the end of the hours is excluded.
        w.tick(DockBlockEntity.CHARGE_TICKS);
        assertEquals(List.of(Mode.PARKED, Job.IDLE), List.of(bot.mode(), dock.job()));
        w.level.setDayTime(2000);
        // At 2000, within the hours, the bot sets off on the very next tick.
        w.tick(1);
        assertEquals(List.of(Mode.CLEANING, Job.CLEANING), List.of(bot.mode(), dock.job()));

        DockButton.sendHome(w.player, dock);
        // Although it is still 2000, a second charge does not start another run that day.
        w.tick(DockBlockEntity.CHARGE_TICKS);
        assertEquals(List.of(Mode.PARKED, Job.IDLE), List.of(bot.mode(), dock.job()));
    }

    @Test
    void parkPressedMidRunEndsTheRunAndTheBotStaysParkedAndCharging() {
        TestWorld w = new TestWorld().floor(-3, -3, 3, 3);
        DockBlockEntity dock = w.dock(new BlockPos(0, 0, -3));
        RoombaEntity bot = w.bot(new BlockPos(3, 0, 3));
        DockButton.startOrStop(w.player, dock);
        w.tick(20);
        // The clean water reading is taken mid-run, so parking must not use any more of it.
        int clean = dock.cleanWater();
        DockButton.send(dock.m_58899_(), DockButton.Action.PARK_ON_DOCK);
        w.tick(100);
        assertEquals(List.of(Mode.PARKED, Job.CHARGING, clean), List.of(bot.mode(), dock.job(), dock.cleanWater()));
    }

    @Test
    void aBotThatCannotGetHomeIn1800TicksIsStuck() {
        // A stone wall at z 1 across the whole floor cuts off the bot at z 3 from the dock at z
        // -3.
        TestWorld w = new TestWorld().floor(-3, -3, 3, 3).fill(Blocks.STONE, -3, 1, 1, 3, 1, 1);
        DockBlockEntity dock = w.dock(new BlockPos(0, 0, -3));
        RoombaEntity bot = w.bot(new BlockPos(0, 0, 3));
        w.tick(1800);
        assertEquals(Mode.GOING_HOME, bot.mode());
        // Tick 1801 is the first past the limit, so the bot turns STUCK and the dock turns
        // WAITING.
        w.tick(1);
        assertEquals(List.of(Mode.STUCK, Job.WAITING), List.of(bot.mode(), dock.job()));
    }
}
