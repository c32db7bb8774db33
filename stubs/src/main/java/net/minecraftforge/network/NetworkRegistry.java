// Stand-in for Forge's NetworkRegistry: builds the channels and keeps them by name.
package net.minecraftforge.network;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkRegistry {
    private static final Map<ResourceLocation, SimpleChannel> CHANNELS = new LinkedHashMap<>();

    public static Map<ResourceLocation, SimpleChannel> getChannels() {
        return Collections.unmodifiableMap(CHANNELS);
    }

    public static class ChannelBuilder {
        private final ResourceLocation name;
        private Supplier<String> version;
        private Predicate<String> clientAccepted, serverAccepted;

        private ChannelBuilder(ResourceLocation name) {
            this.name = name;
        }

        public static ChannelBuilder named(ResourceLocation name) {
            return new ChannelBuilder(name);
        }

        public ChannelBuilder networkProtocolVersion(Supplier<String> version) {
            this.version = version;
            return this;
        }

        public ChannelBuilder clientAcceptedVersions(Predicate<String> accepted) {
            clientAccepted = accepted;
            return this;
        }

        public ChannelBuilder serverAcceptedVersions(Predicate<String> accepted) {
            serverAccepted = accepted;
            return this;
        }

        public SimpleChannel simpleChannel() {
            if (CHANNELS.containsKey(name)) throw new IllegalStateException("Channel " + name + " already exists");
            // In the integrated game both sides run this same version; each must accept it.
            String v = version.get();
            // Forge tests the remote side's version when connecting, not when building.
            if (!clientAccepted.test(v) || !serverAccepted.test(v))
                throw new IllegalStateException("Channel " + name + " rejects its own version " + v);
            SimpleChannel channel = new SimpleChannel(name);
            CHANNELS.put(name, channel);
            return channel;
        }
    }
}
