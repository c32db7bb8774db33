/*
 * Defines an elder-tier dragon that uses the elder_vhagar animation file and vhagar_controller
 * with its own elder_silverwing model and texture. Each hook returns a constant for BaseDragon to
 * read: clip ids, attribute values, offsets, size, roar sound and zoom. Unlike CannibalDragon, it
 * does not override hasRoarAnimation, playRoarAnimationClient or the roar-sound delay, so those
 * come from BaseDragon. It holds no state of its own.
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

public class ElderSilverwing extends BaseDragon {
    /**
     * The model and texture share DRAGON_NAME, while the animation file is the shared elder_vhagar
     * set.
     */
    public static final String DRAGON_NAME = "elder_silverwing";
    public static final String MODEL_FILE_NAME = "elder_silverwing";
    public static final String ANIMATION_FILE_NAME = "elder_vhagar";
    public static final String TEXTURE_FILE_NAME = "elder_silverwing";

    /**
     * The controller and clip ids match CannibalDragon's exactly, so both elders animate from the
     * same definitions.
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
     * Breath and roar supply null instead of a clip id.
     */
    @Override
    protected String getAnimBreath()     { return null; }

    @Override
    protected String getAnimRoar() { return null; }

    @Override
    protected String getAnimDive()       { return "animation.elder_dragon.dive"; }

    public ElderSilverwing(EntityType<? extends BaseDragon> type, Level world) {
        super(type, world);
    }

    /**
     * The first attribute is 500.0, like CannibalDragon's; the other three are 0.25, 0.23 and
     * 25.0.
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
        // Delegates to BaseDragon's m_8119_ with nothing added.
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
        // A camera offset of -18.0, between the adults' -3.0 and CannibalDragon's -32.0, tracking
        // its 18 by 18 dimensions.
        return -18.0f;
    }

    // ── Identity ──────────────────────────────────────────────────────────────

    @Override
    protected @Nullable DragonDimensions getDragonDimensions() {
        // control dragon's size
        return new DragonDimensions(18.0f,18.0f);
    }

    @Override public String returnDragonName()   { return DRAGON_NAME; }
    @Override public String getModelFileName()         { return MODEL_FILE_NAME; }
    @Override public String getAnimationFileName()     { return ANIMATION_FILE_NAME; }
    @Override public String getTextureFileName()       { return TEXTURE_FILE_NAME; }

    @Override
    public int getRoarSoundVariants() {
        // Three variants are declared, though the index does not change the returned event.
        return 3;
    }

    @Override
    protected SoundEvent getRoarSound(int roarIndex) {
        // Every roarIndex returns ModSounds.DRAGON_ROAR_ELDER.
        return ModSounds.DRAGON_ROAR_ELDER.get();
    }
    @Override
    public float getZoomDistance() {
        // A zoom distance of 69.0, the same as CannibalDragon's.
        return 69.0F;
    }

    @Override
    public DragonTier getDragonTier() {
        return DragonTier.ELDER;
    }

}
