// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component f_96539_;
    public int f_96543_, f_96544_;
    protected Minecraft f_96541_;
    protected Font f_96547_;
    private final List<Button> widgets = new ArrayList<>();

    protected Screen(Component title) { f_96539_ = title; }

    /** Opens the screen at the given size, building its widgets anew. */
    public void m_6575_(Minecraft minecraft, int width, int height) {
        f_96541_ = minecraft;
        f_96547_ = minecraft.f_91062_;
        f_96543_ = width;
        f_96544_ = height;
        widgets.clear();
        m_7856_();
    }

    protected void m_7856_() {}

    protected <T extends Button> T m_142416_(T widget) {
        widgets.add(widget);
        return widget;
    }

    public List<Button> widgets() { return widgets; }

    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        for (Button b : widgets) b.render(g, f_96547_);
    }

    /** Darkens the world behind the screen. */
    public void m_280273_(GuiGraphics g) { g.m_280509_(0, 0, f_96543_, f_96544_, 0xC0101010); }

    /**
     * The mouse button is ignored, so any button presses the first widget under the pointer,
     * whereas the game's buttons respond only to a left click.
     */
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        for (Button b : widgets) {
            if (b.isMouseOver(mouseX, mouseY)) {
                b.onPress();
                return true;
            }
        }
        return false;
    }
}
