/*
 * Carries a devour request from a client to the server. encode and the buffer constructor write
 * and read nothing. handle queues the work and marks the packet handled; the queued work finds the
 * sender's vehicle and asks it to devour what it holds.
 */
package io.github.dorrorel.hotd.network;

import io.github.dorrorel.hotd.entity.base.BaseDragon;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client-to-server devour request with an empty payload; its arrival alone is the signal.
 */
public class DragonDevourPacket {

    public DragonDevourPacket() {}

    public DragonDevourPacket(FriendlyByteBuf buf) {}

    public void encode(FriendlyByteBuf buf) {}

    public static void handle(DragonDevourPacket msg, Supplier<NetworkEvent.Context> ctx) {
        var context = ctx.get();
        // enqueueWork defers the player and vehicle lookup to the game thread. setPacketHandled
        // below runs at once, before that work does.
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) return;
            Entity vehicle = player.m_20202_();
            // Only the driver of the ridden dragon may devour; tryDevourGrabbed checks the rest.
            if (vehicle instanceof BaseDragon dragon && dragon.m_6688_() == player) {
                dragon.tryDevourGrabbed();
            }
        });
        context.setPacketHandled(true);
    }
}
