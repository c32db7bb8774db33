// Stand-in for Minecraft's PlayerRenderer: posts the render event and keeps the pose it leaves.
package net.minecraft.client.renderer.entity.player;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.common.MinecraftForge;
import org.joml.Matrix4f;

public class PlayerRenderer extends EntityRenderer<Player> {
    /** The pose the player was last drawn at, after the render event. */
    public Matrix4f lastPose;

    public PlayerRenderer(EntityRendererProvider.Context context) { super(context); }

    @Override
    public void m_7392_(Player player, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int light) {
        poseStack.m_85836_();
        // Records the pose instead of drawing the player model as Minecraft's renderer does, and
        // only when the event is not cancelled.
        if (!MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Pre(player, this, partialTick, poseStack, buffer, light))) {
            lastPose = new Matrix4f(poseStack.m_85850_().m_252922_());
        }
        poseStack.m_85849_();
    }

    @Override
    public ResourceLocation m_5478_(Player player) { return new ResourceLocation("minecraft", "textures/entity/player/wide/steve.png"); }
}
