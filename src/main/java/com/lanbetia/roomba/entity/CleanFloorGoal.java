package com.lanbetia.roomba.entity;

import com.lanbetia.roomba.block.DockBlockEntity;
import com.lanbetia.roomba.floor.CleanMode;
import com.lanbetia.roomba.floor.FloorData;
import com.lanbetia.roomba.floor.FloorState;
import com.lanbetia.roomba.floor.FloorSync;
import com.lanbetia.roomba.floor.RoomMapper;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

/**
 * The heart of the bot: sweep through the chosen rooms tile by
 * tile and wash the floor. Each tile gets as many passes as the
 * clean mode wants, then moves on to the mode's result state.
 */
public class CleanFloorGoal extends Goal {
    private static final double ARRIVED      = 0.55;
    private static final double WORK_SPEED   = 0.7;
    private static final double NOTICES_YOU  = 1.9;
    private static final double GIVE_WAY     = 0.06;
    private static final double SUCK_RANGE   = 1.1;
    /**
     * STUCK_TICKS counts ticks with navigation finished short of the target. REFRESH_EVERY counts
     * arrivals, not ticks, so the list is rebuilt on the 201st reached target.
     */
    private static final int    STUCK_TICKS  = 60, REFRESH_EVERY = 200;
    /**
     * Finished tiles between pickUpDirt calls; copied into tilesPerBucket at the start of each
     * run.
     */
    private static final int    TILES_PER_TRIP = 6;
    private static final double SPOT_RADIUS = 3.0;
    private static final int DUST_EVERY = 8;

    private final RoombaEntity bot;
    private final List<BlockPos> todo = new ArrayList<>();
    private BlockPos target;
    private int stuckFor, sinceRefresh, wateredTiles, tilesPerBucket;

    /** Passes already given to each tile on this run, by packed position. */
    private final Map<Long, Integer> passesDone = new HashMap<>();

    /** Tiles given up as unreachable on this run, by packed position; rebuild leaves them out. */
    private final Set<Long> unreachable = new HashSet<>();

    public CleanFloorGoal(RoombaEntity bot) {
        this.bot = bot;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    /**
     * Starting needs a dock, but continuing checks only the mode; a dock lost mid-run is handled
     * in the tick by sending the bot home.
     */
    @Override public boolean m_8036_()  { return bot.mode() == RoombaEntity.Mode.CLEANING && dock() != null; }
    @Override public boolean m_8045_() { return bot.mode() == RoombaEntity.Mode.CLEANING; }
    @Override public boolean m_183429_() { return true; }

    /**
     * Per-run counters start over; passesDone and unreachable are cleared so passes and tiles given
     * up in an earlier run never count toward this one.
     */
    @Override public void m_8056_() {
        unreachable.clear();
        rebuild();
        stuckFor = 0; sinceRefresh = 0; wateredTiles = 0;
        passesDone.clear();
        tilesPerBucket = TILES_PER_TRIP;
        // Marked mid-job only when the rebuild found tiles to do.
        bot.setMidJob(!todo.isEmpty());
    }

    @Override public void m_8041_() {
        target = null;
        bot.m_21573_().m_26573_();
    }

    @Override
    public void m_8037_() {
        if (!(bot.m_9236_() instanceof ServerLevel level)) return;
        DockBlockEntity dock = dock();
        if (dock == null) { bot.setMode(RoombaEntity.Mode.GOING_HOME); return; }

        // Sidestep anyone who gets in the way; runs before the early returns below so it covers the whole phase.
        Player player = level.m_45924_(bot.m_20185_(), bot.m_20186_(), bot.m_20189_(), NOTICES_YOU, false);
        if (player != null) {
            Vec3 away = bot.m_20182_().m_82546_(player.m_20182_());
            double d = away.m_165924_();
            if (d > 0.001) {
                // The sidestep is perpendicular to the away direction with a fixed size, and the
                // push away fades linearly to zero at NOTICES_YOU. At d = 0.95 the push is 0.06 ×
                // 0.5 = 0.03 on top of the 0.06 sidestep. The d guard avoids normalising a
                // near-zero vector.
                Vec3 side = new Vec3(-away.f_82481_, 0, away.f_82479_).m_82541_().m_82490_(GIVE_WAY);
                Vec3 give = away.m_82541_().m_82490_(GIVE_WAY * (1 - d / NOTICES_YOU));
                bot.m_20256_(bot.m_20184_().m_82520_(side.f_82479_ + give.f_82479_, 0, side.f_82481_ + give.f_82481_));
                bot.m_21563_().m_24960_(player, 30.0f, 30.0f);
            }
        }

        // Spray mist in front of the bot every third tick while it carries water.
        if (bot.hasWater() && bot.f_19797_ % 3 == 0) {
            Vec3 look = bot.m_20154_();
            double fx = bot.m_20185_() + look.f_82479_ * 0.55, fz = bot.m_20189_() + look.f_82481_ * 0.55;
            level.m_8767_(ParticleTypes.f_123769_, fx, bot.m_20186_() + 0.12, fz, 2, 0.12, 0.0, 0.12, 0.02);
        }

        // Runs before the full-tank check, so items are still picked up on the tick the bot turns
        // home.
        swallow(level, dock); // pick up loose items we pass over
        if (bot.fullOfDirtyWater()) { // dirty tank full: head home to dump
            bot.setMode(RoombaEntity.Mode.GOING_HOME);
            dock.setJob(DockBlockEntity.Job.RETURNING);
            return;
        }

        // The list is rebuilt when empty; still empty afterwards means the job is over, so the
        // mid-job flag is cleared.
        if (target == null || todo.isEmpty()) {
            rebuild();
            if (todo.isEmpty()) { // nothing left to clean: the job is done, head home
                bot.setMidJob(false);
                bot.setMode(RoombaEntity.Mode.GOING_HOME);
                dock.setJob(DockBlockEntity.Job.IDLE);
                return;
            }
        }

        // Wash the tile under our feet if it's on the list.
        BlockPos feet = bot.m_20183_().m_7495_();
        // Tiles rolled over on the way get passes too, and these count toward the tile's total
        // like passes on the target.
        if (todo.contains(feet) && scrub(level, dock, feet)) {
            todo.remove(feet);
            if (feet.equals(target)) target = null;
        }

        if (target == null) { nextTarget(); return; }

        if (bot.m_20183_().m_123314_(target, 1.55)) {
            // A target underfoot had its pass for this tick above.
            boolean finished = !feet.equals(target) && scrub(level, dock, target);
            if (finished) todo.remove(target);
            // Else keep it and make another pass later (see scrub)
            target = null;
            stuckFor = 0;
            if (++sinceRefresh > REFRESH_EVERY) { rebuild(); sinceRefresh = 0; }
            nextTarget();
        } else if (bot.m_21573_().m_26571_() && ++stuckFor > STUCK_TICKS) {
            // Can't reach it: drop it off the list for this run.
            todo.remove(target);
            unreachable.add(target.m_121878_());
            target = null;
            stuckFor = 0;
            nextTarget();
        }
    }

    /** Pick up loose items within reach that the dock accepts and has room for. */
    private void swallow(ServerLevel level, DockBlockEntity dock) {
        for (ItemEntity item : level.m_45976_(ItemEntity.class, bot.m_20191_().m_82400_(SUCK_RANGE))) {
            if (!item.m_6084_() || item.m_32063_()) continue;
            ItemStack stack = item.m_32055_();
            if (dock.rejects(stack)) continue; // the dock doesn't take this kind of item
            // The item is removed only when store succeeds; otherwise it stays and is tried again
            // next tick.
            if (dock.store(stack)) {
                level.m_5594_(null, bot.m_20183_(), SoundEvents.f_12019_, SoundSource.NEUTRAL, 0.3f, 1.6f);
                item.m_146870_();
            }
        }
    }

    /**
     * Give the tile one pass and report whether it is finished. It is finished
     * once the clean mode's passes are all done and the tile is set to
     * {@code resultOn}, or when it already is in that state before its first
     * pass of this run or after its last, or is clean. Until then the tile is
     * left wet. A bot without water is sent home and the tile is not finished.
     */
    private boolean scrub(ServerLevel level, DockBlockEntity dock, BlockPos floor) {
        if (!bot.hasWater()) {
            DockBlockEntity home = dock();
            if (home != null) home.setJob(DockBlockEntity.Job.RETURNING);
            bot.setMode(RoombaEntity.Mode.GOING_HOME);
            return false;
        }
        FloorData floors = FloorData.get(level);
        FloorState was = floors.stateAt(floor);
        CleanMode mode = bot.cleanMode();
        FloorState now = mode.resultOn(was);
        // A tile already in the mode's result state, with no pass counted on it in this run or all
        // the mode's passes done, finishes without a pass, dust or dirt; so does one that dried
        // clean while listed.
        int had = passesDone.getOrDefault(floor.m_121878_(), 0);
        if (now == was && (had == 0 || had >= mode.passes()) || was.isClean()) {
            // The mode wouldn't change this tile: nothing to scrub.
            return true;
        }
        // Count this pass on the tile.
        int done = passesDone.merge(floor.m_121878_(), 1, Integer::sum);
        if (done < mode.passes()) {
            // More passes to go: leave it wet for now.
            if (was != FloorState.WET) {
                floors.set(floor, FloorState.WET, level.m_46467_(), mode.lasts());
                FloorSync.tell(level, floor, FloorState.WET);
            }
            level.m_8767_(ParticleTypes.f_123769_, floor.m_123341_() + 0.5, floor.m_123342_() + 1.05, floor.m_123343_() + 0.5, 2, 0.3, 0, 0.3, 0.0);
            // One chance in DUST_EVERY, 1 in 8, per pass.
            if (level.m_213780_().m_188503_(DUST_EVERY) == 0) bot.pickUpDust(mode.dustPerTile());
            return false;
        }
        // The last (or only) pass: set the result.
        floors.set(floor, now, level.m_46467_(), mode.lasts());
        FloorSync.tell(level, floor, now);
        level.m_8767_(ParticleTypes.f_123769_, floor.m_123341_() + 0.5, floor.m_123342_() + 1.05, floor.m_123343_() + 0.5, 3, 0.3, 0.0, 0.3, 0.0);
        if (level.m_213780_().m_188503_(4) == 0) level.m_5594_(null, floor, SoundEvents.f_12591_, SoundSource.BLOCKS, 0.35f, 1.6f);
        if (level.m_213780_().m_188503_(DUST_EVERY) == 0) bot.pickUpDust(mode.dustPerTile());
        // Every tilesPerBucket finished tiles the bot takes on dirt.
        if (++wateredTiles >= tilesPerBucket) {
            wateredTiles = 0;
            bot.pickUpDirt();
        }
        return true;
    }

    /**
     * True when every tile in the dock's chosen room (or the whole map) is
     * already clean, so there is no point setting off.
     */
    public static boolean nothingToDo(RoombaEntity bot, DockBlockEntity dock) {
        if (!(bot.m_9236_() instanceof ServerLevel level)) return true;
        FloorData floors = FloorData.get(level);
        int chosen = dock.chosenRoom(); // negative = the whole map, else the one room being done
        for (Map.Entry<Long, Integer> e : dock.map().tiles.entrySet()) {
            if (chosen >= 0 && e.getValue() != chosen) continue; // not part of this job
            if (!floors.stateAt(BlockPos.m_122022_(e.getKey())).isClean()) {
                // A tile in scope still needs cleaning.
                return false;
            }
        }
        return true; // everything in scope is already clean, no point setting off
    }

    /** Collect the tiles in scope that aren't clean yet, then pick a target. */
    private void rebuild() {
        DockBlockEntity dock = dock();
        if (dock == null || !(bot.m_9236_() instanceof ServerLevel level)) return;
        todo.clear();
        RoomMapper.Map2D map = dock.map();
        FloorData floors = FloorData.get(level);
        int room = bot.room(); // negative = the whole map, else the one room being done
        // ONE_SPOT is also negative, so the spot check must come first or the spot job would sweep the
        // whole map.
        BlockPos spot = bot.room() == RoombaEntity.ONE_SPOT ? bot.spot() : null; // ONE_SPOT: only the tiles around the bot's spot
        map.tiles.forEach((packed, r) -> {
            if (unreachable.contains(packed)) return; // given up on this run
            BlockPos pos = BlockPos.m_122022_(packed);
            if (spot != null) {
                // Squared distance against 9: an offset of (2,0,2) gives 8 and is in, while
                // (3,0,1) gives 10 and is out.
                if (pos.m_123331_(spot) <= SPOT_RADIUS * SPOT_RADIUS) {
                    if (!floors.stateAt(pos).isClean()) todo.add(pos);
                }
            } else if (room < 0 || r == room) {
                if (!floors.stateAt(pos).isClean()) todo.add(pos);
            }
        });
        nextTarget();
    }

    /**
     * Pick the next target by distance weighted by the tile's state: dirty tiles are favoured, wet ones put off.
     */
    private void nextTarget() {
        BlockPos from = bot.m_20183_();
        BlockPos best = null;
        double bestScore = Double.MAX_VALUE;
        // Off the server, every tile weighs as PLAIN.
        FloorData floors = bot.m_9236_() instanceof ServerLevel sl ? FloorData.get(sl) : null;
        for (BlockPos p : todo) {
            double d = p.m_123331_(from);
            FloorState s = floors == null ? FloorState.PLAIN : floors.stateAt(p);
            // The weight scales squared distance. A dirty tile at 40 scores 6 and beats a plain
            // one at 9. A wet tile at 9 scores 14.4.
            double weight = s == FloorState.DIRTY ? 0.15 : s == FloorState.WET ? 1.6 : 1.0;
            double score = d * weight;
            if (score < bestScore) { bestScore = score; best = p; }
        }
        target = best;
        if (best != null) {
            // Aims at the centre of the block above the floor tile, at the mode's speed times 0.7.
            bot.m_21573_().m_26519_(best.m_123341_() + 0.5, best.m_123342_() + 1, best.m_123343_() + 0.5, bot.cleanMode().speed() * WORK_SPEED);
        }
    }

    private DockBlockEntity dock() {
        BlockPos homePos = bot.home();
        // Null when no home is set or no block entity stands there.
        if (homePos == null || bot.m_9236_().m_7702_(homePos) == null) return null;
        return bot.m_9236_().m_7702_(homePos) instanceof DockBlockEntity d ? d : null;
    }
}
