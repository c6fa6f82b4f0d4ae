// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/** Messages written to bytes with their index, read back on the other side and handed to their handler. */
public class SimpleChannel {
    private record Codec<M>(int index, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
            BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}

    private final ResourceLocation name;
    private final Map<Class<?>, Codec<?>> byType = new HashMap<>();
    private final Map<Integer, Codec<?>> byIndex = new HashMap<>();

    public SimpleChannel(ResourceLocation name) { this.name = name; }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        Codec<M> codec = new Codec<>(index, encoder, decoder, handler);
        byType.put(type, codec);
        byIndex.put(index, codec);
    }

    public int messageCount() { return byIndex.size(); }

    /** From the client to the server, as the joined player. */
    public <M> void sendToServer(M message) {
        deliver(message, Minecraft.m_91087_().serverPlayer);
    }

    /** From the server to the players the target reaches; the joined client is the only one listening. */
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        ServerPlayer joined = Minecraft.m_91087_().serverPlayer;
        if (joined != null && target.reaches().test(joined)) deliver(message, null);
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, ServerPlayer sender) {
        Codec<M> codec = (Codec<M>) byType.get(message.getClass());
        if (codec == null) throw new IllegalStateException("Unregistered message " + message.getClass() + " on " + name);
        FriendlyByteBuf buf = new FriendlyByteBuf();
        buf.writeByte(codec.index());
        codec.encoder().accept(message, buf);
        Codec<Object> read = (Codec<Object>) byIndex.get((int) buf.readByte());
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        read.handler().accept(read.decoder().apply(buf), () -> context);
    }
}
