// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraft.client.renderer.texture;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/** Sprites laid out on a 16 by 16 grid in the order they are first asked for. */
public class TextureAtlas {
    private static final int GRID = 16;
    private final Map<ResourceLocation, TextureAtlasSprite> sprites = new LinkedHashMap<>();

    public TextureAtlasSprite m_118316_(ResourceLocation name) {
        return sprites.computeIfAbsent(name, n -> {
            int i = sprites.size();
            float u = (i % GRID) / (float) GRID, v = (i / GRID % GRID) / (float) GRID;
            return new TextureAtlasSprite(n, u, u + 1f / GRID, v, v + 1f / GRID);
        });
    }
}
