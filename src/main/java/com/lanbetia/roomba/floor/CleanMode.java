package com.lanbetia.roomba.floor;

/**
 * The cleaning modes a Roomba can run in: how many passes, how much water,
 * how fast, and how long the result lasts.
 */
public enum CleanMode {

    /**
     * Arguments are passes, water tiles, speed, lasts and rescuesDirty. NORMAL uses 2 tiles for 2
     * passes and lasts CLEAN_LASTS (9600 ticks). DEEP takes the whole tank at half speed and lasts
     * 28800. FAST uses 1 tile at 1.5 speed and lasts 3200.
     */
    NORMAL(2, 2, 1.0f, FloorState.CLEAN_LASTS, false),
    DEEP(1, Cost.WHOLE_TANK, 0.5f, 3 * FloorState.CLEAN_LASTS, true),
    /** A quick once-over. */
    FAST(1, 1, 1.5f, FloorState.CLEAN_LASTS / 3, false);

    /** Water is a count of tiles; this one means a whole tank. */
    public static final class Cost {
        /** Means "a whole tank". */
        public static final int WHOLE_TANK = -1;

        /**
         * Holder for the constant only; it is never instantiated.
         */
        private Cost() {}
    }

    private final int passes;

    /** Tiles of water, or {@link Cost#WHOLE_TANK}. */
    private final int water;
    private final float speed;

    /** How long the result lasts. */
    private final int lasts;

    /** Whether a dirty floor can be washed in this mode. */
    private final boolean rescuesDirty;

    CleanMode(int passes, int water, float speed, int lasts, boolean rescuesDirty) {
        this.passes = passes;
        this.water = water;
        this.speed = speed;
        this.lasts = lasts;
        this.rescuesDirty = rescuesDirty;
    }

    /** How many times the floor has to be traced. */
    public int passes() { return passes; }

    /** The water this mode uses, given how much the tank holds. */
    public int waterFor(int tankHolds) { return water == Cost.WHOLE_TANK ? tankHolds : water; }

    public float speed() { return speed; }

    public int lasts() { return lasts; }

    public boolean rescuesDirty() { return rescuesDirty; }

    /** Whether this mode uses up the whole tank. */
    public boolean needsFullTank() { return water == Cost.WHOLE_TANK; }

    /** Twice as much dust in a mode that rescues dirty floor. */
    public int dustPerTile() { return rescuesDirty ? 2 : 1; }

    /** What the floor looks like once it's finished. */
    public FloorState resultOn(FloorState was) {
        // A dirty floor only comes up plain unless this mode rescues it.
        return was == FloorState.DIRTY && !rescuesDirty ? FloorState.PLAIN : FloorState.WET;
    }

    /** Cycles to the next mode. */
    public CleanMode next() {
        CleanMode[] all = values();
        // Wraps at the end: NORMAL → DEEP → FAST → NORMAL.
        return all[(ordinal() + 1) % all.length];
    }

    public String key() {
        // The switch has no default, so a new constant will not compile until it has a key here.
        return switch (this) {
            case NORMAL -> "roomba.mode.normal";
            case DEEP   -> "roomba.mode.deep";
            case FAST   -> "roomba.mode.fast";
        };
    }

    /**
     * Ids are ordinals. Anything out of range becomes NORMAL.
     */
    public static CleanMode byId(int id) {
        CleanMode[] all = values();
        return id >= 0 && id < all.length ? all[id] : NORMAL;
    }
}
