package com.lanbetia.roomba.floor;

/**
 * The state of a floor tile. Stored by exception: a tile with no entry is
 * {@link #PLAIN}.
 */
public enum FloorState {

    /**
     * Ids must equal the declaration order, because byId indexes values() by id.
     */
    DIRTY(0),
    
    /** The default; never stored. */
    PLAIN(1),
    /** Freshly washed; dries to {@link #CLEAN}. */
    WET(2),
    /** What a wet tile dries to. Walking on it makes it plain again. */
    CLEAN(3);

    /** Default lifetime of a stored state. */
    public static final int CLEAN_LASTS = 8 * 60 * 20;

    public static final int DUST_ODDS = 15000;

    public static final int DUST_ODDS_FRESH = 20000000;

    /** Ticks before a wet tile dries. */
    public static final int DRIES_AFTER = 12 * 20;

    public static final int GRIME_AFTER = 24000;

    private final int id;

    FloorState(int id) { this.id = id; }

    public int id() { return id; }

    public static FloorState byId(int id) {
        FloorState[] all = values();
        // Unknown ids, from a save or a packet, read as PLAIN.
        return id >= 0 && id < all.length ? all[id] : PLAIN;
    }

    /**
     * Only CLEAN counts. A wet tile does not yet block spawns, stop blasts or give speed.
     */
    public boolean isClean()     { return this == CLEAN; }

    public boolean hasOverlay()  { return this != PLAIN; }
}
