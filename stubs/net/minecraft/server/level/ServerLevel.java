// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.ExplosionEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.Event;

/** The server's level: it ticks, keeps saved data, and tells the joined client of block entity changes. */
public class ServerLevel extends Level {
    private final DimensionDataStorage storage;
    private final MinecraftServer server;

    public ServerLevel(ResourceKey<Level> dimension) { this(new MinecraftServer(), dimension, new HashMap<>()); }

    /** A level loaded with the saved data it was saved with. */
    public ServerLevel(ResourceKey<Level> dimension, Map<String, CompoundTag> savedData) { this(new MinecraftServer(), dimension, savedData); }

    /** A level of that server, in that dimension. */
    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, Map<String, CompoundTag> savedData) {
        super(dimension, false);
        storage = new DimensionDataStorage(savedData);
        this.server = server;
        server.add(this);
        MinecraftForge.EVENT_BUS.post(new LevelEvent.Load(this));
    }

    public DimensionDataStorage m_8895_() { return storage; }

    public MinecraftServer m_7654_() { return server; }

    public ServerLevel m_6018_() { return this; }

    public Entity m_8791_(UUID id) {
        for (Entity e : entities) if (e.m_20148_().equals(id)) return e;
        return null;
    }

    /** Particles are seen by nobody in the stand-in; the count sent is returned. */
    public int m_8767_(ParticleTypes.Type type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        return count;
    }

    /** A player joins the server in this level. */
    public void join(ServerPlayer player) {
        m_7967_(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    @Override
    public void m_7260_(BlockPos pos, BlockState old, BlockState now, int flags) {
        ClientLevel client = Minecraft.m_91087_().f_91073_;
        BlockEntity be = m_7702_(pos);
        if (client != null && client.server() == this && be != null && be.m_58483_() instanceof ClientboundBlockEntityDataPacket packet) {
            client.receive(packet);
        }
    }

    public void tick() {
        gameTime++;
        dayTime++;
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, this));
        for (Entity e : List.copyOf(entities)) if (!e.m_213877_()) e.m_8119_();
        for (BlockEntity be : List.copyOf(blockEntities.values())) tickBlockEntity(be);
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, this));
    }

    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> void tickBlockEntity(T be) {
        BlockState state = m_8055_(be.m_58899_());
        if (!(state.m_60734_() instanceof EntityBlock block)) return;
        BlockEntityTicker<T> ticker = block.m_142354_(this, state, (BlockEntityType<T>) be.type());
        if (ticker != null) ticker.tick(this, be.m_58899_(), state, be);
    }

    /** Whether a mob of this type may spawn at the position. */
    public boolean checkSpawn(EntityType<?> type, BlockPos pos) {
        MobSpawnEvent.SpawnPlacementCheck check = new MobSpawnEvent.SpawnPlacementCheck(type, this, pos);
        MinecraftForge.EVENT_BUS.post(check);
        return check.getResult() != Event.Result.DENY;
    }

    /** A plain explosion: every block within the radius, less those its listeners take out of the list. */
    public void explode(BlockPos centre, int radius) {
        List<BlockPos> affected = new ArrayList<>();
        for (BlockPos p : BlockPos.m_121940_(centre.m_7918_(-radius, -radius, -radius), centre.m_7918_(radius, radius, radius))) {
            if (p.m_123331_(centre) <= radius * radius && !m_8055_(p).m_60795_()) affected.add(p);
        }
        MinecraftForge.EVENT_BUS.post(new ExplosionEvent.Detonate(this, affected));
        affected.forEach(this::removeBlock);
    }
}
