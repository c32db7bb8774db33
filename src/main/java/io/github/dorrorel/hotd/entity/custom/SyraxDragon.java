/*
 * Defines Syrax as a BaseDragon subclass of constant data: its own "adult_syrax" model and
 * texture, the shared "adult_meleys" animation file and controller, standard stats and offsets,
 * and its own sound set. Beyond the roar, it also overrides m_7515_ and m_5592_ to return Syrax
 * idle and death sounds, which only the two Syrax classes here do. SyraxDragonHurt repeats every
 * value except the name and texture.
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

public class SyraxDragon extends BaseDragon {

    public static final String DRAGON_NAME = "syrax";
    /**
     * The model is Syrax's own, but animations come from the shared adult_meleys file.
     */
    public static final String MODEL_FILE_NAME = "adult_syrax";
    public static final String ANIMATION_FILE_NAME = "adult_meleys";
    public static final String TEXTURE_FILE_NAME = "adult_syrax";

    protected String getAnimControllerId() { return "adult_meleys_controller"; }
    protected String getAnimIdle() { return "animation.adult_dragon.idle"; }
    protected String getAnimWalk() { return "animation.adult_dragon.walk"; }
    protected String getAnimFly() { return "animation.adult_dragon.fly"; }
    protected String getAnimGlide() { return "animation.adult_dragon.glide"; }
    protected String getAnimFlyUp() { return "animation.adult_dragon.flyup"; }
    protected String getAnimTakeoff() { return "animation.teen_dragon.takeoff"; }
    protected String getAnimRunningTakeoff() { return "animation.adult_dragon.walk"; }
    protected String getAnimFailedTakeoff() { return "animation.adult_dragon.walk"; }
    protected String getAnimBreath() { return "animation.adult_dragon.breath"; }
    protected String getAnimRoar() { return "animation.adult_dragon.breath"; }
    protected String getAnimDive() { return "animation.adult_dragon.dive"; }

    public SyraxDragon(EntityType<? extends BaseDragon> type, Level world) {
        super(type, world);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Returned unbuilt; the values match Seasmoke, Sheepstealer and RobustDragon.
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 300.0) // Здоровье
                .m_22268_(Attributes.f_22279_, 0.25) // Скорость
                .m_22268_(Attributes.f_22280_, 0.23) // Скорость полета
                .m_22268_(Attributes.f_22281_, 25); // Атака
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
    }

    // Смещение для пассажира (игрока)

    @Override
    public float getPassengersRidingXOffset() {
        return 0.0f;
    }

    @Override
    public float getYRideOffset() {
        return 0.2f;
    }

    @Override
    public float getFirstPersonCameraYOffset() {
        // -3, the same as SyraxDragonHurt, between Meleys' -2 and Sheepstealer's -8.
        return -3;
    }

    @Nullable
    @Override
    protected DragonDimensions getDragonDimensions(){
        // 8 on both axes, the same as Seasmoke and SyraxDragonHurt; a new instance is always
        // returned.
        return new DragonDimensions(8.0F, 8.0F);
    }

    @Override
    public String returnDragonName() {
        return DRAGON_NAME;
    }

    @Override
    public String getModelFileName() {
        return MODEL_FILE_NAME;
    }

    @Override
    public String getAnimationFileName() {
        return ANIMATION_FILE_NAME;
    }

    @Override
    public String getTextureFileName() {
        return TEXTURE_FILE_NAME;
    }

    @Override
    public int getRoarSoundVariants() {
        // Three variants are reported, but all of them, and any out-of-range value through
        // default, give SYRAX_ROAR.
        return 3;
    }

    @Override
    protected SoundEvent getRoarSound(int variant) {
        return switch (variant) {
            case 0 -> ModSounds.SYRAX_ROAR.get();
            case 1 -> ModSounds.SYRAX_ROAR.get();
            default -> ModSounds.SYRAX_ROAR.get();
        };
    }

    @Override
    protected SoundEvent m_7515_() {
        return ModSounds.SYRAX_IDLE.get();
    }

    @Override
    protected SoundEvent m_5592_() {
        return ModSounds.SYRAX_DEATH.get();
    }

    @Override
    public DragonTier getDragonTier() {
        return DragonTier.ADULT;
    }

    @Override
    public float getZoomDistance(){
        return 0.0F;
    }
}
