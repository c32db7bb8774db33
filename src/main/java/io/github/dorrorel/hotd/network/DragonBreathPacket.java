/*
 * Carries a rider's fire-breath state from client to server, optionally with a breath origin and
 * look direction. On the wire it is two booleans, followed by six doubles only when both vectors
 * were given; decode reads them back in the same order. On the server, handle queues work on the
 * main thread and checks that the sender rides a BaseDragon and is its m_6688_. It then sets the
 * breathing flag, and it stores the origin and the look passed through m_82541_ only if they pass
 * a distance check and a length check.
 */
package io.github.dorrorel.hotd.network;

import io.github.dorrorel.hotd.entity.base.BaseDragon;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

public class DragonBreathPacket {

    private final boolean breathing;
    /**
     * True only when both vectors were supplied; this flag decides whether the six doubles go on
     * the wire.
     */
    private final boolean hasBreathData;
    private final double posX;
    private final double posY;
    private final double posZ;
    private final double lookX;
    private final double lookY;
    private final double lookZ;

    public DragonBreathPacket(boolean breathing) {
        this(breathing, null, null);
    }

    /**
     * If only one vector is non-null, its coordinates are still kept in the fields, but
     * hasBreathData is false, so encode leaves them out.
     */
    public DragonBreathPacket(boolean breathing, Vec3 breathPos, Vec3 breathLook) {
        this.breathing = breathing;
        this.hasBreathData = breathPos != null && breathLook != null;
        this.posX = breathPos != null ? breathPos.f_82479_ : 0.0;
        this.posY = breathPos != null ? breathPos.f_82480_ : 0.0;
        this.posZ = breathPos != null ? breathPos.f_82481_ : 0.0;
        this.lookX = breathLook != null ? breathLook.f_82479_ : 0.0;
        this.lookY = breathLook != null ? breathLook.f_82480_ : 0.0;
        this.lookZ = breathLook != null ? breathLook.f_82481_ : 0.0;
    }

    /**
     * Reads must mirror encode. The doubles are read only when the second boolean is true, so a
     * payload is either 2 bytes or 50 bytes (2 + 6 × 8).
     */
    public DragonBreathPacket(FriendlyByteBuf buf) {
        this.breathing = buf.readBoolean();
        this.hasBreathData = buf.readBoolean();
        if (this.hasBreathData) {
            this.posX = buf.readDouble();
            this.posY = buf.readDouble();
            this.posZ = buf.readDouble();
            this.lookX = buf.readDouble();
            this.lookY = buf.readDouble();
            this.lookZ = buf.readDouble();
        } else {
            this.posX = 0.0;
            this.posY = 0.0;
            this.posZ = 0.0;
            this.lookX = 0.0;
            this.lookY = 0.0;
            this.lookZ = 0.0;
        }
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeBoolean(this.breathing);
        buf.writeBoolean(this.hasBreathData);
        if (this.hasBreathData) {
            buf.writeDouble(this.posX);
            buf.writeDouble(this.posY);
            buf.writeDouble(this.posZ);
            buf.writeDouble(this.lookX);
            buf.writeDouble(this.lookY);
            buf.writeDouble(this.lookZ);
        }
    }

    public static void handle(DragonBreathPacket msg, Supplier<NetworkEvent.Context> ctx) {
        var context = ctx.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) return;
            Entity vehicle = player.m_20202_();
            if (!(vehicle instanceof BaseDragon dragon)) return;
            // Any sender other than the object returned by the dragon's m_6688_ is ignored.
            if (dragon.m_6688_() != player) return;
            // The breathing flag is applied even when the breath data below is absent or rejected.
            dragon.setBreathingFire(msg.breathing);
            if (msg.hasBreathData) {
                Vec3 pos = new Vec3(msg.posX, msg.posY, msg.posZ);
                Vec3 look = new Vec3(msg.lookX, msg.lookY, msg.lookZ);
                // The position's m_82557_ to the dragon's m_20182_ must stay below 16384 (128 ×
                // 128), and the look must give m_82556_ above 1e-6. If either check fails, the
                // synced target keeps its previous value.
                if (pos.m_82557_(dragon.m_20182_()) < 128.0 * 128.0 && look.m_82556_() > 1e-6) {
                    dragon.updateSyncedBreathTarget(pos, look.m_82541_());
                }
            }
        });
        // The packet is marked handled at once; the queued work runs later on the main thread.
        context.setPacketHandled(true);
    }
}
