/*
 * Adjusts how the local player's model is posed while riding a BaseDragon by editing the pose
 * stack in the pre-render player event. There are two paths. If the dragon has a riderMatrix and
 * its renderer is a BaseDragonRenderer, the player is moved into the dragon's rider frame with
 * that matrix's scale removed, and the method returns. Otherwise, when dragon.m_29443_() is true,
 * the stack gets the dragon's yaw, a pitch that ramps in, and clientBankAngle. Other players and
 * riders of non-dragon vehicles are left untouched.
 */
package io.github.dorrorel.hotd.event;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import io.github.dorrorel.hotd.client.renderer.base.BaseDragonRenderer;
import io.github.dorrorel.hotd.entity.base.BaseDragon;

import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.MethodsReturnNonnullByDefault;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

@ParametersAreNonnullByDefault
@MethodsReturnNonnullByDefault
@Mod.EventBusSubscriber(modid = "hotd", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class ClientListener {

    @SubscribeEvent
    public static void onRenderPlayerEvent(RenderPlayerEvent.Pre event) {
        Player player = event.getEntity();
        // Only the client's own LocalPlayer is handled, so other riders seen on this client are
        // drawn with the default pose.
        if (player instanceof LocalPlayer localPlayer) {
            Entity vehicle = localPlayer.m_275832_();
            if (vehicle instanceof BaseDragon dragon) {
                PoseStack stack = event.getPoseStack();
                if (dragon.riderMatrix != null) {
                    // The rider-matrix path needs the renderer registered for this dragon type to
                    // be a BaseDragonRenderer. Any other renderer falls through to the flight-tilt
                    // branch below.
                    EntityRenderer<?> renderer = Minecraft.m_91087_().m_91290_().m_114382_(dragon);
                    if (renderer instanceof BaseDragonRenderer) {
                        Vec3 rideOffset = dragon.getRiderOffset(localPlayer, event.getPartialTick());
                        // The negated rider offset is applied before the matrix, which moves the
                        // player back to the frame that riderMatrix is expressed in.
                        stack.m_85837_(-rideOffset.f_82479_, -rideOffset.f_82480_, -rideOffset.f_82481_);
                        stack.m_252931_(dragon.riderMatrix);
                        // Cancel out any scale contained in the rider matrix
                        Matrix4f m = new Matrix4f(dragon.riderMatrix);
                        // Each scale factor is the length of one basis column of the copied
                        // matrix. For example, a rotation combined with a uniform scale of 2 gives
                        // sx = sy = sz = 2, and the stack is then scaled by 0.5 on each axis.
                        float sx = (float)Math.sqrt(m.m00()*m.m00() + m.m01()*m.m01() + m.m02()*m.m02());
                        float sy = (float)Math.sqrt(m.m10()*m.m10() + m.m11()*m.m11() + m.m12()*m.m12());
                        float sz = (float)Math.sqrt(m.m20()*m.m20() + m.m21()*m.m21() + m.m22()*m.m22());
                        // Skipped when any factor is 0, which avoids dividing by zero, or when all
                        // three are exactly 1, because the correction would then be an identity.
                        if (sx != 0f && sy != 0f && sz != 0f && (sx != 1f || sy != 1f || sz != 1f)) {
                            stack.m_85841_(1f / sx, 1f / sy, 1f / sz);
                        }
                        // With riderScale fixed at 1.0, the multiplication below and the final
                        // uniform scale leave the pose unchanged. Changing this value scales both
                        // the vertical shift and the model.
                        float riderScale = 1.0F;
                        stack.m_85837_(0.0, (localPlayer.m_6049_() - 0.25) * riderScale, 0.0);
                        // The angle is computed from the partial tick and the dragon's f_20884_
                        // and f_20883_ fields, plus 180 degrees.
                        stack.m_252781_(Axis.f_252436_.m_252977_(Mth.m_14189_(event.getPartialTick(), dragon.f_20884_, dragon.f_20883_)+180f));
                        stack.m_85841_(riderScale, riderScale, riderScale);
                        // Returning here keeps the flight-tilt transforms below from being stacked
                        // on top of the rider matrix.
                        return;
                    }
                }
                // Reached when riderMatrix is null or the renderer is not a BaseDragonRenderer.
                if (dragon.m_29443_()) {
                    float offset = 1.0F;
                    // The +offset and -offset shifts bracket the rotations, so they pivot about a
                    // point offset units above the stack's current origin.
                    stack.m_252880_(0.0F, offset, 0.0F);
                    float fallFlyingTicks = dragon.m_21256_() + event.getPartialTick();
                    // The ramp is t²/100, clamped to 0..1. At 5 ticks this gives 25/100 = 0.25;
                    // from 10 ticks on it stays at 1. The pitch term below is scaled by this
                    // value.
                    float clampedFallFlyingTicks = Mth.m_14036_(fallFlyingTicks * fallFlyingTicks / 100.0F, 0.0F, 1.0F);
                    // When dragon.m_21209_() is true, no rotation is applied and the two offset
                    // shifts cancel out.
                    if (!dragon.m_21209_()) {
                        stack.m_252781_(Axis.f_252392_.m_252977_(dragon.m_146908_()));
                        stack.m_252781_(Axis.f_252495_.m_252977_(clampedFallFlyingTicks * -dragon.m_5686_(event.getPartialTick())));
                        float bankAngle = dragon.clientBankAngle;
                        stack.m_252781_(Axis.f_252393_.m_252977_(bankAngle));
                        stack.m_252781_(Axis.f_252436_.m_252977_(dragon.m_146908_()));
                    }
                    stack.m_252880_(0.0F, -offset, 0.0F);
                }
            }
        }
    }
}
