/*
 * Runs a whole cleaning session from start to finish. It builds a floor split by a wall with one
 * doorway, then places a dock and a bot by clicking as the player would. A bare-handed click on
 * the dock opens its screen, and the first widget is pressed. The level then ticks until the bot
 * is parked and the dock is no longer cleaning, or until 24000 ticks pass. The results are read
 * back from the dock's map and tanks, from FloorData and from the player's shown messages, and the
 * final screen is rendered to an image.
 */
package com.lanbetia.roomba.example;

import com.lanbetia.roomba.block.DockBlockEntity;
import com.lanbetia.roomba.client.DockScreen;
import com.lanbetia.roomba.entity.RoombaEntity;
import com.lanbetia.roomba.floor.FloorData;
import com.lanbetia.roomba.registry.ModBlocks;
import com.lanbetia.roomba.registry.ModItems;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.fml.ModLoader;

/**
 * The game's part, through the stand-in host: load the mod, build two rooms, place a dock and a
 * Roomba, press Go on the dock screen and run the world until the bot is parked again.
 */
public final class Example {
    public static void main(String[] args) throws Exception {
        ModLoader.load();
        ServerLevel level = new ServerLevel(Level.OVERWORLD);
        // Two rooms of 3 by 3, a wall between them with a one-wide doorway at x = 0.
        for (BlockPos p : BlockPos.m_121940_(new BlockPos(-1, 0, -3), new BlockPos(1, 0, 3))) level.setBlock(p, Blocks.STONE.m_49966_());
        // Stone two high on x = -1 and x = 1 along z = 0 leaves x = 0 as the only way between the
        // north and south halves of the floor.
        for (int x : new int[]{-1, 1}) {
            level.setBlock(new BlockPos(x, 1, 0), Blocks.STONE.m_49966_());
            level.setBlock(new BlockPos(x, 2, 0), Blocks.STONE.m_49966_());
        }
        // A block apart for the player to stand on, out of the bot's way.
        level.setBlock(new BlockPos(4, 0, -3), Blocks.STONE.m_49966_());
        ServerPlayer player = new ServerPlayer(level);
        player.m_7678_(4.5, 1, -2.5, Direction.NORTH.m_122435_(), 0);
        Minecraft.m_91087_().join(player);
        level.join(player);

        // Clicking the top of floor block (0, 0, -3) puts the dock one block up at (0, 1, -3),
        // which is the position the next line reads its block entity from.
        click(player, new ItemStack(ModBlocks.DOCK_ITEM.get()), new BlockPos(0, 0, -3));
        DockBlockEntity dock = (DockBlockEntity) level.m_7702_(new BlockPos(0, 1, -3));
        System.out.println("Dock placed: " + dock.map().tiles.size() + " floor tiles mapped in " + dock.map().rooms + " rooms");
        click(player, new ItemStack(ModItems.ROOMBA.get()), new BlockPos(-1, 0, -1));
        // get(0) throws if no RoombaEntity turned up in the search box around the dock's position.
        RoombaEntity bot = level.m_45976_(RoombaEntity.class, new AABB(dock.m_58899_()).m_82400_(16)).get(0);
        click(player, ItemStack.f_41583_, dock.m_58899_());
        // The cast fails unless the bare-handed click on the dock opened a DockScreen.
        DockScreen screen = (DockScreen) Minecraft.m_91087_().f_91080_;
        screen.widgets().get(0).onPress();
        System.out.println("Go pressed: the dock says " + dock.jobText().getString());

        int ticks = 0;
        // The loop stops only when the bot is PARKED and the dock job is something other than
        // CLEANING, or at the 24000-tick cap; being a do-while, it ticks at least once before
        // either is checked.
        do {
            level.tick();
            ticks++;
        } while (ticks < 24000 && (bot.mode() != RoombaEntity.Mode.PARKED || dock.job() == DockBlockEntity.Job.CLEANING));
        FloorData floors = FloorData.get(level);
        // Each long key of the dock map is turned into a BlockPos with BlockPos.m_122022_ before
        // FloorData is asked whether that tile is clean.
        long clean = dock.map().tiles.keySet().stream().filter(t -> floors.isClean(BlockPos.m_122022_(t))).count();
        System.out.println("After " + ticks + " ticks the Roomba is " + bot.mode().name().toLowerCase() + " and the dock says " + dock.jobText().getString());
        System.out.println("Messages shown: " + (player.shown().isEmpty() ? "none" : player.shown()));
        System.out.println("Tanks: clean water " + dock.cleanWater() + "/" + DockBlockEntity.TANK_HOLDS + ", dirty water "
                + dock.dirtyWater() + "/" + DockBlockEntity.TANK_HOLDS + ", dust " + dock.dust() + "/" + DockBlockEntity.BIN_HOLDS);
        System.out.println("Clean tiles: " + clean + " of " + dock.map().tiles.size());
        Path png = Path.of("target", "dock-screen.png");
        Minecraft.m_91087_().renderScreen(0, 0).save(png);
        System.out.println("Dock screen saved to " + png);
    }

    /** The player right-clicks the top of the block with the stack in hand. */
    private static void click(ServerPlayer player, ItemStack stack, BlockPos on) {
        player.m_21008_(InteractionHand.MAIN_HAND, stack);
        player.useItemOn(InteractionHand.MAIN_HAND, BlockHitResult.on(on, Direction.UP));
    }
}
