package com.lanbetia.roomba.client;

import com.lanbetia.roomba.floor.FloorSync;
import com.lanbetia.roomba.menu.DockMenu;
import com.lanbetia.roomba.net.DockMap;
import com.lanbetia.roomba.registry.ModBlockEntities;
import com.lanbetia.roomba.registry.ModEntities;
import com.lanbetia.roomba.registry.ModMenus;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * Client-only wiring: entity and block entity renderers, the dock screen, the geometry flush on
 * resource reload and the cache cleanup on logout.
 */
@Mod.EventBusSubscriber(modid = "roomba", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class ClientSetup {
    /**
     * Static hooks only, so the class is never instantiated.
     */
    private ClientSetup() {}

    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ModEntities.ROOMBA.get(), RoombaRenderer::new);
        event.registerBlockEntityRenderer(ModBlockEntities.DOCK.get(), DockRenderer::new);
    }

    /**
     * Drops the cached model geometry whenever client resources reload, so it is rebuilt from the
     * new resources.
     */
    @SubscribeEvent
    public static void onRegisterReload(RegisterClientReloadListenersEvent event) {
        // This runs on every client resource reload, whether from a resource pack change or the
        // reload key.
        event.registerReloadListener((ResourceManagerReloadListener) manager -> Geometry.forget());
    }

    /** Clears the client-side floor and dock caches when the player logs out. */
    @Mod.EventBusSubscriber(modid = "roomba", value = Dist.CLIENT)
    public static final class Leaving {
        private Leaving() {}

        @SubscribeEvent
        public static void onLeave(ClientPlayerNetworkEvent.LoggingOut event) {
            // This stops floor data from the last world from showing on the next server before
            // fresh data arrives.
            FloorSync.forgetAll();
            // Dock positions known from one server mean nothing on the next.
            DockMap.forgetAll();
        }
    }

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // Screen registration is deferred onto the main thread because the setup event may run in
        // parallel with other mods.
        event.enqueueWork(() -> MenuScreens.m_96206_(
                ModMenus.DOCK.get(), (menu, inventory, title) -> new DockScreen((DockMenu) menu, inventory, title)));
    }
}
