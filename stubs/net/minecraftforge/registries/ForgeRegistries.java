// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

/**
 * Forge's fields here are IForgeRegistry objects and its keys live in ForgeRegistries.Keys,
 * whereas this stub gives the keys directly.
 */
public final class ForgeRegistries {
    public static final ResourceKey<Registry<Block>> BLOCKS = ResourceKey.registry("block");
    public static final ResourceKey<Registry<Item>> ITEMS = ResourceKey.registry("item");
    public static final ResourceKey<Registry<EntityType<?>>> ENTITY_TYPES = ResourceKey.registry("entity_type");
    public static final ResourceKey<Registry<BlockEntityType<?>>> BLOCK_ENTITY_TYPES = ResourceKey.registry("block_entity_type");
    public static final ResourceKey<Registry<MenuType<?>>> MENU_TYPES = ResourceKey.registry("menu");

    private ForgeRegistries() {}
}
