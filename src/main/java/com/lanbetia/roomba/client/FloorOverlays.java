/*
 * Draws a textured square over each floor position the client knows about, during the
 * after-translucent-blocks render stage of every frame. Entries are skipped when their state has
 * no overlay, when they lie beyond RANGE of the camera, when the block's top face is no longer
 * solid, or when fluid sits above it. CLEAN, WET and DIRTY each pick one of three textures, and
 * any other state draws nothing. The pose stack is shifted by the negative camera position so
 * square() can write plain world coordinates, each lit by lightAt().
 */
package com.lanbetia.roomba.client;

import com.lanbetia.roomba.floor.FloorState;
import com.lanbetia.roomba.floor.FloorSync;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

/**
 * Paints the known floor states as textured squares a whisker above each
 * floor block, lit by the light above the floor. The floor block stays what
 * it is; nothing is ever placed.
 */
@Mod.EventBusSubscriber(modid = "roomba", value = Dist.CLIENT)
public final class FloorOverlays {

    private FloorOverlays() { }

    /** A hair above the floor, clear of its render. */
    private static final double LIFT = 0.002;

    private static final int TWINKLE_EVERY = 15;
    private static final double NOTICE_RANGE = 14.0;
    /** Floors farther than this from the camera are not painted. */
    private static final double RANGE = 40.0;

    private static final ResourceLocation SHINY = new ResourceLocation("roomba", "textures/block/floor_shiny.png");
    private static final ResourceLocation WET = new ResourceLocation("roomba", "textures/block/floor_wet.png");
    private static final ResourceLocation DIRTY = new ResourceLocation("roomba", "textures/block/floor_dirty.png");

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = mc.f_91073_;
        if (level == null) {
            return;
        }
        FloorSync.forgetIfNewLevel(level);
        Map<Long, FloorState> floors = FloorSync.known();
        if (floors.isEmpty()) {
            return;
        }
        Vec3 camera = event.getCamera().m_90583_();
        PoseStack poses = event.getPoseStack();
        MultiBufferSource.BufferSource buffers = mc.m_91269_().m_110104_();

        poses.m_85836_();
        // Vertices are given in absolute block coordinates, so this shift turns them into
        // camera-relative positions; without it, every square would land near the world origin.
        poses.m_85837_(-camera.f_82479_, -camera.f_82480_, -camera.f_82481_);

        for (Map.Entry<Long, FloorState> entry : floors.entrySet()) {
            FloorState state = entry.getValue();
            if (!state.hasOverlay()) {
                continue;
            }
            BlockPos pos = BlockPos.m_122022_(entry.getKey());
            // Squared distance is compared against RANGE squared to avoid a square root: a floor
            // 30 blocks away gives 900, under 1600, and is drawn, while one 41 blocks away gives
            // 1681 and is skipped.
            if (pos.m_203193_(camera) > RANGE * RANGE) {
                continue;
            }
            // Only where the floor is still a solid face, with no fluid above it.
            if (!level.m_8055_(pos).m_60783_(level, pos, Direction.UP)
                    || !level.m_8055_(pos.m_7494_()).m_60819_().m_76178_()) {
                continue;
            }
            ResourceLocation texture;
            if (state == FloorState.CLEAN) {
                texture = SHINY;
            } else if (state == FloorState.WET) {
                texture = WET;
            } else if (state == FloorState.DIRTY) {
                texture = DIRTY;
            } else {
                continue;
            }
            int light = lightAt(level, pos);
            // Each texture gets its own render type from the shared buffer source, so squares with
            // the same texture batch together.
            VertexConsumer out = buffers.m_6299_(RenderType.m_110473_(texture));
            square(poses, out, pos, light);
        }

        // Flushes every queued square in one go; the push above is undone next, so later renderers
        // at this stage see the stack unchanged.
        buffers.m_109911_();
        poses.m_85849_();
    }

    private static void square(PoseStack poses, VertexConsumer out, BlockPos pos, int light) {
        Matrix4f m = poses.m_85850_().m_252922_();
        float x0 = pos.m_123341_(), x1 = x0 + 1f;
        float z0 = pos.m_123343_(), z1 = z0 + 1f;
        // The top of the block plus LIFT, so a floor block at y 64 gets its square at 65.002, just
        // clear of the block's own top face.
        float y = (float) (pos.m_123342_() + 1.0 + LIFT);
        // u and v run from 0 to 1 across the corners, so one copy of the texture covers the whole
        // block face.
        vertex(out, m, x0, y, z1, 0f, 1f, light);
        vertex(out, m, x1, y, z1, 1f, 1f, light);
        vertex(out, m, x1, y, z0, 1f, 0f, light);
        vertex(out, m, x0, y, z0, 0f, 0f, light);
    }

    private static void vertex(VertexConsumer out, Matrix4f m, float x, float y, float z,
            float u, float v, int light) {
        // Opaque white leaves the texture colours unchanged, the overlay coordinate applies no
        // tint, and the normal points straight up.
        out.m_252986_(m, x, y, z).m_6122_(255, 255, 255, 255)
                .m_7421_(u, v).m_86008_(OverlayTexture.f_118083_)
                .m_85969_(light).m_5601_(0f, 1f, 0f).m_5752_();
    }

    /** The combined light of the cell above the floor, so the mark darkens and
     *  brightens with the room instead of glowing through it. */
    private static int lightAt(Level level, BlockPos floor) {
        BlockPos above = floor.m_7494_();
        int block = level.m_45517_(LightLayer.BLOCK, above);
        int sky = level.m_45517_(LightLayer.SKY, above);
        // Packs both light levels into the single int that vertices take, so a spot with block
        // light 12 and sky light 15 renders as lit by both.
        return LightTexture.m_109885_(block, sky);
    }
}
