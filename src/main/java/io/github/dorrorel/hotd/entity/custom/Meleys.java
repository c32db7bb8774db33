/*
 * Defines the Meleys dragon as a BaseDragon subclass that only hands back fixed data: resource
 * names, animation ids, a static attribute builder, rider and camera offsets, size, roar sound,
 * zoom distance and tier. No per-instance state is kept, and every override returns a constant, so
 * all behaviour comes from BaseDragon consuming these values. Its "adult_meleys" animation file
 * and controller are reused by the Seasmoke, Sheepstealer and Syrax classes.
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

public class Meleys extends BaseDragon {

    public static final String DRAGON_NAME = "meleys";
    public static final String MODEL_FILE_NAME = "adult_meleys";
    public static final String ANIMATION_FILE_NAME = "adult_meleys";
    public static final String TEXTURE_FILE_NAME = "adult_meleys";

    /**
     * Several states share one clip here: running and failed takeoff reuse the walk clip, roar
     * reuses the breath clip, and takeoff plays a teen_dragon clip rather than an adult one.
     */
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

    public Meleys(EntityType<? extends BaseDragon> type, Level world) {
        super(type, world);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Returned unbuilt so the caller finishes it. Meleys is the outlier among these dragons:
        // the value labelled attack is 3 against 25 elsewhere, and the flight value is 0.25 rather
        // than 0.23.
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 300.0) // Здоровье
                .m_22268_(Attributes.f_22279_, 0.25) // Скорость
                .m_22268_(Attributes.f_22280_, 0.25) // Скорость полета
                .m_22268_(Attributes.f_22281_, 3); // Атака
    }

    @Override
    public void m_8119_() {
        // Delegates straight to the superclass and adds nothing of its own.
        super.m_8119_();
    }

    // Смещение для пассажира (игрока)

    @Override
    public float getPassengersRidingXOffset() {
        return 0.0f;
    }

    @Override
    public float getYRideOffset() {
        return 0.15f;
    }

    @Override
    public float getFirstPersonCameraYOffset() {
        return -2;
    }

    @Nullable
    @Override
    protected DragonDimensions getDragonDimensions(){
        // Always a fresh, non-null instance, whatever the annotation allows; 10 on both axes sits
        // between Syrax's 8 and Sheepstealer's 12.
        return new DragonDimensions(10.0F, 10.0F);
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
        // Two variants are reported, but getRoarSound maps 0, 1 and any other value to the same
        // Meleys roar, so the count never changes what is heard.
        return 2;
    }

    @Override
    protected SoundEvent getRoarSound(int variant) {
        return switch (variant) {
            case 0 -> ModSounds.DRAGON_ROAR_MELEYS.get();
            case 1 -> ModSounds.DRAGON_ROAR_MELEYS.get();
            default -> ModSounds.DRAGON_ROAR_MELEYS.get();
        };
    }

    @Override
    public float getZoomDistance(){
        // 55 is the only nonzero zoom distance among these dragons; all the others return 0.
        return 55.0F;
    }

    @Override
    public DragonTier getDragonTier() {
        return DragonTier.ADULT;
    }
}
