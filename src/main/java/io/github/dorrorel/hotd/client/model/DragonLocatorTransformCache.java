/*
 * Reads a dragon's geo.json from the classpath, walks the whole JSON tree for bone objects that
 * carry locators, and reduces each bone's first locator to an offset from the bone pivot plus a
 * rotation. Results are cached per model file name on the first request and reused, and a missing
 * or unparsable file becomes an empty map. Lookups return null for unknown bones and for bones
 * whose locator sits on the pivot.
 */
package io.github.dorrorel.hotd.client.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

/**
 * Minimal, crash-safe locator transform cache.
 *
 * It scans hotd/geo/<model>.geo.json and stores the first locator found for each bone.
 */
public final class DragonLocatorTransformCache {
    private static final Map<String, Map<String, LocatorTransform>> CACHE = new HashMap<>();

    private DragonLocatorTransformCache() {
    }

    @Nullable
    public static LocatorTransform getLocatorTransform(String modelFileName, String boneName) {
        if (modelFileName == null || modelFileName.isBlank() || boneName == null || boneName.isBlank()) {
            return null;
        }

        // Bone keys are stored lower-cased with Locale.ROOT, so a mixed-case boneName returns
        // null; an empty map from a failed load stays cached, so the file is not retried.
        return CACHE
                .computeIfAbsent(modelFileName, DragonLocatorTransformCache::loadModel)
                .get(boneName);
    }

    private static Map<String, LocatorTransform> loadModel(String modelFileName) {
        Map<String, LocatorTransform> out = new HashMap<>();
        // A model name of foo reads the classpath resource /assets/hotd/geo/foo.geo.json.
        String path = "/assets/hotd/geo/" + modelFileName + ".geo.json";

        try (InputStream in = DragonLocatorTransformCache.class.getResourceAsStream(path)) {
            if (in == null) {
                return out;
            }

            JsonElement root = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            // If the walk throws partway, bones already put into out are kept and returned.
            collectBones(root, out);
        } catch (Throwable ignored) {
            // A bad JSON file yields an empty map instead of an error.
        }

        return out;
    }

    /**
     * Visits every array element and every object value, so bones are found at any nesting depth;
     * a later bone whose lower-cased name repeats an earlier one overwrites it.
     */
    private static void collectBones(JsonElement element, Map<String, LocatorTransform> out) {
        if (element == null || element.isJsonNull()) {
            return;
        }

        if (element.isJsonArray()) {
            for (JsonElement child : element.getAsJsonArray()) {
                collectBones(child, out);
            }
            return;
        }

        if (!element.isJsonObject()) {
            return;
        }

        JsonObject obj = element.getAsJsonObject();

        if (obj.has("name") && obj.has("locators")) {
            String boneName = getString(obj, "name");
            if (boneName != null && !boneName.isBlank()) {
                LocatorTransform transform = parseLocatorTransform(obj);
                if (transform != null) {
                    out.put(boneName.toLowerCase(Locale.ROOT), transform);
                }
            }
        }

        for (Map.Entry<String, JsonElement> entry : obj.entrySet()) {
            collectBones(entry.getValue(), out);
        }
    }

    @Nullable
    private static LocatorTransform parseLocatorTransform(JsonObject boneObj) {
        double[] pivot = readArray(boneObj.get("pivot"));
        // A locators value that is not an object throws here, ending the whole walk in loadModel's
        // catch with only the bones found before it.
        JsonObject locators = boneObj.getAsJsonObject("locators");
        if (locators == null || locators.entrySet().isEmpty()) {
            return null;
        }

        JsonElement chosen = null;
        // Takes the first locator in file order, since Gson keeps object members in insertion
        // order; any others are ignored.
        for (Map.Entry<String, JsonElement> entry : locators.entrySet()) {
            chosen = entry.getValue();
            break;
        }
        if (chosen == null) {
            return null;
        }

        double[] offset = new double[]{0, 0, 0};
        double[] rotation = new double[]{0, 0, 0};

        // An array locator is a bare offset with zero rotation; an object may give offset and
        // rotation separately, each defaulting to zeros; any other form yields no transform.
        if (chosen.isJsonArray()) {
            offset = readArray(chosen);
        } else if (chosen.isJsonObject()) {
            JsonObject locatorObj = chosen.getAsJsonObject();
            if (locatorObj.has("offset")) {
                offset = readArray(locatorObj.get("offset"));
            }
            if (locatorObj.has("rotation")) {
                rotation = readArray(locatorObj.get("rotation"));
            }
        } else {
            return null;
        }

        // Offset is made relative to the bone pivot per axis, with missing components treated as
        // 0: offset [2, 10, -1] and pivot [0, 8, 0] give 2, 2, -1.
        double dx = offset.length > 0 ? offset[0] - (pivot.length > 0 ? pivot[0] : 0D) : 0D;
        double dy = offset.length > 1 ? offset[1] - (pivot.length > 1 ? pivot[1] : 0D) : 0D;
        double dz = offset.length > 2 ? offset[2] - (pivot.length > 2 ? pivot[2] : 0D) : 0D;

        double rx = rotation.length > 0 ? rotation[0] : 0D;
        double ry = rotation.length > 1 ? rotation[1] : 0D;
        double rz = rotation.length > 2 ? rotation[2] : 0D;

        // A locator on the pivot with no rotation returns null, so the bone is left out of the map
        // and lookups treat it like a bone without locators.
        if (Math.abs(dx) < 0.000001D
                && Math.abs(dy) < 0.000001D
                && Math.abs(dz) < 0.000001D
                && Math.abs(rx) < 0.000001D
                && Math.abs(ry) < 0.000001D
                && Math.abs(rz) < 0.000001D) {
            return null;
        }

        return new LocatorTransform(dx, dy, dz, rx, ry, rz);
    }

    private static double[] readArray(JsonElement element) {
        // Non-arrays give an empty array, and each element that cannot be read as a number becomes
        // 0.
        if (element == null || !element.isJsonArray()) {
            return new double[0];
        }
        JsonArray arr = element.getAsJsonArray();
        double[] out = new double[arr.size()];
        for (int i = 0; i < arr.size(); i++) {
            try {
                out[i] = arr.get(i).getAsDouble();
            } catch (Throwable ignored) {
                out[i] = 0D;
            }
        }
        return out;
    }

    @Nullable
    private static String getString(JsonObject obj, String key) {
        try {
            // A name that is not a readable string value gives null, which the caller treats as no
            // bone.
            return obj.has(key) ? obj.get(key).getAsString() : null;
        } catch (Throwable ignored) {
            return null;
        }
    }

    public record LocatorTransform(
            double offsetX,
            double offsetY,
            double offsetZ,
            double rotationXDeg,
            double rotationYDeg,
            double rotationZDeg
    ) {
    }
}
