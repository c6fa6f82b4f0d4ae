/*
 * Builds two rooms split by a stone wall at x = 0, with the dock in the wall's one gap, places a
 * bot with the Roomba item and opens the screen with a bare-hand use. Tests then press its
 * buttons, click points on its map, and count pixel colours and drawn texts in GuiGraphics
 * renders.
 */
package com.lanbetia.roomba;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanbetia.roomba.block.DockBlockEntity;
import com.lanbetia.roomba.client.DockScreen;
import com.lanbetia.roomba.entity.RoombaEntity;
import com.lanbetia.roomba.floor.CleanMode;
import com.lanbetia.roomba.net.DockMap;
import com.lanbetia.roomba.registry.ModItems;

import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The dock screen, opened by using the dock with an empty hand. */
class DockScreenTest {
    /**
     * DOCK is where the dock sits over the origin floor block; WEST and EAST are floor tiles
     * inside the two rooms.
     */
    private static final BlockPos DOCK = new BlockPos(0, 1, 0), WEST = new BlockPos(-2, 0, 0), EAST = new BlockPos(2, 0, 0);
    private TestWorld w;
    private DockBlockEntity dock;
    private DockScreen screen;

    /** Two rooms west and east of a wall at x 0, the dock in its doorway, a bot on the east side. */
    @BeforeEach
    void openTheScreen() {
        // The floor is 9 by 5; stone at y 1 on x = 0 for z -2 to -1 and z 1 to 2 leaves z = 0 open
        // for the dock.
        w = new TestWorld().floor(-4, -2, 4, 2).fill(Blocks.STONE, 0, 1, -2, 0, 1, -1).fill(Blocks.STONE, 0, 1, 1, 0, 1, 2);
        dock = w.dock(BlockPos.f_121853_);
        w.use(w.stack(ModItems.ROOMBA.get()), new BlockPos(3, 0, 0), Direction.NORTH);
        w.use(ItemStack.f_41583_, DOCK, Direction.NORTH);
        screen = (DockScreen) Minecraft.m_91087_().f_91080_;
    }

    /** Clicks the screen's button number i at its top left corner. */
    private void press(int i) {
        Button button = screen.widgets().get(i);
        // Scanning rows top to bottom, and each row left to right, makes the first hit the
        // button's top-left pixel; if no pixel is over the button, nothing is clicked.
        for (int y = 0; y < Minecraft.GUI_HEIGHT; y++) {
            for (int x = 0; x < Minecraft.GUI_WIDTH; x++) {
                if (button.isMouseOver(x, y)) {
                    screen.m_6375_(x, y, 0);
                    return;
                }
            }
        }
    }

    /** The point at that fraction across and down the map panel (140 x 86 at 8, 16 on the screen). */
    private int[] onMap(double across, double down) {
        // For example, across 0.25 and down 0.5 give leftPos + 8 + 35 and topPos + 16 + 43.
        return new int[] {screen.leftPos() + 8 + (int) (140 * across), screen.topPos() + 16 + (int) (86 * down)};
    }

    private void click(int[] at) { screen.m_6375_(at[0], at[1], 0); }

    private static int count(GuiGraphics g, int colour) {
        int n = 0;
        for (int y = 0; y < Minecraft.GUI_HEIGHT; y++) {
            for (int x = 0; x < Minecraft.GUI_WIDTH; x++) if (g.pixel(x, y) == colour) n++;
        }
        return n;
    }

    @Test
    void eachButtonSendsItsActionAndTheServerChangesTheDock() {
        RoombaEntity bot = (RoombaEntity) w.level.m_8791_(dock.owner());
        press(0);
        assertEquals(RoombaEntity.Mode.CLEANING, bot.mode());
        press(1);
        assertEquals(RoombaEntity.Mode.GOING_HOME, bot.mode());
        press(2);
        assertEquals(List.of(DOCK.m_7494_(), DockBlockEntity.Job.CHARGING), List.of(bot.m_20183_(), dock.job()));
        // Buttons 4 to 7, each pressed once, leave the dock in DEEP mode, automatic, starting at
        // 2000 and ending at 12000.
        for (int i = 4; i < 8; i++) press(i);
        assertEquals(List.of(CleanMode.DEEP, true, 2000, 12000), List.of(dock.mode(), dock.automatic(), dock.startTime(), dock.endTime()));
        // Adding a floor column at x = 5 and pressing button 3 remaps the floor: 9 * 5 tiles, less
        // the 4 under the wall, plus the 5 new ones, makes 46.
        w.floor(5, -2, 5, 2);
        press(3);
        assertEquals(9 * 5 - 4 + 5, DockMap.mapFor(DOCK).tiles.size(), "remapped with the new column and resent");

        // From thirteen blocks east of the dock, pressing button 4 leaves the mode unchanged.
        w.player.m_6034_(13.5, 1, 0.5);
        press(4);
        assertEquals(CleanMode.DEEP, dock.mode());
    }

    @Test
    void clickingARoomOnTheMapPicksItAndAgainOrOnEmptyMapClearsIt() {
        click(onMap(0.25, 0.5));
        assertEquals(dock.map().roomAt(WEST), dock.chosenRoom());
        click(onMap(0.25, 0.5));
        assertEquals(-1, dock.chosenRoom());
        click(onMap(0.75, 0.5));
        assertEquals(dock.map().roomAt(EAST), dock.chosenRoom());
        // (0.01, 0.01) lands at leftPos + 9, topPos + 16, which is inside the panel but on no
        // room, so the choice is cleared.
        click(onMap(0.01, 0.01));
        assertEquals(-1, dock.chosenRoom());
    }

    @Test
    void theScreenDrawsTheMapGaugesAndWordsOfTheDock() throws Exception {
        dock.chargeUp(DockBlockEntity.CHARGE_TICKS / 2);
        dock.addDirtyWater(DockBlockEntity.TANK_HOLDS / 4);
        dock.addDust(DockBlockEntity.BIN_HOLDS * 3 / 4);
        GuiGraphics g = Minecraft.m_91087_().renderScreen(0, 0);
        // Inside its edge a gauge shows 3 rows of 30 pixels when full, 23 at three quarters, 15 at half, 7 at a quarter.
        assertEquals(List.of(3 * 30, 3 * 7, 3 * 23, 3 * 15), Stream.of(0xFF3E6EC4, 0xFF5A6B32, 0xFF8A7048, 0xFF6FA84A).map(c -> count(g, c)).toList());
        int[] west = onMap(0.25, 0.5), east = onMap(0.75, 0.5), centre = onMap(0.5, 0.5);
        int westColour = g.pixel(west[0], west[1]), eastColour = g.pixel(east[0], east[1]), dots = count(g, 0xFF4CD07A);
        assertNotEquals(westColour, eastColour);
        assertEquals(0xFFFFFFFF, g.pixel(centre[0], centre[1]), "dock mark");
        assertTrue(dots > 0);
        assertTrue(g.texts().containsAll(List.of("Idle", "All rooms", "Mode: Normal", "Auto: off", "From 07:00", "To 17:00")));

        // A second bot in the west room, the west room chosen, and the mode, automatic flag, start
        // time and job all changed must show in the next render: the picked room keeps its colour,
        // the other is greyed, and the dot count doubles.
        w.use(w.stack(ModItems.ROOMBA.get()), new BlockPos(-3, 0, 0), Direction.NORTH);
        dock.chooseRoom(dock.map().roomAt(WEST));
        dock.flipMode();
        dock.setAutomatic(true);
        dock.setStartTime(18000);
        dock.setJob(DockBlockEntity.Job.CHARGING);
        GuiGraphics after = Minecraft.m_91087_().renderScreen(0, 0);
        assertEquals(westColour, after.pixel(west[0], west[1]));
        assertNotEquals(eastColour, after.pixel(east[0], east[1]), "unpicked room greyed");
        assertEquals(2 * dots, count(after, 0xFF4CD07A), "a dot per bot");
        assertTrue(after.texts().containsAll(List.of("Charging", "Room " + (dock.chosenRoom() + 1), "Mode: Deep", "Auto: on", "From 00:00", "To 17:00")));
        after.save(Path.of("target/dock-screen.png"));
    }
}
