package com.lanbetia.roomba.menu;

import com.lanbetia.roomba.block.DockBlockEntity;

import javax.annotation.Nullable;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraftforge.network.IContainerFactory;

/** Opens the dock's menu, server side and (through the forge factory
 *  interface) client side. */
public record DockMenuProvider(DockBlockEntity dock) implements MenuProvider, IContainerFactory<DockMenu> {
    @Override
    public Component m_5446_() {
        return Component.m_237115_("container.roomba.dock");
    }

    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int id, Inventory inv, Player player) {
        return new DockMenu(id, inv, dock);
    }

    @Override
    public DockMenu create(int id, Inventory inv, @Nullable FriendlyByteBuf buf) {
        return new DockMenu(id, inv, buf);
    }

    /** Extra open-screen data: which dock this is, so the screen's buttons
     *  can send their clicks back to the right place. */
    public void write(ServerPlayer player, FriendlyByteBuf buf) {
        buf.m_130064_(dock.m_58899_());
    }
}
