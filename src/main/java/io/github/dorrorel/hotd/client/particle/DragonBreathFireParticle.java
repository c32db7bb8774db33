/*
 * Client-side fire particle and its provider. The particle engine calls Provider.m_6966_ with a
 * position and a velocity, and it builds a particle that shares the provider's sprite set. The
 * constructor stores that velocity, sets the lifetime and picks a first sprite. Each later m_5989_
 * call lets the superclass advance the particle and then picks a sprite from the same set again.
 */
package io.github.dorrorel.hotd.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

/**
 * Fire left behind by dragon fireballs. It keeps the velocity it is given, shows the sprite for
 * its age and is removed once its lifetime is over.
 */
public class DragonBreathFireParticle extends TextureSheetParticle {

    private final SpriteSet sprites;

    protected DragonBreathFireParticle(ClientLevel level, double x, double y, double z,
                                       double xd, double yd, double zd, SpriteSet sprites) {
        super(level, x, y, z);
        this.sprites = sprites;
        this.f_107215_ = xd;
        this.f_107216_ = yd;
        this.f_107217_ = zd;
        this.f_172258_ = 1.0F;
        this.f_107226_ = 0.0F;
        this.f_107663_ *= 2.5F;
        // The lifetime is 12 plus whatever f_107223_.m_188503_(8) returns, so 12 is the base every
        // particle starts from.
        this.f_107225_ = 12 + this.f_107223_.m_188503_(8);
        this.m_108339_(sprites);
    }

    @Override
    public void m_5989_() {
        super.m_5989_();
        // This runs after super.m_5989_(), so the sprite is chosen from the state the superclass
        // has just advanced rather than the previous tick's.
        this.m_108339_(this.sprites);
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107430_;
    }

    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle m_6966_(SimpleParticleType type, ClientLevel level, double x, double y, double z,
                                double xd, double yd, double zd) {
            return new DragonBreathFireParticle(level, x, y, z, xd, yd, zd, this.sprites);
        }
    }
}
