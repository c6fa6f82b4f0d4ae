package com.lanbetia.roomba.block;

import com.lanbetia.roomba.entity.RoombaEntity;
import com.lanbetia.roomba.floor.CleanMode;
import com.lanbetia.roomba.floor.RoomMapper;
import com.lanbetia.roomba.registry.ModBlockEntities;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

/**
 * The roomba's dock: clean and dirty water tanks, a dust bin, a storage chest,
 * a pickup filter, the room map, the schedule and the charge.
 */
public class DockBlockEntity extends BlockEntity {

    /** Buckets each water tank holds. */
    public static final int TANK_HOLDS = 16;
    /** Dust the bin holds. */
    public static final int BIN_HOLDS = 64;
    /** Ticks of charging for a full battery. */
    public static final int CHARGE_TICKS = 4800;

    private int cleanWater;
    private int dirtyWater;
    private int dust;

    public static final int CHEST_SLOTS = 18;

    /** Buckets for a run on the current mode. */
    public int waterForARun() {
        return mode.waterFor(TANK_HOLDS);
    }

    /** What the roomba is doing right now. */
    public enum Job {
        IDLE, CLEANING, RETURNING, CHARGING, WAITING;

        /**
         * Ids come from ordinal() in the save, so negative or unknown ids load as IDLE. Reordering
         * or removing constants changes what saved docks load as.
         */
        static Job byId(int id) {
            Job[] all = values();
            return id >= 0 && id < all.length ? all[id] : IDLE;
        }
    }

    /**
     * Every change to a chest slot goes through changed(), so the block updates without each
     * caller having to remember to do it.
     */
    private final SimpleContainer chest = new SimpleContainer(CHEST_SLOTS) {
        @Override
        public void m_6596_() {
            super.m_6596_();
            DockBlockEntity.this.changed();
        }
    };

    private RoomMapper.Map2D map = new RoomMapper.Map2D();
    /** Which room to clean, {@link RoombaEntity#WHOLE_FLOOR} when none is chosen. */
    private int chosenRoom = RoombaEntity.WHOLE_FLOOR;
    private boolean automatic;
    private CleanMode mode = CleanMode.NORMAL;
    private int startTime = 1000;   // in day-time ticks
    private int endTime = 11000;
    private boolean ranToday;
    private boolean lidOpen;
    private int lidTimer;
    /** Ticks the lid stays open. */
    private static final int LID_STAYS_OPEN = 120;
    private UUID owner;
    private int charge;
    private Job job = Job.IDLE;

    public DockBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.DOCK.get(), pos, state);
    }

    /** True when the stack matches an item in the filter. */
    public boolean rejects(ItemStack stack) {
        // Empty filter slots are skipped, so an empty filter rejects nothing.
        for (int i = 0; i < FILTER_SLOTS; i++) {
            ItemStack no = filter.m_8020_(i);
            if (!no.m_41619_() && ItemStack.m_41656_(no, stack)) return true;
        }
        return false;
    }

    /** Where the roomba's pickups are stored. */
    public SimpleContainer chest() {
        return chest;
    }

    /**
     * Puts the stack in the first empty slot or onto a matching stack it fits
     * on whole. Returns false when it fits nowhere.
     */
    public boolean store(ItemStack stack) {
        // Slots are scanned in order, and whichever comes first wins: an empty slot or a matching
        // stack the whole amount fits on.
        for (int i = 0; i < chest.m_6643_(); i++) {
            ItemStack there = chest.m_8020_(i);
            if (there.m_41619_()) {
                chest.m_6836_(i, stack.m_41777_());
                return true;
            }
            // Stacks are never split. 30 in the slot plus 40 incoming is 70, which is over a limit
            // of 64, so this slot is skipped.
            if (ItemStack.m_150942_(there, stack) && there.m_41613_() + stack.m_41613_() <= there.m_41741_()) {
                there.m_41769_(stack.m_41613_());
                // there.m_41769_ changes the slot's stack in place, so this call is what runs
                // changed() for it.
                chest.m_6596_();
                return true;
            }
        }
        return false;
    }

    public NonNullList<ItemStack> chestItems() {
        NonNullList<ItemStack> out = NonNullList.m_122780_(CHEST_SLOTS, ItemStack.f_41583_);
        for (int i = 0; i < CHEST_SLOTS; i++) out.set(i, chest.m_8020_(i));
        return out;
    }

    public RoomMapper.Map2D map() { return map; }

    /** Rescans the rooms around the dock. */
    public void remap() {
        if (f_58857_ != null) {
            map = RoomMapper.scan(f_58857_, m_58899_());
            // A rescan can find fewer rooms, so a chosen index past the new count is dropped
            // instead of pointing at nothing. Names in roomNames are keyed by index and stay as
            // they are.
            if (chosenRoom >= map.rooms) chosenRoom = RoombaEntity.WHOLE_FLOOR;   // the room is gone, so is the choice
            changed();
        }
    }

    public CleanMode mode() {
        return mode;
    }

    public void setMode(CleanMode mode) {
        this.mode = mode;
        changed();
    }

    /** Switch to the next mode. */
    public void flipMode() {
        setMode(mode.next());
    }

    public boolean dirtyFull() {
        return dirtyWater >= TANK_HOLDS;
    }

    public boolean canScrub() {
        return cleanWater > 0 && !dirtyFull();
    }

    /**
     * Whether a run on this mode can be afforded. Modes that need a full tank
     * only need some water to start; the others need a run's worth.
     */
    public boolean hasWaterForARun() {
        // For these modes any water at all is enough to start, even less than waterForARun().
        if (mode.needsFullTank()) return cleanWater > 0;
        return cleanWater >= waterForARun();
    }

    /** What the owner called each room. Keyed by room index. */
    private final Map<Integer, String> roomNames = new HashMap<>();

    /** Longest room name kept. */
    public static final int NAME_LIMIT = 24;

    public String roomName(int room) {
        return roomNames.getOrDefault(room, "");
    }

    /** Sets the name; a blank name removes it. */
    public void setRoomName(int room, String name) {
        // Null is treated as blank. Trimming happens before the length cut, so 24 visible
        // characters are kept.
        String trimmed = name == null ? "" : name.trim();
        if (trimmed.length() > NAME_LIMIT) trimmed = trimmed.substring(0, NAME_LIMIT);
        if (trimmed.isEmpty()) roomNames.remove(room);
        else roomNames.put(room, trimmed);
        changed();
    }

    public Map<Integer, String> roomNames() {
        return roomNames;
    }

    public int chosenRoom() {
        return chosenRoom;
    }

    public void chooseRoom(int room) {
        // An index outside 0 to map.rooms - 1 becomes WHOLE_FLOOR, meaning no room.
        chosenRoom = room >= 0 && room < map.rooms ? room : RoombaEntity.WHOLE_FLOOR;
        changed();
    }

    public boolean automatic() {
        return automatic;
    }

    public void setAutomatic(boolean on) {
        automatic = on;
        changed();
    }

    /** Working hours, in day-time ticks. */
    public int startTime() { return startTime; }
    public int endTime() { return endTime; }

    public void setStartTime(int ticks) {
        // floorMod keeps the value within 0 to 23999 even for negative input: -1000 becomes 23000
        // and 25000 becomes 1000.
        startTime = Math.floorMod(ticks, 24000);
        changed();
    }

    public void setEndTime(int ticks) {
        endTime = Math.floorMod(ticks, 24000);
        changed();
    }

    /** Whether right now is inside working hours. The hours may wrap past the end of the day. */
    public boolean withinHours(long dayTime) {
        int now = (int) (dayTime % 24000L);
        // Start 1000, end 11000: 1000 is inside and 11000 is not. When start equals end, no time
        // is inside.
        if (startTime <= endTime) return now >= startTime && now < endTime;
        // Wrapped hours, for example start 22000 and end 2000: 23000 and 1000 are inside, 12000 is
        // not.
        return now >= startTime || now < endTime;
    }

    public int charge() { return charge; }
    /**
     * For example, 2400 of 4800 gives 0.5.
     */
    public float chargeFraction() { return charge / (float) CHARGE_TICKS; }
    public boolean fullyCharged() { return charge >= CHARGE_TICKS; }

    public void chargeUp(int ticks) {
        // Charge stays between 0 and CHARGE_TICKS. A change is saved and sent to the client.
        int was = charge;
        charge = Math.min(CHARGE_TICKS, charge + ticks);
        if (charge != was) changed();
    }

    public void drain(int ticks) {
        int was = charge;
        charge = Math.max(0, charge - ticks);
        if (charge != was) changed();
    }

    public boolean lidOpen() { return lidOpen; }

    /** Opening starts the timer after which the lid closes again. */
    public void setLidOpen(boolean open) {
        // Opening again while already open only restarts the 120-tick timer. No update is sent,
        // because the state does not change.
        lidTimer = open ? LID_STAYS_OPEN : 0;
        if (lidOpen != open) {
            lidOpen = open;
            changed();
        }
    }

    /** Null when nobody owns the dock. */
    public UUID owner() { return owner; }

    public boolean ownedBy(UUID id) {
        return owner != null && owner.equals(id);
    }

    /** True when nobody owns it or the owner is not online in any of the server's levels. */
    public boolean isFree(ServerLevel level) {
        if (owner == null) return true;
        for (ServerLevel each : level.m_7654_().m_129785_()) if (each.m_8791_(owner) != null) return false;
        return true;
    }

    public void claim(UUID id) {
        owner = id;
        changed();
    }

    public void release() {
        owner = null;
        changed();
    }

    public Job job() { return job; }

    public void setJob(Job job) {
        if (this.job != job) {
            this.job = job;
            changed();
        }
    }

    public Component jobText() {
        switch (job) {
            case CLEANING:  return Component.m_237115_("roomba.job.cleaning");
            case RETURNING: return Component.m_237115_("roomba.job.returning");
            case CHARGING:  return Component.m_237115_("roomba.job.charging");
            case WAITING:   return Component.m_237115_("roomba.job.waiting");
            default:        return Component.m_237115_("roomba.job.idle");
        }
    }

    public void newDay() { ranToday = false; }
    public boolean ranToday() { return ranToday; }
    public void markRan() {
        ranToday = true;
        changed();
    }

    public int cleanWater() {
        return cleanWater;
    }

    public int dirtyWater() {
        return dirtyWater;
    }

    public int dust() {
        return dust;
    }

    /** Clean tank fill, 0 to 1, for the panel gauges. */
    public float cleanFill() {
        return cleanWater / (float) TANK_HOLDS;
    }

    public float dirtyFill() {
        return dirtyWater / (float) TANK_HOLDS;
    }

    /** Adds clean water unless it would overflow the tank. */
    public boolean addCleanWater(int buckets) {
        // All or nothing: with 10 buckets in the tank, adding 8 would make 18, which is over 16,
        // so nothing is added.
        if (cleanWater + buckets > TANK_HOLDS) return false;
        cleanWater += buckets;
        changed();
        return true;
    }

    public boolean takeDirtyWater(int buckets) {
        if (dirtyWater < buckets) return false;
        dirtyWater -= buckets;
        changed();
        return true;
    }

    /** Tops the clean tank right up. */
    public boolean fillClean() {
        if (cleanWater >= TANK_HOLDS) return false;
        cleanWater = TANK_HOLDS;
        changed();
        return true;
    }

    public boolean takeCleanWater(int buckets) {
        if (cleanWater < buckets) return false;
        cleanWater -= buckets;
        changed();
        return true;
    }

    /** Returns how much fitted. */
    public int addDirtyWater(int buckets) {
        // Partial fill: with 14 in the tank, adding 5 takes 2 and returns 2. The caller keeps the
        // rest.
        int room = TANK_HOLDS - dirtyWater;
        int took = Math.min(room, buckets);
        if (took > 0) {
            dirtyWater += took;
            changed();
        }
        return took;
    }

    /** Swap some clean water for dirty. */
    public boolean spendWater(int buckets) {
        // Both tanks are checked first, so a failed swap leaves both unchanged. With clean 3 and
        // dirty 15, spending 2 fails because 15 + 2 > 16.
        if (cleanWater < buckets || dirtyWater + buckets > TANK_HOLDS) return false;
        cleanWater -= buckets;
        dirtyWater += buckets;
        changed();
        return true;
    }

    /** Dust that does not fit in the bin goes into the dirty tank. */
    public boolean addDust(int amount) {
        int room = BIN_HOLDS - dust;
        // A negative amount puts nothing in the bin and leaves a negative leftover, which is then
        // ignored.
        int intoBin = Math.max(0, Math.min(room, amount));
        int leftOver = amount - intoBin;
        if (intoBin > 0) dust += intoBin;
        // With 60 in the bin, adding 10 puts 4 in the bin and sends 6 to the dirty tank. The tank
        // takes only what fits.
        if (leftOver > 0) addDirtyWater(leftOver);
        changed();
        return true;
    }

    public int takeAllDust() {
        int had = dust;
        dust = 0;
        changed();
        return had;
    }

    public boolean binFull() {
        return dust >= BIN_HOLDS;
    }

    private final SimpleContainer filter = new SimpleContainer(FILTER_SLOTS) {
        @Override
        public void m_6596_() {
            super.m_6596_();
            DockBlockEntity.this.changed();
        }
    };

    /** The filter on top of the dock, five don't-pick-up slots. */
    public SimpleContainer filter() {
        return filter;
    }

    private static final int BLOCK_UPDATE = 1 | 2;

    /**
     * Every setter ends here so the save is marked and clients get the new state. The block update
     * is sent only when f_46443_ is not set.
     */
    private void changed() {
        m_6596_();
        if (f_58857_ != null && !f_58857_.f_46443_) {
            f_58857_.m_7260_(m_58899_(), m_58900_(), m_58900_(), BLOCK_UPDATE);
        }
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128405_("clean", cleanWater);
        tag.m_128405_("dirty", dirtyWater);
        tag.m_128405_("dust", dust);
        tag.m_128405_("charge", charge);
        // Job and mode are stored by ordinal, so their constant order is part of the save format.
        tag.m_128405_("job", job.ordinal());
        tag.m_128405_("room", chosenRoom);
        CompoundTag names = new CompoundTag();
        for (Map.Entry<Integer, String> e : roomNames.entrySet()) {
            // Tag keys are strings, so room indices are written as text and parsed back on load.
            names.m_128359_(String.valueOf(e.getKey()), e.getValue());
        }
        tag.m_128365_("roomNames", names);
        tag.m_128379_("auto", automatic);
        tag.m_128405_("mode", mode.ordinal());
        tag.m_128405_("start", startTime);
        tag.m_128405_("end", endTime);
        tag.m_128379_("ranToday", ranToday);
        tag.m_128379_("lid", lidOpen);
        tag.m_128405_("lidTimer", lidTimer);
        // The key is written only when there is an owner. Load reads its absence back as null.
        if (owner != null) tag.m_128362_("owner", owner);
        tag.m_128365_("map", map.save());
        // The chest list goes straight into the root tag. The filter gets its own nested tag so
        // the two item lists do not share one key.
        ContainerHelper.m_18973_(tag, chestItems());
        NonNullList<ItemStack> no = NonNullList.m_122780_(FILTER_SLOTS, ItemStack.f_41583_);
        for (int i = 0; i < FILTER_SLOTS; i++) no.set(i, filter.m_8020_(i));
        CompoundTag filterTag = new CompoundTag();
        ContainerHelper.m_18973_(filterTag, no);
        tag.m_128365_("filter", filterTag);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        cleanWater = tag.m_128451_("clean");
        dirtyWater = tag.m_128451_("dirty");
        dust = tag.m_128451_("dust");
        charge = tag.m_128451_("charge");
        job = Job.byId(tag.m_128451_("job"));
        // A missing key means no room chosen. The other defaults below match the field
        // initializers.
        chosenRoom = tag.m_128441_("room") ? tag.m_128451_("room") : RoombaEntity.WHOLE_FLOOR;
        roomNames.clear();
        CompoundTag names = tag.m_128469_("roomNames");
        for (String key : names.m_128431_()) {
            // A key that is not a number is skipped, and the other names still load.
            try { roomNames.put(Integer.parseInt(key), names.m_128461_(key)); } catch (NumberFormatException ignored) {}
        }
        automatic = tag.m_128471_("auto");
        mode = CleanMode.byId(tag.m_128451_("mode"));
        startTime = tag.m_128441_("start") ? tag.m_128451_("start") : 1000;
        endTime = tag.m_128441_("end") ? tag.m_128451_("end") : 11000;
        ranToday = tag.m_128471_("ranToday");
        lidOpen = tag.m_128471_("lid");
        lidTimer = tag.m_128451_("lidTimer");
        owner = tag.m_128403_("owner") ? tag.m_128342_("owner") : null;
        map = RoomMapper.Map2D.load(tag.m_128469_("map"));
        NonNullList<ItemStack> read = NonNullList.m_122780_(CHEST_SLOTS, ItemStack.f_41583_);
        ContainerHelper.m_18980_(tag, read);
        for (int i = 0; i < CHEST_SLOTS; i++) chest.m_6836_(i, read.get(i));
        NonNullList<ItemStack> no = NonNullList.m_122780_(FILTER_SLOTS, ItemStack.f_41583_);
        ContainerHelper.m_18980_(tag.m_128469_("filter"), no);
        for (int i = 0; i < FILTER_SLOTS; i++) filter.m_6836_(i, no.get(i));
    }

    /** What the client is sent: everything but the map. */
    @Override
    public CompoundTag m_5995_() {
        CompoundTag tag = new CompoundTag();
        // Reuses the full save, then drops the map before sending.
        m_183515_(tag);
        tag.m_128473_("map");
        return tag;
    }

    @Override
    public Packet<ClientGamePacketListener> m_58483_() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Override
    public void onDataPacket(Connection connection, ClientboundBlockEntityDataPacket packet) {
        // a packet without nbt changes nothing
        if (packet.m_131708_() == null) return;
        // The client loads the packet through the same code that reads the save.
        m_142466_(packet.m_131708_());
    }

    public static final int FILTER_SLOTS = 5;

    /** The dock renders past its own block. */
    @Override
    public AABB getRenderBoundingBox() {
        // The 1×1×1 block box grows by 1.6 on every side, making it 4.2 blocks across.
        return new AABB(f_58858_).m_82400_(1.6);
    }

    public static void tick(Level level, BlockPos pos, BlockState state, DockBlockEntity dock) {
        if (level.f_46443_) return;
        long day = level.m_46468_();
        // The check is true on each of the first 20 ticks of every day, not just once. ranToday is
        // cleared on each of those ticks.
        if (day % 24000L < 20L) dock.newDay();

        // it charges while it is parked
        if (dock.job == Job.CHARGING || dock.job == Job.IDLE) dock.chargeUp(1);
        // and runs down while it is out working or on its way home
        if (dock.job == Job.CLEANING || dock.job == Job.RETURNING) dock.drain(1);

        // The timer counts down only while the lid is open. It closes on the tick the timer
        // reaches 0, which is 120 ticks after opening.
        if (dock.lidOpen && --dock.lidTimer <= 0) dock.setLidOpen(false);
    }
}
