/*
 * Exercises the dock through a TestWorld. The tests cover placing and breaking it, the
 * sturdy-block rule, bucket and bare-hand use, the comparator and collision shape, the menu's
 * slots and quick moves, the saved tag and the client copy, and the server ticker. Most tests
 * place the dock with w.dock on the floor block at the origin and then find it one block up at AT.
 */
package com.lanbetia.roomba;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanbetia.roomba.block.DockBlock;
import com.lanbetia.roomba.block.DockBlockEntity;
import com.lanbetia.roomba.client.DockScreen;
import com.lanbetia.roomba.menu.DockMenu;
import com.lanbetia.roomba.net.DockMap;
import com.lanbetia.roomba.registry.ModBlockEntities;
import com.lanbetia.roomba.registry.ModBlocks;
import com.lanbetia.roomba.registry.ModEntities;
import com.lanbetia.roomba.registry.ModItems;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;

import org.junit.jupiter.api.Test;

/** The dock placed, used, broken, opened, saved and ticked. */
class DockBlockTest {
    /**
     * w.dock is handed the floor block at the origin and the dock ends up here, one above it,
     * where the block state, comparator and menu lookups read it.
     */
    private static final BlockPos AT = new BlockPos(0, 1, 0);

    @Test
    void placedDockFacesThePlayerMapsTheFloorAndFillsUp() {
        TestWorld w = new TestWorld().floor(-3, -3, 3, 3);
        DockBlockEntity dock = w.dock(BlockPos.f_121853_);
        assertEquals(Direction.SOUTH, dock.m_58900_().m_61143_(DockBlock.FACING));
        assertEquals(49, dock.map().tiles.size());
        assertEquals(DockBlockEntity.TANK_HOLDS, dock.cleanWater());

        dock.store(new ItemStack(Items.STICK, 5));
        dock.addDust(7);
        // Removing the block under the dock, not the dock itself, leaves AT empty and drops both
        // the stored sticks and the bin's dust.
        w.level.removeBlock(BlockPos.f_121853_);
        assertTrue(w.level.m_8055_(AT).m_60795_());
        assertEquals(List.of("5 minecraft:stick", "7 roomba:dust"), w.drops());
    }

    @Test
    void aDockNeedsASturdyBlockBelow() {
        TestWorld w = new TestWorld();
        // With no floor built, using the dock item on (0, 5, 0) returns FAIL.
        assertEquals(InteractionResult.FAIL, w.use(new ItemStack(ModBlocks.DOCK_ITEM.get()), new BlockPos(0, 5, 0), Direction.NORTH));
    }

    @Test
    void usingTheDockTakesBucketsHandsOutDustAndOpensTheMenu() {
        TestWorld w = new TestWorld().floor(-3, -3, 3, 3);
        // The dock is set straight into the level rather than through w.dock; one use of an
        // f_42447_ stack then brings its clean water to 16 and leaves f_42446_ in hand.
        w.level.setBlock(AT, ModBlocks.DOCK.get().m_49966_());
        DockBlockEntity dock = (DockBlockEntity) w.level.m_7702_(AT);
        w.use(w.stack(Items.f_42447_), AT, Direction.NORTH);
        assertEquals(16, dock.cleanWater());
        assertTrue(holds(w, Items.f_42446_));
        w.use(w.stack(Items.f_42447_), AT, Direction.NORTH);
        assertTrue(holds(w, Items.f_42447_), "a full tank leaves the bucket");
        dock.takeCleanWater(1);
        // With the flag that the assertion message calls creative set, a use after taking one unit
        // refills the tank to 16 while the hand keeps its f_42447_.
        w.player.m_150110_().f_35937_ = true;
        w.use(w.stack(Items.f_42447_), AT, Direction.NORTH);
        assertEquals(16, dock.cleanWater());
        assertTrue(holds(w, Items.f_42447_), "kept in creative");
        w.player.m_150110_().f_35937_ = false;

        // Starting from dirty water 2, one use of an f_42446_ stack takes out one unit (2 - 1 = 1)
        // and puts a DIRTY_WATER_BUCKET in the hand.
        dock.addDirtyWater(2);
        w.use(w.stack(Items.f_42446_), AT, Direction.NORTH);
        assertEquals(1, dock.dirtyWater());
        assertTrue(holds(w, ModItems.DIRTY_WATER_BUCKET.get()));

        // Every slot holds sticks except slot 0, which holds 40 dust. Of the 64 dust in the bin,
        // 24 top slot 0 up to 64 and the other 40 drop at the player. The bin ends empty with the
        // lid open, and a second use then only shows roomba.bin.empty.
        Collections.fill(w.player.m_150109_().items, w.stack(Items.STICK));
        w.player.m_150109_().items.set(0, new ItemStack(ModItems.DUST.get(), 40));
        dock.addDust(64);
        w.player.setShiftKeyDown(true);
        BlockHitResult hit = BlockHitResult.on(AT, Direction.UP);
        w.player.useItemOn(InteractionHand.OFF_HAND, hit);
        assertEquals(64, w.player.m_150109_().items.get(0).m_41613_());
        assertEquals(List.of("40 roomba:dust"), w.drops());
        assertEquals(0, dock.dust());
        assertTrue(dock.lidOpen());
        w.player.useItemOn(InteractionHand.OFF_HAND, hit);
        assertEquals(List.of("roomba.bin.empty"), w.shown());

        w.player.setShiftKeyDown(false);
        // A bare-hand use without sneaking opens DockMenu and DockScreen, and the client's DockMap
        // copy holds all 49 tiles.
        w.use(ItemStack.f_41583_, AT, Direction.NORTH);
        assertTrue(w.player.containerMenu instanceof DockMenu);
        assertTrue(Minecraft.m_91087_().f_91080_ instanceof DockScreen);
        assertEquals(49, DockMap.mapFor(AT).tiles.size());
    }

    @Test
    void comparatorFollowsTheChestAndOnlyTheBotPassesThrough() {
        TestWorld w = new TestWorld().floor(-1, -1, 1, 1);
        DockBlockEntity dock = w.dock(BlockPos.f_121853_);
        Block block = ModBlocks.DOCK.get();
        assertEquals(0, block.m_6782_(dock.m_58900_(), w.level, AT));
        dock.store(w.stack(Items.STICK));
        assertEquals(1, block.m_6782_(dock.m_58900_(), w.level, AT));
        fillChest(dock, Items.STICK);
        assertEquals(15, block.m_6782_(dock.m_58900_(), w.level, AT));

        Entity bot = ModEntities.ROOMBA.get().m_20615_(w.level);
        bot.m_6034_(0.5, 3, 0.5);
        w.level.m_7967_(bot);
        w.player.m_6034_(0.5, 3, 0.5);
        w.tick(40);
        // Both start at y 3 over the dock. The player comes to rest on its top at 1.875, which is
        // 0.875 of a block above the dock base at y 1, while the bot drops through to the floor
        // top at 1.0.
        assertEquals(1.875, w.player.m_20186_(), 1e-6);
        assertEquals(1.0, bot.m_20186_(), 1e-6);
        assertTrue(block.m_5940_(dock.m_58900_(), w.level, AT, CollisionContext.of(w.player)).coversFace(Direction.NORTH));
    }

    @Test
    void dockMenuMovesBetweenChestAndHotbarAndClosesWhenLeft() {
        TestWorld w = new TestWorld().floor(-3, -3, 3, 10);
        DockBlockEntity dock = w.dock(BlockPos.f_121853_);
        w.use(ItemStack.f_41583_, AT, Direction.NORTH);
        DockMenu menu = (DockMenu) w.player.containerMenu;
        // Slot 22 is the filter and slot 23 starts the player's inventory, so quick-moving slot 31
        // takes from inventory item 8 (31 - 23 = 8).
        assertEquals(32, menu.f_38839_.size());
        assertEquals(dock.filter(), menu.f_38839_.get(22).container);
        assertEquals(1, menu.f_38839_.get(18).m_5866_(new ItemStack(Items.STICK, 64)));
        assertEquals(w.player.m_150109_(), menu.f_38839_.get(23).container);

        dock.chest().m_6836_(3, new ItemStack(Items.STICK, 10));
        menu.m_7648_(w.player, 3);
        assertEquals(10, w.player.m_150109_().items.get(8).m_41613_());
        menu.m_7648_(w.player, 31);
        assertEquals(10, dock.chest().m_8020_(0).m_41613_());
        fillChest(dock, ModItems.DUST.get());
        w.player.m_150109_().items.set(8, w.stack(Items.STICK));
        menu.m_7648_(w.player, 31);
        assertTrue(dock.filter().m_8020_(0).m_41619_(), "a full chest leaves the filter alone");

        // The menu stays open with the player at z 8.4 and closes at z 8.6, so the reach limit
        // from the dock lies between them; breaking the dock also closes an open menu within a
        // tick.
        w.player.m_6034_(0.5, 1, 8.4);
        w.tick(1);
        assertTrue(w.player.containerMenu == menu);
        w.player.m_6034_(0.5, 1, 8.6);
        w.tick(1);
        assertNull(w.player.containerMenu);
        w.player.m_6034_(0.5, 1, 2.5);
        w.use(ItemStack.f_41583_, AT, Direction.NORTH);
        w.level.removeBlock(AT);
        w.tick(1);
        assertNull(w.player.containerMenu);
    }

    @Test
    void everythingSavedLoadsBackAndTheClientGetsAllButTheMap() {
        TestWorld w = new TestWorld().floor(-3, -3, 3, 3);
        DockBlockEntity dock = w.dock(BlockPos.f_121853_);
        dock.takeCleanWater(2);
        dock.addDirtyWater(3);
        dock.addDust(4);
        dock.chargeUp(5);
        dock.setJob(DockBlockEntity.Job.WAITING);
        dock.chooseRoom(0);
        dock.setRoomName(0, "Hall");
        dock.setAutomatic(true);
        dock.flipMode();
        dock.setStartTime(2000);
        dock.setEndTime(3000);
        dock.markRan();
        dock.setLidOpen(true);
        dock.claim(w.player.m_20148_());
        dock.store(new ItemStack(Items.STICK, 6));
        dock.filter().m_6836_(2, w.stack(ModItems.DUST.get()));

        CompoundTag saved = dock.save();
        // The saved tag has 18 keys. A block entity loaded from it gets the same map while the
        // client copy has an empty one, and once "map" is removed all three tags match the
        // original.
        assertEquals(Set.of("clean", "dirty", "dust", "charge", "job", "room", "roomNames", "auto", "mode", "start", "end", "ranToday",
                "lid", "lidTimer", "owner", "map", "Items", "filter"), saved.m_128431_());
        DockBlockEntity loaded = (DockBlockEntity) ((DockBlock) ModBlocks.DOCK.get()).m_142194_(AT, dock.m_58900_());
        loaded.m_142466_(saved);
        assertEquals(dock.map().tiles, loaded.map().tiles);
        DockBlockEntity seen = (DockBlockEntity) Minecraft.m_91087_().f_91073_.m_7702_(AT);
        assertTrue(seen.map().tiles.isEmpty());
        for (CompoundTag tag : List.of(saved, loaded.save(), seen.save())) {
            tag.m_128473_("map");
            assertEquals(saved, tag);
        }
    }

    @Test
    void serverTickerChargesDrainsStartsTheDayAndClosesTheLid() {
        TestWorld w = new TestWorld().floor(-1, -1, 1, 1);
        DockBlockEntity dock = w.dock(BlockPos.f_121853_);
        // m_142354_ returns null for the client level, so the ticking checked below comes from the
        // server level.
        assertNull(((DockBlock) ModBlocks.DOCK.get()).m_142354_(Minecraft.m_91087_().f_91073_, dock.m_58900_(), ModBlockEntities.DOCK.get()));
        w.tick(10);
        dock.setJob(DockBlockEntity.Job.CHARGING);
        // Charge reads 20 after ten CHARGING ticks. Five CLEANING and five RETURNING ticks then
        // bring it to 10, one unit a tick on average, and five WAITING ticks leave it there.
        w.tick(10);
        assertEquals(20, dock.charge());
        dock.setJob(DockBlockEntity.Job.CLEANING);
        w.tick(5);
        dock.setJob(DockBlockEntity.Job.RETURNING);
        w.tick(5);
        assertEquals(10, dock.charge());
        dock.setJob(DockBlockEntity.Job.WAITING);
        w.tick(5);
        assertEquals(10, dock.charge());

        dock.markRan();
        // After setDayTime(24018), one tick clears ranToday; once it is marked again, the next
        // tick leaves it set, so the reset does not repeat every tick.
        w.level.setDayTime(24018);
        w.tick(1);
        assertFalse(dock.ranToday());
        dock.markRan();
        w.tick(1);
        assertTrue(dock.ranToday());

        dock.setLidOpen(true);
        // The open lid stays open through 119 ticks and closes on the 120th.
        w.tick(119);
        assertTrue(dock.lidOpen());
        w.tick(1);
        assertFalse(dock.lidOpen());
    }

    private static boolean holds(TestWorld w, Item item) {
        return w.player.m_21120_(InteractionHand.MAIN_HAND).m_150930_(item);
    }

    private static void fillChest(DockBlockEntity dock, Item item) {
        for (int i = 0; i < DockBlockEntity.CHEST_SLOTS; i++) dock.chest().m_6836_(i, new ItemStack(item, 64));
    }
}
