/*
 * Gives BaseDragon an adult dragon's constant data through its overridable getters. This data
 * covers animation keys, resource names, ride and camera offsets, size, tier and sounds. Unlike
 * the other adults, it also supplies its own idle and death sounds, and its roar draws on the
 * SYRAX sounds. Every getter is stateless and returns a literal or a new object, so call order
 * does not matter.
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

public class AdultStormcloud extends BaseDragon {

    /**
     * Name, model and texture are all adult_stormcloud, while the animations come from the common
     * adult_meleys file.
     */
    public static final String DRAGON_NAME = "adult_stormcloud";
    public static final String MODEL_FILE_NAME = "adult_stormcloud";
    public static final String ANIMATION_FILE_NAME = "adult_meleys";
    public static final String TEXTURE_FILE_NAME = "adult_stormcloud";
    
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
        // Takeoff takes its key from the teen_dragon set, unlike the other clips here.
        return "animation.teen_dragon.takeoff";
    }

    @Override
    protected String getAnimRunningTakeoff() {
        // Running and failed takeoff both fall back to the walk clip.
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
        // Roar uses the breath clip.
        return "animation.adult_dragon.breath";
    }

    @Override
    protected String getAnimDive() {
        return "animation.adult_dragon.dive";
    }

    /**
     * Passes type and level to BaseDragon and sets nothing else.
     */
    public AdultStormcloud(EntityType<? extends BaseDragon> type, Level world) {
        super(type, world);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Adds four Attributes values through m_22268_ onto Mob.m_21552_: 300, 0.25, 0.23 and 25.
        // It returns the builder unbuilt.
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
        // Lowers the first-person camera by 2.
        return -2.0F;
    }

    @Override
    @Nullable
    protected DragonDimensions getDragonDimensions() {
        // Returns a new DragonDimensions(8, 8) on each call; this override never yields null.
        return new DragonDimensions(8.0f, 8.0f);
    }


    /**
     * These four one-line getters expose the constants declared at the top of the class.
     */
    @Override
    public String returnDragonName() { return DRAGON_NAME; }
    @Override
    public String getModelFileName() { return MODEL_FILE_NAME; }
    @Override
    public String getAnimationFileName() { return ANIMATION_FILE_NAME; }
    @Override
    public String getTextureFileName() { return TEXTURE_FILE_NAME; }


    @Override
    public int getRoarSoundVariants() {
        // Three variants are reported. getRoarSound ignores the index and always returns
        // SYRAX_ROAR.
        return 3;
    }

    @Override
    protected SoundEvent getRoarSound(int roarIndex) {
        // Unlike most adults here, this roar comes from SYRAX_ROAR rather than DRAGON_ROAR_DROGON.
        return ModSounds.SYRAX_ROAR.get();
    }

    /**
     * Overrides the parent m_7515_ to return SYRAX_IDLE, keeping the idle sound in the same SYRAX
     * family as the roar.
     */
    protected SoundEvent m_7515_() {
        return ModSounds.SYRAX_IDLE.get();
    }

    @Override
    protected SoundEvent m_5592_() {
        return ModSounds.SYRAX_DEATH.get();
    }

    @Override
    public DragonTier getDragonTier() {
        return DragonTier.ADULT;
    }

    @Override
    public float getZoomDistance() {
        // A zoom distance of 0.
        return 0f;
    }

}
