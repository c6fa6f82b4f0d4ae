// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraftforge.network;

import java.util.function.BiPredicate;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

/** Picks which players a message goes to. */
public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>((target, player) -> target == player);
    public static final PacketDistributor<TargetPoint> NEAR = new PacketDistributor<>((point, player) ->
            player.m_9236_().m_46472_().equals(point.dimension())
                    && sq(player.m_20185_() - point.x()) + sq(player.m_20186_() - point.y()) + sq(player.m_20189_() - point.z()) < sq(point.range()));

    private final BiPredicate<T, ServerPlayer> reaches;

    private PacketDistributor(BiPredicate<T, ServerPlayer> reaches) { this.reaches = reaches; }

    private static double sq(double d) { return d * d; }

    public PacketTarget with(Supplier<T> target) {
        // The target is read once here, when the PacketTarget is made; Forge reads its supplier
        // only when a packet is sent.
        T t = target.get();
        return new PacketTarget(player -> reaches.test(t, player));
    }

    public record PacketTarget(Predicate<ServerPlayer> reaches) {}

    public record TargetPoint(double x, double y, double z, double range, ResourceKey<Level> dimension) {}
}
