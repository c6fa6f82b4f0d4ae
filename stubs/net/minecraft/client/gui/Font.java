// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraft.client.gui;

/** A fixed-width font: six pixels a character, nine a line. */
public class Font {
    public final int f_92710_ = 9;

    public int m_92895_(String text) { return text.length() * 6; }
}
