/*
 * Registers a single particle type, hotd:dragon_breath_fire, on a deferred register that creates
 * it only once register(bus) attaches it to the mod event bus.
 */
package io.github.dorrorel.hotd.init;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModParticles {

    public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES =
            DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "hotd");

    /**
     * The true flag overrides the client's particle limiter, so these particles are spawned even
     * when distance or particle settings would otherwise skip them.
     */
    public static final RegistryObject<SimpleParticleType> DRAGON_BREATH_FIRE =
            PARTICLE_TYPES.register("dragon_breath_fire", () -> new SimpleParticleType(true));

    public static void register(IEventBus bus) {
        PARTICLE_TYPES.register(bus);
    }
}
