/*
 * Defines an adult-tier dragon whose hooks return the same animation ids, attributes, offsets,
 * size and roar sound as the injured Sunfyre entity. Only its name, model and texture differ from
 * that entity. Nothing here branches or holds state; BaseDragon drives behaviour by calling these
 * overrides. The animation file and controller come from the adult_meleys set.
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

public class AdultTessarion extends BaseDragon {
    /**
     * The model and texture are specific to this dragon, while ANIMATION_FILE_NAME points to the
     * shared adult_meleys clips.
     */
    public static final String DRAGON_NAME = "adult_tessarion";
    public static final String MODEL_FILE_NAME = "adult_tessarion";
    public static final String ANIMATION_FILE_NAME = "adult_meleys";
    public static final String TEXTURE_FILE_NAME = "adult_booktessarion";

    /**
     * This controller id matches the borrowed animation set, not DRAGON_NAME.
     */
    @Override
    protected String getAnimControllerId() { return "adult_meleys_controller"; }

    @Override
    protected String getAnimIdle()       { return "animation.adult_dragon.idle"; }

    @Override
    protected String getAnimWalk()       { return "animation.adult_dragon.walk"; }

    @Override
    protected String getAnimFly()        { return "animation.adult_dragon.fly"; }

    @Override
    protected String getAnimGlide()      { return "animation.adult_dragon.glide"; }

    @Override
    protected String getAnimFlyUp()      { return "animation.adult_dragon.flyup"; }

    /**
     * Only the takeoff clip uses the teen_dragon namespace; the rest use adult_dragon.
     */
    @Override
    protected String getAnimTakeoff()          { return "animation.teen_dragon.takeoff"; }

    /**
     * Running takeoff and failed takeoff both fall back to the walk clip.
     */
    @Override
    protected String getAnimRunningTakeoff()   { return "animation.adult_dragon.walk"; }

    @Override
    protected String getAnimFailedTakeoff()    { return "animation.adult_dragon.walk"; }

    @Override
    protected String getAnimBreath()     { return "animation.adult_dragon.breath"; }

    /**
     * The roar clip is the same id as the breath clip.
     */
    @Override
    protected String getAnimRoar() { return "animation.adult_dragon.breath"; }

    @Override
    protected String getAnimDive()       { return "animation.adult_dragon.dive"; }

    public AdultTessarion(EntityType<? extends BaseDragon> type, Level world) {
        super(type, world);
    }

    /**
     * Chains four m_22268_ calls onto Mob.m_21552_(), giving 300.0, 0.25, 0.23 and 25.0 for the
     * Attributes fields in order.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 300.0)
                .m_22268_(Attributes.f_22279_, 0.25)
                .m_22268_(Attributes.f_22280_, 0.23)
                .m_22268_(Attributes.f_22281_, 25.0);
    }

    @Override
    public void m_8119_() {
        // Delegates straight to BaseDragon, so this dragon's m_8119_ behaviour is exactly the base
        // class's.
        super.m_8119_();
    }

    // ── Riding offsets ────────────────────────────────────────────────────────

    @Override
    public float getPassengersRidingXOffset(){
        return 0.0f;
    }

    @Override
    public float getYRideOffset() {
        // The rider offsets of 0.0 and 0.2 and the camera offset of -3.0 are identical to the
        // injured Sunfyre entity's.
        return 0.2F;
    }

    @Override
    public float getFirstPersonCameraYOffset() {
        return -3.0f;
    }

    // ── Identity ──────────────────────────────────────────────────────────────

    @Override
    protected @Nullable DragonDimensions getDragonDimensions() {
        // control dragon's size
        return new DragonDimensions(8.0f,8.0f);
    }

    /**
     * These getters expose the constants above without change.
     */
    @Override public String returnDragonName()   { return DRAGON_NAME; }
    @Override public String getModelFileName()         { return MODEL_FILE_NAME; }
    @Override public String getAnimationFileName()     { return ANIMATION_FILE_NAME; }
    @Override public String getTextureFileName()       { return TEXTURE_FILE_NAME; }

    @Override
    public int getRoarSoundVariants() {
        // The count is 3, but the sound chosen below does not depend on the index.
        return 3;
    }

    @Override
    protected SoundEvent getRoarSound(int roarIndex) {
        // Every roarIndex returns ModSounds.DRAGON_ROAR_DROGON.
        return ModSounds.DRAGON_ROAR_DROGON.get();
    }

    @Override
    public DragonTier getDragonTier() {
        return DragonTier.ADULT;
    }

    @Override
    public float getZoomDistance() {
        // A zoom distance of 0.0, unlike the 55.0 and 69.0 used by the Caraxes and elder entities.
        return 0.0F;
    }

}
