/*
 * Defines Vhagar as a BaseDragon subclass that supplies constants only: elder_vhagar for model,
 * animation and texture, the shared elder_dragon clip keys, four attribute values, ride and camera
 * offsets, size, zoom and roar timing. Its own roar sound, DRAGON_ROAR_VHAGAR, and its offsets set
 * it apart from Vermithor, which borrows this class's animation file and controller id.
 * playRoarAnimationClient forwards to startClientRoarAnimation only when the level's f_46443_ flag
 * is true.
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

public class Vhagar extends BaseDragon {
    public static final String DRAGON_NAME        = "vhagar";
    /**
     * All three resource names are elder_vhagar, and the same string appears as Vermithor's
     * animation name, so this one animation file backs both dragons.
     */
    public static final String MODEL_FILE_NAME    = "elder_vhagar";
    public static final String ANIMATION_FILE_NAME = "elder_vhagar";
    public static final String TEXTURE_FILE_NAME  = "elder_vhagar";

    @Override protected String getAnimControllerId() { return "vhagar_controller"; }
    @Override protected String getAnimIdle()         { return "animation.elder_dragon.idle"; }
    @Override protected String getAnimWalk()         { return "animation.elder_dragon.walking"; }
    @Override protected String getAnimFly()          { return "animation.elder_dragon.flying"; }
    @Override protected String getAnimGlide()        { return "animation.elder_dragon.gliding"; }
    @Override protected String getAnimFlyUp()        { return "animation.elder_dragon.flyup"; }
    @Override protected String getAnimTakeoff()      { return "animation.elder_dragon.takeoff"; }
    /**
     * Null: this dragon names no breath or roar clip key.
     */
    @Override protected String getAnimBreath()       { return null; }
    @Override protected String getAnimRoar()         { return null; }
    @Override protected String getAnimDive()         { return "animation.elder_dragon.dive"; }

    public Vhagar(EntityType<? extends BaseDragon> type, Level world) { super(type, world); }

    /**
     * Same four values as Vermithor: 500, 0.25, 0.23 and 25.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_,            500.0)
                .m_22268_(Attributes.f_22279_,            0.25)
                .m_22268_(Attributes.f_22280_,            0.23)
                .m_22268_(Attributes.f_22281_,            25.0);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
    }

    @Override public float getPassengersRidingXOffset() { return 0f; }
    /**
     * A Y ride offset of 0.2 and a camera offset of -35, compared with Vermithor's 0 and 5.
     */
    @Override public float getYRideOffset() { return 0.2f; }
    @Override public float getFirstPersonCameraYOffset() { return -35f; }

    @Nullable
    @Override
    protected DragonDimensions getDragonDimensions() {
        // Returned non-null despite the annotation; 20 and 22, two more than Vermithor in the
        // second value.
        return new DragonDimensions(20.0F, 22.0F);
    }

    @Override public String returnDragonName()    { return DRAGON_NAME; }
    @Override public String getModelFileName()    { return MODEL_FILE_NAME; }
    @Override public String getAnimationFileName(){ return ANIMATION_FILE_NAME; }
    @Override public String getTextureFileName()  { return TEXTURE_FILE_NAME; }

    /**
     * Two variants, yet getRoarSound disregards the variant, so each returns DRAGON_ROAR_VHAGAR.
     */
    @Override
    public int getRoarSoundVariants() {
        return 2;
    }

    @Override
    protected SoundEvent getRoarSound(int variant) {
        return ModSounds.DRAGON_ROAR_VHAGAR.get();
    }

    @Override
    public boolean hasRoarAnimation() {
        return true;
    }

    @Override
    public void playRoarAnimationClient() {
        if (this.m_9236_().f_46443_) {
            this.startClientRoarAnimation();
        }
    }

    @Override
    public DragonTier getDragonTier() {
        return DragonTier.ELDER;
    }

    @Override
    public float getZoomDistance() {
        return 69f;
    }

    @Override
    protected double getRoarSoundDelaySeconds() {
        // Same 2.0 second delay as Vermithor.
        return 2.0D;
    }
}
