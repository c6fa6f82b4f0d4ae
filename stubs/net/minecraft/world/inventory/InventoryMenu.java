// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraft.world.inventory;

import net.minecraft.resources.ResourceLocation;

public final class InventoryMenu {
    public static final ResourceLocation f_39692_ = new ResourceLocation("textures/atlas/blocks.png");

    private InventoryMenu() {}
}
