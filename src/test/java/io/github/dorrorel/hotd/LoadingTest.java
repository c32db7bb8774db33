/*
 * Checks what mod loading leaves in the shared game. It covers registry counts under the hotd
 * namespace, the network channel's packet order, creative tab contents, and the common config file
 * and its reload. It also checks per-type default attributes and the client's renderers, key
 * mappings and fire particle. Each test calls Game.get first so the game is running before
 * anything is read.
 */
package io.github.dorrorel.hotd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.dorrorel.hotd.client.particle.DragonBreathFireParticle;
import io.github.dorrorel.hotd.client.renderer.VhagarRenderer;
import io.github.dorrorel.hotd.init.ModEntityTypes;
import io.github.dorrorel.hotd.init.ModItems;
import io.github.dorrorel.hotd.init.ModParticles;
import io.github.dorrorel.hotd.network.DragonDevourPacket;
import io.github.dorrorel.hotd.network.JumpMountPacket;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.main.Main;
import net.minecraft.client.renderer.entity.NoopRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.Test;

/** The mod loads as Forge loads it. */
class LoadingTest {

    private static int count(net.minecraftforge.registries.IForgeRegistry<?> registry) {
        // Counts only registry keys whose m_135827_() is exactly "hotd", so vanilla entries and
        // other mods' entries are left out.
        return (int) registry.getKeys().stream().filter(k -> k.m_135827_().equals("hotd")).count();
    }

    @Test
    void modLoadingRegistersEverythingUnderHotd() throws Exception {
        Main game = Game.get();
        // The 27 items are the 26 spawn eggs checked in the tab below plus the binder.
        assertEquals(27, count(ForgeRegistries.ITEMS));
        assertEquals(27, count(ForgeRegistries.ENTITY_TYPES));
        assertEquals(26, count(ForgeRegistries.SOUND_EVENTS));
        assertEquals(1, count(ForgeRegistries.PARTICLE_TYPES));
        assertEquals(ModParticles.DRAGON_BREATH_FIRE.get(), ForgeRegistries.PARTICLE_TYPES.getValue(ResourceLocation.fromNamespaceAndPath("hotd", "dragon_breath_fire")));

        SimpleChannel channel = NetworkRegistry.getChannels().get(ResourceLocation.fromNamespaceAndPath("hotd", "main"));
        assertEquals(7, channel.getPackets().size());
        assertEquals(JumpMountPacket.class, channel.getPackets().get(0));
        assertEquals(DragonDevourPacket.class, channel.getPackets().get(6));

        List<Item> eggs = game.tabs.get(CreativeModeTabs.f_256731_);
        assertEquals(26, eggs.size());
        assertEquals(ModItems.CARAXES_SPAWN.get(), eggs.get(0));
        assertEquals(ModItems.VHAGAR_SPAWN.get(), eggs.get(3));
        assertEquals(ModItems.CANNIBAL_DRAGON_SPAWN.get(), eggs.get(25));
        assertEquals(List.of(ModItems.DRAGON_BINDER.get()), game.tabs.get(CreativeModeTabs.f_256797_));

        // Takes the first registered config and expects it to be COMMON. The file the game wrote
        // under its directory holds the defaults together with their comments.
        ModConfig config = ModLoadingContext.get().getConfigs().get(0);
        assertEquals(ModConfig.Type.COMMON, config.getType());
        String file = Files.readString(Game.DIR.resolve("config/hotd-common.toml"));
        assertTrue(file.contains("lethalShotsAdult = 2"), file);
        assertTrue(file.contains("#Minimum damage a projectile must deal in one hit"), file);
    }

    @Test
    void configValueEditedInTheFileIsWhatTheModReads() throws Exception {
        Game.get();
        ModConfig config = ModLoadingContext.get().getConfigs().get(0);
        Path file = Game.DIR.resolve("config/hotd-common.toml");
        String original = Files.readString(file);
        // The try/finally writes the original text back and reloads it, so the edited values never
        // reach other tests sharing the game.
        try {
            Files.writeString(file, original.replace("lethalShotsTeen = 1", "lethalShotsTeen = 4")
                    .replace("lethalShotsElder = 3", "lethalShotsElder = 0"));
            // HotdConfig reflects the edited file only after the spec is loaded from it again.
            config.getSpec().load(file);
            assertEquals(4, HotdConfig.LETHAL_SHOTS_TEEN.get());
            // Below the minimum of 1, so the default comes back and is written to the file.
            assertEquals(3, HotdConfig.LETHAL_SHOTS_ELDER.get());
            assertTrue(Files.readString(file).contains("lethalShotsElder = 3"));
        } finally {
            Files.writeString(file, original);
            config.getSpec().load(file);
        }
        // After the restore, the teen value is back to the file's 1.
        assertEquals(1, HotdConfig.LETHAL_SHOTS_TEEN.get());
    }

    @Test
    void eachDragonTypeHasItsOwnAttributesAndTheFireballNone() {
        Game.get();
        int dragons = 0;
        for (RegistryObject<EntityType<?>> type : ModEntityTypes.ENTITY_TYPES.getEntries()) {
            // The fireball is skipped here because it has no attribute supplier, as the last
            // assertion checks.
            if (type == (Object) ModEntityTypes.DRAGON_FIREBALL) continue;
            AttributeSupplier attributes = DefaultAttributes.SUPPLIERS.get(type.get());
            // Each dragon type needs f_22276_ of at least 100, which Teen Arrax meets exactly, and
            // a positive f_22280_.
            assertTrue(attributes.m_22245_(Attributes.f_22276_) >= 100.0, type.getId().toString());
            assertTrue(attributes.m_22245_(Attributes.f_22280_) > 0.0, type.getId().toString());
            dragons++;
        }
        // These 26 dragons plus the skipped fireball make the 27 entity types counted in the first
        // test.
        assertEquals(26, dragons);
        assertEquals(500.0, DefaultAttributes.SUPPLIERS.get(ModEntityTypes.VHAGAR.get()).m_22245_(Attributes.f_22276_));
        assertEquals(100.0, DefaultAttributes.SUPPLIERS.get(ModEntityTypes.TEEN_ARRAX.get()).m_22245_(Attributes.f_22276_));
        assertEquals(3.0, DefaultAttributes.SUPPLIERS.get(ModEntityTypes.MELEYS.get()).m_22245_(Attributes.f_22281_));
        // Comparing the whole value sets shows that Meleys and Caraxes are given different
        // attribute values.
        assertNotEquals(DefaultAttributes.SUPPLIERS.get(ModEntityTypes.MELEYS.get()).values(),
                DefaultAttributes.SUPPLIERS.get(ModEntityTypes.CARAXES.get()).values());
        assertFalse(DefaultAttributes.SUPPLIERS.containsKey(ModEntityTypes.DRAGON_FIREBALL.get()));
    }

    @Test
    void clientRegistersRenderersKeysAndTheFireParticle() {
        Main game = Game.get();
        var renderers = game.minecraft.m_91290_().renderers;
        // Every entity type, the fireball included, needs a renderer; the fireball's must be a
        // NoopRenderer.
        for (RegistryObject<EntityType<?>> type : ModEntityTypes.ENTITY_TYPES.getEntries()) {
            assertTrue(renderers.containsKey(type.get()), type.getId().toString());
        }
        assertTrue(renderers.get(ModEntityTypes.VHAGAR.get()) instanceof VhagarRenderer);
        assertTrue(renderers.get(ModEntityTypes.DRAGON_FIREBALL.get()) instanceof NoopRenderer);
        for (String key : List.of("hotd.dragon_down", "hotd.fire_breath", "hotd.roar", "hotd.grab", "hotd.devour")) {
            assertTrue(KeyMapping.ALL.containsKey(key), key);
        }
        // Builds the particle through m_107370_ at (0, 1, 0) with velocity (0.1, 0, 0). The result
        // must be the mod's particle, which shows a provider is registered for DRAGON_BREATH_FIRE.
        var particle = game.minecraft.f_91061_.m_107370_(ModParticles.DRAGON_BREATH_FIRE.get(), 0, 1, 0, 0.1, 0, 0);
        assertTrue(particle instanceof DragonBreathFireParticle);
    }
}
