package com.lanbetia.roomba.client;

import com.lanbetia.roomba.block.DockBlockEntity;
import com.lanbetia.roomba.entity.RoombaEntity;
import com.lanbetia.roomba.floor.RoomMapper;
import com.lanbetia.roomba.menu.DockMenu;
import com.lanbetia.roomba.net.DockButton;
import com.lanbetia.roomba.net.DockMap;

import java.awt.Color;
import java.util.Map;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.phys.AABB;

/**
 * The dock screen. Laid out in three regions: the info bar along the top, the
 * floor map down the left, and a column of buttons down the right. A quiet
 * label names each slot group. Button presses and room picks travel to the
 * server. The button labels are kept in step with the mode and hours each
 * frame, so switching mode or hours updates the buttons at once.
 */
public class DockScreen extends AbstractContainerScreen<DockMenu> {

    // ---- The map panel ----
    private static final int MAP_X = 8;
    private static final int MAP_Y = 16;
    private static final int MAP_W = 140;
    private static final int MAP_H = 86;

    // ---- The buttons ----
    private static final int BUTTON_X = 176;
    private static final int BUTTON_COL_W = 92;
    private static final int BUTTON_STEP = 16;

    // The four gauge bars (clean / dirty / dust / charge), drawn under the map.
    private static final int GAUGE_Y = 106;

    private static final int ROW3_Y = 134;

    // ---- Buttons ----
    private static final int BUTTON_W = 52, BUTTON_H = 15;

    // ---- Colours ----
    // One dark slate ground under everything, and the map laid over a darker
    // panel of its own.
    private static final int PANEL = 0xFF2B2B30;
    private static final int PANEL_EDGE = 0xFF44444C;
    private static final int MAP_BACK = 0xFF17171B;
    private static final int TEXT = 0xFFD8D8DE;
    private static final int DIM = 0xFF8A8A93;

    // Each room wears its own colour, drawn muted against the dark map.
    private static final int[] ROOM_COLOURS = new int[RoomMapper.MOST_ROOMS];
    static {
        for (int i = 0; i < ROOM_COLOURS.length; i++) {
            float hue = i / (float) ROOM_COLOURS.length;
            ROOM_COLOURS[i] = 0xFF000000 | Color.HSBtoRGB(hue, 0.45f, 0.8f);
        }
    }

    // Buttons whose words shift with the dock's state.
    private Button modeButton;
    private Button autoButton;
    private Button startButton;
    private Button endButton;

    public DockScreen(DockMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // 18 storage slots, then 5 filter slots below.
        this.f_97726_ = 276;
        this.f_97727_ = 220;
        this.f_97731_ = f_97727_ - 24;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        int x = f_97735_, y = f_97736_;
        // Each button sits one 16-pixel step below the last, so slot 7 lands at MAP_Y + 112 = 128
        // from the top and ends at 143.
        button(x, y, 0, "roomba.button.go", DockButton.Action.START_STOP);
        button(x, y, 1, "roomba.button.home", DockButton.Action.SEND_HOME);
        button(x, y, 2, "roomba.button.park", DockButton.Action.PARK_ON_DOCK);
        button(x, y, 3, "roomba.button.map", DockButton.Action.REMAP);
        // The labels given here for slots 4 to 7 only show until the first frame, when m_88315_
        // replaces them with the dock's live state.
        modeButton = button(x, y, 4, "roomba.button.mode", DockButton.Action.FLIP_MODE);
        autoButton = button(x, y, 5, "roomba.button.auto", DockButton.Action.FLIP_AUTO);
        startButton = button(x, y, 6, "roomba.button.map", DockButton.Action.BUMP_START);
        endButton = button(x, y, 7, "roomba.button.map", DockButton.Action.BUMP_END);
    }

    private Button button(int x, int y, int slot, String key, DockButton.Action action) {
        // A press only sends the action and the dock position. The button never changes local
        // state.
        Button made = Button.m_253074_(Component.m_237115_(key),
                        b -> DockButton.send(f_97732_.dockPos(), action))
                .m_252987_(x + BUTTON_X, y + MAP_Y + slot * BUTTON_STEP, BUTTON_COL_W, BUTTON_H)
                .m_253136_();
        m_142416_(made);
        return made;
    }

    /**
     * Tick 0 reads 06:00. For example, 18000 gives (18 + 6) mod 24 = 0, shown as "00:00". floorMod
     * keeps the hour within 0 to 23.
     */
    private static String clock(int dayTime) {
        int hour = Math.floorMod((dayTime / 1000) + 6, 24);
        return String.format("%02d:00", hour);
    }

    /**
     * This is null until the client level exists, or when the block at the dock position is not a
     * dock. Every caller must handle null.
     */
    private DockBlockEntity dock() {
        if (f_96541_ == null || f_96541_.f_91073_ == null) return null;
        return f_96541_.f_91073_.m_7702_(f_97732_.dockPos()) instanceof DockBlockEntity d ? d : null;
    }

    @Override
    protected void m_7286_(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        int x = f_97735_, y = f_97736_;
        // One ground for the whole panel, then a quiet edge around it.
        g.m_280509_(x, y, x + f_97726_, y + f_97727_, PANEL);
        g.m_280637_(x, y, f_97726_, f_97727_, PANEL_EDGE);

        // The dock is looked up once per frame, and both the map and the gauges get the same
        // answer.
        DockBlockEntity dock = dock();
        drawMap(g, x, y, dock);
        drawGauges(g, x, y, dock);
        drawSlots(g, x, y);
    }

    /** The floor map for this dock, one coloured cell per tile. */
    private void drawMap(GuiGraphics g, int x, int y, DockBlockEntity dock) {
        g.m_280509_(x + MAP_X, y + MAP_Y, x + MAP_X + MAP_W, y + MAP_Y + MAP_H, MAP_BACK);
        RoomMapper.Map2D map = DockMap.mapFor(f_97732_.dockPos());
        // The empty check also keeps the bounding box below from running on its MAX/MIN starting
        // values.
        if (dock == null || map.tiles.isEmpty()) {
            g.m_280614_(f_96547_, Component.m_237115_("roomba.map.none"),
                    x + MAP_X + 6, y + MAP_Y + MAP_H / 2 - 4, DIM, false);
            return;
        }
        int minX = Integer.MAX_VALUE, minZ = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE, maxZ = Integer.MIN_VALUE;
        for (long packed : map.tiles.keySet()) {
            BlockPos tile = BlockPos.m_122022_(packed);
            minX = Math.min(minX, tile.m_123341_());
            maxX = Math.max(maxX, tile.m_123341_());
            minZ = Math.min(minZ, tile.m_123343_());
            maxZ = Math.max(maxZ, tile.m_123343_());
        }
        // The span counts tiles inclusively, so tiles from x = 3 to x = 7 give a span of 5.
        int spanX = Math.max(1, maxX - minX + 1), spanZ = Math.max(1, maxZ - minZ + 1);
        // A 2-pixel inset on each side leaves 136 by 82 pixels. For a 20 by 10 map, min(136/20,
        // 82/10) = min(6, 8) = 6 pixels per tile. The floor of 1 keeps cells from being
        // zero-sized.
        int cell = Math.max(1, Math.min((MAP_W - 4) / spanX, (MAP_H - 4) / spanZ));
        // This centres the grid in the inset area. With a span of 20 at 6 pixels, 16 pixels are
        // spare, so the grid starts 8 pixels in.
        int ox = x + MAP_X + 2 + (MAP_W - 4 - spanX * cell) / 2;
        int oy = y + MAP_Y + 2 + (MAP_H - 4 - spanZ * cell) / 2;
        int chosen = dock.chosenRoom();
        // These are final copies, so the lambda below can read them.
        int baseX = minX, baseZ = minZ, step = cell, startX = ox, startY = oy;
        map.tiles.forEach((packed, room) -> {
            BlockPos tile = BlockPos.m_122022_(packed);
            int px = startX + (tile.m_123341_() - baseX) * step;
            int py = startY + (tile.m_123343_() - baseZ) * step;
            // floorMod lets negative room ids index the palette. Rooms 12 apart share a colour.
            int colour = ROOM_COLOURS[Math.floorMod(room, ROOM_COLOURS.length)];
            // Rooms not in this run's pick sit greyed back.
            if (chosen >= 0 && room != chosen) colour = (colour & 0x00FFFFFF) | 0x50000000;
            g.m_280509_(px, py, px + step, py + step, colour);
        });
        // The dock square: a white mark in a dark frame.
        BlockPos home = map.origin;
        // The dock mark is a dark square of size mark with a white square of size mark - 2 inside
        // it, leaving a 1-pixel frame. With cell 6, the white part is exactly one cell.
        int hx = ox + (home.m_123341_() - minX) * cell;
        int hy = oy + (home.m_123343_() - minZ) * cell;
        int mark = Math.max(3, cell + 2);
        g.m_280509_(hx - 1, hy - 1, hx - 1 + mark, hy - 1 + mark, 0xFF101014);
        g.m_280509_(hx, hy, hx + mark - 2, hy + mark - 2, 0xFFFFFFFF);
        // Every drone near the dock rides the map as a bright dot. Read from
        // the client level, so it's live to the frame.
        if (f_96541_ != null && f_96541_.f_91073_ != null) {
            for (RoombaEntity bot : f_96541_.f_91073_.m_45976_(RoombaEntity.class,
                    new AABB(home).m_82400_(64))) {
                // A drone is placed by its block position, so it snaps to whole tiles.
                int bx = ox + (bot.m_20183_().m_123341_() - minX) * cell;
                int by = oy + (bot.m_20183_().m_123343_() - minZ) * cell;
                // Drones more than a cell outside the grid are skipped.
                if (bx < ox - cell || by < oy - cell || bx > ox + spanX * cell || by > oy + spanZ * cell) continue;
                int dot = Math.max(3, cell + 2);
                g.m_280509_(bx - 1, by - 1, bx - 1 + dot, by - 1 + dot, 0xFF101014);
                g.m_280509_(bx, by, bx + dot - 2, by + dot - 2, 0xFF4CD07A);
            }
        }
    }

    /** Gauge bars under the map; job line and room pick along the top. */
    private void drawGauges(GuiGraphics g, int x, int y, DockBlockEntity dock) {
        if (dock == null) {
            return;
        }
        // The four gauge bars side by side.
        int gx = x + MAP_X, gy = y + GAUGE_Y, each = 32;
        bar(g, gx, gy, each, dock.cleanFill(), 0xFF3E6EC4);
        bar(g, gx + each + 3, gy, each, dock.dirtyFill(), 0xFF5A6B32);
        // A dust value of 64 fills the bar. Anything higher is clamped by bar().
        bar(g, gx + (each + 3) * 2, gy, each, dock.dust() / (float) DockBlockEntity.BIN_HOLDS, 0xFF8A7048);
        // Charge gets its own colour so it reads apart from the other meters.
        bar(g, gx + (each + 3) * 3, gy, each, dock.chargeFraction(), 0xFF6FA84A);
        // The job line, along the top.
        String job = dock.jobText().getString();
        g.m_280056_(f_96547_, job, x + MAP_X, y + 6, TEXT, false);
        // The room pick is shown counting from 1, so room 0 reads as "1". A negative pick means
        // all rooms.
        String picked = dock.chosenRoom() < 0
                ? Component.m_237115_("roomba.rooms.all").getString()
                : Component.m_237110_("roomba.rooms.one", dock.chosenRoom() + 1).getString();
        // The text is right-aligned so that it ends MAP_X short of the panel's right edge.
        g.m_280056_(f_96547_, picked, x + f_97726_ - MAP_X - f_96547_.m_92895_(picked), y + 6, DIM, false);
    }

    private void bar(GuiGraphics g, int x, int y, int w, float fill, int colour) {
        g.m_280509_(x, y, x + w, y + 5, 0xFF101014);
        // Fill is clamped to 0..1, and NaN yields 0. The result is truncated, so 0.99 of 32 fills
        // 31 pixels.
        int filled = (int) (w * Math.max(0, Math.min(1, fill)));
        if (filled > 0) g.m_280509_(x, y, x + filled, y + 5, colour);
        // The edge is drawn last so it sits over the fill.
        g.m_280637_(x, y, w, 5, PANEL_EDGE);
    }

    /** Each slot drawn as a quiet frame, under the item slots, plus the
     *  keep / ignore labels above their rows. */
    private void drawSlots(GuiGraphics g, int x, int y) {
        for (Slot slot : f_97732_.f_38839_) {
            // The 18-pixel frame starts one pixel up and left of the slot, which leaves a 1-pixel
            // border around the 16-pixel item.
            g.m_280509_(x + slot.f_40220_ - 1, y + slot.f_40221_ - 1, x + slot.f_40220_ + 17, y + slot.f_40221_ + 17, 0xFF1E1E22);
            g.m_280637_(x + slot.f_40220_ - 1, y + slot.f_40221_ - 1, 18, 18, PANEL_EDGE);
        }
        int storageTop = Integer.MAX_VALUE, filterTop = Integer.MAX_VALUE;
        for (int i = 0; i < f_97732_.f_38839_.size(); i++) {
            Slot slot = f_97732_.f_38839_.get(i);
            // Slots 0 to 17 are storage and slots 18 to 22 are filters. Later slots get no label.
            // Each label goes 10 pixels above its group's highest row.
            if (i < DockMenu.CHEST_SLOTS) storageTop = Math.min(storageTop, slot.f_40221_);
            else if (i < DockMenu.CHEST_SLOTS + DockMenu.FILTER_SLOTS) filterTop = Math.min(filterTop, slot.f_40221_);
        }
        // The sentinel is unchanged when the menu has no slots in that group, so no label is
        // drawn.
        if (storageTop != Integer.MAX_VALUE) {
            g.m_280614_(f_96547_, Component.m_237115_("roomba.label.keep"),
                    x + 8, y + storageTop - 10, DIM, false);
        }
        if (filterTop != Integer.MAX_VALUE) {
            g.m_280614_(f_96547_, Component.m_237115_("roomba.label.ignore"),
                    x + 8, y + filterTop - 10, DIM, false);
        }
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Keep the button words true to the dock's state.
        DockBlockEntity dock = dock();
        if (dock != null) {
            if (modeButton != null) {
                modeButton.m_93666_(Component.m_237115_(dock.mode().key()));
            }
            if (autoButton != null) {
                autoButton.m_93666_(Component.m_237115_(dock.automatic()
                        ? "roomba.auto.on" : "roomba.auto.off"));
            }
            if (startButton != null) {
                startButton.m_93666_(Component.m_237110_("roomba.time.from", clock(dock.startTime())));
            }
            if (endButton != null) {
                endButton.m_93666_(Component.m_237110_("roomba.time.to", clock(dock.endTime())));
            }
        }
        // These are drawn in this order so that each later call paints over the earlier ones.
        m_280273_(g);
        super.m_88315_(g, mouseX, mouseY, partialTick);
        m_280072_(g, mouseX, mouseY);
    }

    /**
     * This is left empty so nothing is drawn here. The screen's text comes from drawGauges and
     * drawSlots.
     */
    @Override
    protected void m_280003_(GuiGraphics g, int mouseX, int mouseY) { }

    // ---- Pick rooms by tapping them ----

    /** Tap a room on the map to pick it; tap it again (or tap empty map) to
     *  clear the pick. Returns true if the click was on the map and we've
     *  handled it; falls through to normal button / slot handling otherwise. */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        DockBlockEntity dock = dock();
        // With no dock or no map, clicks go straight to the normal handling.
        if (dock == null || DockMap.mapFor(f_97732_.dockPos()).tiles.isEmpty()) {
            return super.m_6375_(mouseX, mouseY, button);
        }
        // Integer.MIN_VALUE marks "no room", because WHOLE_FLOOR is the value sent to clear the pick.
        int room = roomUnder(mouseX, mouseY, dock);
        if (room != Integer.MIN_VALUE) {
            // Tap the currently-picked room to clear the pick; tap any other
            // room to pick it.
            DockButton.sendRoom(f_97732_.dockPos(), room == dock.chosenRoom() ? RoombaEntity.WHOLE_FLOOR : room);
            return true;
        }
        // A click over the map but not on a room clears the pick. Only
        // eating the click over the map itself, so the rest of the screen
        // stays free to use as usual.
        if (overMap(mouseX, mouseY)) {
            DockButton.sendRoom(f_97732_.dockPos(), RoombaEntity.WHOLE_FLOOR);
            return true;
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    private boolean overMap(double mouseX, double mouseY) {
        return mouseX >= f_97735_ + MAP_X && mouseX < f_97735_ + MAP_X + MAP_W
                && mouseY >= f_97736_ + MAP_Y && mouseY < f_97736_ + MAP_Y + MAP_H;
    }

    /** Which room the cursor has landed on, or Integer.MIN_VALUE for "no
     *  room that way" (empty floor inside the bounding box, or outside it). */
    private int roomUnder(double mouseX, double mouseY, DockBlockEntity dock) {
        // The box, cell and origin math must match drawMap exactly, or clicks will land on the
        // wrong tile. Change both together. This is only reached after the empty-tiles check.
        RoomMapper.Map2D map = DockMap.mapFor(f_97732_.dockPos());
        int minX = Integer.MAX_VALUE, minZ = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE, maxZ = Integer.MIN_VALUE;
        for (long packed : map.tiles.keySet()) {
            BlockPos tile = BlockPos.m_122022_(packed);
            minX = Math.min(minX, tile.m_123341_());
            maxX = Math.max(maxX, tile.m_123341_());
            minZ = Math.min(minZ, tile.m_123343_());
            maxZ = Math.max(maxZ, tile.m_123343_());
        }
        int spanX = Math.max(1, maxX - minX + 1), spanZ = Math.max(1, maxZ - minZ + 1);
        int cell = Math.max(1, Math.min((MAP_W - 4) / spanX, (MAP_H - 4) / spanZ));
        int ox = f_97735_ + MAP_X + 2 + (MAP_W - 4 - spanX * cell) / 2;
        int oy = f_97736_ + MAP_Y + 2 + (MAP_H - 4 - spanZ * cell) / 2;
        // floor, not a cast. One pixel left of ox with cell 6 gives floor(-1/6) = -1, which is
        // minX - 1 and has no tile. A cast would give 0 and wrongly hit minX.
        int cx = (int) Math.floor((mouseX - ox) / cell) + minX;
        int cz = (int) Math.floor((mouseY - oy) / cell) + minZ;
        // This is a linear scan over every tile on each click.
        for (Map.Entry<Long, Integer> entry : map.tiles.entrySet()) {
            BlockPos pos = BlockPos.m_122022_(entry.getKey());
            if (pos.m_123341_() == cx && pos.m_123343_() == cz) return entry.getValue();
        }
        return Integer.MIN_VALUE;
    }
}
