/*
 * Defines an adult-tier dragon that keeps Caraxes's controller id, offsets, attributes, sounds and
 * roar settings, but loads the caraxes_realistic files. Its animation ids come from an
 * animation.ca namespace. Glide, breath and dive return null, and the fly-up and takeoff hooks are
 * not overridden, so those come from BaseDragon. The roar animation starts only where
 * m_9236_().f_46443_ is true.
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

public class CaraxesRealistic extends BaseDragon {
    /**
     * All four resource names are caraxes_realistic, so one model, animation and texture set backs
     * this entity.
     */
    public static final String DRAGON_NAME = "caraxes_realistic";
    public static final String MODEL_FILE_NAME = "caraxes_realistic";
    public static final String ANIMATION_FILE_NAME = "caraxes_realistic";
    public static final String TEXTURE_FILE_NAME = "caraxes_realistic";

    /**
     * Reuses the caraxes_controller id while its clips come from the animation.ca namespace.
     */
    @Override
    protected String getAnimControllerId() { return "caraxes_controller"; }

    @Override
    protected String getAnimIdle()       { return "animation.ca.idle"; }

    @Override
    protected String getAnimWalk()       { return "animation.ca.walk"; }

    @Override
    protected String getAnimFly()        { return "animation.ca.fly"; }

    /**
     * Glide, breath and dive supply no clip id here; only idle, walk, fly and roar are named.
     */
    @Override
    protected String getAnimGlide()      { return null; }

    @Override
    protected String getAnimBreath()     { return null; }

    /**
     * Of the entities in this package, only this one returns a roar clip id together with
     * hasRoarAnimation true.
     */
    @Override
    protected String getAnimRoar() { return "animation.ca.roar"; }

    @Override
    protected String getAnimDive()       { return null; }

    public CaraxesRealistic(EntityType<? extends BaseDragon> type, Level world) {
        super(type, world);
    }

    /**
     * The attribute values of 300.0, 0.25, 0.23 and 25.0 are identical to Caraxes's.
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
        // Forwards to BaseDragon without change.
        super.m_8119_();
    }

    // ── Riding offsets ────────────────────────────────────────────────────────

    @Override
    public float getPassengersRidingXOffset(){
        return 0.0f;
    }

    @Override
    public float getYRideOffset() {
        // The rider offset of 0.15 and the camera offset of -2.0 copy Caraxes's values.
        return 0.15F;
    }

    @Override
    public float getFirstPersonCameraYOffset() {
        return -2.0f;
    }

    // ── Identity ──────────────────────────────────────────────────────────────

    @Override
    protected @Nullable DragonDimensions getDragonDimensions() {
        // control dragon's size
        return new DragonDimensions(8.0f,8.0f);
    }

    @Override public String returnDragonName()   { return DRAGON_NAME; }
    @Override public String getModelFileName()         { return MODEL_FILE_NAME; }
    @Override public String getAnimationFileName()     { return ANIMATION_FILE_NAME; }
    @Override public String getTextureFileName()       { return TEXTURE_FILE_NAME; }

    @Override
    public int getRoarSoundVariants() {
        // Two variants are declared, but every index gets the same event below.
        return 2;
    }

    @Override
    protected SoundEvent getRoarSound(int roarIndex) {
        // The roarIndex argument is not read; the result is always ModSounds.DRAGON_ROAR_CARAXES.
        return ModSounds.DRAGON_ROAR_CARAXES.get();
    }

    // ── Sound ────────────────────────────────────────────────────────────────
    protected SoundEvent m_7515_(){
        // The idle sound is the same ModSounds.DRAGON_CARAXES_IDLE event that Caraxes uses.
        return ModSounds.DRAGON_CARAXES_IDLE.get();
    }


    @Override
    public boolean hasRoarAnimation(){
        return true;
    }

    @Override
    public void playRoarAnimationClient(){
        // The roar animation starts only when m_9236_().f_46443_ is true.
        if (m_9236_().f_46443_) {
            startClientRoarAnimation();
        }
    }

    @Override
    protected double getRoarSoundDelaySeconds() {
        // No delay is applied before the roar sound.
        return 0.0;
    }

    @Override
    public float getZoomDistance() {
        // Zoom distance 55.0, the same as Caraxes.
        return 55.0F;
    }

    @Override
    public DragonTier getDragonTier() {
        return DragonTier.ADULT;
    }

}
