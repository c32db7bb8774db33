/*
 * Resolves the geometry, texture and animation files of any BaseDragon from file names the entity
 * supplies, all under the hotd namespace. It also offers static tests that sort lower-cased bone
 * names into head, body, neck, tail and lower-body groups, with neck and tail ranks taken from the
 * largest number in a bone name.
 */
package io.github.dorrorel.hotd.client.model;

import io.github.dorrorel.hotd.entity.base.BaseDragon;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * Generic GeckoLib model for all dragons in HOTD.
 */
public class BaseDragonGeoModel<T extends BaseDragon> extends GeoModel<T> {

    @Override
    public ResourceLocation getModelResource(T animatable) {
        // A model name of foo resolves to hotd:geo/foo.geo.json; the texture and animation methods
        // below follow the same pattern with their own folder and suffix.
        return ResourceLocation.fromNamespaceAndPath(
                "hotd",
                "geo/" + animatable.getModelFileName() + ".geo.json"
        );
    }

    @Override
    public ResourceLocation getTextureResource(T animatable) {
        return ResourceLocation.fromNamespaceAndPath(
                "hotd",
                "textures/entity/" + animatable.getTextureFileName() + ".png"
        );
    }

    @Override
    public ResourceLocation getAnimationResource(T animatable) {
        return ResourceLocation.fromNamespaceAndPath(
                "hotd",
                "animations/" + animatable.getAnimationFileName() + ".animation.json"
        );
    }

    @Override
    public RenderType getRenderType(T animatable, ResourceLocation texture) {
        return RenderType.m_110473_(texture);
    }

    // ------------------------------------------------------------------
    // Shared bone-name helpers.
    // ------------------------------------------------------------------

    public static boolean isHeadBone(String nameLower) {
        // Matches are exact and case-sensitive, so callers must lower-case the name first; Head or
        // head_1 do not count as a head bone.
        return nameLower.equals("head")
                || nameLower.equals("teenhead")
                || nameLower.equals("juvihead")
                || nameLower.equals("babyhead")
                || nameLower.equals("drogon")
                || nameLower.equals("drogon2");
    }

    public static boolean isMainBodyBone(String nameLower) {
        // Only these exact names count, so a bone such as body2 is not treated as the main body.
        return nameLower.equals("body")
                || nameLower.equals("body3")
                || nameLower.equals("body17")
                || nameLower.equals("babybody")
                || nameLower.equals("elderbody3")
                || nameLower.equals("teenroot");
    }

    public static boolean isNeckBone(String nameLower) {
        // The fin, saddle and membrane exclusions run first, so a bone such as neckfin2 is
        // rejected even though it starts with neck.
        if (nameLower.contains("fin")
                || nameLower.contains("saddle")
                || nameLower.contains("membrane")) return false;

        return nameLower.startsWith("neck")
                || nameLower.startsWith("elderneck")
                || nameLower.startsWith("teenneck")
                || nameLower.startsWith("juvineck")
                || nameLower.startsWith("babyneck")
                || nameLower.equals("neck");
    }

    public static int getNeckRank(String nameLower) {
        // Neck bones rank by their largest embedded number: teenneck12 gives 12, and a name with
        // no digits, such as neck, gives 0.
        return extractLargestNumber(nameLower);
    }

    public static int getTailRank(String nameLower) {
        // Same rule as getNeckRank, so tail3_10 gives 10.
        return extractLargestNumber(nameLower);
    }

    public static boolean isTailBone(String nameLower) {
        // Same exclusions as isNeckBone, checked before the prefix tests.
        if (nameLower.contains("fin")
                || nameLower.contains("saddle")
                || nameLower.contains("membrane")) return false;

        return nameLower.startsWith("tail")
                || nameLower.startsWith("eldertail")
                || nameLower.startsWith("teentail")
                || nameLower.startsWith("juvitail")
                || nameLower.startsWith("babytail")
                || nameLower.equals("tail");
    }

    public static boolean isLowerBodyBone(String nameLower) {
        // Substring match with no exclusions, so any text around lowerbody or lower_body still
        // counts.
        return nameLower.contains("lowerbody") || nameLower.contains("lower_body");
    }

    // Returns the largest digit run in the name, or 0 if there is none.
    private static int extractLargestNumber(String nameLower) {
        int best = 0;
        // Scans right to left; on a digit, start walks back to the first digit of that run, the
        // run is parsed, and i jumps to start so the loop's decrement moves past the whole run.
        // For tail12a3 the runs 3 then 12 are read, giving 12.
        for (int i = nameLower.length() - 1; i >= 0; i--) {
            char c = nameLower.charAt(i);
            if (!Character.isDigit(c)) continue;
            int end = i + 1;
            int start = i;
            while (start > 0 && Character.isDigit(nameLower.charAt(start - 1))) start--;
            // A run too long for an int fails to parse and is skipped, leaving best unchanged.
            try {
                best = Math.max(best, Integer.parseInt(nameLower.substring(start, end)));
            } catch (NumberFormatException ignored) {
            }
            i = start;
        }
        return best;
    }
}
