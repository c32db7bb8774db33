/*
 * Defines the adult Vermax dragon entity by overriding BaseDragon's hooks with constants for
 * resource names, animation ids, attributes, offsets, dimensions, sounds and tier. It has no
 * instance state, and its tick just delegates to the superclass. It is the only class in this set
 * that reports the ADULT tier and overrides m_5592_. It also uses larger attribute and dimension
 * values than the teen classes. createAttributes is static and independent of any instance.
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

public class VermaxDragon extends BaseDragon {

    // =========================================================
    //  CONFIG
    // =========================================================
    public static final String DRAGON_NAME         = "vermax";
    /**
     * The model and texture are Vermax's own, but the animation file is the adult_meleys one, so
     * animations come from that shared set.
     */
    public static final String MODEL_FILE_NAME     = "adult_vermax";
    public static final String ANIMATION_FILE_NAME = "adult_meleys";
    public static final String TEXTURE_FILE_NAME   = "adult_vermax";

    // =========================================================
    //  ANIMATION IDS
    // =========================================================
    @Override protected String getAnimControllerId() { return "adult_meleys_controller"; }
    /**
     * These are adult_dragon ids with a separate flyup clip. Running and failed takeoff both reuse
     * the walk clip, and roar reuses breath.
     */
    @Override protected String getAnimIdle()             { return "animation.adult_dragon.idle"; }
    @Override protected String getAnimWalk()             { return "animation.adult_dragon.walk"; }
    @Override protected String getAnimFly()              { return "animation.adult_dragon.fly"; }
    @Override protected String getAnimGlide()            { return "animation.adult_dragon.glide"; }
    @Override protected String getAnimFlyUp()            { return "animation.adult_dragon.flyup"; }
    @Override protected String getAnimTakeoff()          { return "animation.teen_dragon.takeoff"; }
    @Override protected String getAnimRunningTakeoff() { return "animation.adult_dragon.walk"; }
    @Override protected String getAnimFailedTakeoff()  { return "animation.adult_dragon.walk"; }
    @Override protected String getAnimBreath()           { return "animation.adult_dragon.breath"; }
    @Override protected String getAnimRoar()             { return "animation.adult_dragon.breath"; }
    @Override protected String getAnimDive()             { return "animation.adult_dragon.dive"; }

    // =========================================================
    //  CONSTRUCTOR
    // =========================================================
    public VermaxDragon(EntityType<? extends BaseDragon> type, Level world) {
        // Passes type and level straight to BaseDragon.
        super(type, world);
    }

    // =========================================================
    //  ATTRIBUTES — 300 HP
    // =========================================================
    public static AttributeSupplier.Builder createAttributes() {
        // Uses the same Mob.m_21552_() and m_22268_ chain as the teens, but with 300.0 in place of
        // their 100.0 for the first attribute. The other three values are unchanged.
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 300.0)
                .m_22268_(Attributes.f_22279_, 0.25)
                .m_22268_(Attributes.f_22280_, 0.23)
                .m_22268_(Attributes.f_22281_, 25.0);
    }

    // =========================================================
    //  TICK
    // =========================================================
    @Override
    public void m_8119_() {
        // Delegates only, so BaseDragon's tick is the full behaviour.
        super.m_8119_();
    }

    // =========================================================
    //  HIVATKOZÁSOK
    // =========================================================
    @Override public float getPassengersRidingXOffset()  { return 0.0F; }
    /**
     * These are the common 0.2F and -1.0F values, unchanged for this adult size.
     */
    @Override public float getYRideOffset()               { return 0.2F; }
    @Override public float getFirstPersonCameraYOffset()  { return -1.0F; }

    @Override @Nullable protected DragonDimensions getDragonDimensions() {
        // Returns a new non-null instance each call. Here it is 7.0F, 7.0F, against 5.0F, 4.5F for
        // the teens.
        return new DragonDimensions(7.0F, 7.0F);
    }

    /**
     * Each getter returns its CONFIG constant.
     */
    @Override public String returnDragonName()     { return DRAGON_NAME; }
    @Override public String getModelFileName()     { return MODEL_FILE_NAME; }
    @Override public String getAnimationFileName() { return ANIMATION_FILE_NAME; }
    @Override public String getTextureFileName()   { return TEXTURE_FILE_NAME; }

    // =========================================================
    //  ROAR HANGOK
    // =========================================================
    @Override public int getRoarSoundVariants() { return 3; }

    @Override
    protected SoundEvent getRoarSound(int roarIndex) {
        // The same event is returned for any roarIndex, so the three variants do not differ.
        return ModSounds.VERMAX_ROAR.get();
    }

    @Override
    protected SoundEvent m_5592_() {
        // Overrides m_5592_ with a ModSounds entry. No other class in this set overrides this
        // method.
        return ModSounds.VERMAX_DEATH.get();
    }

    @Override
    public DragonTier getDragonTier() {
        // The only ADULT tier among these classes; the teens either return TEEN or inherit.
        return DragonTier.ADULT;
    }

    @Override
    public float getZoomDistance() {
        // Returns 0.0F, as every class here does.
        return 0.0F;
    }
}
