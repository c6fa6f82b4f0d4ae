// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;

/** A menu's screen, centred: background, widgets, then labels and the slots' items drawn over it. */
public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected int f_97726_ = 176, f_97727_ = 166, f_97731_;
    protected final T f_97732_;
    protected int f_97735_, f_97736_;

    protected AbstractContainerScreen(T menu, Inventory inventory, Component title) {
        super(title);
        f_97732_ = menu;
        f_97731_ = f_97727_ - 94;
    }

    public T menu() { return f_97732_; }
    public int leftPos() { return f_97735_; }
    public int topPos() { return f_97736_; }

    @Override
    protected void m_7856_() {
        f_97735_ = (f_96543_ - f_97726_) / 2;
        f_97736_ = (f_96544_ - f_97727_) / 2;
    }

    protected abstract void m_7286_(GuiGraphics g, float partialTick, int mouseX, int mouseY);

    /**
     * Only the title is drawn, 8 and 6 in from the corner; the game also draws the player
     * inventory's label.
     */
    protected void m_280003_(GuiGraphics g, int mouseX, int mouseY) {
        g.m_280614_(f_96547_, f_96539_, f_97735_ + 8, f_97736_ + 6, 0xFF404040, false);
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        m_7286_(g, partialTick, mouseX, mouseY);
        super.m_88315_(g, mouseX, mouseY, partialTick);
        for (Slot slot : f_97732_.f_38839_) {
            // An occupied slot shows as a plain light square here, not as its item the way the
            // game draws it.
            if (slot.m_6657_()) g.m_280509_(f_97735_ + slot.f_40220_, f_97736_ + slot.f_40221_, f_97735_ + slot.f_40220_ + 16, f_97736_ + slot.f_40221_ + 16, 0xFFB0B0B8);
        }
        m_280003_(g, mouseX, mouseY);
    }

    /** The stand-in shows no tooltips. */
    protected void m_280072_(GuiGraphics g, int mouseX, int mouseY) {}
}
