package com.lanbetia.roomba.entity;

import com.lanbetia.roomba.block.DockBlockEntity;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.phys.Vec3;

/**
 * Take the bot home, glide it in, and seat it on the charger.
 * <p>
 *     When far off it pathfinds toward the dock; close in it glides straight to the park spot.
 *     Once parked it unloads and decides whether to set off again.
 */
public class ReturnToDockGoal extends Goal {
    /** Within this distance of the park spot the bot counts as parked. */
    private static final double PARKED  = 0.28;
    /** Glide in smoothly only while home is this close; further off and it's pathfinding. */
    private static final double GLIDE_FROM  = 2.6;
    private static final double GLIDE_SPEED = 0.055;
    /** How far out from the dock's centre the park spot lies. */
    private static final double PARK_OUT    = 0.87;
    private static final double CHARGE_OUT  = 0.62;
    /**
     * At 20 ticks a second, 1800 ticks is 90 seconds of pathfinding without getting within glide
     * range. Gliding or parking resets it.
     */
    private static final int    LOST_AFTER  = 1800;

    private final RoombaEntity bot;
    private int tryingFor;

    public ReturnToDockGoal(RoombaEntity bot) {
        this.bot = bot;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        RoombaEntity.Mode mode = bot.mode();
        return (mode == RoombaEntity.Mode.GOING_HOME || mode == RoombaEntity.Mode.PARKED) && bot.home() != null;
    }

    /**
     * PARKED also keeps the goal running, so a parked bot can unload, charge and set off again
     * from here.
     */
    @Override public boolean m_8045_() { return m_8036_(); }
    @Override public boolean m_183429_() { return true; }
    @Override public void m_8056_() { tryingFor = 0; }

    @Override
    public void m_8037_() {
        BlockPos homePos = bot.home();
        if (homePos == null || !(bot.m_9236_().m_7702_(homePos) instanceof DockBlockEntity dock)) return;

        // The side of the dock the bot parks on.
        Direction out = bot.m_9236_().m_8055_(homePos).m_61138_(HorizontalDirectionalBlock.f_54117_)
                ? bot.m_9236_().m_8055_(homePos).m_61143_(HorizontalDirectionalBlock.f_54117_) : Direction.NORTH;
        // Falls back to NORTH when the block has no facing. A dock at x = 10 facing +x parks at x
        // = 11.37.
        Vec3 parkSpot = new Vec3(homePos.m_123341_() + 0.5 + out.m_122429_() * PARK_OUT, homePos.m_123342_(),
                homePos.m_123343_() + 0.5 + out.m_122431_() * PARK_OUT);

        double dist = bot.m_20182_().m_82554_(parkSpot);
        // Parked is checked first because PARKED lies inside GLIDE_FROM.
        boolean parked = dist <= PARKED;

        // Close in: glide straight to the park spot instead of pathfinding.
        if (!parked && dist <= GLIDE_FROM) {
            bot.setMode(RoombaEntity.Mode.GOING_HOME);
            dock.setJob(DockBlockEntity.Job.RETURNING);
            // Navigation is stopped so it doesn't fight the velocity set below; vertical velocity
            // is kept.
            bot.m_21573_().m_26573_();
            // steer toward the park spot and turn to face it
            Vec3 step = parkSpot.m_82546_(bot.m_20182_()).m_82541_().m_82490_(GLIDE_SPEED);
            bot.m_20334_(step.f_82479_, bot.m_20184_().f_82480_, step.f_82481_);
            // Yaw from the step direction, turned at most 9 degrees a tick.
            float face = (float) Math.toDegrees(Math.atan2(-step.f_82479_, step.f_82481_));
            bot.m_146922_(rotateTowards(bot.m_146908_(), face, 9.0f));
            bot.f_20883_ = bot.m_146908_();
            tryingFor = 0;
            return;
        }

        // Further off: let pathfinding take it there
        if (!parked) {
            bot.setMode(RoombaEntity.Mode.GOING_HOME);
            dock.setJob(DockBlockEntity.Job.RETURNING);
            // Re-path when navigation is done; if no path, head straight at the spot
            if (bot.m_21573_().m_26571_()) {
                boolean found = bot.m_21573_().m_26519_(parkSpot.f_82479_, parkSpot.f_82480_, parkSpot.f_82481_, 1.0);
                if (!found) bot.m_21566_().m_6849_(parkSpot.f_82479_, parkSpot.f_82480_, parkSpot.f_82481_, 1.0D);
            }
            // STUCK isn't a mode the goal runs in, so the goal stops next tick.
            if (++tryingFor > LOST_AFTER) { bot.setMode(RoombaEntity.Mode.STUCK); dock.setJob(DockBlockEntity.Job.WAITING); }
            return;
        }

        // Parked: seat it on the charge spot, unload, then decide what's next
        tryingFor = 0;
        bot.setMode(RoombaEntity.Mode.PARKED);
        bot.m_21573_().m_26573_();
        // Horizontal motion is zeroed; vertical is kept.
        bot.m_20256_(bot.m_20184_().m_82542_(0.0, 1.0, 0.0));
        // Snap onto the charge spot (centre + a bit outward)
        double sx = homePos.m_123341_() + 0.5 + out.m_122429_() * CHARGE_OUT;
        double sz = homePos.m_123343_() + 0.5 + out.m_122431_() * CHARGE_OUT;
        bot.m_6034_(sx, bot.m_20186_(), sz);
        bot.m_146922_(out.m_122435_());
        bot.f_19859_ = bot.m_146908_();
        bot.f_20883_ = bot.m_146908_();
        bot.f_20885_ = bot.m_146908_();

        // Unloads only when carrying something.
        if (bot.carrying() > 0) {
            dock.addDirtyWater(bot.emptyOut());
            dock.addDust(bot.emptyDust());
            bot.m_9236_().m_5594_(null, homePos, SoundEvents.f_11778_, SoundSource.BLOCKS, 0.5f, 1.4f);
        }

        // An unfinished room goes out again on one unit of water without waiting for a full
        // charge.
        if (bot.roomToFinish()) {
            if (dock.takeCleanWater(1)) { // unfinished room: take on water and go finish it
                bot.loadWater(true);
                bot.setMode(RoombaEntity.Mode.CLEANING);
                dock.setJob(DockBlockEntity.Job.CLEANING);
            } else { // no clean water in the dock: wait for it
                bot.loadWater(false);
                dock.setJob(DockBlockEntity.Job.WAITING);
            }
            return;
        }

        // Nothing left to finish: no water on board
        bot.loadWater(false);

        // Charge fully before anything else.
        if (!dock.fullyCharged()) { dock.setJob(DockBlockEntity.Job.CHARGING); return; }
        if (shouldSetOff(dock)) { // an automatic run is due: set off with the dock's settings
            bot.setCleanMode(dock.mode());
            bot.setRoom(dock.chosenRoom());
            bot.setMode(RoombaEntity.Mode.CLEANING);
            dock.setJob(DockBlockEntity.Job.CLEANING);
            dock.markRan();
            return;
        }
        // Otherwise there's nothing for it to do yet. Say why, so nobody stands there wondering.
        dock.setJob(heldBack(dock) ? DockBlockEntity.Job.WAITING : DockBlockEntity.Job.IDLE);
    }

    /** Turn {@code from} toward {@code to} by at most {@code maxStep} degrees (shortest arc). */
    private static float rotateTowards(float from, float to, float maxStep) {
        // Wraps the difference into ±180. From 170 to -170 the turn is +20, not -340.
        float diff = Mth.m_14177_(to - from);
        return from + Mth.m_14036_(diff, -maxStep, maxStep);
    }

    /**
     * An automatic run is due: not run today, within the set hours,
     * enough clean water for a run and the dirty tank not full.
     */
    private boolean shouldSetOff(DockBlockEntity dock) {
        return dock.automatic()
                && !dock.ranToday()
                && dock.withinHours(bot.m_9236_().m_46468_())
                && dock.hasWaterForARun()
                && !dock.dirtyFull();
    }

    /** Automatic, but short of clean water or with a full dirty tank. */
    private boolean heldBack(DockBlockEntity dock) {
        return dock.automatic() && (!dock.hasWaterForARun() || dock.dirtyFull());
    }

}
