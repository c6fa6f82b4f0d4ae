// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
    protected EntityRenderer(EntityRendererProvider.Context context) {}

    /** Name tags are not drawn by the stand-in, so the base draws nothing. */
    public void m_7392_(T entity, float yaw, float partialTick, PoseStack poses, MultiBufferSource buffers, int light) {}

    public abstract ResourceLocation m_5478_(T entity);
}
