// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraft.client.renderer.texture;

public final class OverlayTexture {
    /** No hurt or white flash: u 0, v 10. */
    public static final int f_118083_ = 10 << 16;

    private OverlayTexture() {}
}
