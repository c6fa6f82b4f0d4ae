/*
 * Checks what floor states do on the server: clean tiles speed players, block one mob type from
 * spawning and outlast explosions, wet tiles dry to clean and later expire to plain, walking mobs
 * wear clean tiles, and floors persist with the level. Tiles are set directly in FloorData with a
 * state, a change time and sometimes a lifetime from CleanMode. The world is then ticked, and
 * results are read from FloorData, from the client mirror, or from the player's attributes.
 */
package com.lanbetia.roomba;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanbetia.roomba.floor.CleanMode;
import com.lanbetia.roomba.floor.FloorData;
import com.lanbetia.roomba.floor.FloorState;
import com.lanbetia.roomba.floor.FloorSync;
import com.lanbetia.roomba.registry.ModEntities;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

/** What clean floor does in the world, drying, wear, and the floors kept with the level. */
class FloorTest {
    /**
     * The two tiles flank the origin, so one can be marked and the other left plain for
     * comparison.
     */
    private static final BlockPos EAST = new BlockPos(1, 0, 0), WEST = new BlockPos(-1, 0, 0);

    @Test
    void cleanFloorSpeedsPlayersDeniesTheMobAndSurvivesBlasts() {
        TestWorld w = new TestWorld().floor(-3, -3, 3, 3);
        FloorData floors = FloorData.get(w.level);
        floors.set(BlockPos.f_121853_, FloorState.CLEAN, 0); // under the player
        floors.set(EAST, FloorState.CLEAN, 0);
        var speed = w.player.m_21051_(Attributes.f_22279_);
        w.tick(10);
        // 0.12 on clean floor, against the 0.1 asserted once the player stands over the plain WEST
        // tile.
        assertEquals(0.12, speed.m_22135_(), 1e-9);
        w.player.m_6034_(-0.5, 1, 0.5);
        w.tick(10);
        assertEquals(0.1, speed.m_22135_(), 1e-9);

        // The mob type f_20523_ may not spawn on a clean tile or in the space above it, but may
        // spawn above plain WEST; the mod's own ROOMBA type is exempt.
        assertFalse(w.level.checkSpawn(EntityType.f_20523_, EAST));
        assertFalse(w.level.checkSpawn(EntityType.f_20523_, EAST.m_7494_()));
        assertTrue(w.level.checkSpawn(EntityType.f_20523_, WEST.m_7494_()));
        assertTrue(w.level.checkSpawn(ModEntities.ROOMBA.get(), EAST.m_7494_()));

        // A power-1 blast at the origin leaves the clean EAST block standing while the plain WEST
        // block goes.
        w.level.explode(BlockPos.f_121853_, 1);
        assertFalse(w.level.m_8055_(EAST).m_60795_());
        assertTrue(w.level.m_8055_(WEST).m_60795_());
    }

    /** The sweep keeps a wet tile's lifetime when it dries and turns it plain once that runs out. */
    @Test
    void wetFloorDriesToCleanThatLastsAsLongAsItsModeSays() {
        TestWorld w = new TestWorld().floor(0, 0, 0, 0);
        FloorData floors = FloorData.get(w.level);
        floors.set(WEST, FloorState.WET, 0, CleanMode.NORMAL.lasts());
        w.tick(1);
        // EAST is wetted at time 1 with FAST's lifetime, one tick after WEST got NORMAL's.
        floors.set(EAST, FloorState.WET, 1, CleanMode.FAST.lasts());
        // At time 279 EAST is still WET; one tick later it has dried to CLEAN and the client
        // already shows it.
        w.tick(278);
        assertEquals(FloorState.WET, floors.stateAt(EAST));
        w.tick(1);
        assertEquals(FloorState.CLEAN, FloorSync.clientStateAt(EAST));
        // Once FAST's lifetime has passed since drying, EAST is plain on both sides, while WEST is
        // still clean, which shows that each tile keeps its own lifetime.
        w.tick(CleanMode.FAST.lasts());
        assertEquals(FloorState.PLAIN, floors.stateAt(EAST));
        assertEquals(FloorState.PLAIN, FloorSync.clientStateAt(EAST));
        assertEquals(FloorState.CLEAN, floors.stateAt(WEST));
    }

    @Test
    void aMobWalkingOnCleanFloorWearsItToPlainButAPlayerDoesNot() {
        TestWorld w = new TestWorld().floor(-3, -3, 3, 3);
        FloorData floors = FloorData.get(w.level);
        // Marks a clean column at x 2 from z -3 to z 3 for the mob to walk along.
        for (BlockPos p : BlockPos.m_121940_(new BlockPos(2, 0, -3), new BlockPos(2, 0, 3))) floors.set(p, FloorState.CLEAN, 0);
        Mob mob = new Mob(EntityType.f_20523_, w.level) {};
        mob.m_6034_(2.5, 1, -2.5);
        // The mob's target is the far end of the column, so its path stays on clean tiles.
        mob.m_21573_().m_26519_(2.5, 1, 3.5, 1);
        w.level.m_7967_(mob);
        w.tick(9);
        // The tile is read one tick before the check, so the wear must show up within a tick of
        // the mob standing on it.
        BlockPos under = mob.m_20183_().m_7495_();
        w.tick(1);
        assertEquals(FloorState.PLAIN, floors.stateAt(under));

        // A walking player wears nothing, so clean floor keeps its speed bonus.
        floors.set(BlockPos.f_121853_, FloorState.CLEAN, 0);
        floors.set(WEST, FloorState.CLEAN, 0);
        for (int i = 0; i < 10; i++) {
            // The westward push is renewed each tick, so the player crosses from the origin tile
            // onto WEST.
            w.player.m_20334_(-0.1, 0, 0);
            w.tick(1);
        }
        assertEquals(List.of(FloorState.CLEAN, FloorState.CLEAN), List.of(floors.stateAt(BlockPos.f_121853_), floors.stateAt(WEST)));
    }

    @Test
    void floorsAreSavedWithTheLevelAndGrimeIsDroppedOnLoad() {
        TestWorld w = new TestWorld();
        FloorData floors = FloorData.get(w.level);
        // Each tile gets a different time and lifetime, so a loader that mixes up the fields would
        // fail.
        floors.set(EAST, FloorState.CLEAN, 5, CleanMode.FAST.lasts());
        floors.set(WEST, FloorState.WET, 7, CleanMode.DEEP.lasts());
        BlockPos dirty = new BlockPos(0, 0, 3);
        floors.set(dirty, FloorState.DIRTY, 9);
        // The level's saved storage is loaded into a new overworld level, and the floors are read
        // back from that.
        FloorData loaded = FloorData.get(new ServerLevel(Level.OVERWORLD, w.level.m_8895_().save()));
        for (BlockPos p : List.of(EAST, WEST)) {
            assertEquals(floors.stateAt(p), loaded.stateAt(p));
            assertEquals(floors.changedAt(p), loaded.changedAt(p));
            assertEquals(floors.lastsAt(p), loaded.lastsAt(p));
        }
        // A DIRTY tile is not restored on load and reads as PLAIN.
        assertEquals(FloorState.PLAIN, loaded.stateAt(dirty));
    }
}
