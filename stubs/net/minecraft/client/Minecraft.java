// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraft.client;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.core.BlockPos;
import net.minecraft.network.Connection;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;

/** The one client, joined to the stand-in's own server as one of its players. */
public class Minecraft {
    public static final int GUI_WIDTH = 427, GUI_HEIGHT = 240;
    private static Minecraft instance;

    public ClientLevel f_91073_;
    public Screen f_91080_;
    public final Font f_91062_ = new Font();
    /** The server side of the player this client plays as. */
    public ServerPlayer serverPlayer;
    private final Connection connection = new Connection();
    private final ResourceManager resources = new ResourceManager();
    private final ModelManager models = new ModelManager();
    private final RenderBuffers buffers = new RenderBuffers();
    private final Map<Object, Object> renderers = new HashMap<>();

    /**
     * Unlike the game, whose instance is set when its client is built, this creates one on the
     * first call and keeps it, so every test in a run shares the same client.
     */
    public static Minecraft m_91087_() {
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    public ResourceManager m_91098_() { return resources; }
    public ModelManager m_91304_() { return models; }
    public RenderBuffers m_91269_() { return buffers; }
    public Connection connection() { return connection; }

    /**
     * Unlike the game, which sizes the screen by the window's scaled size and tells the old screen
     * it is removed, this always opens the new one at 427 by 240 and leaves the old one alone.
     */
    public void m_91152_(Screen screen) {
        f_91080_ = screen;
        if (screen != null) screen.m_6575_(this, GUI_WIDTH, GUI_HEIGHT);
    }

    /** Plays as this player, seeing the level the player is in. */
    public void join(ServerPlayer player) {
        serverPlayer = player;
        f_91073_ = new ClientLevel((ServerLevel) player.m_9236_());
    }

    public void disconnect() {
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        f_91073_ = null;
        f_91080_ = null;
        serverPlayer = null;
    }

    public void reloadResources() {
        RegisterClientReloadListenersEvent.LISTENERS.forEach(l -> l.m_6213_(resources));
    }

    /** Draws the open screen into a picture of the GUI's size. */
    public GuiGraphics renderScreen(int mouseX, int mouseY) {
        GuiGraphics g = new GuiGraphics(GUI_WIDTH, GUI_HEIGHT);
        if (f_91080_ != null) f_91080_.m_88315_(g, mouseX, mouseY, 0f);
        return g;
    }

    /** One frame of the level seen from the camera: block entities and entities by their renderers, then each stage's event. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void renderLevel(Camera camera) {
        PoseStack poses = new PoseStack();
        MultiBufferSource.BufferSource out = buffers.m_110104_();
        Vec3 eye = camera.m_90583_();
        for (BlockEntity be : f_91073_.blockEntities()) {
            BlockEntityRendererProvider provider = EntityRenderersEvent.RegisterRenderers.BLOCK_ENTITIES.get(be.type());
            if (provider == null) continue;
            BlockEntityRenderer renderer = (BlockEntityRenderer) renderers.computeIfAbsent(be.type(), t -> provider.create(new BlockEntityRendererProvider.Context()));
            BlockPos p = be.m_58899_();
            if (new Vec3(p.m_123341_() + 0.5, p.m_123342_() + 0.5, p.m_123343_() + 0.5).m_82554_(eye) > renderer.m_142163_()) continue;
            poses.m_85836_();
            poses.m_85837_(p.m_123341_() - eye.f_82479_, p.m_123342_() - eye.f_82480_, p.m_123343_() - eye.f_82481_);
            renderer.m_6922_(be, 0f, poses, out, light(p), OverlayTexture.f_118083_);
            poses.m_85849_();
        }
        for (Entity e : f_91073_.entities()) {
            EntityRendererProvider provider = EntityRenderersEvent.RegisterRenderers.ENTITIES.get(e.getType());
            if (provider == null) continue;
            EntityRenderer renderer = (EntityRenderer) renderers.computeIfAbsent(e.getType(), t -> provider.create(new EntityRendererProvider.Context()));
            poses.m_85836_();
            poses.m_85837_(e.m_20185_() - eye.f_82479_, e.m_20186_() - eye.f_82480_, e.m_20189_() - eye.f_82481_);
            renderer.m_7392_(e, e.m_146908_(), 0f, poses, out, light(e.m_20183_()));
            poses.m_85849_();
        }
        for (RenderLevelStageEvent.Stage stage : RenderLevelStageEvent.Stage.values()) {
            MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, poses, camera));
        }
        out.m_109911_();
    }

    private int light(BlockPos pos) {
        return LightTexture.m_109885_(f_91073_.m_45517_(LightLayer.BLOCK, pos), f_91073_.m_45517_(LightLayer.SKY, pos));
    }
}
