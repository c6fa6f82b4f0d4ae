// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

/** A sprite's corner coordinates in its atlas. */
public record TextureAtlasSprite(ResourceLocation name, float u0, float u1, float v0, float v1) {
    public float m_118409_() { return u0; }
    public float m_118410_() { return u1; }
    public float m_118411_() { return v0; }
    public float m_118412_() { return v1; }
}
