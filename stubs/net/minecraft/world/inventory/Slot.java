// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Slot {
    public final Container container;
    private final int index;
    public final int f_40220_, f_40221_;

    public Slot(Container container, int index, int x, int y) {
        this.container = container;
        this.index = index;
        this.f_40220_ = x;
        this.f_40221_ = y;
    }

    public ItemStack m_7993_() { return container.m_8020_(index); }
    public boolean m_6657_() { return !m_7993_().m_41619_(); }
    /**
     * Unlike the game's Slot, setting a stack here does not mark the container as changed.
     */
    public void m_5852_(ItemStack stack) { container.m_6836_(index, stack); }
    public void m_6654_() { container.m_6596_(); }
    public int m_6641_() { return container.m_6893_(); }
    public int m_5866_(ItemStack stack) { return Math.min(m_6641_(), stack.m_41741_()); }
}
