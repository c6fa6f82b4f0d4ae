// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraft.world;

import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;

/** Saves the non-empty stacks of a list under "Items", each with its slot number. */
public final class ContainerHelper {
    private ContainerHelper() {}

    public static CompoundTag m_18973_(CompoundTag tag, NonNullList<ItemStack> items) {
        ListTag list = new ListTag();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).m_41619_()) continue;
            CompoundTag one = new CompoundTag();
            one.m_128344_("Slot", (byte) i);
            list.add(items.get(i).save(one));
        }
        tag.m_128365_("Items", list);
        return tag;
    }

    public static void m_18980_(CompoundTag tag, NonNullList<ItemStack> items) {
        ListTag list = tag.m_128437_("Items", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag one = list.m_128728_(i);
            int slot = one.m_128445_("Slot") & 255;
            if (slot < items.size()) items.set(slot, ItemStack.of(one));
        }
    }
}
