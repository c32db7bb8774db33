// Stand-in for GeckoLib's Animation: one animation of an animation file, its length and sound keyframes.
package software.bernie.geckolib.core.animation;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public record Animation(double length, List<SoundKeyframeData> sounds) {
    // Reads {"animations":{name:{"animation_length":s,"bones":{..},"sound_effects":{"t":{"effect":..}}}}}.
    public static Map<String, Animation> load(JsonObject root) {
        Map<String, Animation> out = new HashMap<>();
        if (root == null || !root.has("animations")) {
            return out;
        }
        for (Map.Entry<String, JsonElement> entry : root.getAsJsonObject("animations").entrySet()) {
            JsonObject anim = entry.getValue().getAsJsonObject();
            List<SoundKeyframeData> sounds = new ArrayList<>();
            double end = 0;
            if (anim.has("sound_effects")) {
                for (Map.Entry<String, JsonElement> key : anim.getAsJsonObject("sound_effects").entrySet()) {
                    double time = Double.parseDouble(key.getKey());
                    end = Math.max(end, time);
                    JsonElement v = key.getValue();
                    Iterable<JsonElement> effects = v.isJsonArray() ? v.getAsJsonArray() : List.of(v);
                    for (JsonElement effect : effects) {
                        sounds.add(new SoundKeyframeData(time, effect.getAsJsonObject().get("effect").getAsString()));
                    }
                }
            }
            // Without an animation_length the last keyframe ends the animation.
            if (anim.has("bones")) {
                for (JsonElement bone : anim.getAsJsonObject("bones").asMap().values()) {
                    for (JsonElement channel : bone.getAsJsonObject().asMap().values()) {
                        if (channel.isJsonObject()) {
                            for (String time : channel.getAsJsonObject().keySet()) {
                                try {
                                    end = Math.max(end, Double.parseDouble(time));
                                } catch (NumberFormatException ignored) {
                                }
                            }
                        }
                    }
                }
            }
            double length = anim.has("animation_length") ? anim.get("animation_length").getAsDouble() : end;
            out.put(entry.getKey(), new Animation(length, sounds));
        }
        return out;
    }

    // A sound keyframe: its time in seconds and the sound (effect) name.
    public record SoundKeyframeData(double time, String sound) {
        public String getSound() {
            return sound;
        }
    }
}
