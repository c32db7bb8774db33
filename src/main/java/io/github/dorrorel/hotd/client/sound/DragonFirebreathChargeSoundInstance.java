/*
 * A tickable sound on the HOSTILE source that plays DRAGON_FIREBREATH_START for one BaseDragon
 * while its breath charges. The constructor seeds f_119575_ to f_119577_ from the dragon's
 * m_20185_, m_20186_ and m_20189_. Each m_7788_ call either copies those values again or ends the
 * sound through m_119609_.
 */
package io.github.dorrorel.hotd.client.sound;

import io.github.dorrorel.hotd.entity.base.BaseDragon;
import io.github.dorrorel.hotd.init.ModSounds;

import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundSource;

public class DragonFirebreathChargeSoundInstance extends AbstractTickableSoundInstance {
    private final BaseDragon dragon;

    public DragonFirebreathChargeSoundInstance(BaseDragon dragon) {
        super(ModSounds.DRAGON_FIREBREATH_START.get(), SoundSource.HOSTILE, SoundInstance.m_235150_());
        this.dragon = dragon;
        this.f_119578_ = true;
        this.f_119579_ = 0;
        this.f_119573_ = 1.0f;
        this.f_119574_ = 1.0f;
        this.f_119575_ = dragon.m_20185_();
        this.f_119576_ = dragon.m_20186_();
        this.f_119577_ = dragon.m_20189_();
    }

    public void m_7788_() {
        // Any one of the four checks ends the sound, and isBreathFullyCharged is exactly the flag
        // DragonFirebreathSoundInstance requires. A dragon that is already fully charged when this
        // instance is built ends it on the first m_7788_ call.
        if (this.dragon.m_213877_() || !this.dragon.m_6084_() || !this.dragon.isBreathingFire() || this.dragon.isBreathFullyCharged()) {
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
