// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/** 36 slots, the first 9 the hotbar, and the off hand. */
public class Inventory implements Container {
    public final Player f_35978_;
    public final NonNullList<ItemStack> items = NonNullList.m_122780_(36, ItemStack.f_41583_);
    public ItemStack offhand = ItemStack.f_41583_;
    public int selected;

    public Inventory(Player player) { f_35978_ = player; }

    @Override public int m_6643_() { return items.size(); }
    @Override public ItemStack m_8020_(int slot) { return items.get(slot); }
    @Override public void m_6836_(int slot, ItemStack stack) { items.set(slot, stack); }

    /** Tops up matching stacks, then fills empty slots; true when all of the stack went in. */
    public boolean m_36054_(ItemStack stack) {
        for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++) {
            for (int i = 0; i < items.size() && !stack.m_41619_(); i++) {
                ItemStack there = items.get(i);
                if (pass == 0 && ItemStack.m_150942_(there, stack)) {
                    int moved = Math.min(stack.m_41613_(), there.m_41741_() - there.m_41613_());
                    there.m_41769_(moved);
                    stack.m_41774_(moved);
                } else if (pass == 1 && there.m_41619_()) {
                    items.set(i, stack.m_41620_(stack.m_41613_()));
                }
            }
        }
        return stack.m_41619_();
    }
}
