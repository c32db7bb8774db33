/*
 * Requests take-off for the ridden dragon; the packet has no payload, so encode and decode do
 * nothing. On the main thread, the server checks that the sender rides a BaseDragon, that the
 * sender is its m_6688_, and that canFly is true.
 */
package io.github.dorrorel.hotd.network;

import io.github.dorrorel.hotd.entity.base.BaseDragon;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkEvent;

public class JumpMountPacket {

    public JumpMountPacket() {}

    public JumpMountPacket(FriendlyByteBuf buf) {}

    public void encode(FriendlyByteBuf buf) {}

    public static void handle(JumpMountPacket msg, Supplier<NetworkEvent.Context> ctx) {
        var context = ctx.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) return;
            Entity vehicle = player.m_20202_();
            if (vehicle instanceof BaseDragon dragon) {
                if (dragon.m_6688_() != player) return;
                if (!dragon.canFly()) return;
                // liftOff runs only when m_29443_ is false and either m_20096_ or isNearGround is
                // true; otherwise the request is silently ignored.
                if (!dragon.m_29443_() && (dragon.m_20096_() || dragon.isNearGround())) {
                    dragon.liftOff();
                }
            }
        });
        context.setPacketHandled(true);
    }
}
