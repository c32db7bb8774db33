// Stand-in for Minecraft's AbstractSoundInstance: a sound at a place with its volume and pitch.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public abstract class AbstractSoundInstance implements SoundInstance {
    protected final ResourceLocation f_119570_;
    protected final SoundSource f_119571_;
    protected float f_119573_ = 1.0F, f_119574_ = 1.0F;
    protected double f_119575_, f_119576_, f_119577_;
    protected boolean f_119578_;
    protected int f_119579_;

    /**
     * The random source is dropped here; Minecraft keeps it to pick which variant of the sound
     * plays.
     */
    protected AbstractSoundInstance(SoundEvent sound, SoundSource source, RandomSource random) {
        this.f_119570_ = sound.m_11660_();
        this.f_119571_ = source;
    }

    @Override
    public ResourceLocation m_7904_() { return f_119570_; }

    public boolean m_7775_() { return f_119578_; }

    public double m_7772_() { return f_119575_; }

    public double m_7780_() { return f_119576_; }

    public double m_7778_() { return f_119577_; }
}
