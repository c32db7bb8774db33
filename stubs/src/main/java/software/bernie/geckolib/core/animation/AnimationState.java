// Stand-in for GeckoLib's AnimationState: what a predicate sees and sets for one controller run.
package software.bernie.geckolib.core.animation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.object.PlayState;

public class AnimationState<T extends GeoAnimatable> {
    private final T animatable;
    private final float partialTick;
    private final AnimationController<T> controller;

    /**
     * Unlike GeckoLib's, this takes no limb swing or moving flag, so predicates can read only the
     * partial tick.
     */
    public AnimationState(T animatable, float partialTick, AnimationController<T> controller) {
        this.animatable = animatable;
        this.partialTick = partialTick;
        this.controller = controller;
    }

    public T getAnimatable() {
        return animatable;
    }

    public float getPartialTick() {
        return partialTick;
    }

    public AnimationController<T> getController() {
        return controller;
    }

    public void setAnimation(RawAnimation animation) {
        controller.setAnimation(animation);
    }

    public PlayState setAndContinue(RawAnimation animation) {
        setAnimation(animation);
        return PlayState.CONTINUE;
    }

    public void resetCurrentAnimation() {
        controller.forceAnimationReset();
    }
}
