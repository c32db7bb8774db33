/*
 * Three tiers declared in order, so ordinals run TEEN 0, ADULT 1, ELDER 2.
 */
package io.github.dorrorel.hotd.util;

public enum DragonTier {
    TEEN,
    ADULT,
    ELDER
}
