// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraft.world.inventory;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraftforge.network.IContainerFactory;

public class MenuType<T extends AbstractContainerMenu> {
    private final IContainerFactory<T> factory;

    public MenuType(IContainerFactory<T> factory) { this.factory = factory; }

    /** The client's menu, made from the server's extra data. */
    public T create(int id, Inventory inventory, FriendlyByteBuf data) { return factory.create(id, inventory, data); }
}
