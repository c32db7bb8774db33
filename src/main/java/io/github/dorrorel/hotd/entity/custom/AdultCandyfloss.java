/*
 * Defines an adult-tier dragon by handing BaseDragon the fixed values it asks for through
 * overridable hooks. These values cover animation keys, resource file names, rider and camera
 * offsets, body size, roar sound and tier. No method keeps state; each returns a constant or a new
 * object, so call order does not matter. The static createAttributes supplies the attribute set
 * apart from any instance.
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

public class AdultCandyfloss extends BaseDragon {

    /**
     * The model is read from adult_drogon and the animations from adult_meleys, while the name and
     * texture both use adult_candyfloss. Editing one constant leaves the others untouched.
     */
    public static final String DRAGON_NAME = "adult_candyfloss";
    public static final String MODEL_FILE_NAME = "adult_drogon";
    public static final String ANIMATION_FILE_NAME = "adult_meleys";
    public static final String TEXTURE_FILE_NAME = "adult_candyfloss";

    /**
     * Hands type and level straight to BaseDragon; this class has no instance fields to set.
     */
    public AdultCandyfloss(EntityType<? extends BaseDragon> type, Level world) {
        super(type, world);
    }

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
        // Takeoff is the one key taken from the teen_dragon set; every other clip uses an
        // adult_dragon key.
        return "animation.teen_dragon.takeoff";
    }

    @Override
    protected String getAnimRunningTakeoff() {
        // Running and failed takeoff both reuse the walk clip, so walking and both takeoff states
        // play the same animation.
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
        // Roar shares the breath clip, so roaring and breathing look alike.
        return "animation.adult_dragon.breath";
    }

    @Override
    protected String getAnimDive() {
        return "animation.adult_dragon.dive";
    }


    /**
     * Chains four m_22268_ calls onto Mob.m_21552_, pairing each Attributes field with a double:
     * 300, 0.25, 0.23 and 25. It returns the builder itself rather than a built supplier.
     */
    public static AttributeSupplier.Builder createAttributes() {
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
        // At -3, this is the lowest first-person camera offset among the adults here.
        return -3.0F;
    }

    @Override
    @Nullable
    protected DragonDimensions getDragonDimensions() {
        // Returns a new DragonDimensions(10, 10) on every call, so this override never yields
        // null. At 10 by 10 it is the largest size in these classes.
        return new DragonDimensions(10.0f, 10.0f);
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
        // Three variants are reported, but getRoarSound does not read roarIndex, so indexes 0, 1
        // and 2 all give DRAGON_ROAR_DROGON.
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
        // Zoom distance is 10, where every other adult class here returns 0.
        return 10f;
    }

}
