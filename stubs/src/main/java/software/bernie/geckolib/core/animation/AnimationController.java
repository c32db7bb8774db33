// Stand-in for GeckoLib's AnimationController: runs its predicate each frame, keeps the animation it
// sets and fires the sound keyframes it passes. Bones are not animated; transitions are not modelled.
package software.bernie.geckolib.core.animation;

import java.util.Objects;
import java.util.function.Function;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.object.PlayState;

public class AnimationController<T extends GeoAnimatable> {
    private final T animatable;
    private final String name;
    private final AnimationStateHandler<T> predicate;
    private SoundKeyframeHandler soundHandler;
    private RawAnimation current;
    private String currentName;
    private double tick;
    private double startTick;
    private double lastTime;

    /**
     * transitionTicks is ignored here, so a new animation starts at once, where GeckoLib eases
     * between animations over that many ticks.
     */
    public AnimationController(T animatable, String name, int transitionTicks, AnimationStateHandler<T> predicate) {
        this.animatable = animatable;
        this.name = name;
        this.predicate = predicate;
    }

    public AnimationController<T> setSoundKeyframeHandler(SoundKeyframeHandler handler) {
        this.soundHandler = handler;
        return this;
    }

    public String getName() {
        return name;
    }

    // The animation the predicate set, or null after STOP.
    public RawAnimation getCurrentRawAnimation() {
        return current;
    }

    // The stage of the current animation playing at the last run, or null when stopped.
    public String getCurrentAnimationName() {
        return currentName;
    }

    // A different animation starts from time 0; the same one keeps running.
    public void setAnimation(RawAnimation animation) {
        if (!Objects.equals(animation, current)) {
            current = animation;
            startTick = tick;
            lastTime = -1;
        }
    }

    // The next animation set starts over, even if it is the same.
    public void forceAnimationReset() {
        current = null;
    }

    // Called by the renderer once per frame; animations gives an animation of the file by name (or null).
    public void process(float partialTick, Function<String, Animation> animations) {
        tick = animatable.getTick(animatable) + partialTick;
        if (predicate.handle(new AnimationState<>(animatable, partialTick, this)) == PlayState.STOP) {
            current = null;
        }
        currentName = null;
        if (current == null) {
            return;
        }
        double now = (tick - startTick) / 20.0;
        double offset = 0;
        for (RawAnimation.Stage stage : current.getAnimationStages()) {
            currentName = stage.animationName();
            Animation anim = animations.apply(currentName);
            if (anim == null) {
                break; // length unknown: the stage holds
            }
            boolean loop = stage.loopType() == RawAnimation.LoopType.LOOP && anim.length() > 0;
            if (loop && lastTime > offset) {
                offset += Math.floor((lastTime - offset) / anim.length()) * anim.length();
            }
            do {
                for (Animation.SoundKeyframeData key : anim.sounds()) {
                    double at = offset + key.time();
                    if (soundHandler != null && at > lastTime && at <= now) {
                        soundHandler.handle(new SoundKeyframeEvent(key));
                    }
                }
                offset += anim.length();
            } while (loop && offset <= now);
            if (offset > now) {
                break;
            }
        }
        lastTime = now;
    }

    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }

    @FunctionalInterface
    public interface SoundKeyframeHandler {
        void handle(SoundKeyframeEvent event);
    }

    public record SoundKeyframeEvent(Animation.SoundKeyframeData keyframeData) {
        public Animation.SoundKeyframeData getKeyframeData() {
            return keyframeData;
        }
    }
}
