/*
 * Asks the server to make the ridden dragon roar with a given index. The index is the only
 * payload: it is written with m_130130_ and read back with m_130242_. The handler, queued onto the
 * main thread, calls roar only when the sender rides a BaseDragon and is its m_6688_.
 */
package io.github.dorrorel.hotd.network;

import io.github.dorrorel.hotd.entity.base.BaseDragon;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkEvent;

public class DragonRoarPacket {

    private final int roarIndex;

    public DragonRoarPacket(int roarIndex) {
        this.roarIndex = roarIndex;
    }

    public DragonRoarPacket(FriendlyByteBuf buf) {
        this.roarIndex = buf.m_130242_();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130130_(this.roarIndex);
    }

    public static void handle(DragonRoarPacket msg, Supplier<NetworkEvent.Context> ctx) {
        var context = ctx.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) return;
            Entity vehicle = player.m_20202_();
            if (vehicle instanceof BaseDragon dragon) {
                if (dragon.m_6688_() == player) {
                    // No range check happens here; the index goes to roar exactly as received.
                    dragon.roar(msg.roarIndex);
                }
            }
        });
        context.setPacketHandled(true);
    }
}
