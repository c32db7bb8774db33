/*
 * Builds the mod's single network channel, hotd:main, and registers each packet type on it with an
 * encoder, a decoder constructor and a main-thread handler. Client and server accept each other
 * only when both report protocol version "1". Each packet gets a numeric id from a shared counter
 * in registration order, so both sides must register the same types in the same order.
 */
package io.github.dorrorel.hotd.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class HotdNetwork {
    private static final String PROTOCOL_VERSION = "1";
    public static final SimpleChannel CHANNEL = NetworkRegistry.ChannelBuilder
            .named(ResourceLocation.fromNamespaceAndPath("hotd", "main"))
            .networkProtocolVersion(() -> PROTOCOL_VERSION)
            .clientAcceptedVersions(version -> PROTOCOL_VERSION.equals(version))
            .serverAcceptedVersions(version -> PROTOCOL_VERSION.equals(version))
            .simpleChannel();

    /**
     * Shared counter behind id(); it starts at 0 and advances once per registered message.
     */
    private static int packetId = 0;
    /**
     * Post-increment returns the current value before advancing, so the first call yields 0.
     */
    private static int id() { return packetId++; }

    /**
     * Ids follow call order: JumpMountPacket 0, DragonFlightInputPacket 1, DragonBreathPacket 2,
     * DragonRoarPacket 3, DragonRoarSyncPacket 4, DragonGrabPacket 5 and DragonDevourPacket 6.
     * Reordering, inserting or removing a call shifts every later id, and both sides must agree on
     * these ids.
     */
    public static void register() {
        CHANNEL.messageBuilder(JumpMountPacket.class, id())
                .encoder(JumpMountPacket::encode)
                .decoder(JumpMountPacket::new)
                .consumerMainThread(JumpMountPacket::handle)
                .add();
        CHANNEL.messageBuilder(DragonFlightInputPacket.class, id())
                .encoder(DragonFlightInputPacket::encode)
                .decoder(DragonFlightInputPacket::new)
                .consumerMainThread(DragonFlightInputPacket::handle)
                .add();
        CHANNEL.messageBuilder(DragonBreathPacket.class, id())
                .encoder(DragonBreathPacket::encode)
                .decoder(DragonBreathPacket::new)
                .consumerMainThread(DragonBreathPacket::handle)
                .add();
        CHANNEL.messageBuilder(DragonRoarPacket.class, id())
                .encoder(DragonRoarPacket::encode)
                .decoder(DragonRoarPacket::new)
                .consumerMainThread(DragonRoarPacket::handle)
                .add();
        CHANNEL.messageBuilder(DragonRoarSyncPacket.class, id())
                .encoder(DragonRoarSyncPacket::encode)
                .decoder(DragonRoarSyncPacket::new)
                .consumerMainThread(DragonRoarSyncPacket::handle)
                .add();
        CHANNEL.messageBuilder(DragonGrabPacket.class, id())
                .encoder(DragonGrabPacket::encode)
                .decoder(DragonGrabPacket::new)
                .consumerMainThread(DragonGrabPacket::handle)
                .add();
        CHANNEL.messageBuilder(DragonDevourPacket.class, id())
                .encoder(DragonDevourPacket::encode)
                .decoder(DragonDevourPacket::new)
                .consumerMainThread(DragonDevourPacket::handle)
                .add();
    }
}
