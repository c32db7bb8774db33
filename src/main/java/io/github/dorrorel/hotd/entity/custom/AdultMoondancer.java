/*
 * Configures an adult dragon entirely by overriding BaseDragon getters with constants. These
 * constants cover animation keys, resource names, rider and camera offsets, body dimensions, roar
 * sound and tier. Nothing is stored per instance; every getter returns a literal or a freshly
 * built object, so getters may be called in any order. Attributes come from the static
 * createAttributes, which works without an instance.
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

public class AdultMoondancer extends BaseDragon {

    /**
     * Name, model and texture are all adult_moondancer; only the animation file is the shared
     * adult_meleys.
     */
    public static final String DRAGON_NAME = "adult_moondancer";
    public static final String MODEL_FILE_NAME = "adult_moondancer";
    public static final String ANIMATION_FILE_NAME = "adult_meleys";
    public static final String TEXTURE_FILE_NAME = "adult_moondancer";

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
        // The takeoff clip key is the only teen_dragon one in this class.
        return "animation.teen_dragon.takeoff";
    }

    @Override
    protected String getAnimRunningTakeoff() {
        // Running and failed takeoff both play the walk clip.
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
        // Roar and breath map to the same clip, so the two actions animate identically.
        return "animation.adult_dragon.breath";
    }

    @Override
    protected String getAnimDive() {
        return "animation.adult_dragon.dive";
    }

    /**
     * Forwards type and level to BaseDragon and does no further set-up.
     */
    public AdultMoondancer(EntityType<? extends BaseDragon> type, Level world) {
        super(type, world);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Starts with Mob.m_21552_ and sets four Attributes fields via m_22268_ to 300, 0.25, 0.23
        // and 25. The builder is returned unbuilt.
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
        // Builds a new DragonDimensions(7, 6) on each call, never null. It is the only adult here
        // whose two values differ.
        return new DragonDimensions(7.0f, 6.0f);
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
        // The count is three, but getRoarSound does not consult roarIndex, so any index yields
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
        // Zoom distance is 0 for this dragon.
        return 0f;
    }

}
