package com.lanbetia.roomba.floor;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * Sends floor changes to clients and keeps the client-side copy.
 *
 * <p>Only a change is sent, and only to players in range. A player who joins
 * is sent the tiles near them.</p>
 */
public final class FloorSync {

    /**
     * Distance in blocks. catchUp compares squared distance against 64 × 64 = 4096.
     */
    private static final int RANGE = 64;

    /**
     * Both sides must report "1". Changing the Change format without changing this string would
     * mix incompatible packets.
     */
    private static final SimpleChannel CHANNEL = NetworkRegistry.ChannelBuilder
            .named(new ResourceLocation("roomba", "floors"))
            .networkProtocolVersion(() -> "1")
            .clientAcceptedVersions(v -> "1".equals(v))
            .serverAcceptedVersions(v -> "1".equals(v))
            .simpleChannel();

    /** Client-side: the tiles that are not plain. */
    private static final Map<Long, FloorState> KNOWN = new HashMap<>();

    /** The level {@link #KNOWN} belongs to. */
    private static ResourceKey<Level> inLevel;

    private FloorSync() {}

    public static void register() {
        // Change uses discriminator 0.
        CHANNEL.registerMessage(0, Change.class, Change::write, Change::read, Change::handle);
    }

    /** Tell anyone close enough to see it. */
    public static void tell(ServerLevel level, BlockPos pos, FloorState state) {
        // Sent only to players in the same dimension within RANGE of the tile.
        CHANNEL.send(PacketDistributor.NEAR.with(() -> new PacketDistributor.TargetPoint(
                        pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), RANGE, level.m_46472_())),
               new Change(pos, state));
    }

    /** Send the tiles near a player who has just arrived. */
    public static void catchUp(ServerPlayer player, ServerLevel level) {
        FloorData data = FloorData.get(level);
        BlockPos at = player.m_20183_();
        data.snapshot().forEach((packed, state) -> {
            BlockPos pos = BlockPos.m_122022_(packed);
            // Sends one packet per stored tile within range. Tiles farther away are not sent.
            if (pos.m_123331_(at) <= RANGE * RANGE) CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                    new Change(pos, state));
        });
    }

    /** Client-side lookup. */
    public static FloorState clientStateAt(BlockPos pos) {
        return KNOWN.getOrDefault(pos.m_121878_(), FloorState.PLAIN);
    }

    /** Forgets everything the client knows. */
    public static void forgetAll() {
        KNOWN.clear();
        inLevel = null;
    }

    /** Clears {@link #KNOWN} when the level changes. */
    public static void forgetIfNewLevel(Level level) {
        // A null level is ignored, and the remembered level is kept.
        if (level == null) return;
        ResourceKey<Level> now = level.m_46472_();
        // After forgetAll the remembered level is null, so the first level seen clears nothing;
        // KNOWN is already empty then.
        if (inLevel != null && !inLevel.equals(now)) KNOWN.clear();
        inLevel = now;
    }
    
    /** Read-only view of the client-side tiles. */
    public static Map<Long, FloorState> known() {
        return Collections.unmodifiableMap(KNOWN);
    }

    public record Change(BlockPos pos, FloorState state) {

        public static void write(Change msg, FriendlyByteBuf buf) {
            buf.m_130064_(msg.pos);
            // The state is sent as one byte holding its id (0 to 3).
            buf.writeByte(msg.state.id());
        }

        public static Change read(FriendlyByteBuf buf) {
            return new Change(buf.m_130135_(), FloorState.byId(buf.readByte()));
        }

        public static void handle(Change msg, Supplier<NetworkEvent.Context> ctx) {
            // Runs the update on the client's main thread, so KNOWN is changed from only one
            // thread.
            ctx.get().enqueueWork(() -> {
                // PLAIN removes the entry, matching FloorData's rule that plain is never stored.
                if (msg.state == FloorState.PLAIN) KNOWN.remove(msg.pos.m_121878_());
                else KNOWN.put(msg.pos.m_121878_(), msg.state);
            });
            ctx.get().setPacketHandled(true);
        }
    }
}
