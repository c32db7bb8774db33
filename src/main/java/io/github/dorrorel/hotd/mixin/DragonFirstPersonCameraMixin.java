/*
 * Moves the game camera to a dragon-defined point when the local player rides a BaseDragon in
 * first-person view. The hook runs at the end of Camera.setup and takes the dragon's rider camera
 * position for the current partial tick. It raises that point by the player's eye height plus the
 * dragon's own first-person offset, then applies the result with m_90584_.
 */
package io.github.dorrorel.hotd.mixin;

import io.github.dorrorel.hotd.entity.base.BaseDragon;

import net.minecraft.client.Camera;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Camera.class)
public abstract class DragonFirstPersonCameraMixin {

    private static final boolean DEBUG_FIRST_PERSON = false;

    @Inject(method = "setup", at = @At("TAIL"))
    private void onSetupCamera(BlockGetter level, Entity entity, boolean detached, boolean thirdPersonReverse, float partialTick, CallbackInfo ci) {
        // Only the non-detached, non-reversed view is handled here; detached views are handled by
        // DragonZoomMixin.
        if (!detached && !thirdPersonReverse && entity instanceof LocalPlayer player) {
            Entity vehicle = player.m_275832_();
            if (vehicle instanceof BaseDragon dragon) {
                Camera camera = (Camera) (Object) this;
                Vec3 cameraPos = dragon.getRiderCameraPosition(player, partialTick);

                float eyeHeight = player.m_20192_();
                // Example: a cameraPos Y of 70.0, an eyeHeight of 1.62 and an offset of 0.5 give
                // camY 72.12, while X and Z are used unchanged.
                float camY = (float) (cameraPos.m_7098_() + eyeHeight + dragon.getFirstPersonCameraYOffset());
                camera.m_90584_(cameraPos.m_7096_(), camY, cameraPos.m_7094_());
            }
        }
    }
}
