// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraft.client.resources.model;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;

public class ModelManager {
    private final Map<ResourceLocation, TextureAtlas> atlases = new HashMap<>();

    public TextureAtlas m_119428_(ResourceLocation atlas) { return atlases.computeIfAbsent(atlas, a -> new TextureAtlas()); }
}
