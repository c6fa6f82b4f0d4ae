// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class Button {
    private Component message;
    private final OnPress onPress;
    private final int x, y, width, height;

    private Button(Component message, OnPress onPress, int x, int y, int width, int height) {
        this.message = message;
        this.onPress = onPress;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public static Builder m_253074_(Component message, OnPress onPress) { return new Builder(message, onPress); }

    public void m_93666_(Component value) { message = value; }

    /**
     * Unlike the game's widget, this button has no active or visible flag, so the box alone
     * decides a hit.
     */
    public boolean isMouseOver(double mx, double my) { return mx >= x && my >= y && mx < x + width && my < y + height; }

    public void onPress() { onPress.onPress(this); }

    public void render(GuiGraphics g, Font font) {
        g.m_280509_(x, y, x + width, y + height, 0xFF555560);
        g.m_280637_(x, y, width, height, 0xFF000000);
        String text = message.getString();
        g.m_280056_(font, text, x + (width - font.m_92895_(text)) / 2, y + (height - 8) / 2, 0xFFFFFFFF, true);
    }

    public interface OnPress {
        void onPress(Button button);
    }

    public static class Builder {
        private final Component message;
        private final OnPress onPress;
        private int x, y, width = 150, height = 20;

        Builder(Component message, OnPress onPress) { this.message = message; this.onPress = onPress; }

        public Builder m_252987_(int x, int y, int width, int height) {
            this.x = x; this.y = y; this.width = width; this.height = height;
            return this;
        }

        public Button m_253136_() { return new Button(message, onPress, x, y, width, height); }
    }
}
