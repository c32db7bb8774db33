/*
 * A tickable HOSTILE sound for one BaseDragon during powered flight. It picks the elder or adult
 * variant once in the constructor and follows the dragon's m_20185_, m_20186_ and m_20189_ values
 * on each m_7788_ call. It ends as soon as isPoweredFlightActive returns false.
 */
package io.github.dorrorel.hotd.client.sound;

import io.github.dorrorel.hotd.entity.base.BaseDragon;
import io.github.dorrorel.hotd.init.ModSounds;
import io.github.dorrorel.hotd.util.DragonTier;

import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

public class DragonSprintFlySoundInstance extends AbstractTickableSoundInstance {
    private final BaseDragon dragon;

    public DragonSprintFlySoundInstance(BaseDragon dragon) {
        // The variant is fixed here, so a later tier change does not switch the sound that is
        // already playing.
        super(pickSprintFlySound(dragon), SoundSource.HOSTILE, SoundInstance.m_235150_());
        this.dragon = dragon;
        this.f_119578_ = true;
        this.f_119579_ = 0;
        this.f_119573_ = 1.0f;
        this.f_119574_ = 1.0f;
        this.f_119575_ = dragon.m_20185_();
        this.f_119576_ = dragon.m_20186_();
        this.f_119577_ = dragon.m_20189_();
    }

    private static SoundEvent pickSprintFlySound(BaseDragon dragon) {
        // Only DragonTier.ELDER gets the elder sound; every other tier falls back to the adult
        // sound.
        if (dragon.getDragonTier() == DragonTier.ELDER) {
            return ModSounds.DRAGON_SPRINT_FLY_ELDER.get();
        }
        return ModSounds.DRAGON_SPRINT_FLY_ADULT.get();
    }

    public void m_7788_() {
        // Unlike the breath sounds, only the flight flag is checked, besides the dragon's own
        // m_213877_ and m_6084_ state.
        if (this.dragon.m_213877_() || !this.dragon.m_6084_() || !this.dragon.isPoweredFlightActive()) {
            m_119609_();
            return;
        }
        this.f_119575_ = this.dragon.m_20185_();
        this.f_119576_ = this.dragon.m_20186_();
        this.f_119577_ = this.dragon.m_20189_();
        this.f_119573_ = 1.0f;
        this.f_119574_ = 1.0f;
    }
}
