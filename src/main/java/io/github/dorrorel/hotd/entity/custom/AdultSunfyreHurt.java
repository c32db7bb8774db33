/*
 * Defines an adult-tier dragon by answering BaseDragon's hooks with constants. The constants cover
 * resource file names, the animation ids for one controller, starting attribute values, rider and
 * camera offsets, body size and a roar sound. None of the methods branch or keep state, so all
 * behaviour comes from BaseDragon reading these answers. The animation file and controller are
 * borrowed from the adult_meleys set and used with this dragon's own model and texture.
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

public class AdultSunfyreHurt extends BaseDragon {
    /**
     * The four names are looked up independently, which is why this entity can pair the
     * adult_sunfyre model with the adult_meleys animation file and a separate injured texture.
     */
    public static final String DRAGON_NAME = "adult_sunfyre_hurt";
    public static final String MODEL_FILE_NAME = "adult_sunfyre";
    public static final String ANIMATION_FILE_NAME = "adult_meleys";
    public static final String TEXTURE_FILE_NAME = "superinjured_sunfyre_adult";

    /**
     * The controller id follows the borrowed adult_meleys animation set rather than this dragon's
     * name.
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
     * The takeoff clip comes from the teen_dragon namespace, while every other clip here comes
     * from adult_dragon.
     */
    @Override
    protected String getAnimTakeoff()          { return "animation.teen_dragon.takeoff"; }

    /**
     * Running takeoff and failed takeoff both reuse the walk clip, so those phases play as
     * ordinary walking.
     */
    @Override
    protected String getAnimRunningTakeoff()   { return "animation.adult_dragon.walk"; }

    @Override
    protected String getAnimFailedTakeoff()    { return "animation.adult_dragon.walk"; }

    @Override
    protected String getAnimBreath()     { return "animation.adult_dragon.breath"; }

    /**
     * The roar reuses the breath clip, so a roar and a breath look the same.
     */
    @Override
    protected String getAnimRoar() { return "animation.adult_dragon.breath"; }

    @Override
    protected String getAnimDive()       { return "animation.adult_dragon.dive"; }

    public AdultSunfyreHurt(EntityType<? extends BaseDragon> type, Level world) {
        super(type, world);
    }

    /**
     * Starts from the builder returned by Mob.m_21552_(). Each m_22268_ call sets one attribute,
     * in order 300.0, 0.25, 0.23 and 25.0. The method is static, so it needs no instance.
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
        // Adds nothing to BaseDragon's m_8119_. Any logic added here should keep this super call
        // so the base behaviour still runs.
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
        // A fixed offset of -3.0; the elder dragons further down use -18.0 and -32.0.
        return -3.0f;
    }

    // ── Identity ──────────────────────────────────────────────────────────────

    @Override
    protected @Nullable DragonDimensions getDragonDimensions() {
        // control dragon's size
        return new DragonDimensions(8.0f,8.0f);
    }

    /**
     * Each of these four returns its constant above, so editing a constant changes both the getter
     * and any direct use of the static field.
     */
    @Override public String returnDragonName()   { return DRAGON_NAME; }
    @Override public String getModelFileName()         { return MODEL_FILE_NAME; }
    @Override public String getAnimationFileName()     { return ANIMATION_FILE_NAME; }
    @Override public String getTextureFileName()       { return TEXTURE_FILE_NAME; }

    @Override
    public int getRoarSoundVariants() {
        // Three variants are declared, but getRoarSound below returns the same event whatever
        // index it is given.
        return 3;
    }

    @Override
    protected SoundEvent getRoarSound(int roarIndex) {
        // roarIndex is not consulted; every index yields ModSounds.DRAGON_ROAR_DROGON.
        return ModSounds.DRAGON_ROAR_DROGON.get();
    }

    @Override
    public DragonTier getDragonTier() {
        return DragonTier.ADULT;
    }

    @Override
    public float getZoomDistance() {
        // Zero, whereas the dragons in this package that have roar animations return 55.0 or 69.0.
        return 0.0F;
    }

}
