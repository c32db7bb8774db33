/*
 * Tells a client which roar a dragon entity is performing, identifying the dragon by entity id.
 * Both ints are written and read in the same order. On the client, the handler finds the entity in
 * the current level, writes the roar index into its synced data under DATA_ROAR_INDEX, and starts
 * the roar animation.
 */
package io.github.dorrorel.hotd.network;

import io.github.dorrorel.hotd.entity.base.BaseDragon;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class DragonRoarSyncPacket {

    private final int entityId;
    private final int roarIndex;

    public DragonRoarSyncPacket(int entityId, int roarIndex) {
        this.entityId = entityId;
        this.roarIndex = roarIndex;
    }

    public DragonRoarSyncPacket(FriendlyByteBuf buf) {
        this.entityId = buf.m_130242_();
        this.roarIndex = buf.m_130242_();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130130_(entityId);
        buf.m_130130_(roarIndex);
    }

    public static void handle(DragonRoarSyncPacket msg, Supplier<NetworkEvent.Context> ctx) {
        var context = ctx.get();
        // DistExecutor runs the body only on the client side. The nested supplier keeps the
        // client-only Minecraft and ClientLevel references out of the server's code path.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
            ClientLevel level = Minecraft.m_91087_().f_91073_;
            // With no client level the packet is dropped; an unknown id or an entity that is not a
            // dragon is likewise ignored.
            if (level == null) return;
            Entity e = level.m_6815_(msg.entityId);
            if (e instanceof BaseDragon dragon) {
                // The index is set locally before playRoarAnimationClient runs, so that call sees
                // this packet's value if it reads DATA_ROAR_INDEX.
                dragon.m_20088_().m_135381_(BaseDragon.DATA_ROAR_INDEX, msg.roarIndex);
                dragon.playRoarAnimationClient();
            }
        }));
        context.setPacketHandled(true);
    }
}
