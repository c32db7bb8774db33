/*
 * Registers the mod's client-side pieces on the mod event bus: an entity renderer factory for each
 * dragon entity type, five key mappings, and the sprite-set provider for the fire-breath particle.
 * Each method simply forwards constants from ModEntityTypes, ModKeybinds and ModParticles to the
 * registration event it receives. Nothing is stored here; other classes read the registered
 * keybinds every client tick.
 */
package io.github.dorrorel.hotd.event;

import io.github.dorrorel.hotd.client.particle.DragonBreathFireParticle;
import io.github.dorrorel.hotd.client.renderer.AdultCandyflossRenderer;
import io.github.dorrorel.hotd.client.renderer.AdultGreyghostRenderer;
import io.github.dorrorel.hotd.client.renderer.AdultMoondancerRenderer;
import io.github.dorrorel.hotd.client.renderer.AdultMorningRenderer;
import io.github.dorrorel.hotd.client.renderer.AdultStormcloudRenderer;
import io.github.dorrorel.hotd.client.renderer.AdultSunfyreHurtRenderer;
import io.github.dorrorel.hotd.client.renderer.AdultSunfyreRenderer;
import io.github.dorrorel.hotd.client.renderer.AdultTessarionRenderer;
import io.github.dorrorel.hotd.client.renderer.CannibalDragonRenderer;
import io.github.dorrorel.hotd.client.renderer.CaraxesRealisticRenderer;
import io.github.dorrorel.hotd.client.renderer.CaraxesRenderer;
import io.github.dorrorel.hotd.client.renderer.ElderSilverwingRenderer;
import io.github.dorrorel.hotd.client.renderer.MeleysRenderer;
import io.github.dorrorel.hotd.client.renderer.RobustDragonRenderer;
import io.github.dorrorel.hotd.client.renderer.SeasmokeDragonRenderer;
import io.github.dorrorel.hotd.client.renderer.SheepstealerDragonRenderer;
import io.github.dorrorel.hotd.client.renderer.StormcloudDragonRenderer;
import io.github.dorrorel.hotd.client.renderer.SyraxDragonHurtRenderer;
import io.github.dorrorel.hotd.client.renderer.SyraxDragonRenderer;
import io.github.dorrorel.hotd.client.renderer.TeenArraxDragonRenderer;
import io.github.dorrorel.hotd.client.renderer.TeenMorghulRenderer;
import io.github.dorrorel.hotd.client.renderer.TeenShrykosRenderer;
import io.github.dorrorel.hotd.client.renderer.TeenTessarionRenderer;
import io.github.dorrorel.hotd.client.renderer.VermaxDragonRenderer;
import io.github.dorrorel.hotd.client.renderer.VermithorDragonRenderer;
import io.github.dorrorel.hotd.client.renderer.VhagarRenderer;
import io.github.dorrorel.hotd.init.ModEntityTypes;
import io.github.dorrorel.hotd.init.ModKeybinds;
import io.github.dorrorel.hotd.init.ModParticles;

import net.minecraft.client.renderer.entity.NoopRenderer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Bus.MOD is used because renderer, key-mapping and particle-provider registration events are
 * fired on the mod bus. Dist.CLIENT keeps this class from loading on a dedicated server.
 */
@Mod.EventBusSubscriber(modid = "hotd", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientModEvents {

    /**
     * Every entity type the client spawns needs an entry here, including types that draw nothing.
     */
    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Vhagar variants
        event.registerEntityRenderer(ModEntityTypes.VHAGAR.get(), VhagarRenderer::new);
        
        // Caraxes variants
        event.registerEntityRenderer(ModEntityTypes.CARAXES.get(), CaraxesRenderer::new);
        // CARAXES_REALISTIC is a separate entity type from CARAXES, so it needs its own renderer
        // entry rather than sharing the one above.
        event.registerEntityRenderer(ModEntityTypes.CARAXES_REALISTIC.get(), CaraxesRealisticRenderer::new);
        
        // Meleys variants
        event.registerEntityRenderer(ModEntityTypes.MELEYS.get(), MeleysRenderer::new);
        
        // ROBUST_DRAGON has no variant grouping; a single renderer covers the whole type.
        event.registerEntityRenderer(ModEntityTypes.ROBUST_DRAGON.get(), RobustDragonRenderer::new);

        // STORMCLOUD_DRAGON and ADULT_STORMCLOUD are distinct types, each bound to its own
        // renderer class.
        event.registerEntityRenderer(ModEntityTypes.STORMCLOUD_DRAGON.get(), StormcloudDragonRenderer::new);
        
        // Sheepstealer
        event.registerEntityRenderer(ModEntityTypes.SHEEPSTEALER_DRAGON.get(), SheepstealerDragonRenderer::new);
        
        
        // The normal Syrax type; its hurt form on the next line is a different entity type.
        event.registerEntityRenderer(ModEntityTypes.SYRAX_DRAGON.get(), SyraxDragonRenderer::new);
        
        // The hurt form is registered on its own because the binding is per entity type, not per
        // state of one entity.
        event.registerEntityRenderer(ModEntityTypes.SYRAX_HURT_DRAGON.get(), SyraxDragonHurtRenderer::new);

        // Vermax dragon
        event.registerEntityRenderer(ModEntityTypes.VERMAX_DRAGON.get(), VermaxDragonRenderer::new);

        // Adult Vermithor dragon
        event.registerEntityRenderer(ModEntityTypes.VERMITHOR.get(), VermithorDragonRenderer::new);

        // Seasmoke dragon
        event.registerEntityRenderer(ModEntityTypes.SEASMOKE.get(), SeasmokeDragonRenderer::new);
        // Adult Tessarion dragon
        event.registerEntityRenderer(ModEntityTypes.ADULT_TESSARION.get(), AdultTessarionRenderer::new);
        // Adult Stormcloud dragon
        event.registerEntityRenderer(ModEntityTypes.ADULT_STORMCLOUD.get(), AdultStormcloudRenderer::new);
        // Elder Silverwing dragon
        event.registerEntityRenderer(ModEntityTypes.ELDER_SILVERWING.get(), ElderSilverwingRenderer::new);

        // Teen dragon variants
        event.registerEntityRenderer(ModEntityTypes.TEEN_MORGHUL.get(), TeenMorghulRenderer::new);
        // Each teen type gets its own renderer class even when an adult type of similar name
        // exists, as with TEEN_TESSARION and ADULT_TESSARION.
        event.registerEntityRenderer(ModEntityTypes.TEEN_SHRYKOS.get(), TeenShrykosRenderer::new);
        // Paired by name with ADULT_TESSARION above, but still a separate registration.
        event.registerEntityRenderer(ModEntityTypes.TEEN_TESSARION.get(), TeenTessarionRenderer::new);

        // Adult dragon variants
        event.registerEntityRenderer(ModEntityTypes.ADULT_MORNING.get(), AdultMorningRenderer::new);
        // As with Syrax, the hurt Sunfyre is its own entity type with its own renderer.
        event.registerEntityRenderer(ModEntityTypes.ADULT_SUNFYRE_HURT.get(), AdultSunfyreHurtRenderer::new);
        // The normal Sunfyre type, separate from the hurt one just above.
        event.registerEntityRenderer(ModEntityTypes.ADULT_SUNFYRE.get(), AdultSunfyreRenderer::new);
        // Moondancer, Candyfloss and Greyghost each map one adult type to one renderer class.
        event.registerEntityRenderer(ModEntityTypes.ADULT_MOONDANCER.get(), AdultMoondancerRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.ADULT_CANDYFLOSS.get(), AdultCandyflossRenderer::new);
        // Last of the adult group before the teen Arrax and cannibal entries.
        event.registerEntityRenderer(ModEntityTypes.ADULT_GREYGHOST.get(), AdultGreyghostRenderer::new);

        // Teen Arrax dragon
        event.registerEntityRenderer(ModEntityTypes.TEEN_ARRAX.get(), TeenArraxDragonRenderer::new);

        // Cannibal dragon
        event.registerEntityRenderer(ModEntityTypes.CANNIBAL.get(), CannibalDragonRenderer::new);

        // Dragon fireballs are not rendered
        event.registerEntityRenderer(ModEntityTypes.DRAGON_FIREBALL.get(), NoopRenderer::new);
    }
    
    /**
     * Every key mapping polled by the tick handlers in this package is registered here. The flight
     * input handler reads DOWN, FIRE_BREATH, GRAB and DEVOUR; the sound handler reads ROAR.
     */
    @SubscribeEvent
    public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
        // DOWN is the descend input that is combined with the vanilla key for ascending.
        event.register(ModKeybinds.DOWN);
        // FIRE_BREATH is read every tick as a held key.
        event.register(ModKeybinds.FIRE_BREATH);
        // ROAR is read as a held key and edge-detected by the sound handler, where Shift switches
        // the variant.
        event.register(ModKeybinds.ROAR);
        // GRAB and DEVOUR are consumed as discrete presses, one packet for each.
        event.register(ModKeybinds.GRAB);
        event.register(ModKeybinds.DEVOUR);
    }
    
    /**
     * The factory is given the sprite set registered for the particle type.
     */
    @SubscribeEvent
    public static void registerParticleProviders(RegisterParticleProvidersEvent event) {
        // Binds the particle type to a provider factory that receives its sprite set.
        event.registerSpriteSet(ModParticles.DRAGON_BREATH_FIRE.get(), 
            DragonBreathFireParticle.Provider::new);
    }
}
