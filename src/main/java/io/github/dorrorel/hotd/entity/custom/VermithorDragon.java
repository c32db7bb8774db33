/*
 * Defines the Vermithor dragon as a BaseDragon subclass whose overrides return fixed values:
 * resource names, animation keys, four attribute values, rider and camera offsets, size, zoom and
 * roar settings. Only playRoarAnimationClient has a branch, forwarding to startClientRoarAnimation
 * when the level's f_46443_ flag is set. Model and texture use elder_vermithor, while the
 * animation file and controller id reuse the elder_vhagar set, so both dragons share their clips
 * and differ in looks, offsets and roar sound.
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

public class VermithorDragon extends BaseDragon {
    public static final String DRAGON_NAME      = "vermithor";
    public static final String MODEL_FILE_NAME  = "elder_vermithor";
    public static final String ANIMATION_FILE_NAME = "elder_vhagar";
    public static final String TEXTURE_FILE_NAME= "elder_vermithor";

    /**
     * Controller id and every clip key here are the same strings Vhagar returns, so both dragons
     * play identical clips.
     */
    @Override protected String getAnimControllerId() { return "vhagar_controller"; }
    @Override protected String getAnimIdle()         { return "animation.elder_dragon.idle"; }
    @Override protected String getAnimWalk()         { return "animation.elder_dragon.walking"; }
    @Override protected String getAnimFly()          { return "animation.elder_dragon.flying"; }
    @Override protected String getAnimGlide()        { return "animation.elder_dragon.gliding"; }
    @Override protected String getAnimFlyUp()        { return "animation.elder_dragon.flyup"; }
    @Override protected String getAnimTakeoff()      { return "animation.elder_dragon.takeoff"; }
    /**
     * No breath or roar clip key is supplied; roar playback is started through
     * playRoarAnimationClient below instead.
     */
    @Override protected String getAnimBreath()       { return null; }
    @Override protected String getAnimRoar()         { return null; }
    @Override protected String getAnimDive()         { return "animation.elder_dragon.dive"; }

    public VermithorDragon(EntityType<? extends BaseDragon> type, Level world) { super(type, world); }

    /**
     * Sets four attribute values on Mob's base builder: 500, 0.25, 0.23 and 25, the same numbers
     * Vhagar uses.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_,            500.0)
                .m_22268_(Attributes.f_22279_,            0.25)
                .m_22268_(Attributes.f_22280_,            0.23)
                .m_22268_(Attributes.f_22281_,            25.0);
    }

    @Override
    public void m_8119_() { // Call my super method
        super.m_8119_();
    }

    /**
     * Both ride offsets are 0 here, whereas Vhagar lifts riders with a Y offset of 0.2.
     */
    @Override
    public float getPassengersRidingXOffset() {
        return 0f;
    }

    @Override
    public float getYRideOffset() {
        return 0f;
    }
    /**
     * Positive 5, while Vhagar uses -35 for the same camera offset.
     */
    @Override
    public float getFirstPersonCameraYOffset() {
        return 5f;
    }
    @Override
    protected double getRoarSoundDelaySeconds() {
        return 2.0D;
    }

    @Nullable
    @Override
    protected DragonDimensions getDragonDimensions() {
        // Never null despite the annotation; 20 by 20 here, where Vhagar differs only in its
        // second value, 22.
        return new DragonDimensions(20.0F, 20.0F);
    }

    @Override public String returnDragonName()       { return DRAGON_NAME; }
    @Override public String getModelFileName()       { return MODEL_FILE_NAME; }
    @Override public String getAnimationFileName()   { return ANIMATION_FILE_NAME; }
    @Override public String getTextureFileName()     { return TEXTURE_FILE_NAME; }
    /**
     * Two variants are reported, but getRoarSound ignores its variant argument, so both yield the
     * same elder roar.
     */
    @Override public int getRoarSoundVariants() {
        return 2;
    }

    @Override
    protected SoundEvent getRoarSound(int variant) {
        return ModSounds.DRAGON_ROAR_ELDER.get();
    }

    @Override
    public boolean hasRoarAnimation() {
        return true;
    }

    @Override
    public DragonTier getDragonTier() {
        return DragonTier.ELDER;
    }

    @Override
    public void playRoarAnimationClient() {
        if (this.m_9236_().f_46443_) {
            this.startClientRoarAnimation();
        }
    }

    @Override
    public float getZoomDistance() {
        return 69f;
    }
}
