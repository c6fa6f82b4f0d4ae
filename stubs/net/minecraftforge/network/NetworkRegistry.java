// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraftforge.network;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public final class NetworkRegistry {
    /** Every channel made, by name. */
    public static final Map<ResourceLocation, SimpleChannel> CHANNELS = new LinkedHashMap<>();

    private NetworkRegistry() {}

    public static final class ChannelBuilder {
        private final ResourceLocation name;
        private Supplier<String> version;
        private Predicate<String> clientAccepts, serverAccepts;

        private ChannelBuilder(ResourceLocation name) { this.name = name; }

        public static ChannelBuilder named(ResourceLocation name) { return new ChannelBuilder(name); }

        public ChannelBuilder networkProtocolVersion(Supplier<String> value) { version = value; return this; }
        public ChannelBuilder clientAcceptedVersions(Predicate<String> value) { clientAccepts = value; return this; }
        public ChannelBuilder serverAcceptedVersions(Predicate<String> value) { serverAccepts = value; return this; }

        /** A channel both sides of which accept its own version. */
        public SimpleChannel simpleChannel() {
            String v = version.get();
            if (!clientAccepts.test(v) || !serverAccepts.test(v)) throw new IllegalStateException("Channel " + name + " refuses its own version " + v);
            SimpleChannel channel = new SimpleChannel(name);
            // A second channel with the same name replaces the first here, where Forge refuses a
            // name already registered.
            CHANNELS.put(name, channel);
            return channel;
        }
    }
}
