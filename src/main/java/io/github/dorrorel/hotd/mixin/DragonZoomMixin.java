/*
 * Repositions and pulls back the camera for a player riding a BaseDragon in any detached view,
 * injected at the end of Camera.setup. It places the camera at the dragon's rider camera position.
 * It then moves the camera by the negated sum of the dragon's zoom distance and a fixed pullback
 * of 20.
 */
package io.github.dorrorel.hotd.mixin;

import io.github.dorrorel.hotd.entity.base.BaseDragon;

import net.minecraft.client.Camera;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Camera.class)
public class DragonZoomMixin {

    @Unique
    private static final float EXTRA_DRAGON_CAMERA_PULLBACK = 20.0f;

    @Inject(method = "setup", at = @At("TAIL"))
    private void onSetupCameraZoom(BlockGetter level, Entity entity, boolean detached, boolean thirdPersonReverse,
            float partialTick, CallbackInfo ci) {

        // thirdPersonReverse is not checked, so both detached modes are treated the same way.
        if (detached && entity instanceof LocalPlayer player) {
            Entity vehicle = player.m_275832_();
            if (vehicle instanceof BaseDragon dragon) {
                Camera camera = (Camera) (Object) this;

                Vec3 cameraPos = dragon.getRiderCameraPosition(player, partialTick);
                camera.m_90584_(cameraPos.m_7096_(), cameraPos.m_7098_(), cameraPos.m_7094_());

                // Example: a zoom distance of 12.0 gives 32.0, which is passed to m_90568_ as
                // -32.0 on its first axis. That call comes after m_90584_, so it acts on the
                // camera once the rider position is in place.
                float targetZoom = dragon.getZoomDistance() + EXTRA_DRAGON_CAMERA_PULLBACK;

                camera.m_90568_(-targetZoom, 0.0, 0.0);
            }
        }
    }
}
