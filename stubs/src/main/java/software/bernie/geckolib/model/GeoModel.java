// Stand-in for GeckoLib's GeoModel: names the files of an animatable and loads them from the classpath.
package software.bernie.geckolib.model;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationProcessor;

/**
 * Files are read from the classpath on first use and kept for the life of the process, where
 * GeckoLib loads them through the game's resource manager and reloads them with resource packs.
 */
public abstract class GeoModel<T extends GeoAnimatable> {
    // Loaded once per file, shared by every model naming it.
    private static final Map<String, BakedGeoModel> MODELS = new HashMap<>();
    private static final Map<String, Map<String, Animation>> ANIMATIONS = new HashMap<>();
    private final AnimationProcessor processor = new AnimationProcessor();

    public abstract ResourceLocation getModelResource(T animatable);

    public abstract ResourceLocation getTextureResource(T animatable);

    public abstract ResourceLocation getAnimationResource(T animatable);

    public RenderType getRenderType(T animatable, ResourceLocation texture) {
        return RenderType.m_110473_(texture);
    }

    // A missing or unreadable model file throws, naming it.
    public BakedGeoModel getBakedModel(ResourceLocation location) {
        BakedGeoModel model = MODELS.computeIfAbsent(file(location), f -> load(f, true, BakedGeoModel::bake));
        processor.setActiveModel(model);
        return model;
    }

    public AnimationProcessor getAnimationProcessor() {
        return processor;
    }

    // The named animation of the animatable's animation file; null if absent (a missing file has none).
    public Animation getAnimation(T animatable, String name) {
        return ANIMATIONS.computeIfAbsent(file(getAnimationResource(animatable)), f -> load(f, false, Animation::load))
                .get(name);
    }

    private static String file(ResourceLocation location) {
        return "/assets/" + location.m_135827_() + "/" + location.m_135815_();
    }

    // Reads a JSON file of the classpath (null when absent and not required) into what reader makes of it.
    private static <R> R load(String file, boolean required, Function<JsonObject, R> reader) {
        InputStream in = GeoModel.class.getResourceAsStream(file);
        if (in == null && required) {
            throw new IllegalStateException("GeckoLib: model file not found on the classpath: " + file);
        }
        try (in) {
            return reader.apply(in == null ? null
                    : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        } catch (IOException | RuntimeException e) {
            throw new IllegalStateException("GeckoLib: cannot read " + file, e);
        }
    }
}
