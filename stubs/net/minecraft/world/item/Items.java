// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class Items {
    public static final Item f_42446_ = register("bucket", new Item(new Item.Properties().m_41487_(16)));
    public static final Item f_42447_ = register("water_bucket", new Item(new Item.Properties().m_41487_(1).m_41495_(f_42446_)));
    /** A plain item for chests and filters. */
    public static final Item STICK = register("stick", new Item(new Item.Properties()));

    private Items() {}

    private static Item register(String name, Item item) {
        return Registry.of(ForgeRegistries.ITEMS).register(new ResourceLocation(name), item);
    }
}
