/*
 * Sends a rider's grab-key state from client to server, optionally with a neck position. encode
 * writes two booleans, then three doubles only when a neck position was given, so the payload is 2
 * or 26 bytes; decode reads them back in the same order. The server handler runs on the main
 * thread and accepts only the dragon's m_6688_. It stores the neck target when it is within range,
 * then sets the grab flag.
 */
package io.github.dorrorel.hotd.network;

import io.github.dorrorel.hotd.entity.base.BaseDragon;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

public class DragonGrabPacket {

    private final boolean grabbing;
    /**
     * Set from whether a neck position was passed; it decides whether the three doubles go on the
     * wire.
     */
    private final boolean hasNeckPos;
    private final double neckX;
    private final double neckY;
    private final double neckZ;

    /**
     * Without a neck position the server updates only the grab flag and leaves the synced neck
     * target untouched.
     */
    public DragonGrabPacket(boolean grabbing) {
        this(grabbing, null);
    }

    public DragonGrabPacket(boolean grabbing, Vec3 neckPos) {
        this.grabbing = grabbing;
        this.hasNeckPos = neckPos != null;
        this.neckX = neckPos != null ? neckPos.f_82479_ : 0.0;
        this.neckY = neckPos != null ? neckPos.f_82480_ : 0.0;
        this.neckZ = neckPos != null ? neckPos.f_82481_ : 0.0;
    }

    public DragonGrabPacket(FriendlyByteBuf buf) {
        this.grabbing = buf.readBoolean();
        this.hasNeckPos = buf.readBoolean();
        if (this.hasNeckPos) {
            this.neckX = buf.readDouble();
            this.neckY = buf.readDouble();
            this.neckZ = buf.readDouble();
        } else {
            this.neckX = 0.0;
            this.neckY = 0.0;
            this.neckZ = 0.0;
        }
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeBoolean(this.grabbing);
        buf.writeBoolean(this.hasNeckPos);
        if (this.hasNeckPos) {
            buf.writeDouble(this.neckX);
            buf.writeDouble(this.neckY);
            buf.writeDouble(this.neckZ);
        }
    }

    public static void handle(DragonGrabPacket msg, Supplier<NetworkEvent.Context> ctx) {
        var context = ctx.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) return;
            Entity vehicle = player.m_20202_();
            if (!(vehicle instanceof BaseDragon dragon)) return;
            if (dragon.m_6688_() != player) return;

            if (msg.hasNeckPos) {
                Vec3 pos = new Vec3(msg.neckX, msg.neckY, msg.neckZ);
                // A neck position whose m_82557_ to the dragon's m_20182_ is 16384 (128 × 128) or
                // more is dropped, but the grab flag below is still applied.
                if (pos.m_82557_(dragon.m_20182_()) < 128.0 * 128.0) {
                    dragon.updateSyncedGrabNeckTarget(pos);
                }
            }
            dragon.setGrabKeyHeld(msg.grabbing);
        });
        context.setPacketHandled(true);
    }
}
