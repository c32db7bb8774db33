/*
 * Draws dragon entities through GeckoLib and, while drawing, records bone matrices onto the dragon
 * for other code to read. Each frame starts in preRender, which wipes the dragon's stored
 * matrices. renderRecursively then visits the bones: it turns head and neck bones toward a Player
 * returned by m_6688_, tilts main-body bones, and copies locator and tracked-bone matrices into
 * the dragon's fields. renderFinal ends the frame by filling any slot still null from the bone
 * matrices GeckoLib tracked. The dragon's fields are the shared state, so the clear, capture and
 * fallback steps must run in that order.
 */
package io.github.dorrorel.hotd.client.renderer.base;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import io.github.dorrorel.hotd.client.model.BaseDragonGeoModel;
import io.github.dorrorel.hotd.client.model.DragonLocatorTransformCache;
import io.github.dorrorel.hotd.entity.base.BaseDragon;

import java.util.Collection;
import java.util.Locale;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;

import org.joml.Matrix4f;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.util.RenderUtils;

/**
 * Subclasses supply only a scale; the model and all bone handling come from this class.
 */
public abstract class BaseDragonRenderer<T extends BaseDragon> extends GeoEntityRenderer<T> {

    protected BaseDragonRenderer(EntityRendererProvider.Context context, float scale) {
        super(context, new BaseDragonGeoModel<>());
        // The scale goes to withScale; VhagarRenderer passes 9.0.
        this.withScale(scale);
    }

    @Override
    public void preRender(PoseStack poseStack, T animatable, BakedGeoModel model, MultiBufferSource bufferSource,
                                  VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight,
                                  int packedOverlay, float red, float green, float blue, float alpha) {
        // Clearing before super.preRender means any matrix the dragon holds afterward was written
        // this frame, and a null marks a slot the bone pass has not reached.
        this.clearTrackedBoneData(animatable);
        super.preRender(poseStack, animatable, model, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
    }

    @Override
    public void renderFinal(PoseStack poseStack, T animatable, BakedGeoModel model, MultiBufferSource bufferSource,
                                    VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay,
                                    float red, float green, float blue, float alpha) {
        // Runs after the bones are drawn, so it only fills slots the bone pass left null.
        this.cacheTrackedBoneData(animatable);
        super.renderFinal(poseStack, animatable, model, bufferSource, buffer, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
    }

    @Override
    public void renderRecursively(PoseStack poseStack, T dragon, GeoBone bone, RenderType renderType,
                                  MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender,
                                  float partialTick, int packedLight, int packedOverlay, float red, float green,
                                  float blue, float alpha) {
        String boneName = bone.getName();
        // A null bone name becomes an empty string, so the name tests below never receive null.
        String nameLower = boneName == null ? "" : boneName.toLowerCase(Locale.ROOT);
        boolean isHead = BaseDragonGeoModel.isHeadBone(nameLower);
        boolean isNeck = BaseDragonGeoModel.isNeckBone(nameLower);
        boolean isTail = BaseDragonGeoModel.isTailBone(nameLower);
        boolean isLowerBody = BaseDragonGeoModel.isLowerBodyBone(nameLower);
        boolean isMainBody = BaseDragonGeoModel.isMainBodyBone(nameLower);
        boolean shouldTrack = "rider_locator".equals(nameLower) || "jaw_locator".equals(nameLower)
                || isMainBody
                || isLowerBody
                || isHead || isNeck
                || isTail;
        // Tracking makes GeckoLib keep world and local space matrices for these bones, and
        // cacheTrackedBoneData reads those as fallbacks.
        if (shouldTrack) {
            bone.setTrackingMatrices(true);
        }

        if ("rider_locator".equals(nameLower)) {
            Matrix4f poseState = captureLocatorPoseState(poseStack, dragon, nameLower, bone);
            if (poseState != null) {
                // invertAndMultiplyMatrices expresses the locator pose relative to
                // entityRenderTranslations, while riderWorldMatrix keeps the pose as captured.
                Matrix4f localMatrix = RenderUtils.invertAndMultiplyMatrices(poseState, entityRenderTranslations);
                dragon.riderMatrix = new Matrix4f(localMatrix);
                dragon.riderWorldMatrix = new Matrix4f(poseState);
            }
        } else if ("jaw_locator".equals(nameLower)) {
            Matrix4f poseState = captureLocatorPoseState(poseStack, dragon, nameLower, bone);
            if (poseState != null) {
                Matrix4f localMatrix = RenderUtils.invertAndMultiplyMatrices(poseState, entityRenderTranslations);
                dragon.jawMatrix = new Matrix4f(localMatrix);
                // The jaw pose also fills the grab-neck slot.
                dragon.grabNeckMatrix = new Matrix4f(localMatrix);
                // The maximum rank makes the jaw matrix win. No neck bone ranks that high, and
                // grab_locator skips it too.
                dragon.grabNeckMatrixRank = Integer.MAX_VALUE;
            }
        }

        // The aim override applies only to head and neck bones, and only while m_6688_ is a
        // Player; the original rotations are saved first so they can be put back after drawing.
        if (dragon.m_6688_() instanceof Player rider && (isHead || isNeck)) {
            float originalRotX = bone.getRotX();
            float originalRotY = bone.getRotY();
            float originalRotZ = bone.getRotZ();

            float riderYaw = Mth.m_14179_(partialTick, rider.f_20886_, rider.f_20885_);
            float dragonBodyYaw = Mth.m_14179_(partialTick, dragon.f_20884_, dragon.f_20883_);

            // The yaw delta is the rider's angle minus the dragon's body angle, passed through
            // m_14177_ before the -85 and 85 bounds below.
            float yawDeltaDeg = Mth.m_14177_(riderYaw - dragonBodyYaw);
            float pitchDeg = Mth.m_14179_(partialTick, rider.f_19860_, rider.m_146909_());
            // When m_29443_ is true and the dragon is not breathing fire, pitch is zeroed, so only
            // yaw follows the rider.
            boolean allowVerticalHeadAim = !dragon.m_29443_() || dragon.isBreathingFire();
            if (!allowVerticalHeadAim) {
                pitchDeg = 0.0F;
            }

            yawDeltaDeg = Mth.m_14036_(yawDeltaDeg, -85.0F, 85.0F);
            pitchDeg = Mth.m_14036_(pitchDeg, -80.0F, 80.0F);

            // Bones closer to the head follow the rider's aim more strongly
            float yawFactor;
            float pitchFactor;
            if (isHead) {
                yawFactor = 0.95F;
                pitchFactor = 0.95F;
            } else if (nameLower.endsWith("7")) {
                yawFactor = 0.80F;
                pitchFactor = 0.80F;
            } else if (nameLower.endsWith("6")) {
                yawFactor = 0.70F;
                pitchFactor = 0.70F;
            } else if (nameLower.endsWith("5")) {
                yawFactor = 0.60F;
                pitchFactor = 0.60F;
            } else if (nameLower.endsWith("4")) {
                yawFactor = 0.50F;
                pitchFactor = 0.50F;
            } else if (nameLower.endsWith("3")) {
                yawFactor = 0.40F;
                pitchFactor = 0.40F;
            } else if (nameLower.endsWith("2") || nameLower.endsWith("1")) {
                yawFactor = 0.30F;
                pitchFactor = 0.30F;
            } else {
                yawFactor = 0.18F;
                pitchFactor = 0.18F;
            }

            float yawRad = yawDeltaDeg * ((float) Math.PI / 180.0F);
            float pitchRad = pitchDeg * ((float) Math.PI / 180.0F);

            // Both offsets are negated. With a yaw delta of 50 degrees, a bone ending in 5 gets 50
            // × π/180 × 0.60 ≈ 0.524 rad subtracted from its Y rotation.
            bone.setRotY(originalRotY + (-yawRad * yawFactor));
            bone.setRotX(originalRotX + (-pitchRad * pitchFactor));

            // Capturing after the offset is set and before drawing makes the stored matrix include
            // the rider aim.
            captureAnimatedTrackedBone(dragon, nameLower, bone, captureAnimatedBoneLocalMatrix(poseStack, bone));

            super.renderRecursively(poseStack, dragon, bone, renderType, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);

            // Putting the saved values back leaves the bone with its pre-override rotation, so the
            // aim offset affects only this draw; the return skips the generic path below.
            bone.setRotX(originalRotX);
            bone.setRotY(originalRotY);
            bone.setRotZ(originalRotZ);
            return;
        }

        // The body override runs only while m_20197_() has fewer than two entries; otherwise
        // main-body bones take the plain path at the end.
        if (dragon.m_20197_().size() < 2) {
            if (isMainBody) {
                float originalRotX = bone.getRotX();
                float originalRotZ = bone.getRotZ();

                if (dragon.isGrabbedByDragon()) {
                    dragon.clientBoostedBodyPitch = 0.0F;
                    // A grabbed dragon is turned 90 degrees about Z, and its boosted pitch is
                    // reset.
                    bone.setRotZ(originalRotZ + (float) Math.toRadians(90.0));
                } else if (dragon.m_29443_()) {
                    float sourcePitch = Mth.m_14179_(partialTick, dragon.f_19860_, dragon.m_146909_());

                    // clientBoostedBodyPitch changes once per render of this bone, not per tick.
                    // Starting at 0 with m_146909_() at -33 or below, it drops by 1 each pass
                    // until -41, since -40 still passes the check. At -41 the first test fails and
                    // the else-if runs, because -33 is below 33. From 33 upward it is left
                    // unchanged.
                    if (dragon.m_146909_() <= -33.0F && dragon.clientBoostedBodyPitch >= -40.0F) {
                        dragon.clientBoostedBodyPitch -= 1.0F;
                    } else if (dragon.m_146909_() < 33.0F) {
                        dragon.clientBoostedBodyPitch = Mth.m_14121_(dragon.clientBoostedBodyPitch, 0.0F, 1.0F);
                    }

                    float finalBodyPitch = sourcePitch + dragon.clientBoostedBodyPitch;
                    // The pitch is negated before the -65 and 65 bounds and is added to rotX in
                    // radians.
                    float clamped = Mth.m_14036_(-finalBodyPitch, -65.0F, 65.0F);
                    bone.setRotX(originalRotX + (clamped * ((float) Math.PI / 180F)));

                    float bankDeg = dragon.clientBankAngle;
                    float bankRad = bankDeg * ((float) Math.PI / 180F);
                    // The bank angle is stored in degrees on the dragon, converted here, then
                    // bounded by ±60 degrees expressed in radians.
                    bankRad = Mth.m_14036_(bankRad, (float) Math.toRadians(-60.0), (float) Math.toRadians(60.0));
                    bone.setRotZ(originalRotZ + bankRad);
                } else {
                    dragon.clientBoostedBodyPitch = 0.0F;
                    // This branch writes the adjusted bank angle back to the dragon, so the change
                    // carries into the next frame.
                    dragon.clientBankAngle = Mth.m_14121_(dragon.clientBankAngle, 0.0F, 2.5F);
                    float bankRad = dragon.clientBankAngle * ((float) Math.PI / 180F);
                    bankRad = Mth.m_14036_(bankRad, (float) Math.toRadians(-60.0), (float) Math.toRadians(60.0));
                    bone.setRotZ(originalRotZ + bankRad);
                }

                // As with the head, the capture follows the rotation change so the stored body
                // matrix includes the tilt.
                captureAnimatedTrackedBone(dragon, nameLower, bone, captureAnimatedBoneLocalMatrix(poseStack, bone));
                super.renderRecursively(poseStack, dragon, bone, renderType, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
                // Only X and Z were changed in this branch, so only those are restored.
                bone.setRotX(originalRotX);
                bone.setRotZ(originalRotZ);
                return;
            }
        }

        // Tracked bones not handled above are captured with their animated rotation unchanged.
        // Locator bones are not in this list; their matrices come only from
        // captureLocatorPoseState.
        if (isHead || isMainBody || isNeck || isTail || isLowerBody) {
            captureAnimatedTrackedBone(dragon, nameLower, bone, captureAnimatedBoneLocalMatrix(poseStack, bone));
        }

        super.renderRecursively(poseStack, dragon, bone, renderType, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
    }

    /**
     * Returns every slot to its empty state: null matrices, rank -1 and an empty part map.
     * Clearing partBoneMatrices stops bones not drawn this frame from leaving stale entries.
     * riderLocalOffset is only ever cleared in this class.
     */
    protected void clearTrackedBoneData(T dragon) {
        dragon.riderMatrix = null;
        dragon.riderWorldMatrix = null;
        dragon.riderLocalOffset = null;
        dragon.jawMatrix = null;
        dragon.bodyMatrix = null;
        dragon.headMatrix = null;
        dragon.grabNeckMatrix = null;
        dragon.grabNeckMatrixRank = -1;
        dragon.partBoneMatrices.clear();
    }

    /**
     * Builds the locator pose from translation, pivot and scale, without rotateMatrixAroundBone,
     * and then adds the per-model fine tuning. All changes sit between m_85836_ and m_85849_, and
     * the matrix is copied before m_85849_, so the caller's poseStack ends as it began.
     */
    private Matrix4f captureLocatorPoseState(PoseStack poseStack, T dragon, String locatorBoneName, GeoBone bone) {
        poseStack.m_85836_();
        RenderUtils.translateMatrixToBone(poseStack, bone);
        RenderUtils.translateToPivotPoint(poseStack, bone);
        RenderUtils.scaleMatrixForBone(poseStack, bone);
        applyLocatorFineTuning(poseStack, dragon, locatorBoneName);
        Matrix4f poseState = new Matrix4f(poseStack.m_85850_().m_252922_());
        poseStack.m_85849_();
        return poseState;
    }

    /**
     * Unlike the locator capture, this includes the bone's rotation, so it reflects any rotation
     * set just before the call. It returns the pose relative to entityRenderTranslations.
     */
    private Matrix4f captureAnimatedBoneLocalMatrix(PoseStack poseStack, GeoBone bone) {
        poseStack.m_85836_();
        RenderUtils.translateMatrixToBone(poseStack, bone);
        RenderUtils.translateToPivotPoint(poseStack, bone);
        RenderUtils.rotateMatrixAroundBone(poseStack, bone);
        RenderUtils.scaleMatrixForBone(poseStack, bone);
        Matrix4f poseState = new Matrix4f(poseStack.m_85850_().m_252922_());
        poseStack.m_85849_();
        return RenderUtils.invertAndMultiplyMatrices(poseState, entityRenderTranslations);
    }

    /**
     * One bone can match several tests, and each matching slot gets its own copy, so later edits
     * to one slot cannot reach another.
     */
    private void captureAnimatedTrackedBone(T dragon, String nameLower, GeoBone bone, Matrix4f localMatrix) {
        if (isNullMatrix(localMatrix)) {
            return;
        }

        if (BaseDragonGeoModel.isMainBodyBone(nameLower)) {
            dragon.bodyMatrix = new Matrix4f(localMatrix);
        }

        if (BaseDragonGeoModel.isHeadBone(nameLower)) {
            dragon.headMatrix = new Matrix4f(localMatrix);
        }

        if (BaseDragonGeoModel.isNeckBone(nameLower)) {
            int rank = BaseDragonGeoModel.getNeckRank(nameLower);
            // An empty slot or a rank at least the stored one claims it, so the highest-ranked neck
            // bone keeps it for the frame.
            if (dragon.grabNeckMatrix == null || rank >= dragon.grabNeckMatrixRank) {
                dragon.grabNeckMatrix = new Matrix4f(localMatrix);
                dragon.grabNeckMatrixRank = rank;
            }
        }

        // Neck, tail and lower-body bones are also stored by lowercase name; body and head bones
        // are kept only in their own fields.
        if (BaseDragonGeoModel.isNeckBone(nameLower)
                || BaseDragonGeoModel.isTailBone(nameLower)
                || BaseDragonGeoModel.isLowerBodyBone(nameLower)) {
            dragon.partBoneMatrices.put(nameLower, new Matrix4f(localMatrix));
        }
    }

    /**
     * With no transform for this model file and locator, the pose is left untouched.
     */
    protected void applyLocatorFineTuning(PoseStack poseStack, T dragon, String locatorBoneName) {
        DragonLocatorTransformCache.LocatorTransform locator =
                DragonLocatorTransformCache.getLocatorTransform(
                        dragon.getModelFileName(),
                        locatorBoneName
                );

        if (locator == null) {
            return;
        }

        if (locator.offsetX() != 0.0 || locator.offsetY() != 0.0 || locator.offsetZ() != 0.0) {
            // Offsets are divided by 16, so an offset of 8 moves the pose 0.5 along that axis.
            poseStack.m_85837_(
                    locator.offsetX() / 16.0,
                    locator.offsetY() / 16.0,
                    locator.offsetZ() / 16.0
            );
        }

        // Rotations are applied Z, then Y, then X, and zero values are skipped. Rotations do not
        // commute, so changing the order changes the resulting pose.
        if (locator.rotationZDeg() != 0.0) {
            poseStack.m_252781_(Axis.f_252403_.m_252977_((float) locator.rotationZDeg()));
        }

        if (locator.rotationYDeg() != 0.0) {
            poseStack.m_252781_(Axis.f_252436_.m_252977_((float) locator.rotationYDeg()));
        }

        if (locator.rotationXDeg() != 0.0) {
            poseStack.m_252781_(Axis.f_252529_.m_252977_((float) locator.rotationXDeg()));
        }
    }

    protected void cacheTrackedBoneData(T dragon) {
        // Walks every registered bone and reads the matrices GeckoLib tracked for the bones
        // flagged with setTrackingMatrices during the bone pass.
        Collection<?> bones = this.model.getAnimationProcessor().getRegisteredBones();
        for (Object bonePart : bones) {
            if (!(bonePart instanceof GeoBone bone)) {
                continue;
            }

            String name = bone.getName();
            if (name == null) {
                continue;
            }

            String nameLower = name.toLowerCase(Locale.ROOT);

            // Each branch fills its slot only if it is still null and then continues, so a bone
            // feeds at most one slot. The rider fallback sets only riderWorldMatrix and leaves
            // riderMatrix null.
            if ("rider_locator".equals(nameLower)) {
                if (dragon.riderWorldMatrix == null) {
                    dragon.riderWorldMatrix = copyMatrix(bone.getWorldSpaceMatrix());
                }
                continue;
            }

            if ("jaw_locator".equals(nameLower)) {
                if (dragon.jawMatrix == null) {
                    dragon.jawMatrix = copyMatrix(bone.getLocalSpaceMatrix());
                }
                if (dragon.grabNeckMatrix == null) {
                    dragon.grabNeckMatrix = copyMatrix(bone.getLocalSpaceMatrix());
                    dragon.grabNeckMatrixRank = Integer.MAX_VALUE;
                }
                continue;
            }

            if (BaseDragonGeoModel.isMainBodyBone(nameLower)) {
                if (dragon.bodyMatrix == null) {
                    dragon.bodyMatrix = copyMatrix(bone.getLocalSpaceMatrix());
                }
                continue;
            }

            if (BaseDragonGeoModel.isHeadBone(nameLower)) {
                if (dragon.headMatrix == null) {
                    dragon.headMatrix = copyMatrix(bone.getLocalSpaceMatrix());
                }
                continue;
            }

            if ("grab_locator".equals(nameLower)) {
                // The rank comes from getNeckRank on the name grab_locator itself, and a tie with
                // the stored rank lets grab_locator take the slot.
                int rank = BaseDragonGeoModel.getNeckRank(nameLower);
                if (dragon.grabNeckMatrix == null || (dragon.grabNeckMatrixRank != Integer.MAX_VALUE && rank >= dragon.grabNeckMatrixRank)) {
                    dragon.grabNeckMatrix = copyMatrix(bone.getLocalSpaceMatrix());
                    dragon.grabNeckMatrixRank = rank;
                }
            }
        }
    }

    private static boolean isNullMatrix(Matrix4f matrix) {
        return matrix == null;
    }

    private static Matrix4f copyMatrix(Matrix4f matrix) {
        // Hands the dragon its own Matrix4f copy; a null input stays null.
        return matrix == null ? null : new Matrix4f(matrix);
    }
}
