/*
 * Defines a mob whose job state is split between synced entity data and plain fields. The synced
 * data holds mode, room, clean mode and spin angle. The plain fields hold dirty water, dust, the
 * water flag, the mid-job flag, spot and home. Both sets are written to and read back from the
 * entity's tag under fixed keys, with spot and home stored as packed longs only when set. Each
 * tick turns the spin angle by the distance moved. Three goals (FloatGoal, ReturnToDockGoal,
 * CleanFloorGoal) are registered, and removal releases the home dock's claim.
 */
package com.lanbetia.roomba.entity;

import com.lanbetia.roomba.block.DockBlockEntity;
import com.lanbetia.roomba.floor.CleanMode;
import com.lanbetia.roomba.registry.ModEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * The robot vacuum. Cleans floors, returns to its dock, and carries dust and
 * dirty water until emptied.
 */
public class RoombaEntity extends Mob {

    /** What the Roomba is doing; synced to clients. */
    public enum Mode {
        PARKED, CLEANING, GOING_HOME, STUCK;

        /**
         * Maps a stored ordinal back to a mode; an id outside 0..3, such as a corrupt tag value of
         * 7, falls back to PARKED instead of throwing.
         */
        static Mode byId(int id) {
            Mode[] all = values();
            return id >= 0 && id < all.length ? all[id] : PARKED;
        }
    }

    /**
     * Four synced keys, three integers and one float; the accessors and setters below read and
     * write through them.
     */
    private static final EntityDataAccessor<Integer> DATA_MODE =
            SynchedEntityData.m_135353_(RoombaEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> DATA_ROOM =
            SynchedEntityData.m_135353_(RoombaEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> DATA_CLEAN_MODE =
            SynchedEntityData.m_135353_(RoombaEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Float>   DATA_SPIN =
            SynchedEntityData.m_135353_(RoombaEntity.class, EntityDataSerializers.f_135029_);

    /** Special room values. */
    public static final int WHOLE_FLOOR = -1;
    /**
     * Negative room values are sentinels; WHOLE_FLOOR is the starting value and also the fallback
     * when a saved tag has no room key.
     */
    public static final int ONE_SPOT    = -2;
    
    /** How much dirty water the Roomba holds when full. */
    public static final int CARRIES     = 1;

    /**
     * Dirty-water count, raised only by pickUpDirt, which caps it at CARRIES, and zeroed by
     * emptyOut; it is saved but not synced.
     */
    private int carrying;

    /**
     * Dust has no cap: pickUpDust adds any amount, and emptyDust is the only thing that resets it.
     */
    private int carryingDust;

    private boolean hasWater;

    /**
     * Read through roomToFinish and saved in the tag, so an unfinished job is still flagged after
     * a reload.
     */
    private boolean midJob;

    /**
     * Null when unset; each is written to the tag only if non-null and read back as null when its
     * key is absent.
     */
    private BlockPos spot;
    private BlockPos home;

    public RoombaEntity(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.m_21557_(false);
        this.m_274367_(0.0F);
    }

    public static AttributeSupplier.Builder attributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 12.0)
                .m_22268_(Attributes.f_22279_, 0.16)
                .m_22268_(Attributes.f_22278_, 1.0)
                .m_22268_(Attributes.f_22277_, 48.0);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Starting values are parked, whole floor, NORMAL clean mode (ordinal 0) and zero spin.
        this.f_19804_.m_135372_(DATA_MODE, Mode.PARKED.ordinal());
        this.f_19804_.m_135372_(DATA_ROOM, WHOLE_FLOOR);
        this.f_19804_.m_135372_(DATA_CLEAN_MODE, CleanMode.NORMAL.ordinal());
        this.f_19804_.m_135372_(DATA_SPIN, 0f);
    }

    public Mode mode() { return Mode.byId(this.f_19804_.m_135370_(DATA_MODE)); }

    public void setMode(Mode mode) { this.f_19804_.m_135381_(DATA_MODE, mode.ordinal()); }

    public int room() { return this.f_19804_.m_135370_(DATA_ROOM); }

    public void setRoom(int room) { this.f_19804_.m_135381_(DATA_ROOM, room); }

    public CleanMode cleanMode() { return CleanMode.byId(this.f_19804_.m_135370_(DATA_CLEAN_MODE)); }

    public void setCleanMode(CleanMode mode) { this.f_19804_.m_135381_(DATA_CLEAN_MODE, mode.ordinal()); }

    /** 0 empty, {@link #CARRIES} full. */
    public int carrying() { return carrying; }

    /**
     * Uses >= rather than ==, so a value above CARRIES loaded from a tag still counts as full.
     */
    public boolean fullOfDirtyWater() { return carrying >= CARRIES; }

    /**
     * Capped at CARRIES: with CARRIES = 1, a second pickup leaves carrying at 1.
     */
    public void pickUpDirt() { carrying = Math.min(CARRIES, carrying + 1); }

    public boolean hasWater() { return hasWater; }

    public void loadWater(boolean full) { this.hasWater = full; }

    public void pickUpDust(int amount) { carryingDust += amount; }

    public int dustAboard() { return carryingDust; }

    /**
     * Returns the amount aboard and zeroes it in one step, so each unit of dust is reported only
     * once; emptyOut does the same for dirty water.
     */
    public int emptyDust() {
        int had = carryingDust;
        carryingDust = 0;
        return had;
    }

    public int emptyOut() {
        int had = carrying;
        carrying = 0;
        return had;
    }

    public BlockPos spot() { return spot; }

    public void setSpot(BlockPos pos) { this.spot = pos; }

    public boolean roomToFinish() { return midJob; }

    public void setMidJob(boolean on) { this.midJob = on; }

    /** Spin angle in radians. */
    public float spin() { return this.f_19804_.m_135370_(DATA_SPIN); }

    /** Null until this Roomba gets a home to return to. */
    public BlockPos home() { return home; }

    public void setHome(BlockPos pos) { this.home = pos; }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Turn the spin angle on by how far it moved this tick.
        if (!this.m_9236_().f_46443_) {
            double moved = this.m_20184_().m_165924_();
            // Six radians per unit moved, wrapped by 2π: from 6.0 rad, moving 0.05 gives 6.3,
            // which wraps to about 0.017.
            float turned = (float) ((this.spin() + moved * 6.0) % (Math.PI * 2));
            this.f_19804_.m_135381_(DATA_SPIN, turned);
        }
    }

    @Override
    public MobType m_6336_() { return MobType.f_21640_; }

    /** Never despawns. */
    @Override
    public boolean m_6785_(double dist) { return false; }

    /** Cannot be leashed. */
    @Override
    public boolean m_6573_(Player player) { return false; }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Synced values are saved as raw ints next to the plain fields; spot and home go in as
        // packed longs only when present.
        tag.m_128405_("mode", this.f_19804_.m_135370_(DATA_MODE));
        tag.m_128405_("room", this.f_19804_.m_135370_(DATA_ROOM));
        tag.m_128405_("cleanMode", this.f_19804_.m_135370_(DATA_CLEAN_MODE));
        tag.m_128405_("carrying", this.carrying);
        tag.m_128379_("midJob", this.midJob);
        tag.m_128405_("dust", this.carryingDust);
        tag.m_128379_("wet", this.hasWater);
        if (this.spot != null) tag.m_128356_("spot", this.spot.m_121878_());
        if (this.home != null) tag.m_128356_("home", this.home.m_121878_());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Mode and clean mode are restored unchecked; Mode.byId and CleanMode.byId turn any
        // out-of-range value into PARKED or NORMAL when read.
        this.f_19804_.m_135381_(DATA_MODE, tag.m_128451_("mode"));
        // Room is checked for presence because its fallback, WHOLE_FLOOR, is -1 rather than zero.
        this.f_19804_.m_135381_(DATA_ROOM, tag.m_128441_("room") ? tag.m_128451_("room") : WHOLE_FLOOR);
        this.f_19804_.m_135381_(DATA_CLEAN_MODE, tag.m_128451_("cleanMode"));
        this.carrying = tag.m_128451_("carrying");
        this.midJob = tag.m_128471_("midJob");
        this.carryingDust = tag.m_128451_("dust");
        this.hasWater = tag.m_128471_("wet");
        this.spot = tag.m_128441_("spot") ? BlockPos.m_122022_(tag.m_128454_("spot")) : null;
        this.home = tag.m_128441_("home") ? BlockPos.m_122022_(tag.m_128454_("home")) : null;
    }

    @Override
    protected void m_8099_() {
        // Goals get priorities 0, 1 and 2; lower numbers take precedence, so ReturnToDockGoal
        // outranks CleanFloorGoal.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new ReturnToDockGoal(this));
        this.f_21345_.m_25352_(2, new CleanFloorGoal(this));
    }

    @Override
    public void m_142687_(RemovalReason reason) {
        // Free the dock's claim when the Roomba is removed for good, but not on
        // a chunk unload or a change of dimension.
        if (reason != RemovalReason.UNLOADED_TO_CHUNK
                && reason != RemovalReason.CHANGED_DIMENSION
                && this.home != null
                && this.m_9236_().m_7702_(this.home) instanceof DockBlockEntity dock
                && dock.ownedBy(this.m_20148_())) {
            // Because of the ownership check, a dock that no longer lists this entity as owner
            // keeps its claim.
            dock.release();
        }
        super.m_142687_(reason);
    }

    public static EntityType<RoombaEntity> type() {
        // Resolved from ModEntities on every call rather than cached.
        return ModEntities.ROOMBA.get();
    }
}
