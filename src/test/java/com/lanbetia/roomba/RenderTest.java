/*
 * Renders frames from a camera at the origin and inspects the drawn vertices, grouped by texture.
 * It covers the floor overlays, the dock turned to its facing with its water levels and opening
 * lid, the roomba turned to its yaw with its brush spun, and the model reload. The helpers check
 * shapes: a square over a tile, a rotation about a pivot, and quad normals that match the winding
 * order.
 */
package com.lanbetia.roomba;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanbetia.roomba.block.DockBlockEntity;
import com.lanbetia.roomba.client.Geometry;
import com.lanbetia.roomba.entity.RoombaEntity;
import com.lanbetia.roomba.floor.FloorState;
import com.lanbetia.roomba.floor.FloorSync;
import com.lanbetia.roomba.registry.ModBlocks;
import com.lanbetia.roomba.registry.ModItems;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.ToDoubleFunction;
import java.util.stream.Collectors;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource.Vertex;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

/** The client's drawing of floors, dock and bot, and the model reload. */
class RenderTest {
    @Test
    void floorOverlaysPaintKnownTilesNearTheCamera() {
        // Stone at x 42 is a real tile too far from the camera, stone at (1, 3, 0) roofs the clean
        // tile at (1, 0), and water at (2, 1, 2) covers the clean tile at (2, 2).
        TestWorld w = new TestWorld().floor(-3, -3, 3, 3).fill(Blocks.STONE, 42, 0, 0, 42, 0, 0)
                .fill(Blocks.STONE, 1, 3, 0, 1, 3, 0).fill(Blocks.WATER, 2, 1, 2, 2, 1, 2);
        // Tile (-2, -2) has no block left, so its clean state has nothing to draw on.
        w.level.removeBlock(new BlockPos(-2, 0, -2));
        tell(w, 1, 0, FloorState.CLEAN);
        tell(w, -1, 0, FloorState.WET);
        tell(w, 0, -1, FloorState.DIRTY);
        tell(w, 2, 2, FloorState.CLEAN);
        tell(w, -2, -2, FloorState.CLEAN);
        tell(w, 42, 0, FloorState.CLEAN);
        var frame = frame();
        // assertSquare needs exactly four vertices, so only tile (1, 0) may be drawn shiny: (2, 2)
        // under water, (-2, -2) with no block and (42, 0) out of range must all draw nothing. The
        // stone roof is why its light is 0.
        assertSquare(frame.get(texture("block/floor_shiny")), 1, 0, 0);
        // Open to the sky, the wet and dirty tiles get light m_109885_(0, 15).
        assertSquare(frame.get(texture("block/floor_wet")), -1, 0, LightTexture.m_109885_(0, 15));
        assertSquare(frame.get(texture("block/floor_dirty")), 0, -1, LightTexture.m_109885_(0, 15));
    }

    @Test
    void dockIsDrawnTurnedToItsFacingWithItsWaterAndLid() {
        TestWorld w = new TestWorld().floor(-3, -3, 3, 3);
        w.use(w.stack(ModBlocks.DOCK_ITEM.get()), BlockPos.f_121853_, Direction.WEST);
        DockBlockEntity dock = (DockBlockEntity) w.level.m_7702_(new BlockPos(0, 1, 0));
        var frame = frame();
        List<Vertex> closed = frame.get(texture("entity/dock"));
        // Facing east: the front at the east face, the tanks' back 12.85 px behind it.
        var x = closed.stream().mapToDouble(Vertex::x).summaryStatistics();
        var z = closed.stream().mapToDouble(Vertex::z).summaryStatistics();
        // The front at x 1 and the back at 3.15/16 give the 16 - 3.15 = 12.85 px depth, spanning
        // the full block along z.
        assertArrayEquals(new double[] {3.15 / 16, 1, 0, 1}, new double[] {x.getMin(), x.getMax(), z.getMin(), z.getMax()}, 1e-5);
        // A full clean tank reaches 21.65 px above the block the dock stands on.
        assertEquals(1 + 21.65 / 16, top(frame, true), 1e-5);
        // A vertex counts as clean water when its blue exceeds its green, so every water vertex
        // here is clean.
        assertTrue(frame.get(InventoryMenu.f_39692_).stream().allMatch(v -> v.b() > v.g()), "no dirty water");
        assertNormalsFollowWinding(closed);

        dock.takeCleanWater(8);
        dock.addDirtyWater(1);
        dock.setLidOpen(true);
        frame = frame();
        // After 8 units are taken, the clean top drops from 13 + 8.65 px to 13 + 8.65/2 px.
        assertEquals(1 + (13 + 8.65 / 2) / 16, top(frame, true), 1e-5);
        // One unit of dirty water stands 2.5 px above the 13 px base.
        assertEquals(1 + (13 + 2.5) / 16, top(frame, false), 1e-5);
        // The water's top, its first quad, is wound to face up, so culling keeps it.
        List<Vertex> water = frame.get(InventoryMenu.f_39692_);
        assertTrue(faceUp(water.get(0), water.get(1), water.get(2)), "water top faces up");
        // The lid, drawn last, swings up about its hinge: 22 px up, 12.5 px behind the front.
        List<Vertex> open = frame.get(texture("entity/dock"));
        double hx = 3.5 / 16, hy = 1 + 22 / 16.0;
        // Vertices 96 to 119 are the lid's six quads; each is turned 72 degrees in the x-y plane
        // about the hinge, and its z stays put.
        for (int i = 96; i < 120; i++) {
            Vertex a = closed.get(i), b = open.get(i);
            assertTurned(a.x() - hx, a.y() - hy, b.x() - hx, b.y() - hy, 72);
            assertEquals(a.z(), b.z(), 1e-5);
        }
    }

    @Test
    void roombaIsDrawnTurnedToItsYawWithItsBrushSpun() {
        TestWorld w = new TestWorld().floor(-3, -3, 3, 3);
        w.use(w.stack(ModItems.ROOMBA.get()), new BlockPos(2, 0, 2), Direction.NORTH);
        // The bot placed from the item is the second entity in the level's list.
        RoombaEntity bot = (RoombaEntity) w.level.entities().get(1);
        // With f_20883_ at 90, the model is expected to face west, as the brush offsets below
        // assume.
        bot.f_20883_ = 90;
        List<Vertex> body = frame().get(texture("entity/roomba"));
        assertNormalsFollowWinding(body);
        // Vertices 72 to 119, twelve quads, are the brush.
        List<Vertex> still = body.subList(72, 120);
        // The brush, drawn last, sits front left: 4.5 px west and 4.5 px south of a bot facing west.
        assertEquals(bot.m_20185_() - 4.5 / 16, mean(still, Vertex::x), 1e-5);
        assertEquals(bot.m_20189_() + 4.5 / 16, mean(still, Vertex::z), 1e-5);
        // An eastward push and one tick give the brush a non-zero spin to compare against.
        bot.m_20334_(0.2, 0, 0);
        w.tick(1);
        List<Vertex> spun = frame().get(texture("entity/roomba")).subList(72, 120);
        assertTrue(bot.spin() > 0);
        double sx = mean(still, Vertex::x), sz = mean(still, Vertex::z), tx = mean(spun, Vertex::x), tz = mean(spun, Vertex::z);
        for (int i = 0; i < 48; i++) {
            Vertex a = still.get(i), b = spun.get(i);
            // Both frames are measured from their own brush centre, so the bot's movement cancels
            // out and only the spin angle remains, checked in the z-x plane.
            assertTurned(a.z() - sz, a.x() - sx, b.z() - tz, b.x() - tx, Math.toDegrees(bot.spin()));
        }
    }

    @Test
    void aResourceReloadReadsTheModelsAgain() {
        new TestWorld();
        Geometry.Group dock = Geometry.group("dock");
        // The group is cached, so repeated lookups return the same object until a reload.
        assertSame(dock, Geometry.group("dock"));
        Minecraft.m_91087_().reloadResources();
        assertNotSame(dock, Geometry.group("dock"));
    }

    private static ResourceLocation texture(String name) {
        return new ResourceLocation("roomba", "textures/" + name + ".png");
    }

    private static void tell(TestWorld w, int x, int z, FloorState state) {
        FloorSync.tell(w.level, new BlockPos(x, 0, z), state);
    }

    /** The vertices of one frame seen from the origin, by texture. */
    private static Map<ResourceLocation, List<Vertex>> frame() {
        var buffers = Minecraft.m_91087_().m_91269_().m_110104_();
        // The shared buffers are cleared first, so the result holds only this frame's vertices.
        buffers.clear();
        Minecraft.m_91087_().renderLevel(new Camera(Vec3.f_82478_));
        return buffers.drawn().stream().collect(Collectors.groupingBy(v -> v.type().texture()));
    }

    /** The top of the clean (blue) or dirty (green) water. */
    private static double top(Map<ResourceLocation, List<Vertex>> frame, boolean clean) {
        // The highest vertex of the chosen colour is the water surface; getAsDouble throws if no
        // vertex of that colour was drawn.
        return frame.get(InventoryMenu.f_39692_).stream().filter(v -> v.b() > v.g() == clean).mapToDouble(Vertex::y).max().getAsDouble();
    }

    private static double mean(List<Vertex> vertices, ToDoubleFunction<Vertex> axis) {
        return vertices.stream().mapToDouble(axis).average().getAsDouble();
    }

    /** (a, b) turned counter-clockwise by the angle is (toA, toB). */
    private static void assertTurned(double a, double b, double toA, double toB, double degrees) {
        // The standard 2D rotation: for example (1, 0) turned 90 degrees becomes (0, 1).
        double c = Math.cos(Math.toRadians(degrees)), s = Math.sin(Math.toRadians(degrees));
        assertEquals(a * c - b * s, toA, 1e-4);
        assertEquals(a * s + b * c, toB, 1e-4);
    }

    /** Each quad's normal points the way its winding faces. */
    private static void assertNormalsFollowWinding(List<Vertex> quads) {
        for (int i = 0; i < quads.size(); i += 4) {
            Vertex a = quads.get(i), b = quads.get(i + 1), c = quads.get(i + 2);
            // The cross product of the first two edges points along the quad's winding normal.
            Vector3f facing = new Vector3f(b.x() - a.x(), b.y() - a.y(), b.z() - a.z()).cross(c.x() - b.x(), c.y() - b.y(), c.z() - b.z());
            // Degenerate quads, whose edges are parallel or zero, have no winding direction and
            // are skipped.
            if (facing.length() < 1e-6f) continue;
            // A dot product of 1 requires the stored normal to be unit length and to point the
            // same way as the winding.
            assertEquals(1, facing.normalize().dot(a.nx(), a.ny(), a.nz()), 1e-4, "quad " + i / 4);
        }
    }

    /** Whether a quad with these first three corners is wound to face up. */
    private static boolean faceUp(Vertex a, Vertex b, Vertex c) {
        // This compares the y component of the edge cross product; for example a (0,0), b (0,1), c
        // (1,1) in x,z gives 1 > 0, so that quad faces up.
        return (b.z() - a.z()) * (c.x() - b.x()) > (b.x() - a.x()) * (c.z() - b.z());
    }

    /** One upward square over the tile at y 0, a hair above its top, with this light. */
    private static void assertSquare(List<Vertex> square, int x, int z, int light) {
        assertEquals(4, square.size());
        assertEquals(Set.of((float) x, x + 1f), square.stream().map(Vertex::x).collect(Collectors.toSet()));
        assertEquals(Set.of((float) z, z + 1f), square.stream().map(Vertex::z).collect(Collectors.toSet()));
        assertTrue(faceUp(square.get(0), square.get(1), square.get(2)), "faces up");
        for (Vertex v : square) {
            // 1.002 sits just above the top of a block at y 0.
            assertEquals(1.002, v.y(), 1e-5);
            assertEquals(light, v.light());
        }
    }
}
