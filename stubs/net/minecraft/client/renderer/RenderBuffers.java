// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraft.client.renderer;

public class RenderBuffers {
    private final MultiBufferSource.BufferSource source = new MultiBufferSource.BufferSource();

    public MultiBufferSource.BufferSource m_110104_() { return source; }
}
