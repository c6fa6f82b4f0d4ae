/*
 * Registers the dock menu type; IForgeMenuType.create wraps a factory that also receives a
 * FriendlyByteBuf, so DockMenu needs a constructor taking window id, player inventory and that
 * buffer to read data sent when the menu opens.
 */
package com.lanbetia.roomba.registry;

import com.lanbetia.roomba.menu.DockMenu;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModMenus {
    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(ForgeRegistries.MENU_TYPES, "roomba");

    public static final RegistryObject<MenuType<DockMenu>> DOCK =
            MENUS.register("dock", () -> IForgeMenuType.create(DockMenu::new));

    private ModMenus() {
    }
}
