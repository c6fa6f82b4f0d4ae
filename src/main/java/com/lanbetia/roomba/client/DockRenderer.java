package com.lanbetia.roomba.client;

import com.lanbetia.roomba.block.DockBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;

import org.joml.Matrix4f;

/**
 * Renders the dock model, with its lid swung open when the dock reports it open, and the clean and
 * dirty water in its two tanks as tinted still-water boxes whose height follows each tank's fill.
 */
public class DockRenderer implements BlockEntityRenderer<DockBlockEntity> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("roomba", "textures/entity/dock.png");
    private static final ResourceLocation WHITE = new ResourceLocation("roomba", "textures/entity/white.png");
    // The still-water sprite sampled by the water quads; refreshed on every render.
    private static TextureAtlasSprite WATER_SPRITE;

    // Tank geometry in model pixels.
    private static final float CLEAN_X0 = 0.3f;
    private static final float CLEAN_X1 = 7.9f;   // clean-water tank
    private static final float DIRTY_X0 = 8.15f;
    private static final float DIRTY_X1 = 15.45f; // dirty-water tank
    private static final float TANK_Z0 = 12.85f;  // tank front
    private static final float TANK_Z1 = 20.0f;   // tank back
    private static final float TANK_Y0 = 13.0f;   // tank floor
    private static final float TANK_Y1 = 21.65f;  // water surface when full
    /**
     * For example, a fill of 0.1 gives 13.865, which is raised to 15.5.
     */
    private static final float LEAST_DEPTH = 2.5f; // least water height shown for any fill above zero
    /**
     * That is 7.25 / 16 ≈ 0.453 blocks. After the shift, the tank back at 20 px sits at 12.75 px,
     * inside the block.
     */
    private static final double BACK_OVERHANG = 7.25;
    // lid hinge for the open pose, in model pixels
    private static final String LID = "dustdendoor";
    private static final float HINGE_Y = 22f;
    private static final float HINGE_Z = 19.75f;
    private static final float LID_ANGLE = 72f;
    private static final int DIRTY_COLOUR = 0x617B64; // dusty green
    private static final int CLEAN_COLOUR = 0x3F76E4; // clear blue

    // face light weights (top brightest, sides dimmed — a crude fake shading)
    private static final float TOP = 1.0f, SIDE_NS = 0.8f, SIDE_EW = 0.6f;

    public DockRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public void m_6922_(
            DockBlockEntity dock,
            float partialTick,
            PoseStack poses,
            MultiBufferSource buffers,
            int light,
            int overlay
    ) {
        // This push is paired with the final pop, so every transform here stays local to this
        // dock.
        poses.m_85836_();

        // turn the model to the block's facing
        Direction facing = dock.m_58900_().m_61138_(HorizontalDirectionalBlock.f_54117_)
                ? dock.m_58900_().m_61143_(HorizontalDirectionalBlock.f_54117_)
                : Direction.NORTH;
        // Moving to the block centre, rotating, then moving back turns the model in place. Without
        // this it would swing out of its block.
        poses.m_85837_(0.5, 0.0, 0.5);
        poses.m_252781_(Axis.f_252436_.m_252977_(Direction.NORTH.m_122435_() - facing.m_122435_()));
        poses.m_85837_(-0.5, 0.0, -0.5);

        // shift back over the overhang; the water and the model are both drawn in this frame
        poses.m_85837_(0.0, 0.0, -BACK_OVERHANG / 16.0);
        // This must be set before tank(), because quad() reads it for UVs. It is static, so every
        // dock shares it.
        WATER_SPRITE = Minecraft.m_91087_().m_91304_()
                .m_119428_(InventoryMenu.f_39692_).m_118316_(new ResourceLocation("block/water_still"));
        VertexConsumer water = buffers.m_6299_(RenderType.m_110470_(InventoryMenu.f_39692_));
        tank(poses, water, CLEAN_X0, CLEAN_X1, dock.cleanFill(), CLEAN_COLOUR);
        tank(poses, water, DIRTY_X0, DIRTY_X1, dock.dirtyFill(), DIRTY_COLOUR);

        Geometry.Group model = Geometry.group("dock");
        VertexConsumer solid = buffers.m_6299_(RenderType.m_110473_(TEXTURE));
        // with the lid open, draw the rest of the model as is and the lid rotated about its hinge
        Geometry.Group lid = model.find(LID);
        // The open pose needs a part with this name. Without one, the model is drawn whole even
        // when open.
        if (lid != null && dock.lidOpen()) {
            model.renderExcept(poses, solid, light, overlay, 1f, 1f, 1f, 1f, LID);
            // The inner push confines the hinge rotation to the lid.
            poses.m_85836_();
            // This pivots about the hinge line at y 22 px, z 19.75 px, which is 1.375 and about
            // 1.234 blocks.
            poses.m_85837_(0f, HINGE_Y / 16f, HINGE_Z / 16f);
            poses.m_252781_(Axis.f_252529_.m_252977_(LID_ANGLE));
            poses.m_85837_(0f, -HINGE_Y / 16f, -HINGE_Z / 16f);
            lid.render(poses, solid, light, overlay, 1f, 1f, 1f, 1f);
            poses.m_85849_();
        } else {
            model.render(poses, solid, light, overlay, 1f, 1f, 1f, 1f);
        }

        poses.m_85849_();
    }

    /**
     * Draws one tank's water as 4 quads (top, front, and the two x-facing side walls) spanning the
     * tank's x-range and rising from the tank floor to the fill level.
     */
    private static void tank(PoseStack poses, VertexConsumer out, float x0, float x1, float fill, int colour) {
        // Near-empty tanks draw nothing. Otherwise LEAST_DEPTH would show a sliver of water.
        if (fill <= 0.001f) return;
        // any water at all shows at least LEAST_DEPTH pixels
        float top = Math.max(TANK_Y0 + LEAST_DEPTH, TANK_Y0 + (TANK_Y1 - TANK_Y0) * Math.min(1f, fill));
        // For CLEAN_COLOUR 0x3F76E4, this gives r ≈ 0.247, g ≈ 0.463 and b ≈ 0.894.
        float r = ((colour >> 16) & 0xFF) / 255f;
        float g = ((colour >> 8) & 0xFF) / 255f;
        float b = (colour & 0xFF) / 255f;
        float a = 1f; // opaque
        float sx0 = x0 / 16f, sx1 = x1 / 16f;
        float sz0 = TANK_Z0 / 16f, sz1 = TANK_Z1 / 16f;
        float sy0 = TANK_Y0 / 16f, sy1 = top / 16f;
        Matrix4f m = poses.m_85850_().m_252922_();
        // No bottom or back quad is emitted, so those sides of the water are never drawn.
        face(out, m, sx0, sy1, sz0, sx0, sy1, sz1, sx1, sy1, sz1, sx1, sy1, sz0, r, g, b, a, TOP);      // top
        face(out, m, sx0, sy0, sz0, sx0, sy1, sz0, sx1, sy1, sz0, sx1, sy0, sz0, r, g, b, a, SIDE_NS);  // front
        face(out, m, sx0, sy0, sz1, sx0, sy1, sz1, sx0, sy1, sz0, sx0, sy0, sz0, r, g, b, a, SIDE_EW);  // -X wall
        face(out, m, sx1, sy0, sz0, sx1, sy1, sz0, sx1, sy1, sz1, sx1, sy0, sz1, r, g, b, a, SIDE_EW);  // +X wall
    }

    /** A four-corner quad with its colour scaled by a face light weight. */
    private static void face(VertexConsumer out, Matrix4f m,
            float x1, float y1, float z1, float x2, float y2, float z2,
            float x3, float y3, float z3, float x4, float y4, float z4,
            float r, float g, float b, float a, float w) {
        // Only the colour is dimmed. Alpha stays as given.
        quad(out, m, x1, y1, z1, x2, y2, z2, x3, y3, z3, x4, y4, z4, r * w, g * w, b * w, a);
    }

    // Emits one quad spanning the whole still-water sprite.
    private static void quad(VertexConsumer out, Matrix4f m,
            float x1, float y1, float z1, float x2, float y2, float z2,
            float x3, float y3, float z3, float x4, float y4, float z4,
            float r, float g, float b, float a) {
        // Before the first render sets the sprite, the quad samples the whole atlas from 0 to 1.
        float u0 = WATER_SPRITE != null ? WATER_SPRITE.m_118409_() : 0f;
        float u1 = WATER_SPRITE != null ? WATER_SPRITE.m_118410_() : 1f;
        float v0 = WATER_SPRITE != null ? WATER_SPRITE.m_118411_() : 0f;
        float v1 = WATER_SPRITE != null ? WATER_SPRITE.m_118412_() : 1f;
        vertex(out, m, x1, y1, z1, u0, v0, r, g, b, a);
        vertex(out, m, x2, y2, z2, u1, v0, r, g, b, a);
        vertex(out, m, x3, y3, z3, u1, v1, r, g, b, a);
        vertex(out, m, x4, y4, z4, u0, v1, r, g, b, a);
    }

    private static void vertex(VertexConsumer out, Matrix4f m, float x, float y, float z,
            float u, float v, float r, float g, float b, float a) {
        // full-bright vertex with an upward normal
        out.m_252986_(m, x, y, z)
                .m_85950_(r, g, b, a).m_7421_(u, v).m_86008_(OverlayTexture.f_118083_)
                .m_85969_(15728880).m_5601_(0f, 1f, 0f).m_5752_();
    }

    @Override
    public int m_142163_() {
        return 96;
    }
}
