// Stand-in for GeckoLib's BakedGeoModel: the bones of a Bedrock geo file, top-level ones and all by name.
package software.bernie.geckolib.cache.object;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public record BakedGeoModel(List<GeoBone> topLevelBones, Map<String, GeoBone> bones) {
    // Bedrock's X axis is mirrored: pivot X flips, and rotations X and Y are negated (degrees to radians).
    public static BakedGeoModel bake(JsonObject root) {
        JsonArray geometry = root.getAsJsonArray("minecraft:geometry");
        if (geometry == null || geometry.isEmpty()) {
            throw new IllegalStateException("no minecraft:geometry");
        }
        JsonObject geo = geometry.get(0).getAsJsonObject();
        Map<String, GeoBone> bones = new LinkedHashMap<>();
        Map<GeoBone, String> parents = new HashMap<>();
        // Only each bone's name, parent, pivot and rotation are read, and cubes are skipped,
        // unlike GeckoLib, whose baked bones carry their cubes for rendering.
        for (JsonElement element : geo.has("bones") ? geo.getAsJsonArray("bones") : new JsonArray()) {
            JsonObject o = element.getAsJsonObject();
            float[] p = vec(o, "pivot");
            float[] r = vec(o, "rotation");
            GeoBone bone = new GeoBone(o.get("name").getAsString(), -p[0], p[1], p[2],
                    (float) Math.toRadians(-r[0]), (float) Math.toRadians(-r[1]), (float) Math.toRadians(r[2]));
            bones.put(bone.getName(), bone);
            if (o.has("parent")) {
                parents.put(bone, o.get("parent").getAsString());
            }
        }
        List<GeoBone> top = new ArrayList<>();
        for (GeoBone bone : bones.values()) {
            GeoBone parent = bones.get(parents.get(bone));
            if (parent == null) {
                top.add(bone); // no parent, or one the file lacks
            } else {
                bone.parent = parent;
                parent.getChildBones().add(bone);
            }
        }
        return new BakedGeoModel(top, bones);
    }

    private static float[] vec(JsonObject o, String key) {
        float[] v = new float[3];
        if (o.has(key)) {
            JsonArray a = o.getAsJsonArray(key);
            for (int i = 0; i < 3 && i < a.size(); i++) {
                v[i] = a.get(i).getAsFloat();
            }
        }
        return v;
    }
}
