// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraftforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;

public final class NetworkHooks {
    private static int nextId;

    private NetworkHooks() {}

    /**
     * Opens the provider's menu for the player; for the joined client, the menu type's factory makes the
     * client menu from a buffer holding the position, and the registered screen is opened over it.
     */
    public static void openScreen(ServerPlayer player, MenuProvider provider, BlockPos pos) {
        player.closeContainer();
        int id = ++nextId;
        AbstractContainerMenu menu = provider.m_7208_(id, player.m_150109_(), player);
        if (menu == null) return;
        player.containerMenu = menu;
        Minecraft client = Minecraft.m_91087_();
        if (client.serverPlayer != player) return;
        FriendlyByteBuf buf = new FriendlyByteBuf().m_130064_(pos);
        AbstractContainerMenu clientMenu = menu.type().create(id, player.m_150109_(), buf);
        client.m_91152_(MenuScreens.create(clientMenu, player.m_150109_(), provider.m_5446_()));
    }
}
