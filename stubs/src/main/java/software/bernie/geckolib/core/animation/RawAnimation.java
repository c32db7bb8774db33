// Stand-in for GeckoLib's RawAnimation: an ordered list of animation stages, equal by value.
package software.bernie.geckolib.core.animation;

import java.util.ArrayList;
import java.util.List;

public final class RawAnimation {
    private final List<Stage> stages = new ArrayList<>();

    private RawAnimation() {
    }

    public static RawAnimation begin() {
        return new RawAnimation();
    }

    public RawAnimation thenPlay(String animationName) {
        stages.add(new Stage(animationName, LoopType.PLAY_ONCE));
        return this;
    }

    public RawAnimation thenLoop(String animationName) {
        stages.add(new Stage(animationName, LoopType.LOOP));
        return this;
    }

    public List<Stage> getAnimationStages() {
        return stages;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RawAnimation r && r.stages.equals(stages);
    }

    @Override
    public int hashCode() {
        return stages.hashCode();
    }

    public record Stage(String animationName, LoopType loopType) {
    }

    /**
     * Only two loop types here, while GeckoLib's also has DEFAULT and HOLD_ON_LAST_FRAME.
     */
    public enum LoopType {
        PLAY_ONCE,
        LOOP
    }
}
