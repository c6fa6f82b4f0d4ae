/*
 * Declares the dock block and its placeable item under the "roomba" namespace, with each supplier
 * run later by its deferred register rather than at class load.
 */
package com.lanbetia.roomba.registry;

import com.lanbetia.roomba.block.DockBlock;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModBlocks {
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "roomba");

    public static final RegistryObject<Block> DOCK = BLOCKS.register("dock", () -> new DockBlock(
            BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283818_)
                    .m_60978_(1.2F)
                    .m_60918_(SoundType.f_56743_)
                    .m_60955_()
    ));

    /**
     * The item goes into ModItems.ITEMS, not BLOCKS, so it is only added if this class has been
     * loaded before that register fires; DOCK.get() succeeds because blocks register ahead of
     * items.
     */
    public static final RegistryObject<Item> DOCK_ITEM = ModItems.ITEMS.register("dock", () ->
            new BlockItem(DOCK.get(), new Item.Properties()));

    private ModBlocks() {
    }
}
