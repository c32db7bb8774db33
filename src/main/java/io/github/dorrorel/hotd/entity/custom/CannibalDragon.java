/*
 * Defines an elder-tier dragon that reuses the elder_vhagar animation file and controller with its
 * own model and texture. BaseDragon reads constant answers from these hooks: animation ids,
 * attribute values, offsets, size, sounds and zoom. This dragon also opts into a roar animation.
 * That animation starts only on the side where m_9236_().f_46443_ is true, and its roar sound is
 * delayed by two seconds. No field is written after construction.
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

public class CannibalDragon extends BaseDragon {
    /**
     * DRAGON_NAME "cannibal" differs from the model and texture name elder_cannibal; each getter
     * below returns its own constant.
     */
    public static final String DRAGON_NAME = "cannibal";
    public static final String MODEL_FILE_NAME = "elder_cannibal";
    public static final String ANIMATION_FILE_NAME = "elder_vhagar";
    public static final String TEXTURE_FILE_NAME = "elder_cannibal";

    /**
     * The controller and animation ids belong to the shared elder_dragon set used by
     * ElderSilverwing too.
     */
    @Override
    protected String getAnimControllerId() { return "vhagar_controller"; }

    @Override
    protected String getAnimIdle()       { return "animation.elder_dragon.idle"; }

    @Override
    protected String getAnimWalk()       { return "animation.elder_dragon.walking"; }

    @Override
    protected String getAnimFly()        { return "animation.elder_dragon.flying"; }

    @Override
    protected String getAnimGlide()      { return "animation.elder_dragon.gliding"; }

    @Override
    protected String getAnimFlyUp()      { return "animation.elder_dragon.flyup"; }

    @Override
    protected String getAnimTakeoff()    { return "animation.elder_dragon.takeoff"; }

    /**
     * No breath clip id is supplied; null is returned instead.
     */
    @Override
    protected String getAnimBreath()     { return null; }

    @Override
    protected String getAnimRoar() { return null; }

    @Override
    protected String getAnimDive()       { return "animation.elder_dragon.dive"; }

    public CannibalDragon(EntityType<? extends BaseDragon> type, Level world) {
        super(type, world);
    }

    /**
     * Same builder chain as the adult dragons, but the first attribute is 500.0 instead of 300.0;
     * the other three stay 0.25, 0.23 and 25.0.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 500.0)
                .m_22268_(Attributes.f_22279_, 0.25)
                .m_22268_(Attributes.f_22280_, 0.23)
                .m_22268_(Attributes.f_22281_, 25.0);
    }

    @Override
    public void m_8119_() {
        // Only forwards to BaseDragon's m_8119_.
        super.m_8119_();
    }

    // ── Riding offsets ────────────────────────────────────────────────────────

    @Override
    public float getPassengersRidingXOffset(){
        return 0.0f;
    }

    @Override
    public float getYRideOffset() {
        return 0.2F;
    }

    @Override
    public float getFirstPersonCameraYOffset() {
        // At -32.0, this is the largest camera offset in the package, in line with its 20 by 25
        // dimensions.
        return -32.0f;
    }

    // ── Identity ──────────────────────────────────────────────────────────────

    @Override
    protected @Nullable DragonDimensions getDragonDimensions() {
        // control dragon's size
        return new DragonDimensions(20.0f,25.0f);
    }

    @Override public String returnDragonName()   { return DRAGON_NAME; }
    @Override public String getModelFileName()         { return MODEL_FILE_NAME; }
    @Override public String getAnimationFileName()     { return ANIMATION_FILE_NAME; }
    @Override public String getTextureFileName()       { return TEXTURE_FILE_NAME; }

    @Override
    public int getRoarSoundVariants() {
        // Two variants are declared, yet getRoarSound ignores the index.
        return 2;
    }

    @Override
    protected SoundEvent getRoarSound(int roarIndex) {
        // Returns ModSounds.DRAGON_ROAR_VHAGAR for every roarIndex.
        return ModSounds.DRAGON_ROAR_VHAGAR.get();
    }

    @Override
    public boolean hasRoarAnimation(){
        // Returning true marks this dragon as having a roar animation for BaseDragon to use.
        return true;
    }

    @Override
    public DragonTier getDragonTier() {
        return DragonTier.ELDER;
    }

    @Override
    public void playRoarAnimationClient() {
        // startClientRoarAnimation runs only when m_9236_().f_46443_ is true; otherwise the call
        // does nothing.
        if (m_9236_().f_46443_) {
            startClientRoarAnimation();
        }
    }

    @Override
    public float getZoomDistance() {
        // 69.0 matches ElderSilverwing's zoom distance and exceeds the adult dragons' 55.0.
        return 69.0F;
    }

    @Override
    protected double getRoarSoundDelaySeconds() {
        // A delay of 2.0 seconds for the roar sound; the Caraxes entities use 0.0.
        return 2.0;
    }

}
