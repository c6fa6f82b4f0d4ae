package com.lanbetia.roomba.client;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

/**
 * Box models read from assets/roomba/geometry/NAME.json and kept until the next resource reload.
 * A model is a texture size and named parts, each a list of boxes given in pixels with the
 * top-left texel of a box unwrap.
 */
public final class Geometry {
    private static final Map<String, Group> CACHE = new ConcurrentHashMap<>();

    private static final float[][] NORMALS = {{0, 1, 0}, {0, -1, 0}, {0, 0, -1}, {0, 0, 1}, {-1, 0, 0}, {1, 0, 0}};
    private static final int[][] CORNERS = {{6, 7, 3, 2}, {0, 1, 5, 4}, {1, 0, 2, 3}, {4, 5, 7, 6}, {0, 4, 6, 2}, {5, 1, 3, 7}};

    private Geometry() {}

    /** Drops every cached model, so each is read again on next use. */
    public static void forget() {
        CACHE.clear();
    }

    /** The named model, read once; a missing or unreadable model gives an empty group. */
    public static Group group(String name) {
        return CACHE.computeIfAbsent(name, Geometry::load);
    }

    private static Group load(String name) {
        Map<String, List<float[]>> parts = new LinkedHashMap<>();
        try {
            Optional<Resource> resource = Minecraft.m_91087_().m_91098_()
                    .m_213713_(new ResourceLocation("roomba", "geometry/" + name + ".json"));
            if (resource.isPresent()) {
                try (Reader in = new InputStreamReader(resource.get().m_215507_(), StandardCharsets.UTF_8)) {
                    JsonObject root = JsonParser.parseReader(in).getAsJsonObject();
                    float[] size = floats(root.getAsJsonArray("texture"), 2);
                    for (JsonElement element : root.getAsJsonArray("parts")) {
                        JsonObject part = element.getAsJsonObject();
                        List<float[]> boxes = new ArrayList<>();
                        for (JsonElement box : part.getAsJsonArray("boxes")) {
                            boxes.add(box(box.getAsJsonObject(), size[0], size[1]));
                        }
                        parts.put(part.get("name").getAsString(), boxes);
                    }
                }
            }
        } catch (IOException | RuntimeException e) {
            parts.clear();
        }
        return new Group(parts);
    }

    private static float[] floats(JsonArray array, int count) {
        float[] out = new float[count];
        for (int i = 0; i < count; i++) out[i] = array.get(i).getAsFloat();
        return out;
    }

    /**
     * One box as 6 faces (up, down, north, south, west, east) of 4 vertices, each x, y, z in blocks
     * then u, v, wound counter-clockwise from outside from the bottom-left corner. Corner bit 1 is
     * max x, 2 max y, 4 max z. The unwrap lays up and down side by side, and under them east,
     * north, west and south in a strip.
     */
    private static float[] box(JsonObject json, float width, float height) {
        float[] a = floats(json.getAsJsonArray("from"), 3), b = floats(json.getAsJsonArray("to"), 3);
        float[] uv = floats(json.getAsJsonArray("uv"), 2);
        float[] lo = new float[3], hi = new float[3];
        for (int i = 0; i < 3; i++) {
            lo[i] = Math.min(a[i], b[i]);
            hi[i] = Math.max(a[i], b[i]);
        }
        float dx = hi[0] - lo[0], dy = hi[1] - lo[1], dz = hi[2] - lo[2], u = uv[0], v = uv[1];
        float[][] rects = {
                {u + dz, v, dx, dz}, {u + dz + dx, v, dx, dz},
                {u + dz, v + dz, dx, dy}, {u + dz * 2 + dx, v + dz, dx, dy},
                {u + dz + dx, v + dz, dz, dy}, {u, v + dz, dz, dy}};
        float[] out = new float[6 * 4 * 5];
        int k = 0;
        for (int face = 0; face < 6; face++) {
            float[] rect = rects[face];
            for (int i = 0; i < 4; i++) {
                int corner = CORNERS[face][i];
                out[k++] = ((corner & 1) == 0 ? lo[0] : hi[0]) / 16f;
                out[k++] = ((corner & 2) == 0 ? lo[1] : hi[1]) / 16f;
                out[k++] = ((corner & 4) == 0 ? lo[2] : hi[2]) / 16f;
                out[k++] = (rect[0] + (i == 1 || i == 2 ? rect[2] : 0)) / width;
                out[k++] = (rect[1] + (i < 2 ? rect[3] : 0)) / height;
            }
        }
        return out;
    }

    /** Named parts of a model, drawn whole or without one part. */
    public static final class Group {
        private final Map<String, List<float[]>> parts;

        private Group(Map<String, List<float[]>> parts) {
            this.parts = parts;
        }

        /** The named part alone, or null if there is none. */
        public Group find(String name) {
            List<float[]> boxes = parts.get(name);
            return boxes == null ? null : new Group(Map.of(name, boxes));
        }

        public void render(PoseStack poses, VertexConsumer consumer, int light, int overlay,
                float r, float g, float b, float a) {
            renderExcept(poses, consumer, light, overlay, r, g, b, a, null);
        }

        /** Draws every part but the named one. */
        public void renderExcept(PoseStack poses, VertexConsumer consumer, int light, int overlay,
                float r, float g, float b, float a, String name) {
            Matrix4f pose = poses.m_85850_().m_252922_();
            Matrix3f turn = poses.m_85850_().m_252943_();
            for (Map.Entry<String, List<float[]>> part : parts.entrySet()) {
                if (part.getKey().equals(name)) continue;
                for (float[] box : part.getValue()) {
                    for (int k = 0; k < box.length; k += 5) {
                        float[] normal = NORMALS[k / 20];
                        consumer.m_252986_(pose, box[k], box[k + 1], box[k + 2])
                                .m_85950_(r, g, b, a).m_7421_(box[k + 3], box[k + 4])
                                .m_86008_(overlay).m_85969_(light)
                                .m_252939_(turn, normal[0], normal[1], normal[2]).m_5752_();
                    }
                }
            }
        }
    }
}
