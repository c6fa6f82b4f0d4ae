/*
 * Runs ModLoader.load and then checks what it registered: the dock block and its item, the other
 * items, the roomba entity type and its attribute, the dock block entity and menu types, and the
 * creative tab. It also checks the level-tick subscription, the three network channels, the entity
 * and block entity renderers, the reload listener and the dock screen factory. A second test
 * checks the tab's item order and title. Each test calls load itself, so neither depends on which
 * one runs first.
 */
package com.lanbetia.roomba;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanbetia.roomba.client.DockScreen;
import com.lanbetia.roomba.registry.ModBlockEntities;
import com.lanbetia.roomba.registry.ModBlocks;
import com.lanbetia.roomba.registry.ModEntities;
import com.lanbetia.roomba.registry.ModItems;
import com.lanbetia.roomba.registry.ModMenus;

import java.util.List;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

/** The mod loads through the stand-in loader the way the game loads it. */
class LoadTest {
    @Test
    void loadingRegistersEverythingTheModSetsOut() {
        ModLoader.load();
        Registry<Item> items = Registry.of(ForgeRegistries.ITEMS);
        assertEquals(ModBlocks.DOCK.get(), Registry.of(ForgeRegistries.BLOCKS).get(new ResourceLocation("roomba", "dock")));
        // The cast throws if the dock item is not a BlockItem, and the assertion requires it to
        // place the registered DOCK block.
        assertEquals(ModBlocks.DOCK.get(), ((BlockItem) items.get(new ResourceLocation("roomba", "dock"))).getBlock());
        for (String name : List.of("roomba", "remote", "dust", "dirty_water_bucket")) {
            // The item name is passed as the failure message, so a missing item is named in the
            // report.
            assertNotNull(items.get(new ResourceLocation("roomba", name)), name);
        }
        assertEquals(ModEntities.ROOMBA.get(), Registry.of(ForgeRegistries.ENTITY_TYPES).get(new ResourceLocation("roomba", "roomba")));
        // The roomba must be created with 0.16 for Attributes.f_22279_.
        assertEquals(0.16, EntityAttributeCreationEvent.of(ModEntities.ROOMBA.get()).values().get(Attributes.f_22279_));
        assertNotNull(Registry.of(ForgeRegistries.BLOCK_ENTITY_TYPES).get(new ResourceLocation("roomba", "dock")));
        // The dock block entity type must accept the dock block's m_49966_ state.
        assertTrue(ModBlockEntities.DOCK.get().isValid(ModBlocks.DOCK.get().m_49966_()));
        assertNotNull(Registry.of(ForgeRegistries.MENU_TYPES).get(new ResourceLocation("roomba", "dock")));
        assertEquals(ModItems.TAB.get(), Registry.of(Registries.f_279569_).get(new ResourceLocation("roomba", "roomba")));
        // Looks only for any listener of level ticks; the message names FloorEvents as the
        // expected subscriber.
        assertTrue(MinecraftForge.EVENT_BUS.listensFor(TickEvent.LevelTickEvent.class), "FloorEvents subscribed");
        for (String channel : List.of("floors", "dock", "dockmap")) {
            // Each of the floors, dock and dockmap channels carries exactly one message type.
            assertEquals(1, NetworkRegistry.CHANNELS.get(new ResourceLocation("roomba", channel)).messageCount(), channel);
        }
        assertNotNull(EntityRenderersEvent.RegisterRenderers.ENTITIES.get(ModEntities.ROOMBA.get()));
        assertNotNull(EntityRenderersEvent.RegisterRenderers.BLOCK_ENTITIES.get(ModBlockEntities.DOCK.get()));
        // Exactly one client reload listener is expected.
        assertEquals(1, RegisterClientReloadListenersEvent.LISTENERS.size());
        // The buffer carries the origin BlockPos as the menu's extra data, and the screen factory
        // must turn the resulting menu into a DockScreen.
        FriendlyByteBuf buf = new FriendlyByteBuf().m_130064_(BlockPos.f_121853_);
        Inventory inventory = new Inventory(null);
        assertTrue(MenuScreens.create(ModMenus.DOCK.get().create(1, inventory, buf), inventory, null) instanceof DockScreen);
    }

    @Test
    void tabListsTheModsItemsInOrder() {
        ModLoader.load();
        List<Item> shown = ModItems.TAB.get().displayItems().stream().map(ItemStack::getItem).toList();
        // The order is roomba, dock, remote, dust, dirty water bucket, which is the tab's display
        // order.
        assertEquals(List.of(ModItems.ROOMBA.get(), ModBlocks.DOCK_ITEM.get(), ModItems.REMOTE.get(), ModItems.DUST.get(),
                ModItems.DIRTY_WATER_BUCKET.get()), shown);
        assertEquals("Roomba", ModItems.TAB.get().title().getString());
    }
}
