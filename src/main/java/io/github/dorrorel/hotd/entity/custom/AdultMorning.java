/*
 * Sets up an adult dragon by feeding constant values to the hooks BaseDragon exposes. These values
 * cover animation keys, model, animation and texture file names, ride and camera offsets, size,
 * roar sound and tier. The getters hold no state and each returns a literal or a new object, so
 * they may be called in any order. The static createAttributes gives the entity type its
 * attributes without an instance.
 */
package io.github.dorrorel.hotd.entity.custom;

import io.github.dorrorel.hotd.entity.base.BaseDragon;
import io.github.dorrorel.hotd.init.ModSounds;
import io.github.dorrorel.hotd.util.DragonTier;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class AdultMorning extends BaseDragon {

    /**
     * Name, model and texture use adult_morning, and the animations come from the shared
     * adult_meleys file.
     */
    public static final String DRAGON_NAME = "adult_morning";
    public static final String MODEL_FILE_NAME = "adult_morning";
    public static final String ANIMATION_FILE_NAME = "adult_meleys";
    public static final String TEXTURE_FILE_NAME = "adult_morning";

    @Override
    protected String getAnimControllerId() {
        return "adult_meleys_controller";
    }

    @Override
    protected String getAnimIdle() {
        return "animation.adult_dragon.idle";
    }

    @Override
    protected String getAnimWalk() {
        return "animation.adult_dragon.walk";
    }

    @Override
    protected String getAnimFly() {
        return "animation.adult_dragon.fly";
    }

    @Override
    protected String getAnimGlide() {
        return "animation.adult_dragon.glide";
    }

    @Override
    protected String getAnimFlyUp() {
        return "animation.adult_dragon.flyup";
    }

    @Override
    protected String getAnimTakeoff() {
        // The takeoff key alone comes from the teen_dragon set.
        return "animation.teen_dragon.takeoff";
    }

    @Override
    protected String getAnimRunningTakeoff() {
        // Running and failed takeoff reuse the walk clip rather than having their own.
        return "animation.adult_dragon.walk";
    }

    @Override
    protected String getAnimFailedTakeoff() {
        return "animation.adult_dragon.walk";
    }

    @Override
    protected String getAnimBreath() {
        return "animation.adult_dragon.breath";
    }

    @Override
    protected String getAnimRoar() {
        // Roaring plays the breath clip.
        return "animation.adult_dragon.breath";
    }

    @Override
    protected String getAnimDive() {
        return "animation.adult_dragon.dive";
    }

    /**
     * Only delegates to BaseDragon; this class keeps no fields.
     */
    public AdultMorning(EntityType<? extends BaseDragon> type, Level world) {
        super(type, world);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Chains m_22268_ four times off Mob.m_21552_, setting 300, 0.25, 0.23 and 25 on four
        // Attributes fields. The builder is returned, not built.
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 300D)
                .m_22268_(Attributes.f_22279_, 0.25D)
                .m_22268_(Attributes.f_22280_, 0.23D)
                .m_22268_(Attributes.f_22281_, 25D);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
    }

    @Override
    public float getPassengersRidingXOffset() {
        return 0.0F;
    }

    @Override
    public float getYRideOffset() {
        return 0.2F;
    }

    @Override
    public float getFirstPersonCameraYOffset() {
        // Drops the camera by only 1, the smallest offset among these adults.
        return -1.0F;
    }

    @Override
    @Nullable
    protected DragonDimensions getDragonDimensions() {
        // Builds a new DragonDimensions(5, 5) on every call, so this override never returns null.
        // It is the smallest size among the adult classes here.
        return new DragonDimensions(5.0f, 5.0f);
    }

    @Override
    public String returnDragonName() {
        return DRAGON_NAME;
    }

    @Override
    public String getModelFileName() {
        return MODEL_FILE_NAME;
    }

    @Override
    public String getAnimationFileName() {
        return ANIMATION_FILE_NAME;
    }

    @Override
    public String getTextureFileName() {
        return TEXTURE_FILE_NAME;
    }

    @Override
    public int getRoarSoundVariants() {
        // Declares three variants, but getRoarSound ignores roarIndex, so all three return
        // DRAGON_ROAR_DROGON.
        return 3;
    }

    @Override
    protected SoundEvent getRoarSound(int roarIndex) {
        return ModSounds.DRAGON_ROAR_DROGON.get();
    }

    @Override
    public DragonTier getDragonTier() {
        return DragonTier.ADULT;
    }

    @Override
    public float getZoomDistance() {
        // Returns a zoom distance of 0.
        return 0f;
    }

}
