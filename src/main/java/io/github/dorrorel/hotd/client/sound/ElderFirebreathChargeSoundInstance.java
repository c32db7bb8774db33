/*
 * A HOSTILE sound that plays DRAGON_FIREBREATH_START for one BaseDragon and stays at the dragon's
 * m_20185_, m_20186_ and m_20189_ values while it breathes fire. It differs from
 * DragonFirebreathChargeSoundInstance in two ways: f_119578_ is false here, and m_7788_ ignores
 * isBreathFullyCharged.
 */
package io.github.dorrorel.hotd.client.sound;

import io.github.dorrorel.hotd.entity.base.BaseDragon;
import io.github.dorrorel.hotd.init.ModSounds;

import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundSource;

public class ElderFirebreathChargeSoundInstance extends AbstractTickableSoundInstance {
    private final BaseDragon dragon;

    public ElderFirebreathChargeSoundInstance(BaseDragon dragon) {
        super(ModSounds.DRAGON_FIREBREATH_START.get(), SoundSource.HOSTILE, SoundInstance.m_235150_());
        this.dragon = dragon;
        this.f_119578_ = false;
        this.f_119579_ = 0;
        this.f_119573_ = 1.0f;
        this.f_119574_ = 1.0f;
        this.f_119575_ = dragon.m_20185_();
        this.f_119576_ = dragon.m_20186_();
        this.f_119577_ = dragon.m_20189_();
    }

    public void m_7788_() {
        // This ends only when the dragon is m_213877_, is not m_6084_, or stops breathing fire, so
        // it keeps running after the breath is fully charged.
        if (this.dragon.m_213877_() || !this.dragon.m_6084_() || !this.dragon.isBreathingFire()) {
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
