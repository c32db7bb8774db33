// Stand-in for Minecraft's ClientLevel: the client side of the one world; its particles go to the
// client's particle engine and are recorded like the sounds.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class ClientLevel extends Level {
    public ClientLevel() { super(true); }

    @Override
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double xd, double yd, double zd) {
        // Goes straight to the engine, skipping the game's level-renderer checks on distance and
        // particle settings.
        record("particle " + ForgeRegistries.PARTICLE_TYPES.getKey(particle.m_6012_()), x, y, z);
        Minecraft.m_91087_().f_91061_.m_107370_(particle, x, y, z, xd, yd, zd);
    }
}
