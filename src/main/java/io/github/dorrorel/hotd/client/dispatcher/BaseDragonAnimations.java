/*
 * Turns a dragon's animation keys into GeckoLib RawAnimations once, at construction, and then
 * answers two questions: which numbered state the dragon should be in, and which animation that
 * state plays. getDesiredState combines the caller's movement flags with the dragon's takeoff and
 * flight queries in a fixed priority order. It skips the takeoff, breath and fly-up states when
 * their animation is missing. getAnimationForState maps a state back to an animation, with
 * fallbacks. The smaller constructors all chain to the full one, filling absent keys with null.
 */
package io.github.dorrorel.hotd.client.dispatcher;

import io.github.dorrorel.hotd.entity.base.BaseDragon;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.core.animation.RawAnimation;

/**
 * Generic animation dispatcher shared by every dragon.
 *
 * Each animation is held in a named field, so each dragon class only declares the
 * animation strings it actually has.
 *
 * Animation keys are optional - a null or blank key leaves that animation unset.
 */
public class BaseDragonAnimations<T extends BaseDragon> {

    /**
     * getDesiredState never returns STATE_NONE. getAnimationForState treats it, like any unknown
     * number, as idle.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_IDLE = 1;
    public static final int STATE_WALK = 2;
    public static final int STATE_FLY = 3;
    public static final int STATE_GLIDE = 4;
    public static final int STATE_GROUND_BREATH = 5;
    public static final int STATE_FLY_BREATH = 6;
    public static final int STATE_TAKEOFF = 7;
    public static final int STATE_FAILED_TAKEOFF = 8;
    public static final int STATE_FLY_UP = 9;
    public static final int STATE_RUNNING_TAKEOFF = 10;

    protected final T dragon;
    private final String controllerId;

    /**
     * Each field is null when its key was null or blank. Roar, takeoff and failed takeoff are
     * built to play once; all others loop.
     */
    private final RawAnimation idleAnimation;
    private final RawAnimation walkAnimation;
    private final RawAnimation flyAnimation;
    private final RawAnimation glideAnimation;
    private final RawAnimation roarAnimation;
    private final RawAnimation groundBreathAnimation;
    private final RawAnimation flyBreathAnimation;
    private final RawAnimation takeoffAnimation;
    private final RawAnimation runningTakeoffAnimation;
    private final RawAnimation failedTakeoffAnimation;
    private final RawAnimation flyUpAnimation;

    /**
     * Full constructor with all flight-related animations.
     */
    public BaseDragonAnimations(
            T dragon,
            String controllerId,
            String idleAnim,
            String walkAnim,
            String flyAnim,
            String glideAnim,
            String roarAnim,
            String groundBreathAnim,
            String flyBreathAnim,
            String takeoffAnim,
            String runningTakeoffAnim,
            String failedTakeoffAnim,
            String flyUpAnim
    ) {
        this.dragon = dragon;
        this.controllerId = controllerId;

        this.idleAnimation = loop(idleAnim);
        this.walkAnimation = loop(walkAnim);
        this.flyAnimation = loop(flyAnim);
        this.glideAnimation = loop(glideAnim);
        this.roarAnimation = playOnce(roarAnim);
        this.groundBreathAnimation = loop(groundBreathAnim);
        this.flyBreathAnimation = loop(flyBreathAnim);
        this.takeoffAnimation = playOnce(takeoffAnim);
        this.runningTakeoffAnimation = loop(runningTakeoffAnim);
        this.failedTakeoffAnimation = playOnce(failedTakeoffAnim);
        this.flyUpAnimation = loop(flyUpAnim);
    }

    /**
     * 9-arg convenience constructor (no takeoff or fly-up animations).
     */
    public BaseDragonAnimations(
            T dragon,
            String controllerId,
            String idleAnim,
            String walkAnim,
            String flyAnim,
            String glideAnim,
            String roarAnim,
            String groundBreathAnim,
            String flyBreathAnim
    ) {
        // The four nulls make every takeoff and fly-up check false, so getDesiredState never
        // returns those states for such dragons.
        this(dragon, controllerId, idleAnim, walkAnim, flyAnim, glideAnim, roarAnim, groundBreathAnim, flyBreathAnim,
                null, null, null, null);
    }

    /**
     * Convenience constructor where breath animations share one animation key.
     */
    public BaseDragonAnimations(
            T dragon,
            String controllerId,
            String idleAnim,
            String walkAnim,
            String flyAnim,
            String glideAnim,
            String roarAnim,
            String sharedBreathAnim
    ) {
        // Passing the same key twice makes both breath checks true, so when breathing fire the
        // choice depends on the flying flag alone.
        this(dragon, controllerId, idleAnim, walkAnim, flyAnim, glideAnim, roarAnim, sharedBreathAnim, sharedBreathAnim);
    }

    /**
     * Convenience constructor for dragons without any breath attacks.
     */
    public BaseDragonAnimations(
            T dragon,
            String controllerId,
            String idleAnim,
            String walkAnim,
            String flyAnim,
            String glideAnim,
            String roarAnim
    ) {
        // With both breath keys null, hasAnyBreathAnimation is false and the breathingFire
        // argument has no effect on the state.
        this(dragon, controllerId, idleAnim, walkAnim, flyAnim, glideAnim, roarAnim, null, null);
    }

    /**
     * Convenience constructor for dragons without roar or breath.
     */
    public BaseDragonAnimations(
            T dragon,
            String controllerId,
            String idleAnim,
            String walkAnim,
            String flyAnim,
            String glideAnim
    ) {
        // The roar slot is null here too, so getRoarAnimation returns null for these dragons.
        this(dragon, controllerId, idleAnim, walkAnim, flyAnim, glideAnim, null, null, null);
    }

    public String getControllerId() {
        return controllerId;
    }

    @Nullable
    public RawAnimation getRoarAnimation() {
        return roarAnimation;
    }

    public boolean hasGroundBreathAnimation() {
        return groundBreathAnimation != null;
    }

    public boolean hasFlyBreathAnimation() {
        return flyBreathAnimation != null;
    }

    public boolean hasAnyBreathAnimation() {
        return hasGroundBreathAnimation() || hasFlyBreathAnimation();
    }

    public boolean hasTakeoffAnimation() {
        return takeoffAnimation != null;
    }

    public boolean hasRunningTakeoffAnimation() {
        return runningTakeoffAnimation != null;
    }

    public boolean hasFailedTakeoffAnimation() {
        return failedTakeoffAnimation != null;
    }

    public boolean hasFlyUpAnimation() {
        return flyUpAnimation != null;
    }

    /**
     * Checks run top to bottom and the first match wins. A dragon flagged as both preparing
     * takeoff and breathing fire gets STATE_TAKEOFF. A takeoff flag without its animation falls
     * through to the later checks, and ground movement outranks every flight state.
     */
    public int getDesiredState(boolean isMovingOnGround, boolean flying, boolean descending, boolean breathingFire) {
        // Priority 1: failed takeoff
        if (dragon.isFailedTakeoff() && hasFailedTakeoffAnimation()) {
            return STATE_FAILED_TAKEOFF;
        }

        // Priority 2: running takeoff
        if (dragon.isTakeoffRunning() && hasRunningTakeoffAnimation()) {
            return STATE_RUNNING_TAKEOFF;
        }

        // Priority 3: preparing to take off
        if (dragon.isTakeoffPreparing() && hasTakeoffAnimation()) {
            return STATE_TAKEOFF;
        }

        // Priority 4: fire breathing overrides movement and flight
        if (breathingFire && hasAnyBreathAnimation()) {
            if (flying && hasFlyBreathAnimation()) {
                return STATE_FLY_BREATH;
            }

            if (!flying && hasGroundBreathAnimation()) {
                return STATE_GROUND_BREATH;
            }

            // Safety fallbacks for dragons without matching ground/fly breath assets.
            if (hasGroundBreathAnimation()) {
                return STATE_GROUND_BREATH;
            }

            // Reached only when fly breath is the sole breath animation and the dragon is not
            // flying.
            return STATE_FLY_BREATH;
        }

        if (isMovingOnGround) {
            return STATE_WALK;
        }

        // Powered flight while pitched upward uses the fly-up animation
        if (flying && dragon.isPoweredFlightActive() && dragon.m_146909_() < -10.0F && hasFlyUpAnimation()) {
            return STATE_FLY_UP;
        }

        if (flying && dragon.isPoweredFlightActive()) {
            return STATE_FLY;
        }

        if (flying && descending) {
            return STATE_GLIDE;
        }

        // Safety fallback:
        // if simplified movement decides it is flying but does not report descending,
        // do not use idle. Flying should use glide when no powered fly state is active.
        if (flying) {
            return STATE_GLIDE;
        }

        // Also the result when flying is false and nothing else matched, even if descending is
        // true.
        return STATE_IDLE;
    }

    /**
     * Fallbacks cover only the optional states, such as takeoff falling back to idle and running
     * takeoff to walk. This can still return null, for instance for STATE_FLY_BREATH when neither
     * breath key was given, or for idle when the idle key was blank.
     */
    @Nullable
    public RawAnimation getAnimationForState(int state) {
        return switch (state) {
            case STATE_IDLE -> idleAnimation;
            case STATE_WALK -> walkAnimation;
            case STATE_FLY -> flyAnimation;
            case STATE_GLIDE -> glideAnimation;
            case STATE_GROUND_BREATH -> groundBreathAnimation;
            case STATE_FLY_BREATH -> flyBreathAnimation != null ? flyBreathAnimation : groundBreathAnimation;
            case STATE_TAKEOFF -> takeoffAnimation != null ? takeoffAnimation : idleAnimation;
            case STATE_FAILED_TAKEOFF -> failedTakeoffAnimation != null ? failedTakeoffAnimation : idleAnimation;
            case STATE_FLY_UP -> flyUpAnimation != null ? flyUpAnimation : flyAnimation;
            case STATE_RUNNING_TAKEOFF -> runningTakeoffAnimation != null ? runningTakeoffAnimation : walkAnimation;
            default -> idleAnimation;
        };
    }

    /**
     * ceil(132.5) makes this 133 ticks.
     */
    protected int getRoarDurationTicks() {
        // Roar animation lasts 132.5 ticks, rounded up.
        return (int) Math.ceil(132.5);
    }

    /**
     * Depends only on f_46443_ and the dragon's own flag, not on whether a roar animation was
     * configured.
     */
    public boolean isRoaringClient() {
        return dragon.m_9236_().f_46443_ && dragon.isClientRoarAnimationPlaying();
    }

    /**
     * A null or blank key such as "  " yields null, so the matching has method reports the
     * animation as absent. Otherwise the key loops.
     */
    @Nullable
    private static RawAnimation loop(String animationName) {
        if (animationName == null || animationName.isBlank()) {
            return null;
        }

        return RawAnimation.begin().thenLoop(animationName);
    }

    /**
     * Same null rule as loop, but the animation plays once instead of repeating.
     */
    @Nullable
    private static RawAnimation playOnce(String animationName) {
        if (animationName == null || animationName.isBlank()) {
            return null;
        }

        return RawAnimation.begin().thenPlay(animationName);
    }
}
