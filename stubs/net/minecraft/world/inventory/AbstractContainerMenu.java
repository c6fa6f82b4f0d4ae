// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> f_38839_ = NonNullList.m_122779_();
    private final MenuType<?> type;
    public final int containerId;

    protected AbstractContainerMenu(MenuType<?> type, int id) {
        this.type = type;
        this.containerId = id;
    }

    public MenuType<?> type() { return type; }

    protected Slot m_38897_(Slot slot) {
        f_38839_.add(slot);
        return slot;
    }

    protected static void m_38869_(Container container, int size) {
        if (container.m_6643_() < size) throw new IllegalArgumentException("Container size " + container.m_6643_() + " is smaller than expected " + size);
    }

    /** The block is still there and the player within 8 blocks of its centre; always so without a place. */
    protected static boolean m_38889_(ContainerLevelAccess access, Player player, Block block) {
        if (access.level() == null) return true;
        var pos = access.pos();
        double dx = pos.m_123341_() + 0.5 - player.m_20185_(), dy = pos.m_123342_() + 0.5 - player.m_20186_(), dz = pos.m_123343_() + 0.5 - player.m_20189_();
        return access.level().m_8055_(pos).m_60713_(block) && dx * dx + dy * dy + dz * dz <= 64.0;
    }

    public abstract boolean m_6875_(Player player);

    public abstract ItemStack m_7648_(Player player, int index);

    /**
     * Empty here. In the game, closing a menu also gives the stack held on the cursor back to the
     * player, or drops it.
     */
    public void m_6877_(Player player) {}

    /** Moves the stack into slots start..end-1: first onto matching stacks, then into empty slots. */
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean backwards) {
        boolean moved = false;
        for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++) {
            for (int n = 0; n < end - start && !stack.m_41619_(); n++) {
                Slot slot = f_38839_.get(backwards ? end - 1 - n : start + n);
                ItemStack there = slot.m_7993_();
                int limit = slot.m_5866_(stack);
                if (pass == 0 && ItemStack.m_150942_(there, stack) && there.m_41613_() < limit) {
                    int add = Math.min(stack.m_41613_(), limit - there.m_41613_());
                    there.m_41769_(add);
                    stack.m_41774_(add);
                    slot.m_6654_();
                    moved = true;
                } else if (pass == 1 && there.m_41619_()) {
                    // The game checks that the slot accepts the stack and stops after filling one
                    // empty slot. This stub never checks and keeps filling empty slots in the
                    // range until the stack runs out.
                    slot.m_5852_(stack.m_41620_(limit));
                    moved = true;
                }
            }
        }
        return moved;
    }

    /** 0 for an empty container, else 1 plus up to 14 by how full its slots are on average. */
    public static int m_38938_(Container container) {
        if (container == null) return 0;
        float fill = 0;
        boolean any = false;
        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8020_(i);
            if (stack.m_41619_()) continue;
            fill += stack.m_41613_() / (float) Math.min(container.m_6893_(), stack.m_41741_());
            any = true;
        }
        return any ? (int) Math.floor(fill / container.m_6643_() * 14) + 1 : 0;
    }
}
