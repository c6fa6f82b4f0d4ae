/*
 * Renders the bot in two passes into one vertex consumer bound to the texture from m_5478_. The
 * first pass draws the "roomba" model without its "brush" part, and the second draws that part
 * alone under an extra turn. Both passes sit inside the turn by 180 minus entity.f_20883_ degrees,
 * so the brush follows the body.
 */
package com.lanbetia.roomba.client;

import com.lanbetia.roomba.entity.RoombaEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

/**
 * Draws the Roomba model turned to the bot's body yaw, with its side brush spun about its own
 * centre by the synced spin angle.
 */
public class RoombaRenderer extends EntityRenderer<RoombaEntity> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("roomba", "textures/entity/roomba.png");
    private static final String BRUSH = "brush";
    private static final float BRUSH_X = -4.5f;
    private static final float BRUSH_Z = -4.5f;

    public RoombaRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(RoombaEntity entity, float yaw, float partialTick, PoseStack poses,
            MultiBufferSource buffers, int light) {
        poses.m_85836_();
        poses.m_252781_(Axis.f_252436_.m_252977_(180f - entity.f_20883_));
        VertexConsumer solid = buffers.m_6299_(RenderType.m_110473_(m_5478_(entity)));
        Geometry.Group model = Geometry.group("roomba");
        model.renderExcept(poses, solid, light, OverlayTexture.f_118083_, 1f, 1f, 1f, 1f, BRUSH);
        Geometry.Group brush = model.find(BRUSH);
        // find gives null when the model has no "brush" part, as with the empty group Geometry
        // returns for a missing or unreadable file; then only the rest of the model is drawn.
        if (brush != null) {
            poses.m_85836_();
            // Moving to the pivot at (-4.5/16, 0, -4.5/16) blocks, turning by spin() taken as
            // radians, then moving back makes the brush turn about that point rather than about
            // the model origin.
            poses.m_85837_(BRUSH_X / 16f, 0.0, BRUSH_Z / 16f);
            poses.m_252781_(Axis.f_252436_.m_252977_((float) Math.toDegrees(entity.spin())));
            poses.m_85837_(-BRUSH_X / 16f, 0.0, -BRUSH_Z / 16f);
            brush.render(poses, solid, light, OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);
            poses.m_85849_();
        }
        poses.m_85849_();
    }

    @Override
    public ResourceLocation m_5478_(RoombaEntity entity) {
        return TEXTURE;
    }
}
