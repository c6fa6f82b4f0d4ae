/*
 * Checks that floor states set on the server, and a dock's scanned map and room names, show up on
 * the client, read back through FloorSync.clientStateAt and DockMap. Each test builds a TestWorld,
 * changes tiles by wetting them and ticking the level until they dry, and then asserts what the
 * client holds. The cases cover distance, a second level, rejoining, and the client forgetting
 * everything on disconnect or on moving to another level.
 */
package com.lanbetia.roomba;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanbetia.roomba.block.DockBlockEntity;
import com.lanbetia.roomba.floor.FloorData;
import com.lanbetia.roomba.floor.FloorState;
import com.lanbetia.roomba.floor.FloorSync;
import com.lanbetia.roomba.net.DockMap;

import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** Floor changes, and the dock's map and room names, reach the client. */
class FloorSyncTest {
    /**
     * FAR lies 100 blocks east of the origin, beyond the 64-block reach the first test names, so
     * its changes must never arrive; NEAR is well inside that reach.
     */
    private static final BlockPos NEAR = new BlockPos(2, 0, 2), FAR = new BlockPos(100, 0, 0);
    /**
     * Key for a second level, so that changes there can be shown not to leak into the client's
     * view of the main level.
     */
    private static final ResourceKey<Level> NETHER = ResourceKey.create(Level.DIMENSION, new ResourceLocation("the_nether"));

    /** Wets the tiles and runs the level until its sweep dries them to clean and tells the players near. */
    private static void dry(ServerLevel level, BlockPos... tiles) {
        // Each tile is stamped with the level's current m_46467_ value, so its drying countdown
        // starts now rather than at 0.
        for (BlockPos tile : tiles) FloorData.get(level).set(tile, FloorState.WET, level.m_46467_());
        // The 40 extra ticks give slack past DRIES_AFTER, so the assertions do not hang on the
        // exact tick the sweep turns WET into CLEAN.
        for (int i = 0; i < FloorState.DRIES_AFTER + 40; i++) level.tick();
    }

    /** A new player in the level, played by the client, joins the server. */
    private static void join(ServerLevel level) {
        ServerPlayer player = new ServerPlayer(level);
        Minecraft.m_91087_().join(player);
        level.join(player);
    }

    /**
     * Returns the client's state for each tile in argument order, so a single assertEquals can
     * cover several positions.
     */
    private static List<FloorState> seen(BlockPos... tiles) {
        return Stream.of(tiles).map(FloorSync::clientStateAt).toList();
    }

    @Test
    void aFloorChangeReachesTheClientWithin64BlocksInItsLevelOnly() {
        TestWorld w = new TestWorld().floor(0, 0, 0, 0);
        dry(w.level, NEAR, FAR);
        BlockPos elsewhere = new BlockPos(3, 0, 3);
        // elsewhere lies close to the origin, but in a separate Nether level, so its drying must
        // stay invisible.
        dry(new ServerLevel(NETHER), elsewhere);
        // PLAIN is what the client reports for any tile it was never told about.
        assertEquals(List.of(FloorState.CLEAN, FloorState.PLAIN, FloorState.PLAIN), seen(NEAR, FAR, elsewhere));
    }

    @Test
    void joiningCatchesUpNearTilesAndLogoutOrANewLevelForgetsThem() {
        TestWorld w = new TestWorld().floor(0, 0, 0, 0);
        dry(w.level, NEAR);
        // FAR is set directly at time 0 with no sweep to announce it, so only the join catch-up
        // could deliver it, and it is out of range.
        FloorData.get(w.level).set(FAR, FloorState.CLEAN, 0);
        Minecraft client = Minecraft.m_91087_();
        assertEquals(FloorState.CLEAN, FloorSync.clientStateAt(NEAR));
        client.disconnect();
        assertEquals(FloorState.PLAIN, FloorSync.clientStateAt(NEAR));
        // Rejoining the same level must send NEAR's clean state again.
        join(w.level);
        assertEquals(List.of(FloorState.CLEAN, FloorState.PLAIN), seen(NEAR, FAR));

        Camera camera = new Camera(Vec3.f_82478_);
        client.renderLevel(camera);
        join(new ServerLevel(NETHER));
        // The second render, now in the Nether, is where the client drops the main level's tiles.
        client.renderLevel(camera);
        assertEquals(FloorState.PLAIN, FloorSync.clientStateAt(NEAR));
    }

    @Test
    void theDocksMapAndRoomNamesReachTheClientUntilLogout() {
        TestWorld w = new TestWorld().floor(-2, -2, 2, 2);
        DockBlockEntity dock = w.dock(BlockPos.f_121853_);
        dock.setRoomName(0, "Hall");
        // Using the dock is what pushes its map and room names to the client.
        w.use(ItemStack.f_41583_, dock.m_58899_(), Direction.NORTH);
        assertEquals(dock.map().tiles, DockMap.mapFor(dock.m_58899_()).tiles);
        assertEquals(dock.m_58899_(), DockMap.latest().origin);
        assertEquals(Map.of(0, "Hall"), DockMap.latestNames());
        Minecraft.m_91087_().disconnect();
        // Disconnecting must clear both the per-dock map and the latest room names.
        assertTrue(DockMap.mapFor(dock.m_58899_()).tiles.isEmpty() && DockMap.latestNames().isEmpty());
    }
}
