package com.lanbetia.roomba.floor;

import com.lanbetia.roomba.block.DockBlock;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Learns the shape of a floor. Starting from the dock, a flood-fill over
 * standable tiles records everywhere the Roomba can actually reach, and then
 * carves that reachable area into rooms at the doorways between them.
 *
 * <p>A door threshold is the narrow one-block neck a doorway makes in a wall:
 * walled in on both sides along one axis but not the other. Biting the floor
 * there splits rooms. Doors themselves also mark thresholds regardless of how
 * they are oriented.
 *
 * <p>Stored rooms are hard-capped: {@link #MOST_ROOMS} rooms and
 * {@link #MOST_TILES} reachable tiles, so the record in the dock's NBT stays
 * bounded.
 */
public final class RoomMapper {
    /** sane ceilings on what a dock may carry */
    public static final int MOST_ROOMS = 12;
    /**
     * The flood stops once this many tiles are reached, but the limit is only checked between
     * polls, so one poll can overshoot by up to three. At 5999 tiles, one poll may add four
     * neighbours, giving 6003.
     */
    public static final int MOST_TILES = 6000;
    /** never map farther than this (in blocks walked, Manhattan) from the dock */
    public static final int RANGE = 48;

    /** vertical clearance a body needs above its feet */
    private static final int HEADROOM = 2;

    private RoomMapper() {}

    /** one mapped floor block: where, and which room */
    public static final class Tile {
        public final BlockPos pos;
        public int room;

        Tile(BlockPos pos, int room) {
            this.pos = pos;
            this.room = room;
        }
    }

    /** the whole remembered floorplan */
    public static final class Map2D {
        /** floor blockpos packed -> room id */
        public final Map<Long, Integer> tiles = new HashMap<>();
        /**
         * Count of room ids handed out; load takes the stored value as is.
         */
        public int rooms;
        /** dock position at capture time, for reference */
        public BlockPos origin = BlockPos.f_121853_;

        public int roomAt(BlockPos pos) {
            // Returns -1 for any position that is not a mapped tile.
            return tiles.getOrDefault(pos.m_121878_(), -1);
        }

        public Set<BlockPos> tilesOf(int room) {
            // Scans every tile, so each call costs the whole map, as sizeOf does.
            Set<BlockPos> out = new HashSet<>();
            tiles.forEach((p, r) -> {
                if (r == room) out.add(BlockPos.m_122022_(p));
            });
            return out;
        }

        public int sizeOf(int room) {
            int n = 0;
            for (int r : tiles.values()) if (r == room) n++;
            return n;
        }

        public CompoundTag save() {
            CompoundTag c = new CompoundTag();
            c.m_128405_("rooms", rooms);
            c.m_128356_("origin", origin.m_121878_());
            ListTag list = new ListTag();
            tiles.forEach((p, r) -> {
                CompoundTag t = new CompoundTag();
                t.m_128356_("p", p);
                // Room ids are narrowed to a byte. MOST_ROOMS of 12 keeps them in range; above 127
                // they would wrap negative on save.
                t.m_128344_("r", (byte) (int) r);
                list.add(t);
            });
            c.m_128365_("tiles", list);
            return c;
        }

        public static Map2D load(CompoundTag c) {
            Map2D m = new Map2D();
            m.rooms = c.m_128451_("rooms");
            m.origin = BlockPos.m_122022_(c.m_128454_("origin"));
            // Type 10 selects compound entries, the kind save writes into this list.
            ListTag list = c.m_128437_("tiles", 10);
            for (int i = 0; i < list.size(); i++) {
                CompoundTag t = list.m_128728_(i);
                m.tiles.put(t.m_128454_("p"), (int) t.m_128445_("r"));
            }
            return m;
        }
    }

    // ------------------------------------------------------------------
    // mapping
    // ------------------------------------------------------------------

    /**
     * Build the floorplan. Thresholds are skipped, not lumped in, so a doorway
     * venting a side room leaves that room bitten off from the rest.
     */
    public static Map2D scan(Level level, BlockPos dock) {
        Map2D map = new Map2D();
        map.origin = dock;

        // every tile the Roomba can stand on, per flood fill
        Set<Long> reachable = new HashSet<>();
        Deque<BlockPos> queue = new ArrayDeque<>();

        BlockPos start = firstFloorUnder(level, dock);
        // With no floor under the dock the map comes back empty with rooms left at 0, unlike the
        // end of scan, which reports at least 1.
        if (start == null) return map;
        queue.add(start);
        reachable.add(start.m_121878_());

        while (!queue.isEmpty() && reachable.size() < MOST_TILES) {
            BlockPos p = queue.poll();
            for (Direction d : Direction.Plane.HORIZONTAL) {
                // Steps are horizontal only, so every mapped tile shares the start tile's height;
                // stairs and drops are never followed.
                BlockPos n = step(level, p, d);
                if (n == null || reachable.contains(n.m_121878_())) continue;
                // The range is measured from the dock itself, not from the floor tile found under
                // it.
                if (n.m_123333_(dock) > RANGE) continue;
                reachable.add(n.m_121878_());
                queue.add(n);
            }
        }

        // rooms: flood the fill again, but never across a threshold
        List<BlockPos> order = new ArrayList<>();
        // This follows hash set order, not distance from the dock, so room ids and which rooms
        // survive the cap depend on that order.
        reachable.forEach(l -> order.add(BlockPos.m_122022_(l)));

        int rooms = 0;
        for (BlockPos seed : order) {
            if (map.tiles.containsKey(seed.m_121878_())) continue;
            // After MOST_ROOMS rooms no new room starts; leftover tiles get in only through the
            // threshold passes below.
            if (rooms >= MOST_ROOMS) break;
            // A threshold never seeds a room, so doorways cannot start one.
            if (isThreshold(level, seed)) continue;
            int room = rooms++;
            Deque<BlockPos> fill = new ArrayDeque<>();
            fill.add(seed);
            map.tiles.put(seed.m_121878_(), room);
            while (!fill.isEmpty()) {
                BlockPos p = fill.poll();
                for (Direction d : Direction.Plane.HORIZONTAL) {
                    BlockPos n = step(level, p, d);
                    if (n == null || !reachable.contains(n.m_121878_())) continue;
                    if (map.tiles.containsKey(n.m_121878_())) continue;
                    if (isThreshold(level, n)) continue;
                    if (isThreshold(level, p)) continue; // don't flood through doors
                    map.tiles.put(n.m_121878_(), room);
                    fill.add(n);
                }
            }
        }

        // thresholds themselves belong to whichever side they opened onto
        for (int pass = 0; pass < 4; pass++) {
            // Each pass attaches unassigned tiles touching an assigned one, taking the first
            // neighbour found in horizontal order. Tiles still unassigned after four passes are
            // left out of the map.
            boolean changed = false;
            for (BlockPos p : order) {
                if (map.tiles.containsKey(p.m_121878_())) continue;
                for (Direction d : Direction.Plane.HORIZONTAL) {
                    Integer n = map.tiles.get(p.m_121945_(d).m_121878_());
                    if (n == null) continue;
                    map.tiles.put(p.m_121878_(), n);
                    changed = true;
                    break;
                }
            }
            if (!changed) break;
        }

        if (rooms == 0 && !reachable.isEmpty()) {
            // everything was a threshold; make it one room
            reachable.forEach(l -> map.tiles.put(l, 0));
            rooms = 1;
        }
        map.rooms = rooms;
        return map;
    }

    /** The neighbouring floor block in that direction, or null if it is not standable. */
    private static BlockPos step(Level level, BlockPos from, Direction d) {
        BlockPos next = from.m_121945_(d);
        if (isStandable(level, next)) return next;
        return null;
    }

    /**
     * A sturdy block with dry, passable headroom above it. Doors and docks
     * count as passable even when closed.
     */
    private static boolean isStandable(Level level, BlockPos floor) {
        BlockState ground = level.m_8055_(floor);
        if (!ground.m_60783_(level, floor, Direction.UP)) return false;
        for (int i = 1; i <= HEADROOM; i++) {
            BlockPos at = floor.m_6630_(i);
            BlockState s = level.m_8055_(at);
            // Any fluid in the headroom makes the tile unstandable.
            if (!s.m_60819_().m_76178_()) return false;
            // A block with an empty collision shape counts as clear headroom.
            boolean clear = s.m_60795_()
                    || s.m_60734_() instanceof DoorBlock
                    || s.m_60734_() instanceof DockBlock
                    || s.m_60812_(level, at).m_83281_();
            if (!clear) return false;
        }
        return true;
    }

    /** True for a doorway neck: a door, or walled in along exactly one axis. */
    private static boolean isThreshold(Level level, BlockPos floor) {
        // Doors are looked for only in the block directly above the floor.
        BlockState feet = level.m_8055_(floor.m_7494_());
        if (feet.m_60734_() instanceof DoorBlock) return true;
        boolean northSouthBlocked = blocked(level, floor, Direction.NORTH) && blocked(level, floor, Direction.SOUTH);
        boolean eastWestBlocked = blocked(level, floor, Direction.EAST) && blocked(level, floor, Direction.WEST);
        // Exactly one axis must be walled. A tile walled on all four sides, or on none, is not a
        // threshold. In a one-wide corridor every tile is one, so corridors join rooms only
        // through the passes in scan.
        return northSouthBlocked != eastWestBlocked;
    }

    private static boolean blocked(Level level, BlockPos floor, Direction d) {
        // Only the first block above the neighbouring floor is tested, not the second block of
        // headroom.
        BlockPos side = floor.m_121945_(d);
        // checked at body height
        return !level.m_8055_(side.m_7494_()).m_60812_(level, side.m_7494_()).m_83281_();
    }

    /**
     * The first standable block at the dock's own level or up to three below
     * it, or null if there is none.
     */
    private static BlockPos firstFloorUnder(Level level, BlockPos dock) {
        // Checks the dock's own position and the three below it, four positions in all.
        for (int i = 0; i <= 3; i++) {
            BlockPos p = dock.m_6625_(i);
            if (isStandable(level, p)) return p;
        }
        return null;
    }
}
