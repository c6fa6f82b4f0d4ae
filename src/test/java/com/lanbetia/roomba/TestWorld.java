package com.lanbetia.roomba;

import com.lanbetia.roomba.block.DockBlockEntity;
import com.lanbetia.roomba.entity.RoombaEntity;
import com.lanbetia.roomba.floor.FloorSync;
import com.lanbetia.roomba.net.DockMap;
import com.lanbetia.roomba.registry.ModBlocks;
import com.lanbetia.roomba.registry.ModItems;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.fml.ModLoader;

/** A fresh stand-in server level with the mod loaded and one player joined through the client. */
public final class TestWorld {
    public final ServerLevel level;
    public final ServerPlayer player;

    public TestWorld() {
        ModLoader.load();
        FloorSync.forgetAll();
        DockMap.forgetAll();
        level = new ServerLevel(Level.OVERWORLD);
        player = new ServerPlayer(level);
        player.m_6034_(0.5, 1, 0.5);
        Minecraft.m_91087_().join(player);
        level.join(player);
    }

    /** Stone floor at y 0 over the box of x and z, both corners included. */
    public TestWorld floor(int x1, int z1, int x2, int z2) {
        return fill(Blocks.STONE, x1, 0, z1, x2, 0, z2);
    }

    public TestWorld fill(Block block, int x1, int y1, int z1, int x2, int y2, int z2) {
        for (BlockPos p : BlockPos.m_121940_(new BlockPos(x1, y1, z1), new BlockPos(x2, y2, z2))) level.setBlock(p, block.m_49966_());
        return this;
    }

    /** The player, standing at the position and facing that way, right-clicks the top of the block with the stack. */
    public InteractionResult use(ItemStack stack, BlockPos on, Direction facing) {
        player.m_146922_(facing.m_122435_());
        player.m_21008_(InteractionHand.MAIN_HAND, stack);
        return player.useItemOn(InteractionHand.MAIN_HAND, BlockHitResult.on(on, Direction.UP));
    }

    /** Places a dock from its item on top of the floor block, the player facing north. */
    public DockBlockEntity dock(BlockPos floor) {
        use(new ItemStack(ModBlocks.DOCK_ITEM.get()), floor, Direction.NORTH);
        return (DockBlockEntity) level.m_7702_(floor.m_7494_());
    }

    public ItemStack stack(Item item) { return new ItemStack(item); }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) level.tick();
    }

    /** The translation keys of the messages the player was shown. */
    public List<String> shown() {
        return player.shown().stream().map(c -> ((MutableComponent) c).key()).toList();
    }

    /** Places a Roomba from its item on top of the floor block, the player facing north; returns the bot that spawned. */
    public RoombaEntity bot(BlockPos floor) {
        use(new ItemStack(ModItems.ROOMBA.get()), floor, Direction.NORTH);
        return (RoombaEntity) level.entities().get(level.entities().size() - 1);
    }

    /** The stacks lying in the level as item entities, each as "count id". */
    public List<String> drops() {
        return level.entities().stream().filter(e -> e instanceof ItemEntity).map(e -> ((ItemEntity) e).m_32055_().toString()).toList();
    }
}
