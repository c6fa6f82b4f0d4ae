package com.lanbetia.roomba;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanbetia.roomba.floor.RoomMapper;

import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** Mapping the floor around a dock into rooms. */
class RoomMapperTest {
    @Test
    void roomsSplitAtDoorwaysAndDoorsAndTheFillStopsAtWallsHolesFluidAndRange() {
        // Room A (z -2..2, with a strip running west), a wall at z 3 with a one-wide doorway, room B
        // (z 4..6), a trench at z 7 crossed by one tile under a door, room C (z 8..10) with water over a tile.
        TestWorld w = new TestWorld().floor(-2, -2, 2, 6).floor(0, 7, 0, 7).floor(-2, 8, 2, 10).floor(-60, 0, -3, 0)
                .fill(Blocks.STONE, -2, 1, 3, -1, 2, 3).fill(Blocks.STONE, 1, 1, 3, 2, 2, 3)
                .fill(Blocks.DOOR, 0, 1, 7, 0, 2, 7).fill(Blocks.WATER, 2, 1, 10, 2, 1, 10);
        RoomMapper.Map2D map = RoomMapper.scan(w.level, new BlockPos(0, 1, 0));
        assertEquals(3, map.rooms);
        // A 25, doorway, B 15, door, C 14 without the wet tile, and the strip only to 48 blocks from the dock
        assertEquals(25 + 1 + 15 + 1 + 14 + 45, map.tiles.size());

        RoomMapper.Map2D none = RoomMapper.scan(w.level, new BlockPos(40, 1, 40));
        assertTrue(none.tiles.isEmpty());
        assertEquals(0, none.rooms);

        // A walled corridor one wide, every tile a threshold, is mapped as one room.
        w.floor(20, 0, 20, 3).fill(Blocks.STONE, 19, 1, -1, 21, 1, 4).fill(Blocks.f_50016_, 20, 1, 0, 20, 1, 3);
        RoomMapper.Map2D corridor = RoomMapper.scan(w.level, new BlockPos(20, 1, 0));
        assertEquals(List.of(1, 4, Set.of(0)), List.of(corridor.rooms, corridor.tiles.size(), Set.copyOf(corridor.tiles.values())));
    }
}
