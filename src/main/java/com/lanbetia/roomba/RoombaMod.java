/*
 * Mod entry point. The constructor registers the block, item, entity, block-entity, creative-tab
 * and menu registers on the mod event bus, listens there for entity attributes, defers the
 * register calls of FloorSync, DockButton and DockMap to common setup, and hooks FloorEvents onto
 * the global Forge bus.
 */
package com.lanbetia.roomba;

import com.lanbetia.roomba.floor.FloorEvents;
import com.lanbetia.roomba.floor.FloorSync;
import com.lanbetia.roomba.net.DockButton;
import com.lanbetia.roomba.net.DockMap;
import com.lanbetia.roomba.registry.ModBlockEntities;
import com.lanbetia.roomba.registry.ModBlocks;
import com.lanbetia.roomba.registry.ModEntities;
import com.lanbetia.roomba.registry.ModItems;
import com.lanbetia.roomba.registry.ModMenus;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(RoombaMod.MOD_ID)
public class RoombaMod {
	public static final String MOD_ID = "roomba";

	public RoombaMod() {
		IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
		ModBlocks.BLOCKS.register(bus);
		ModItems.ITEMS.register(bus);
		ModEntities.ENTITIES.register(bus);
		ModBlockEntities.BLOCK_ENTITIES.register(bus);
		ModItems.TABS.register(bus);
		ModMenus.MENUS.register(bus);
		bus.addListener(ModEntities::attributes);
		// enqueueWork runs these three register calls on the main thread once common setup is
		// reached, instead of on the parallel setup worker.
		bus.addListener((FMLCommonSetupEvent e) -> e.enqueueWork(() -> {
			FloorSync.register();
			DockButton.register();
			DockMap.register();
		}));
		MinecraftForge.EVENT_BUS.register(FloorEvents.class);
	}
}
