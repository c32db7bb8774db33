package io.github.dorrorel.hotd.entity.base;

/**
 * Stateless bone-name matching helpers.
 *
 * All bone names here must already be lower-case.
 */
final class DragonPartBoneMatch {

    private DragonPartBoneMatch() {}

    /** {@code true} for head/neck bones (including tier-prefixed variants). */
    static boolean isNeck(String nameLower) {
        // Fin, saddle and membrane decoration bones are never neck bones.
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

    /** {@code true} for tail bones (including tier-prefixed variants). */
    static boolean isTail(String nameLower) {
        // Same exclusions as isNeck().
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

    /** {@code true} for the main-body anchor bone, matched by exact name. */
    static boolean isMainBody(String nameLower) {
        // Exact matches only, so body1 or elderbody does not match.
        return nameLower.equals("body")
                || nameLower.equals("body3")
                || nameLower.equals("body17")
                || nameLower.equals("babybody")
                || nameLower.equals("elderbody3")
                || nameLower.equals("teenroot");
    }

    /** {@code true} for lower-body bones. */
    static boolean isLowerBody(String nameLower) {
        // A substring match, so prefixed or numbered names such as elderlowerbody2 still match.
        return nameLower.contains("lowerbody") || nameLower.contains("lower_body");
    }

    /**
     * Numeric key for segment ordering - the largest run of decimal digits in the
     * name, so {@code neck10} sorts after {@code neck9}.
     */
    static int rank(String nameLower) {
        // A name with no digits ranks 0, so an unnumbered neck sorts before neck1.
        int best = 0;
        for (int i = nameLower.length() - 1; i >= 0; i--) {
            char c = nameLower.charAt(i);
            if (!Character.isDigit(c)) continue;
            int end = i + 1;
            int start = i;
            while (start > 0 && Character.isDigit(nameLower.charAt(start - 1))) start--;
            try {
                best = Math.max(best, Integer.parseInt(nameLower.substring(start, end)));
            } catch (NumberFormatException ignored) {
                // overflow - ignore
            }
            // Jumping to the start of the run means each run is parsed once. Example: seg12neck3
            // has runs 3 and 12, so it ranks 12.
            i = start;
        }
        return best;
    }
}
