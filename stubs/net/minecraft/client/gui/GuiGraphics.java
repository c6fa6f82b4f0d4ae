// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraft.client.gui;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import net.minecraft.network.chat.Component;

/** Paints fills, outlines and text into an image, blending by the colour's alpha. */
public class GuiGraphics {
    static { System.setProperty("java.awt.headless", "true"); }

    private final BufferedImage image;
    private final Graphics2D g;
    private final List<String> texts = new ArrayList<>();

    public GuiGraphics(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        g = image.createGraphics();
        g.setComposite(AlphaComposite.SrcOver);
        g.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 9));
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int colour) {
        g.setColor(new Color(colour, true));
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public void m_280637_(int x, int y, int width, int height, int colour) {
        m_280509_(x, y, x + width, y + 1, colour);
        m_280509_(x, y + height - 1, x + width, y + height, colour);
        m_280509_(x, y + 1, x + 1, y + height - 1, colour);
        m_280509_(x + width - 1, y + 1, x + width, y + height - 1, colour);
    }

    /**
     * The shadow flag is ignored here, while the game draws a darker offset copy when it is set;
     * and only an alpha byte of exactly 0 is made opaque, whereas the game does that for any alpha
     * below 4.
     */
    public int m_280056_(Font font, String text, int x, int y, int colour, boolean shadow) {
        g.setColor(new Color(colour | (colour >>> 24 == 0 ? 0xFF000000 : 0), true));
        g.drawString(text, x, y + 8);
        texts.add(text);
        return x + font.m_92895_(text);
    }

    public int m_280614_(Font font, Component text, int x, int y, int colour, boolean shadow) {
        return m_280056_(font, text.getString(), x, y, colour, shadow);
    }

    public int pixel(int x, int y) { return image.getRGB(x, y); }

    /** The texts drawn, in order. */
    public List<String> texts() { return texts; }

    public void save(Path file) throws IOException { ImageIO.write(image, "png", file.toFile()); }
}
