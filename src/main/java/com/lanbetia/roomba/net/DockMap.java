/*
 * Moves a dock's floor map and room names from server to client and caches them there. On the
 * server, give packs the names into a tag keyed by strings and sends them with the saved map to
 * one player. On the client, handle decodes both into SEEN and NAMES under the dock's packed
 * position and records that dock as latest. latest, latestNames and mapFor read this cache and
 * return fresh empty values for docks never received, while forgetAll empties it.
 */
package com.lanbetia.roomba.net;

import com.lanbetia.roomba.block.DockBlockEntity;
import com.lanbetia.roomba.floor.RoomMapper;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/** Sends a dock's floor map and room names to a player, and keeps the
 *  ones received on the client. */
public final class DockMap {
    private DockMap() {}

    private static final SimpleChannel CHANNEL = NetworkRegistry.ChannelBuilder
            .named(new ResourceLocation("roomba", "dockmap"))
            .networkProtocolVersion(() -> "1")
            .clientAcceptedVersions(s -> "1".equals(s))
            .serverAcceptedVersions(s -> "1".equals(s))
            .simpleChannel();

    public static void register() {
        CHANNEL.registerMessage(0, Send.class, Send::write, Send::read, DockMap::handle);
    }

    public static void give(ServerPlayer player, DockBlockEntity dock) {
        CompoundTag names = new CompoundTag();
        for (Map.Entry<Integer, String> e : dock.roomNames().entrySet()) {
            // Tag keys are strings, so room numbers are written as text. handle parses them back
            // and drops any key that is not a whole number.
            names.m_128359_(String.valueOf(e.getKey()), e.getValue());
        }
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                new Send(dock.m_58899_(), dock.map().save(), names));
    }

    public record Send(BlockPos pos, CompoundTag map, CompoundTag names) {
        public static void write(Send msg, FriendlyByteBuf buf) {
            buf.m_130064_(msg.pos);
            buf.m_130079_(msg.map);
            buf.m_130079_(msg.names);
        }

        public static Send read(FriendlyByteBuf buf) {
            // Reads the three fields in the same order write puts them.
            return new Send(buf.m_130135_(), buf.m_130260_(), buf.m_130260_());
        }
    }

    /** Floor maps received, keyed by packed dock position. */
    private static final Map<Long, RoomMapper.Map2D> SEEN = new HashMap<>();
    /** The dock whose map arrived last. */
    private static BlockPos latest;

    /** Room names received, keyed by packed dock position. */
    private static final Map<Long, Map<Integer, String>> NAMES = new HashMap<>();

    public static RoomMapper.Map2D latest() {
        // Falls back to a new empty map when nothing has arrived, and that map is not stored.
        return latest == null ? new RoomMapper.Map2D() : mapFor(latest);
    }

    public static Map<Integer, String> latestNames() {
        if (latest == null) {
            return new HashMap<>();
        }
        // When present, the stored map itself is returned, so changes made to it by the caller
        // change the cache.
        return NAMES.getOrDefault(latest.m_121878_(), new HashMap<>());
    }

    public static RoomMapper.Map2D mapFor(BlockPos dock) {
        return SEEN.getOrDefault(dock.m_121878_(), new RoomMapper.Map2D());
    }

    public static void forgetAll() {
        SEEN.clear();
        NAMES.clear();
        // Clearing latest as well keeps latest() and latestNames() from pointing at a dock whose
        // data is gone.
        latest = null;
    }

    private static void handle(Send msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // A message without a map is dropped whole: the names and latest stay as they were.
            if (msg.map() != null) {
                SEEN.put(msg.pos().m_121878_(), RoomMapper.Map2D.load(msg.map()));
                Map<Integer, String> names = new HashMap<>();
                for (String key : msg.names().m_128431_()) {
                    try {
                        names.put(Integer.parseInt(key), msg.names().m_128461_(key));
                    } catch (NumberFormatException ignored) {
                    }
                }
                // Names are replaced, not merged, so a room missing from the new message
                // disappears.
                NAMES.put(msg.pos().m_121878_(), names);
                latest = msg.pos();
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
