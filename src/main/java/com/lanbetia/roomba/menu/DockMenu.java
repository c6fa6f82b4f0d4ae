/*
 * Builds the dock's container view. On the server it wraps the dock block entity's chest and
 * filter containers. On the client it builds empty containers of the same sizes and takes the dock
 * position from the open packet, so both sides get identical slot indices. The private constructor
 * adds the 18 chest slots, then the 5 filter slots capped at one item each, then the 9 hotbar
 * slots, and m_7648_ relies on that order.
 */
package com.lanbetia.roomba.menu;

import com.lanbetia.roomba.block.DockBlockEntity;
import com.lanbetia.roomba.registry.ModBlocks;
import com.lanbetia.roomba.registry.ModMenus;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

/** The dock's menu: its chest, its single-item filter slots and the
 *  player's hotbar. */
public class DockMenu extends AbstractContainerMenu {
    /**
     * Slot indices come out as 0–17 for the chest, 18–22 for the filter and 23–31 for the hotbar,
     * and m_7648_ derives its ranges from these two constants.
     */
    public static final int CHEST_SLOTS = 18;
    public static final int FILTER_SLOTS = 5;

    private final Container chest;
    private final ContainerLevelAccess access;
    /** Position of the dock this menu belongs to, so the screen's
     *  buttons can address it. */
    private final BlockPos dockPos;

    /** Server side — wired to the real dock. */
    public DockMenu(int id, Inventory inv, DockBlockEntity dock) {
        this(id, inv, dock.chest(), dock.filter(),
                ContainerLevelAccess.m_39289_(dock.m_58904_(), dock.m_58899_()), dock.m_58899_());
    }

    /** Client side — opened from a server packet, mirrored locally. */
    public DockMenu(int id, Inventory inv, FriendlyByteBuf buf) {
        this(id, inv, new SimpleContainer(CHEST_SLOTS), new SimpleContainer(FILTER_SLOTS),
                ContainerLevelAccess.f_39287_, buf.m_130135_());
    }

    private DockMenu(int id, Inventory inv, Container chest, Container filter,
                     ContainerLevelAccess access, BlockPos dockPos) {
        super(ModMenus.DOCK.get(), id);
        this.chest = chest;
        this.access = access;
        this.dockPos = dockPos;
        m_38869_(chest, CHEST_SLOTS);
        // Paired with the chest.m_5785_ call in m_6877_.
        chest.m_5856_(inv.f_35978_);

        // Two rows of nine: i = 10 gives column 1 and row 1, so x = 26 and y = 146.
        for (int i = 0; i < CHEST_SLOTS; i++) {
            m_38897_(new Slot(chest, i, 8 + (i % 9) * 18, 128 + (i / 9) * 18));
        }
        for (int i = 0; i < FILTER_SLOTS; i++) {
            m_38897_(new Slot(filter, i, 8 + i * 18, 176) {
                @Override
                public int m_6641_() {
                    // Each filter slot holds a single item, however large the stack put into it.
                    return 1;
                }
            });
        }
        for (int col = 0; col < 9; col++) {
            m_38897_(new Slot(inv, col, 8 + col * 18, 198));
        }
    }

    public BlockPos dockPos() {
        return dockPos;
    }

    @Override
    public boolean m_6875_(Player player) {
        return m_38889_(access, player, ModBlocks.DOCK.get());
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot slot = this.f_38839_.get(index);
        if (!slot.m_6657_()) {
            return ItemStack.f_41583_;
        }
        ItemStack stack = slot.m_7993_();
        ItemStack copy = stack.m_41777_();
        // A stack from any dock slot (0–22) goes to the hotbar range 23–31. A hotbar stack goes
        // only into the chest range 0–17, never into the filter.
        int dockTotal = CHEST_SLOTS + FILTER_SLOTS;
        if (index < dockTotal) {
            if (!m_38903_(stack, dockTotal, this.f_38839_.size(), true)) {
                return ItemStack.f_41583_;
            }
        } else if (!m_38903_(stack, 0, CHEST_SLOTS, false)) {
            return ItemStack.f_41583_;
        }
        // Whatever could not be moved stays in the slot: an emptied stack is replaced by the empty
        // stack, otherwise the slot is marked changed. The returned copy is the stack as it was
        // before the move.
        if (stack.m_41619_()) {
            slot.m_5852_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }
        return copy;
    }

    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        chest.m_5785_(player);
    }
}
