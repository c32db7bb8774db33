/*
 * Serves as the mod's entry point: Forge constructs this @Mod class once during loading, and the
 * constructor sets everything up in a fixed order. It registers the common config spec from
 * HotdConfig, initializes GeckoLib, and hands the mod event bus to the block, item, entity type,
 * sound and particle registration helpers. It then sets up networking and attaches listeners. The
 * only listener shown, addCreative, places the dragon spawn items and the dragon binder into two
 * vanilla creative tabs.
 */
package io.github.dorrorel.hotd;

import com.mojang.logging.LogUtils;

import io.github.dorrorel.hotd.init.ModBlocks;
import io.github.dorrorel.hotd.init.ModEntityTypes;
import io.github.dorrorel.hotd.init.ModItems;
import io.github.dorrorel.hotd.init.ModParticles;
import io.github.dorrorel.hotd.init.ModSounds;
import io.github.dorrorel.hotd.network.HotdNetwork;

import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

import software.bernie.geckolib.GeckoLib;

@Mod(Hotd.MODID)
public class Hotd {
    public static final String MODID = "hotd";
    private static final Logger LOGGER = LogUtils.getLogger();

    public Hotd() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        // Registered as a COMMON config, so the same HotdConfig values are loaded on both client
        // and server.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, HotdConfig.SPEC);

        GeckoLib.initialize();

        ModBlocks.register(modEventBus);
        ModItems.register(modEventBus);
        ModEntityTypes.register(modEventBus);
        ModSounds.register(modEventBus);
        ModParticles.register(modEventBus);
        HotdNetwork.register();

        MinecraftForge.EVENT_BUS.register(this);
        // BuildCreativeModeTabContentsEvent is posted on the mod bus, not the Forge bus, so
        // addCreative is added here rather than through the instance registration on the line
        // above.
        modEventBus.addListener(this::addCreative);
    }

    /**
     * Runs for each tab being built, and the two key checks are independent. Items appear in the
     * tab in the order they are accepted.
     */
    private void addCreative(BuildCreativeModeTabContentsEvent event) {
        // Adds 26 spawn items to the tab whose key is CreativeModeTabs.f_256731_. Keys are
        // compared by reference.
        if (event.getTabKey() == CreativeModeTabs.f_256731_) {
            event.accept(ModItems.CARAXES_SPAWN);
            event.accept(ModItems.CARAXES_REALISTIC_SPAWN);
            event.accept(ModItems.MELEYS_SPAWN);
            event.accept(ModItems.VHAGAR_SPAWN);
            event.accept(ModItems.ROBUST_DRAGON_SPAWN);
            event.accept(ModItems.STORMCLOUD_DRAGON_SPAWN);
            event.accept(ModItems.SHEEPSTEALER_DRAGON_SPAWN);
            event.accept(ModItems.SYRAX_DRAGON_SPAWN);
            event.accept(ModItems.SYRAX_HURT_DRAGON_SPAWN);
            event.accept(ModItems.VERMAX_DRAGON_SPAWN);
            event.accept(ModItems.VERMITHOR_DRAGON_SPAWN);
            event.accept(ModItems.SEASMOKE_DRAGON_SPAWN);
            event.accept(ModItems.ADULT_TESSARION_DRAGON_SPAWN);
            event.accept(ModItems.ADULT_STORMCLOUD_DRAGON_SPAWN);
            event.accept(ModItems.ELDER_SILVERWING_DRAGON_SPAWN);
            event.accept(ModItems.TEEN_MORGHUL_DRAGON_SPAWN);
            event.accept(ModItems.TEEN_SHRYKOS_DRAGON_SPAWN);
            event.accept(ModItems.TEEN_TESSARION_DRAGON_SPAWN);
            event.accept(ModItems.ADULT_MORNING_DRAGON_SPAWN);
            event.accept(ModItems.ADULT_SUNFYRE_DRAGON_SPAWN);
            event.accept(ModItems.ADULT_SUNFYRE_HURT_DRAGON_SPAWN);
            event.accept(ModItems.ADULT_MOONDANCER_DRAGON_SPAWN);
            event.accept(ModItems.ADULT_CANDYFLOSS_DRAGON_SPAWN);
            event.accept(ModItems.ADULT_GREYGHOST_DRAGON_SPAWN);
            event.accept(ModItems.TEEN_ARRAX_DRAGON_SPAWN);
            event.accept(ModItems.CANNIBAL_DRAGON_SPAWN);
        }

        if (event.getTabKey() == CreativeModeTabs.f_256797_) {
            event.accept(ModItems.DRAGON_BINDER);
        }
    }
}
