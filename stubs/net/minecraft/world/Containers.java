// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraft.world;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Drops stacks into the world as item entities. */
public final class Containers {
    private Containers() {}

    public static void m_19010_(Level level, BlockPos pos, NonNullList<ItemStack> items) {
        for (ItemStack stack : items) m_18992_(level, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, stack);
    }

    public static void m_18992_(Level level, double x, double y, double z, ItemStack stack) {
        if (!stack.m_41619_()) level.m_7967_(new ItemEntity(level, x, y, z, stack.m_41777_()));
    }
}
