/*
 * Declares the mod's block entity types under the "roomba" namespace through a deferred register,
 * so nothing here is constructed until that register's registry event runs.
 */
package com.lanbetia.roomba.registry;

import com.lanbetia.roomba.block.DockBlockEntity;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "roomba");

    /**
     * The supplier calls ModBlocks.DOCK.get(), which only works because Forge fills the block
     * registry before block entity types.
     */
    public static final RegistryObject<BlockEntityType<DockBlockEntity>> DOCK = BLOCK_ENTITIES.register("dock", () ->
            BlockEntityType.Builder.m_155273_(DockBlockEntity::new, ModBlocks.DOCK.get()).m_58966_(null));

    private ModBlockEntities() {
    }
}
