/*
 * Builds a Forge config specification in a static initializer and exposes each value as a public
 * static handle. SPEC is the finished spec, which Hotd registers as a COMMON config. All four
 * values sit in one lethal_projectile section: a minimum per-hit damage, plus a required hit count
 * for each of the teen, adult and elder tiers.
 */
package io.github.dorrorel.hotd;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * House of the Dragon mod configuration.
 * Values that server owners may want to tune live here so they can be
 * changed without recompiling.
 */
public final class HotdConfig {

    public static final ForgeConfigSpec.DoubleValue LETHAL_PROJECTILE_DAMAGE;
    public static final ForgeConfigSpec.IntValue    LETHAL_SHOTS_TEEN;
    public static final ForgeConfigSpec.IntValue    LETHAL_SHOTS_ADULT;
    public static final ForgeConfigSpec.IntValue    LETHAL_SHOTS_ELDER;

    public static final ForgeConfigSpec SPEC;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

        // push opens the lethal_projectile section, so the four keys below are nested under it.
        // The matching pop closes it and must come before build.
        builder.comment(
                "",
                "House of the Dragon \u2013 Configuration",
                "",
                "Lethal Projectile settings control how anti-dragon weapons",
                "(e.g. ballista / scorpion bolts) interact with dragons.",
                "A projectile must deal at least 'lethalProjectileDamage'",
                "in a single hit to count. Each tier then tracks how many",
                "such hits it has taken; once the threshold is reached the",
                "dragon is instantly killed.",
                ""
        ).push("lethal_projectile");

        // The range runs from 0.0 up to Double.MAX_VALUE, so only a negative stored value fails
        // the spec's range check.
        LETHAL_PROJECTILE_DAMAGE = builder
                .comment(
                        "",
                        "Minimum damage a projectile must deal in one hit to count",
                        "as a lethal (anti-dragon) shot.",
                        "Set to a very high number (e.g. 999999) to effectively disable",
                        "the instant-kill mechanic.",
                        "Default: 30.0"
                )
                .defineInRange("lethalProjectileDamage", 30.0, 0.0, Double.MAX_VALUE);

        // All three shot counts have a floor of 1, so no tier can be configured to need zero hits.
        // The defaults rise by one per tier: 1, 2 and 3.
        LETHAL_SHOTS_TEEN = builder
                .comment(
                        "",
                        "How many lethal-projectile hits a Teen dragon can survive",
                        "before being instantly killed.",
                        "1 = one-shot, 2 = two shots, etc.",
                        "Default: 1"
                )
                .defineInRange("lethalShotsTeen", 1, 1, Integer.MAX_VALUE);

        LETHAL_SHOTS_ADULT = builder
                .comment(
                        "",
                        "How many lethal-projectile hits an Adult dragon can survive",
                        "before being instantly killed.",
                        "1 = one-shot, 2 = two shots, etc.",
                        "Default: 2"
                )
                .defineInRange("lethalShotsAdult", 2, 1, Integer.MAX_VALUE);

        LETHAL_SHOTS_ELDER = builder
                .comment(
                        "",
                        "How many lethal-projectile hits an Elder dragon can survive",
                        "before being instantly killed.",
                        "1 = one-shot, 2 = two shots, etc.",
                        "Default: 3"
                )
                .defineInRange("lethalShotsElder", 3, 1, Integer.MAX_VALUE);

        builder.pop();
        SPEC = builder.build();
    }

    /**
     * The private constructor keeps the class a static holder with no instances.
     */
    private HotdConfig() {}
}
