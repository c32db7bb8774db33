/*
 * Finds which bones of a dragon model's geo.json count as neck, tail and lower-body segments, and
 * keeps the result per model name in a shared static map. On a miss, get calls load, which opens
 * the file from the classpath or, failing that, the client resource manager. load parses it with
 * Gson, sorts the matches by DragonPartBoneMatch.rank and returns them. Only skeletons with at
 * least one match are stored, so an empty or failed read is retried on the next get call. Map
 * access is synchronized on the map itself, but loading runs outside the lock.
 */
package io.github.dorrorel.hotd.entity.base;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;

import io.github.dorrorel.hotd.Hotd;
import io.github.dorrorel.hotd.client.ClientResourceManagerAccess;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;

import org.slf4j.Logger;

/**
 * Read-once cache of trackable bone names per dragon geo resource, discovered by
 * reading {@code assets/hotd/geo/<name>.geo.json} directly.
 *
 * <p>Bone names are matched by {@link DragonPartBoneMatch}.
 */
public final class DragonSkeletonCache {

    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Snapshot of trackable bone names for a single dragon model. Lists are
     * immutable - call sites must not mutate them.
     */
    public static final class Skeleton {
        /**
         * Neck bone names, lower-cased and ordered by ascending rank, with ties kept in file
         * order.
         */
        public final List<String> neckBones;
        public final List<String> tailBones;
        /**
         * The first bone whose name matches isLowerBody (not isMainBody), or null when none does.
         */
        public final String bodyBone;

        Skeleton(List<String> neckBones, List<String> tailBones, String bodyBone) {
            this.neckBones = neckBones;
            this.tailBones = tailBones;
            this.bodyBone = bodyBone;
        }

        /**
         * Decides whether get stores the skeleton; a model with only a lower-body bone still
         * counts.
         */
        boolean hasAny() {
            return !neckBones.isEmpty() || !tailBones.isEmpty() || bodyBone != null;
        }
    }

    /**
     * Shared result for a null name or an unusable model; its lists come from List.of and are
     * immutable.
     */
    private static final Skeleton EMPTY = new Skeleton(List.of(), List.of(), null);

    /** Keyed by model file name (no {@code .geo.json} suffix). */
    private static final Map<String, Skeleton> CACHE = new HashMap<>();

    /**
     * Returns the cached {@link Skeleton} for {@code modelFileName}, loading
     * the geo.json on the first call.
     *
     * <p>An empty result is not cached, so it is loaded again on the next call.
     *
     * @param modelFileName bare resource name, e.g. {@code "aluridragon"}.
     *                      Resolves to {@code assets/hotd/geo/<modelFileName>.geo.json}.
     * @param level         optional level context for the client resource manager fall-back;
     *                      may be {@code null}.
     */
    public static Skeleton get(String modelFileName, Level level) {
        // A null name returns EMPTY without logging or loading.
        if (modelFileName == null) return EMPTY;
        Skeleton cached;
        // The lock covers only the lookup, so two threads that miss together both run load.
        synchronized (CACHE) {
            cached = CACHE.get(modelFileName);
        }
        if (cached != null) return cached;

        Skeleton loaded = load(modelFileName, level);
        if (loaded.hasAny()) {
            // cache useful skeletons only
            synchronized (CACHE) {
                // putIfAbsent keeps whichever skeleton was stored first, and the value is read
                // back, so concurrent callers all get the same instance.
                CACHE.putIfAbsent(modelFileName, loaded);
                return CACHE.get(modelFileName);
            }
        }

        // This is logged on every call that finds nothing, because the empty result is never
        // cached.
        LOGGER.warn("[HOTD] DragonSkeletonCache: no trackable bones found for model '{}' "
                + "(neck/tail hitboxes will be missing until the resource reads successfully).", modelFileName);
        return EMPTY;
    }

    // --- internals -------------------------------------------------------- //

    private static Skeleton load(String modelFileName, Level level) {
        List<String> neck = new ArrayList<>();
        List<String> tail = new ArrayList<>();
        // This stays null unless some bone matches isLowerBody, and only the first such bone is
        // kept.
        String lowerBody = null;

        // The resource manager is consulted only when all three classpath lookups return null.
        InputStream in = openFromClasspath(modelFileName);
        if (in == null) {
            in = openFromResourceManager(modelFileName, level);
        }
        if (in != null) {
            // try-with-resources closes the reader, and with it the stream from either source.
            try (InputStreamReader reader = new InputStreamReader(in)) {
                JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
                JsonArray bonesArr = null;

                // Newer Bedrock geo.json: minecraft:geometry
                JsonElement ge = root.get("minecraft:geometry");
                if (ge != null) {
                    // When the key holds an array, only its first geometry definition is read; an
                    // empty array throws, and the catch below handles it.
                    JsonObject def = ge.isJsonArray()
                            ? ge.getAsJsonArray().get(0).getAsJsonObject()
                            : ge.getAsJsonObject();
                    if (def.has("bones")) bonesArr = def.getAsJsonArray("bones");
                }
                // Older format: geometry
                if (bonesArr == null && root.has("geometry")) {
                    // This branch runs only when the newer key gave no bones, so a file with both
                    // keys uses minecraft:geometry.
                    JsonObject def = root.get("geometry").isJsonArray()
                            ? root.get("geometry").getAsJsonArray().get(0).getAsJsonObject()
                            : root.get("geometry").getAsJsonObject();
                    if (def.has("bones")) bonesArr = def.getAsJsonArray("bones");
                }

                if (bonesArr != null) {
                    for (JsonElement be : bonesArr) {
                        // Non-object entries and bones without a name are skipped instead of
                        // failing the whole parse.
                        if (!be.isJsonObject()) continue;
                        JsonObject bo = be.getAsJsonObject();
                        if (!bo.has("name")) continue;
                        String nameLower = bo.get("name").getAsString().toLowerCase(Locale.ROOT);

                        // Order matters: neck is tested before tail, and a bone counts as lower
                        // body only if it is neither, so each name lands in at most one group.
                        if (DragonPartBoneMatch.isNeck(nameLower)) {
                            neck.add(nameLower);
                        } else if (DragonPartBoneMatch.isTail(nameLower)) {
                            tail.add(nameLower);
                        } else if (lowerBody == null && DragonPartBoneMatch.isLowerBody(nameLower)) {
                            lowerBody = nameLower;
                        }
                    }
                }
            } catch (Throwable t) {
                // Any failure, such as a malformed file, is logged. Bones collected before the
                // failure are still sorted and returned.
                LOGGER.error("[HOTD] DragonSkeletonCache: failed to parse model '{}'",
                        modelFileName, t);
            }
        } else {
            LOGGER.warn("[HOTD] DragonSkeletonCache: could not open geo.json for model '{}' "
                    + "via classpath or resource manager.", modelFileName);
        }

        // Order segments by their numeric suffix
        neck.sort((a, b) -> Integer.compare(DragonPartBoneMatch.rank(a), DragonPartBoneMatch.rank(b)));
        // The sort is stable, so equal ranks keep file order. For example, neck, neck2, neck10,
        // neck9 becomes neck (rank 0), neck2, neck9, neck10.
        tail.sort((a, b) -> Integer.compare(DragonPartBoneMatch.rank(a), DragonPartBoneMatch.rank(b)));

        // List.copyOf makes immutable snapshots, so the cached lists cannot be changed through the
        // Skeleton.
        return new Skeleton(List.copyOf(neck), List.copyOf(tail), lowerBody);
    }

    /** Classpath lookup, tried first. */
    private static InputStream openFromClasspath(String modelFileName) {
        // Class.getResourceAsStream needs the leading slash to resolve from the classpath root,
        // while ClassLoader lookups take the path without it.
        String classPath = "/assets/hotd/geo/" + modelFileName + ".geo.json";
        String loaderPath = "assets/hotd/geo/" + modelFileName + ".geo.json";
        try {
            InputStream in = Hotd.class.getResourceAsStream(classPath);
            // Falls back to the class's own loader and then the thread context loader, in case the
            // first lookup misses.
            if (in == null) in = Hotd.class.getClassLoader().getResourceAsStream(loaderPath);
            if (in == null) in = Thread.currentThread().getContextClassLoader().getResourceAsStream(loaderPath);
            return in;
        } catch (Throwable ignored) {
            return null;
        }
    }

    /** Client-side fallback through the resource manager. */
    private static InputStream openFromResourceManager(String modelFileName, Level level) {
        // Returns null at once when there is no level or its m_5776_ is false.
        if (level == null || !level.m_5776_()) return null;
        try {
            // DistExecutor.callWhenOn runs the supplier only on the CLIENT dist, so
            // ClientResourceManagerAccess is not touched elsewhere and rm stays null.
            ResourceManager rm = DistExecutor.callWhenOn(Dist.CLIENT,
                    () -> ClientResourceManagerAccess::getResourceManager);
            if (rm == null) return null;
            ResourceLocation rl = ResourceLocation.fromNamespaceAndPath(
                    "hotd", "geo/" + modelFileName + ".geo.json");
            Optional<Resource> opt = rm.m_213713_(rl);
            // The stream for the matching resource is returned unread, and load closes it.
            return opt.isPresent() ? opt.get().m_215507_() : null;
        } catch (Throwable ignored) {
            return null;
        }
    }

    private DragonSkeletonCache() {}
}
