// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraft.client.renderer;

public final class LightTexture {
    private LightTexture() {}

    /** Block light in bits 4 to 7, sky light in bits 20 to 23. */
    public static int m_109885_(int block, int sky) { return block << 4 | sky << 20; }
}
