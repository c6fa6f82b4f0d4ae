// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

/** A way of drawing, by the factory that named it and the texture it draws with. */
public record RenderType(String name, ResourceLocation texture) {
    public static RenderType m_110470_(ResourceLocation texture) { return new RenderType("m_110470_", texture); }

    public static RenderType m_110473_(ResourceLocation texture) { return new RenderType("m_110473_", texture); }
}
