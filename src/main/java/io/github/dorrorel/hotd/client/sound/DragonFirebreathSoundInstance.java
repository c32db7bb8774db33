/*
 * A tickable HOSTILE sound for one BaseDragon's sustained fire breath, with the sound chosen by
 * dragon type and kept at the dragon's m_20185_, m_20186_ and m_20189_ values on every m_7788_
 * call. It runs only while the breath is fully charged, which is the state that ends the charge
 * sound, so the two never both pass their checks at once.
 */
package io.github.dorrorel.hotd.client.sound;

import io.github.dorrorel.hotd.entity.base.BaseDragon;
import io.github.dorrorel.hotd.entity.custom.SyraxDragon;
import io.github.dorrorel.hotd.init.ModSounds;

import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

public class DragonFirebreathSoundInstance extends AbstractTickableSoundInstance {
    private final BaseDragon dragon;

    public DragonFirebreathSoundInstance(BaseDragon dragon) {
        // super() runs before any field is assigned, so the sound choice has to come from a static
        // helper that reads only the argument.
        super(pickBreathSound(dragon), SoundSource.HOSTILE, SoundInstance.m_235150_());
        this.dragon = dragon;
        this.f_119578_ = true;
        this.f_119579_ = 0;
        this.f_119573_ = 1.0f;
        this.f_119574_ = 1.0f;
        this.f_119575_ = dragon.m_20185_();
        this.f_119576_ = dragon.m_20186_();
        this.f_119577_ = dragon.m_20189_();
    }

    private static SoundEvent pickBreathSound(BaseDragon dragon) {
        // Any SyraxDragon, including a subclass of it, gets its own sound; every other BaseDragon
        // gets DRAGON_FIREBREATH_CONTINOUS.
        if (dragon instanceof SyraxDragon) {
            return ModSounds.SYRAX_FIREBREATH.get();
        }
        return ModSounds.DRAGON_FIREBREATH_CONTINOUS.get();
    }

    public void m_7788_() {
        // This is the charge sound's check with the last test inverted: here a breath that is not
        // yet fully charged ends the sound.
        if (this.dragon.m_213877_() || !this.dragon.m_6084_() || !this.dragon.isBreathingFire() || !this.dragon.isBreathFullyCharged()) {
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
