/*
 * Defines the Seasmoke dragon as a BaseDragon subclass assembled from other dragons' resources: it
 * uses the "adult_drogon" model, drives it with the "adult_meleys" animation file and controller,
 * and keeps only its texture name to itself. Every override returns a constant, and its stats and
 * roar match Sheepstealer and Syrax, so these types differ only in name, resources, camera offset
 * and size.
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

public class SeasmokeDragon extends BaseDragon {

    public static final String DRAGON_NAME = "seasmoke";
    /**
     * Model, animation and texture names each point at a different dragon's resources; only the
     * texture carries the Seasmoke name.
     */
    public static final String MODEL_FILE_NAME = "adult_drogon";
    public static final String ANIMATION_FILE_NAME = "adult_meleys";
    public static final String TEXTURE_FILE_NAME = "adult_seasmoke";

    /**
     * The controller id and clip ids are the same as Meleys', so both play the same animations:
     * roar falls back to breath, and running or failed takeoff falls back to walk.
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

    public SeasmokeDragon(EntityType<? extends BaseDragon> type, Level world) {
        super(type, world);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Returned unbuilt; the values are identical to RobustDragon, Sheepstealer and both Syrax
        // classes.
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
        // -2, the same camera shift as Meleys.
        return -2;
    }

    @Nullable
    @Override
    protected DragonDimensions getDragonDimensions(){
        // 8 on both axes, the same as both Syrax classes; a new instance is always returned.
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
        // Three variants are reported, all resolving to DRAGON_ROAR_DROGON, so the variant picked
        // never alters the sound.
        return 3;
    }

    @Override
    protected SoundEvent getRoarSound(int variant) {
        return switch (variant) {
            case 0 -> ModSounds.DRAGON_ROAR_DROGON.get();
            case 1 -> ModSounds.DRAGON_ROAR_DROGON.get();
            default -> ModSounds.DRAGON_ROAR_DROGON.get();
        };
    }

    @Override
    public float getZoomDistance(){
        return 0.0F;
    }

    @Override
    public DragonTier getDragonTier() {
        return DragonTier.ADULT;
    }
}
