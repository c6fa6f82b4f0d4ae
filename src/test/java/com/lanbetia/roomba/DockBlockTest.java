package com.lanbetia.roomba;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanbetia.roomba.block.DockBlock;
import com.lanbetia.roomba.block.DockBlockEntity;
import com.lanbetia.roomba.registry.ModBlocks;
import com.lanbetia.roomba.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

/** J3: placing the dock. */
class DockBlockTest {
    @Test
    void placedDockFacesThePlayerMapsTheFloorAndFillsUp() {
        TestWorld w = new TestWorld().floor(-3, -3, 3, 3);
        DockBlockEntity dock = w.dock(BlockPos.f_121853_);
        assertEquals(Direction.SOUTH, dock.m_58900_().m_61143_(DockBlock.FACING));
        assertEquals(49, dock.map().tiles.size());
        assertEquals(DockBlockEntity.TANK_HOLDS, dock.cleanWater());

        w.level.removeBlock(BlockPos.f_121853_);
        assertTrue(w.level.m_8055_(new BlockPos(0, 1, 0)).m_60795_());
    }

    @Test
    void aDockNeedsASturdyBlockBelow() {
        TestWorld w = new TestWorld();
        assertEquals(InteractionResult.FAIL, w.use(new ItemStack(ModBlocks.DOCK_ITEM.get()), new BlockPos(0, 5, 0), Direction.NORTH));
    }
}
