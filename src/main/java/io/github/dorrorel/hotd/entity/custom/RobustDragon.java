/*
 * Defines a robust dragon type as a BaseDragon subclass that returns only constants: its own
 * model, animation and texture resources, a static attribute builder, rider and camera offsets,
 * size, roar sound, zoom and tier. Unlike the other dragons here, it has a separate
 * "animation.robust_dragon.adult" clip for every state, including running takeoff, failed takeoff
 * and roar. Nothing is stored per instance.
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

public class RobustDragon extends BaseDragon {

    public static final String DRAGON_NAME = "robust_dragon";
    public static final String MODEL_FILE_NAME = "robust_dragon";
    public static final String ANIMATION_FILE_NAME = "robust_dragon";
    /**
     * Unlike the bare names used by the other dragons, this texture name includes a
     * "robust_dragon/" subfolder.
     */
    public static final String TEXTURE_FILE_NAME = "robust_dragon/robust_dragon_albino_adult_saddled";

    protected String getAnimControllerId() { return "robust_dragon_controller"; }
    protected String getAnimIdle() { return "animation.robust_dragon.adult.standing"; }
    protected String getAnimWalk() { return "animation.robust_dragon.adult.walking"; }
    protected String getAnimFly() { return "animation.robust_dragon.adult.flying"; }
    protected String getAnimGlide() { return "animation.robust_dragon.adult.gliding"; }
    protected String getAnimFlyUp() { return "animation.robust_dragon.adult.flying_up"; }
    protected String getAnimTakeoff() { return "animation.robust_dragon.adult.takeoff";}
    protected String getAnimRunningTakeoff() { return "animation.robust_dragon.adult.running_takeoff";}
    protected String getAnimFailedTakeoff() { return "animation.robust_dragon.adult.failed_takeoff";}
    /**
     * Breath plays the dracarys_loop clip, which is distinct from the roar clip, whereas the
     * adult_meleys dragons point both states at one breath clip.
     */
    protected String getAnimBreath() { return "animation.robust_dragon.adult.dracarys_loop";}
    protected String getAnimRoar() { return "animation.robust_dragon.adult.roar";}
    protected String getAnimDive() { return "animation.robust_dragon.adult.diving";}

    public RobustDragon(EntityType<? extends BaseDragon> type, Level world) {
        super(type, world);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Returned unbuilt for the caller to finish; the four values match Seasmoke, Sheepstealer
        // and Syrax exactly.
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
        // At -1, this is the smallest downward camera shift in this set, which runs from -1 down
        // to -8.
        return -1;
    }

    @Nullable
    @Override
    protected DragonDimensions getDragonDimensions(){
        // The only dragon here whose two arguments differ, 5.0 and 6.5; the rest pass a single
        // size twice. A new instance is always returned.
        return new DragonDimensions(5.0F, 6.5F);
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
        // Three variants are reported, yet every variant value, including any outside 0 to 2
        // through default, yields the same DRAGON_ROAR_DROGON sound.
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
        // Returns 0, as does every dragon here except Meleys.
        return 0.0F;
    }

    @Override
    public DragonTier getDragonTier() {
        return DragonTier.ADULT;
    }
}
