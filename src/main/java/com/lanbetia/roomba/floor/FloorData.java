/*
 * Keeps a sparse map from packed block position to each non-plain tile's state, the game time it
 * was set and its lifetime, saved with the level under the name roomba_floors. get loads the data
 * or creates it empty. set removes the entry when given PLAIN, and otherwise stores a new entry
 * only if the state differs. Every actual change calls m_77762_. Lookups on missing positions
 * return PLAIN, time 0 and CLEAN_LASTS. snapshot hands out a copy, so callers can change tiles
 * while iterating it.
 */
package com.lanbetia.roomba.floor;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * The state of every floor tile in a level that isn't plain, saved with the
 * level.
 */
public class FloorData extends SavedData {

    private static final String NAME = "roomba_floors";

    private static final class Entry {
        FloorState state;
        /** Game time when the state was set. */
        long since;
        /**
         * Ticks a clean tile lasts before the FloorEvents sweep turns it back to plain;
         * CLEAN_LASTS is 9600 unless a caller passes another value.
         */
        int lasts;

        Entry(FloorState state, long since, int lasts) {
            this.state = state;
            this.since = since;
            this.lasts = lasts;
        }
    }

    /** Keyed by packed block position. */
    private final Map<Long, Entry> floors = new HashMap<>();

    /** Drops every dirty tile. */
    public void forgetGrime() {
        // Sizes are compared before and after, so the data is flagged only when at least one dirty
        // tile was removed.
        int had = this.floors.size();
        this.floors.entrySet().removeIf(e -> e.getValue().state == FloorState.DIRTY);
        if (this.floors.size() != had) this.m_77762_();
    }

    public int lastsAt(BlockPos pos) {
        Entry e = this.floors.get(pos.m_121878_());
        return e == null ? FloorState.CLEAN_LASTS : e.lasts;
    }

    public static FloorData get(ServerLevel level) {
        return level.m_8895_().m_164861_(FloorData::load, FloorData::new, NAME);
    }

    public FloorState stateAt(BlockPos pos) {
        Entry e = this.floors.get(pos.m_121878_());
        return e == null ? FloorState.PLAIN : e.state;
    }

    public long changedAt(BlockPos pos) {
        Entry e = this.floors.get(pos.m_121878_());
        return e == null ? 0 : e.since;
    }

    public void set(BlockPos pos, FloorState state, long now) {
        set(pos, state, now, FloorState.CLEAN_LASTS);
    }

    public void set(BlockPos pos, FloorState state, long now, int lasts) {
        if (state == FloorState.PLAIN) {
            // Plain tiles are not stored.
            if (this.floors.remove(pos.m_121878_()) != null) this.m_77762_();
            return;
        }
        Entry e = this.floors.get(pos.m_121878_());
        // Setting the state a tile already has does nothing, so its since time and lifetime stay:
        // re-wetting a tile that went wet at tick 100 does not restart its drying.
        if (e != null && e.state == state) return;
        this.floors.put(pos.m_121878_(), new Entry(state, now, lasts));
        this.m_77762_();
    }

    /** A copy of every stored tile's state. */
    public Map<Long, FloorState> snapshot() {
        Map<Long, FloorState> out = new HashMap<>();
        // The copy lets FloorEvents call set for each entry without changing the map it is
        // iterating.
        this.floors.forEach((k, v) -> out.put(k, v.state));
        return out;
    }

    public boolean isClean(BlockPos pos) {
        return stateAt(pos).isClean();
    }

    public static FloorData load(CompoundTag tag) {
        FloorData data = new FloorData();
        ListTag list = tag.m_128437_("floors", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag one = list.m_128728_(i);
            // Entries saved without a lasts key get CLEAN_LASTS.
            data.floors.put(one.m_128454_("pos"),
                    new Entry(FloorState.byId(one.m_128451_("state")), one.m_128454_("since"),
                            one.m_128441_("lasts") ? one.m_128451_("lasts") : FloorState.CLEAN_LASTS));
        }
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag list = new ListTag();
        this.floors.forEach((pos, entry) -> {
            CompoundTag one = new CompoundTag();
            one.m_128356_("pos", pos);
            one.m_128405_("state", entry.state.id());
            one.m_128356_("since", entry.since);
            one.m_128405_("lasts", entry.lasts);
            list.add(one);
        });
        tag.m_128365_("floors", list);
        return tag;
    }
}
