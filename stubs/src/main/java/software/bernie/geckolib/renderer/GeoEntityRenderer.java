// Stand-in for GeckoLib's GeoEntityRenderer: each frame runs the animatable's controllers and walks the
// model's bones on the pose stack, computing tracked bone matrices. Nothing is drawn.
package software.bernie.geckolib.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import org.joml.Matrix4f;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.util.RenderUtils;

public class GeoEntityRenderer<T extends Entity & GeoAnimatable> extends EntityRenderer<T> {
    /**
     * A fixed overlay for every frame, where GeckoLib derives the entity's overlay from its hurt
     * and death state.
     */
    private static final int NO_OVERLAY = 10 << 16;
    protected final GeoModel<T> model;
    // The pose at the entity's render origin, before the body yaw and scale.
    protected Matrix4f entityRenderTranslations = new Matrix4f();
    private Matrix4f modelRenderTranslations = new Matrix4f();
    private float scale = 1;
    private float worldX, worldY, worldZ;

    public GeoEntityRenderer(EntityRendererProvider.Context context, GeoModel<T> model) {
        super(context);
        this.model = model;
    }

    public GeoEntityRenderer<T> withScale(float scale) {
        this.scale = scale;
        return this;
    }

    @Override
    public ResourceLocation m_5478_(T entity) {
        return model.getTextureResource(entity);
    }

    @Override
    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack,
                        MultiBufferSource bufferSource, int packedLight) {
        for (AnimationController<?> controller : entity.getAnimatableInstanceCache().getManager()
                .getAnimationControllers().values()) {
            controller.process(partialTick, name -> model.getAnimation(entity, name));
        }
        BakedGeoModel baked = model.getBakedModel(model.getModelResource(entity));
        RenderType renderType = model.getRenderType(entity, m_5478_(entity));
        VertexConsumer buffer = bufferSource.m_6299_(renderType);
        worldX = (float) (entity.f_19854_ + (entity.m_20185_() - entity.f_19854_) * partialTick);
        worldY = (float) (entity.f_19855_ + (entity.m_20186_() - entity.f_19855_) * partialTick);
        worldZ = (float) (entity.f_19856_ + (entity.m_20189_() - entity.f_19856_) * partialTick);
        float yaw = entityYaw;
        if (entity instanceof LivingEntity living) {
            float turn = living.f_20883_ - living.f_20884_;
            turn -= 360 * (float) Math.floor((turn + 180) / 360);
            yaw = living.f_20884_ + partialTick * turn;
        }
        poseStack.m_85836_();
        preRender(poseStack, entity, baked, bufferSource, buffer, false, partialTick, packedLight, NO_OVERLAY, 1, 1, 1, 1);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180 - yaw));
        poseStack.m_85841_(scale, scale, scale);
        modelRenderTranslations = new Matrix4f(poseStack.m_85850_().m_252922_());
        for (GeoBone bone : baked.topLevelBones()) {
            renderRecursively(poseStack, entity, bone, renderType, bufferSource, buffer, false, partialTick,
                    packedLight, NO_OVERLAY, 1, 1, 1, 1);
        }
        renderFinal(poseStack, entity, baked, bufferSource, buffer, partialTick, packedLight, NO_OVERLAY, 1, 1, 1, 1);
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }

    public void preRender(PoseStack poseStack, T animatable, BakedGeoModel model, MultiBufferSource bufferSource,
                          VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight,
                          int packedOverlay, float red, float green, float blue, float alpha) {
        entityRenderTranslations = new Matrix4f(poseStack.m_85850_().m_252922_());
    }

    public void renderRecursively(PoseStack poseStack, T animatable, GeoBone bone, RenderType renderType,
                                  MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender,
                                  float partialTick, int packedLight, int packedOverlay, float red, float green,
                                  float blue, float alpha) {
        poseStack.m_85836_();
        RenderUtils.translateMatrixToBone(poseStack, bone);
        RenderUtils.translateToPivotPoint(poseStack, bone);
        RenderUtils.rotateMatrixAroundBone(poseStack, bone);
        RenderUtils.scaleMatrixForBone(poseStack, bone);
        if (bone.isTrackingMatrices()) {
            Matrix4f pose = poseStack.m_85850_().m_252922_();
            Matrix4f local = RenderUtils.invertAndMultiplyMatrices(pose, entityRenderTranslations);
            bone.setModelSpaceMatrix(RenderUtils.invertAndMultiplyMatrices(pose, modelRenderTranslations));
            bone.setLocalSpaceMatrix(local);
            bone.setWorldSpaceMatrix(new Matrix4f(local).translateLocal(worldX, worldY, worldZ));
        }
        RenderUtils.translateAwayFromPivotPoint(poseStack, bone);
        // Children are always visited and no cubes are drawn, whereas GeckoLib skips the children
        // of a bone that hides them and draws each visible bone's cubes.
        for (GeoBone child : bone.getChildBones()) {
            renderRecursively(poseStack, animatable, child, renderType, bufferSource, buffer, isReRender,
                    partialTick, packedLight, packedOverlay, red, green, blue, alpha);
        }
        poseStack.m_85849_();
    }

    public void renderFinal(PoseStack poseStack, T animatable, BakedGeoModel model, MultiBufferSource bufferSource,
                            VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay,
                            float red, float green, float blue, float alpha) {
    }
}
