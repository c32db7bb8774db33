// Stand-in for Minecraft's ParticleEngine: makes particles through the registered providers,
// ticks them to their end; the client level records every particle added.
package net.minecraft.client.particle;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.util.RandomSource;

public class ParticleEngine {
    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();
    public final List<Particle> particles = new ArrayList<>();

    /** Binds a type to the provider its registration makes from the sprites its particle file names. */
    public <T extends ParticleOptions> void register(ParticleType<T> type, ResourceLocation id, SpriteParticleRegistration<T> registration) {
        // Sprites are read at registration from the particle's JSON, and a missing file throws;
        // the game fills the set on each resource reload instead.
        providers.put(type, registration.m_107405_(loadSprites(id)));
    }

    private static SpriteSet loadSprites(ResourceLocation id) {
        List<TextureAtlasSprite> sprites = new ArrayList<>();
        Resource res = Minecraft.m_91087_().m_91098_().m_213713_(new ResourceLocation(id.m_135827_(), "particles/" + id.m_135815_() + ".json"))
                .orElseThrow(() -> new IllegalStateException("Missing particle definition for " + id));
        try (var reader = new InputStreamReader(res.m_215507_(), StandardCharsets.UTF_8)) {
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            json.getAsJsonArray("textures").forEach(t -> sprites.add(new TextureAtlasSprite(ResourceLocation.m_135820_(t.getAsString()))));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return new SpriteSet() {
            @Override
            public TextureAtlasSprite m_5819_(int age, int lifetime) { return sprites.get(age * (sprites.size() - 1) / Math.max(1, lifetime)); }

            @Override
            public TextureAtlasSprite m_213979_(RandomSource random) { return sprites.get(random.m_188503_(sprites.size())); }
        };
    }

    @SuppressWarnings("unchecked")
    public Particle m_107370_(ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) {
        ParticleProvider<ParticleOptions> provider = (ParticleProvider<ParticleOptions>) providers.get(options.m_6012_());
        if (provider == null) return null;
        Particle p = provider.m_6966_(options, Minecraft.m_91087_().f_91073_, x, y, z, xd, yd, zd);
        // Kept in one unbounded list; the game queues new particles by render type and caps each
        // type's count.
        if (p != null) particles.add(p);
        return p;
    }

    public void m_107388_() {
        for (Particle p : new ArrayList<>(particles)) {
            p.m_5989_();
            if (!p.m_107276_()) particles.remove(p);
        }
    }

    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> m_107405_(SpriteSet sprites);
    }
}
