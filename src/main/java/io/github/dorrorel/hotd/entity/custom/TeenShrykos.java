/*
 * Defines a teen dragon entity that supplies BaseDragon with constant configuration: resource
 * names, animation ids, attribute defaults, offsets, dimensions and roar sound. Apart from its
 * name constants it matches TeenMorghul value for value. The class has no instance state, and the
 * tick override just calls the superclass. Idle and hurt sounds and the dragon tier are left to
 * BaseDragon, because none of them is overridden here.
 */
package io.github.dorrorel.hotd.entity.custom;

import io.github.dorrorel.hotd.entity.base.BaseDragon;
import io.github.dorrorel.hotd.init.ModSounds;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class TeenShrykos extends BaseDragon {

    // =========================================================
    //  CONFIG
    // =========================================================
    public static final String DRAGON_NAME         = "teen_shrykos";
    /**
     * The model and texture use the DRAGON_NAME value, and animations come from the shared
     * teen_dragon file.
     */
    public static final String MODEL_FILE_NAME     = "teen_shrykos";
    public static final String ANIMATION_FILE_NAME = "teen_dragon";
    public static final String TEXTURE_FILE_NAME   = "teen_shrykos";

    // =========================================================
    //  ANIMATION IDS
    // =========================================================
    @Override protected String getAnimControllerId() { return "teen_dragon_controller"; }
    /**
     * These ids are identical across the teen classes, with some states sharing clips: fly-up uses
     * fly, every takeoff uses takeoff, and roar uses breath.
     */
    @Override protected String getAnimIdle()             { return "animation.teen_dragon.idle"; }
    @Override protected String getAnimWalk()             { return "animation.teen_dragon.walk"; }
    @Override protected String getAnimFly()              { return "animation.teen_dragon.fly"; }
    @Override protected String getAnimGlide()            { return "animation.teen_dragon.glide"; }
    @Override protected String getAnimFlyUp()            { return "animation.teen_dragon.fly"; }
    @Override protected String getAnimTakeoff()          { return "animation.teen_dragon.takeoff"; }
    @Override protected String getAnimRunningTakeoff() { return "animation.teen_dragon.takeoff"; }
    @Override protected String getAnimFailedTakeoff()  { return "animation.teen_dragon.takeoff"; }
    @Override protected String getAnimBreath()           { return "animation.teen_dragon.breath"; }
    @Override protected String getAnimRoar()             { return "animation.teen_dragon.breath"; }
    @Override protected String getAnimDive()             { return "animation.teen_dragon.dive"; }

    // =========================================================
    //  CONSTRUCTOR
    // =========================================================
    public TeenShrykos(EntityType<? extends BaseDragon> type, Level world) {
        // Hands the type and level to BaseDragon unchanged.
        super(type, world);
    }

    // =========================================================
    //  ATTRIBUTES
    // =========================================================
    public static AttributeSupplier.Builder createAttributes() {
        // Starts from Mob.m_21552_() and applies four m_22268_ values of 100.0, 0.25, 0.23 and
        // 25.0, the same as the other teens. The returned builder is still open for the caller.
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 100.0)
                .m_22268_(Attributes.f_22279_, 0.25)
                .m_22268_(Attributes.f_22280_, 0.23)
                .m_22268_(Attributes.f_22281_, 25.0);
    }

    // =========================================================
    //  TICK
    // =========================================================
    @Override
    public void m_8119_() {
        // Adds nothing after the super call, so BaseDragon's tick is the whole behaviour.
        super.m_8119_();
    }

    // =========================================================
    //  HIVATKOZÁSOK
    // =========================================================
    @Override public float getPassengersRidingXOffset()  { return 0.0F; }
    /**
     * These offsets match TeenMorghul, TeenStormcloudDragon, TeenTessarion and VermaxDragon.
     */
    @Override public float getYRideOffset()               { return 0.2F; }
    @Override public float getFirstPersonCameraYOffset()  { return -1.0F; }

    @Override @Nullable protected DragonDimensions getDragonDimensions() {
        // Allocates a new DragonDimensions on every call and never returns null.
        return new DragonDimensions(5.0F, 4.5F);
    }

    /**
     * Each getter returns the matching constant from CONFIG.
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
        // Gives the same event for any roarIndex, so the three variants reported above do not
        // differ in sound.
        return ModSounds.DRAGON_ROAR_DROGON.get();
    }

    @Override
    public float getZoomDistance() {
        // Returns 0.0F, as do all the dragon classes here.
        return 0.0F;
    }
}
