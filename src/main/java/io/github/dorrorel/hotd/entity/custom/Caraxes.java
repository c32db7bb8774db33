/*
 * Defines an adult-tier dragon with its own model, animation and texture files, all named
 * adult_caraxes. It overrides only some animation hooks; fly-up, takeoff and the takeoff variants
 * are left to BaseDragon's defaults. It supplies its own idle sound and a roar animation that
 * starts only where m_9236_().f_46443_ is true, with no roar-sound delay. All answers are
 * constants or plain delegation.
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

public class Caraxes extends BaseDragon {
    /**
     * Unlike the meleys-based entities, all three resource names match, so model, animation and
     * texture come from one set.
     */
    public static final String DRAGON_NAME = "caraxes";
    public static final String MODEL_FILE_NAME = "adult_caraxes";
    public static final String ANIMATION_FILE_NAME = "adult_caraxes";
    public static final String TEXTURE_FILE_NAME = "adult_caraxes";

    /**
     * The caraxes_controller id is shared with CaraxesRealistic.
     */
    @Override
    protected String getAnimControllerId() { return "caraxes_controller"; }

    @Override
    protected String getAnimIdle()       { return "animation.adult_caraxes.idle"; }

    @Override
    protected String getAnimWalk()       { return "animation.adult_caraxes.walk"; }

    @Override
    protected String getAnimFly()        { return "animation.adult_caraxes.fly"; }

    @Override
    protected String getAnimGlide()      { return "animation.adult_caraxes.glide"; }

    /**
     * No breath clip and no roar clip are named here, even though hasRoarAnimation returns true.
     */
    @Override
    protected String getAnimBreath()     { return null; }

    @Override
    protected String getAnimRoar() { return null; }

    @Override
    protected String getAnimDive()       { return "animation.adult_caraxes.dive"; }

    public Caraxes(EntityType<? extends BaseDragon> type, Level world) {
        super(type, world);
    }

    /**
     * Sets the four attributes on the Mob.m_21552_() builder to 300.0, 0.25, 0.23 and 25.0, the
     * same values as the other adult dragons.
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
        // Behaviour is entirely BaseDragon's m_8119_.
        super.m_8119_();
    }

    // ── Riding offsets ────────────────────────────────────────────────────────

    @Override
    public float getPassengersRidingXOffset(){
        return 0.0f;
    }

    @Override
    public float getYRideOffset() {
        // At 0.15, this rider height is slightly lower than the 0.2 used by the meleys-based
        // adults, and the camera offset of -2.0 is smaller too.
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
        // Two variants are declared; getRoarSound returns one event for all of them.
        return 2;
    }

    @Override
    protected SoundEvent getRoarSound(int roarIndex) {
        // roarIndex is unused, so every variant maps to ModSounds.DRAGON_ROAR_CARAXES.
        return ModSounds.DRAGON_ROAR_CARAXES.get();
    }

    // ── Sound ────────────────────────────────────────────────────────────────
    protected SoundEvent m_7515_(){
        // Returns ModSounds.DRAGON_CARAXES_IDLE.
        return ModSounds.DRAGON_CARAXES_IDLE.get();
    }


    @Override
    public boolean hasRoarAnimation(){
        return true;
    }

    @Override
    public void playRoarAnimationClient(){
        // Calls startClientRoarAnimation only when m_9236_().f_46443_ is true.
        if (m_9236_().f_46443_) {
            startClientRoarAnimation();
        }
    }

    @Override
    protected double getRoarSoundDelaySeconds() {
        // A delay of 0.0 means no wait before the roar sound, unlike CannibalDragon's 2.0 seconds.
        return 0.0;
    }

    @Override
    public float getZoomDistance() {
        // A zoom distance of 55.0, shared with CaraxesRealistic.
        return 55.0F;
    }

    @Override
    public DragonTier getDragonTier() {
        return DragonTier.ADULT;
    }

}
