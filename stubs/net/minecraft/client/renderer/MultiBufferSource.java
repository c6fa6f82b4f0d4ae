// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);

    /** One vertex as it was given. */
    record Vertex(RenderType type, float x, float y, float z, int r, int g, int b, int a, float u, float v,
            int overlay, int light, float nx, float ny, float nz) {}

    /** Records the vertices given to it, by render type; a batch ends when it is drawn. */
    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, Recorder> open = new LinkedHashMap<>();
        private final List<Vertex> drawn = new ArrayList<>();

        @Override
        public VertexConsumer m_6299_(RenderType type) { return open.computeIfAbsent(type, Recorder::new); }

        /**
         * This stub moves each open batch's vertices into the drawn list, whereas the game draws
         * them and keeps no record.
         */
        public void m_109911_() {
            open.values().forEach(r -> drawn.addAll(r.vertices));
            open.clear();
        }

        public List<Vertex> drawn() { return drawn; }

        public void clear() { drawn.clear(); open.clear(); }
    }

    final class Recorder implements VertexConsumer {
        private final RenderType type;
        private final List<Vertex> vertices = new ArrayList<>();
        private float x, y, z, u, v, nx, ny, nz;
        private int r, g, b, a, overlay, light;

        Recorder(RenderType type) { this.type = type; }

        @Override public VertexConsumer m_5483_(double x, double y, double z) { this.x = (float) x; this.y = (float) y; this.z = (float) z; return this; }
        @Override public VertexConsumer m_6122_(int r, int g, int b, int a) { this.r = r; this.g = g; this.b = b; this.a = a; return this; }
        @Override public VertexConsumer m_7421_(float u, float v) { this.u = u; this.v = v; return this; }
        @Override public VertexConsumer m_86008_(int overlay) { this.overlay = overlay; return this; }
        @Override public VertexConsumer m_85969_(int light) { this.light = light; return this; }
        @Override public VertexConsumer m_5601_(float x, float y, float z) { nx = x; ny = y; nz = z; return this; }
        @Override public void m_5752_() { vertices.add(new Vertex(type, x, y, z, r, g, b, a, u, v, overlay, light, nx, ny, nz)); }
    }
}
