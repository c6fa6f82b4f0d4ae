/*
 * Registers the mod's items and one creative mode tab, each in its own deferred register under the
 * "roomba" namespace. The tab's icon and contents read other registry entries through suppliers,
 * so they are looked up only when the tab is built or displayed, after the items exist. The dock's
 * block item is declared in ModBlocks but is listed in the same tab.
 */
package com.lanbetia.roomba.registry;

import com.lanbetia.roomba.item.RemoteItem;
import com.lanbetia.roomba.item.RoombaItem;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModItems {
    /**
     * Shared with ModBlocks, which adds the dock item to this register too.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "roomba");
    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.f_279569_, "roomba");

    public static final RegistryObject<Item> ROOMBA = ITEMS.register("roomba", () ->
            new RoombaItem(new Item.Properties().m_41487_(1)));

    public static final RegistryObject<Item> REMOTE = ITEMS.register("remote", () ->
            new RemoteItem(new Item.Properties().m_41487_(1)));

    public static final RegistryObject<Item> DUST = ITEMS.register("dust", () ->
            new Item(new Item.Properties()));

    public static final RegistryObject<Item> DIRTY_WATER_BUCKET = ITEMS.register("dirty_water_bucket", () ->
            new Item(new Item.Properties().m_41487_(1).m_41495_(Items.f_42446_)));

    public static final RegistryObject<CreativeModeTab> TAB = TABS.register("roomba", () ->
            CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("itemGroup.roomba"))
                    .m_257737_(() -> new ItemStack(ROOMBA.get()))
                    .m_257501_((params, out) -> {
                        // Tab entries appear in the order they are passed to the output: roomba,
                        // dock, remote, dust, then the dirty water bucket.
                        out.m_246326_(ROOMBA.get());
                        out.m_246326_(ModBlocks.DOCK_ITEM.get());
                        out.m_246326_(REMOTE.get());
                        out.m_246326_(DUST.get());
                        out.m_246326_(DIRTY_WATER_BUCKET.get());
                    })
                    .m_257652_());

    private ModItems() {
    }
}
