/*
 * Sends a rider's six held flight keys from client to server, each as one boolean, so the payload
 * is six bytes in a fixed order. The server handler, queued onto the main thread, confirms that
 * the sender rides a BaseDragon and is its m_6688_, then copies every flag onto the dragon. Each
 * packet replaces all six flags, so a false value clears a key that the previous packet had set.
 */
package io.github.dorrorel.hotd.network;

import io.github.dorrorel.hotd.entity.base.BaseDragon;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkEvent;

public class DragonFlightInputPacket {

    private final boolean jumping;
    private final boolean descending;
    private final boolean sprinting;
    private final boolean movingForward;
    private final boolean tiltingLeft;
    private final boolean tiltingRight;

    public DragonFlightInputPacket(boolean jumping, boolean descending, boolean sprinting, boolean movingForward,
            boolean tiltingLeft, boolean tiltingRight) {
        this.jumping = jumping;
        this.descending = descending;
        this.sprinting = sprinting;
        this.movingForward = movingForward;
        this.tiltingLeft = tiltingLeft;
        this.tiltingRight = tiltingRight;
    }

    /**
     * Field order here must match encode exactly. Every field is a bare boolean, so swapping two
     * reads would silently swap two controls.
     */
    public DragonFlightInputPacket(FriendlyByteBuf buf) {
        this.jumping = buf.readBoolean();
        this.descending = buf.readBoolean();
        this.sprinting = buf.readBoolean();
        this.movingForward = buf.readBoolean();
        this.tiltingLeft = buf.readBoolean();
        this.tiltingRight = buf.readBoolean();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeBoolean(this.jumping);
        buf.writeBoolean(this.descending);
        buf.writeBoolean(this.sprinting);
        buf.writeBoolean(this.movingForward);
        buf.writeBoolean(this.tiltingLeft);
        buf.writeBoolean(this.tiltingRight);
    }

    public static void handle(DragonFlightInputPacket msg, Supplier<NetworkEvent.Context> ctx) {
        var context = ctx.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) return;
            Entity vehicle = player.m_20202_();
            // Packets from players who are not riding a BaseDragon, or who are not its m_6688_,
            // change nothing.
            if (vehicle instanceof BaseDragon dragon) {
                if (dragon.m_6688_() != player) return;
                // jumping drives ascent, and each of the other flags maps one-to-one to the setter
                // of the same meaning.
                dragon.setAscending(msg.jumping);
                dragon.setDescending(msg.descending);
                dragon.setSprintHeld(msg.sprinting);
                dragon.setMovingForwardInput(msg.movingForward);
                dragon.setTiltingLeft(msg.tiltingLeft);
                dragon.setTiltingRight(msg.tiltingRight);
            }
        });
        context.setPacketHandled(true);
    }
}
