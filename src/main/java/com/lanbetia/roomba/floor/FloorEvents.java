/*
 * Hooks server-side events to the floor map in FloorData and reports each state change through
 * FloorSync.tell. Explosions skip clean blocks, and one entity type is denied spawning on or
 * directly above a clean tile. Every 10 ticks a player gains or loses a speed modifier depending
 * on whether the block beneath them is clean. Every 40 game ticks a sweep dries WET tiles to CLEAN
 * and returns expired CLEAN tiles to PLAIN, while moving non-player mobs wear tiles through
 * trodden. On level load dirty tiles are dropped, and joining players are sent the tiles near
 * them.
 */
package com.lanbetia.roomba.floor;

import com.lanbetia.roomba.entity.RoombaEntity;

import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.ExplosionEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Glue between the floors and everything else that should know they exist:
 * clean floor survives explosions, blocks one kind of spawn and speeds players
 * up; wet floor dries to clean; walking wears floors down.
 */

public final class FloorEvents {

    /** Speed bonus on clean floor. */
    private static final double POLISH_SPEED = 0.2;

    private FloorEvents() {}

    /** Fixed so the modifier never doubles up. */
    private static final UUID POLISH_ID =
            UUID.fromString("6b1f2e40-9a3c-4d55-8f21-0c7ad9e1b3a2");
    private static final String POLISH_NAME = "Clean floor";
    private static final int SWEEP_EVERY = 40;
    private static final int TREAD_EVERY = 10;

    @SubscribeEvent
    public static void onExplosion(ExplosionEvent.Detonate event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        FloorData floors = FloorData.get(level);
        // Removing through the iterator drops clean positions from the affected list while walking
        // it, so the explosion leaves those blocks standing.
        Iterator<BlockPos> it = event.getAffectedBlocks().iterator();
        while (it.hasNext()) {
            if (floors.isClean(it.next())) it.remove();
        }
    }

    @SubscribeEvent
    public static void onCheckSpawn(MobSpawnEvent.SpawnPlacementCheck event) {
        if (event.getEntityType() != EntityType.f_20523_) return;
        ServerLevel level = event.getLevel().m_6018_();
        BlockPos at = event.getPos();
        FloorData floors = FloorData.get(level);
        // Both the spawn position and the block beneath it are checked.
        if (floors.isClean(at) || floors.isClean(at.m_7495_())) {
            event.setResult(Event.Result.DENY);
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (event.player.m_9236_().f_46443_) return;
        Player player = event.player;
        // The tick-count check runs this one tick in ten, so the bonus can lag behind stepping
        // onto or off clean floor by up to 9 ticks.
        if (player.f_19797_ % TREAD_EVERY != 0) return;

        AttributeInstance speed = player.m_21051_(Attributes.f_22279_);
        if (speed == null) return;

        boolean shouldHave = standingOnClean(player);
        AttributeModifier already = speed.m_22111_(POLISH_ID);
        // The modifier is added only when missing and removed only when present, looked up by
        // POLISH_ID; MULTIPLY_TOTAL with 0.2 scales speed by 1.2, so 0.1 becomes 0.12.
        if (shouldHave && already == null) {
            speed.m_22118_(new AttributeModifier(POLISH_ID, POLISH_NAME,
                    POLISH_SPEED, AttributeModifier.Operation.MULTIPLY_TOTAL));
        } else if (!shouldHave && already != null) {
            speed.m_22120_(POLISH_ID);
        }
    }

    /** Where they are, rather than where they're headed. */
    private static boolean standingOnClean(LivingEntity entity) {
        if (!(entity.m_9236_() instanceof ServerLevel level)) return false;
        // Airborne entities get no bonus, and the block checked is the one below their position.
        if (!entity.m_20096_()) return false;
        return FloorData.get(level).isClean(entity.m_20183_().m_7495_());
    }

    /**
     * Whether this block is clean floor.
     */

    public static boolean isClean(Level level, BlockPos pos) {
        // Any level that isn't a ServerLevel yields false.
        return level instanceof ServerLevel server && FloorData.get(server).isClean(pos);
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.level instanceof ServerLevel level)) return;
        // Runs only on game times divisible by 40: a tile wet at tick 100 is seen at 320 with age
        // 220 and left wet, then dries at 360 with age 260.
        if (level.m_46467_() % SWEEP_EVERY != 0) return;

        FloorData floors = FloorData.get(level);
        long now = level.m_46467_();
        // Iterates a snapshot because set changes the live map.
        for (Map.Entry<Long, FloorState> entry : floors.snapshot().entrySet()) {
            BlockPos pos = BlockPos.m_122022_(entry.getKey());
            long age = now - floors.changedAt(pos);
            switch (entry.getValue()) {
                case WET -> {
                    // Age is the game time since the state was set; WET needs DRIES_AFTER, 240
                    // ticks.
                    if (age >= FloorState.DRIES_AFTER) {
                        // The tile keeps the lifetime its clean mode gave it.
                        floors.set(pos, FloorState.CLEAN, now, floors.lastsAt(pos));
                        // Since CLEAN differs from WET, set stored a fresh entry with since equal
                        // to now, so the clean lifetime counts from drying, not from washing.
                        FloorSync.tell(level, pos, FloorState.CLEAN);
                    }
                }
                case CLEAN -> {
                    // Clean floor older than its lifetime goes back to plain.
                    if (age >= floors.lastsAt(pos)) {
                        // Setting PLAIN removes the entry, so the tile no longer appears in later
                        // sweeps.
                        floors.set(pos, FloorState.PLAIN, now);
                        FloorSync.tell(level, pos, FloorState.PLAIN);
                    }
                }
                // The sweep leaves plain and dirty tiles as they are.
                default -> {}
            }
        }
    }

    @SubscribeEvent
    public static void onWorldLoad(LevelEvent.Load event) {
        // Dirty tiles are saved with the level but removed on each load, so grime lasts only until
        // the level next loads.
        if (event.getLevel() instanceof ServerLevel level) FloorData.get(level).forgetGrime();
    }

    @SubscribeEvent
    public static void onJoin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player
                && player.m_9236_() instanceof ServerLevel level) {
            FloorSync.catchUp(player, level);
        }
    }

    /**
     * Wears a tile that something walked on: clean goes back to plain, and
     * plain may turn dirty.
     */
    public static void trodden(ServerLevel level, BlockPos pos) {
        FloorData floors = FloorData.get(level);
        FloorState now = floors.stateAt(pos);
        long time = level.m_46467_();
        
        // CLEAN wears straight to PLAIN; WET and DIRTY tiles are left as they are.
        if (now == FloorState.CLEAN) {
            floors.set(pos, FloorState.PLAIN, time);
            FloorSync.tell(level, pos, FloorState.PLAIN);
        } else if (now == FloorState.PLAIN
                && level.m_213780_().m_188503_(4) == 0) {
            floors.set(pos, FloorState.DIRTY, time);
            FloorSync.tell(level, pos, FloorState.DIRTY);
        }
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity walker = event.getEntity();
        if (!(walker.m_9236_() instanceof ServerLevel level)) return;
        // Only every few ticks, and only for grounded walkers that aren't Roombas or players.
        if (walker.f_19797_ % TREAD_EVERY != 0) return;
        if (!walker.m_20096_() || walker instanceof RoombaEntity || !shouldWear(walker)) return;
        // Standing still wears nothing.
        if (walker.m_20184_().m_165925_() < 0.001) return;
        // The block below the walker's position is the one worn.
        trodden(level, walker.m_20183_().m_7495_());
    }

    /** Living things other than players. */
    public static boolean shouldWear(Entity entity) {
        return entity instanceof LivingEntity && !(entity instanceof Player);
    }

    public static boolean isFloor(Level level, BlockPos pos) {
        // Checks the block's upward face and the block above it; both must pass.
        return level.m_8055_(pos).m_60783_(level, pos, Direction.UP)
                && level.m_8055_(pos.m_7494_()).m_60795_();
    }
}
