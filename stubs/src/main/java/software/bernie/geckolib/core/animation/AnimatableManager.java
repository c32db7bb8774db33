// Stand-in for GeckoLib's AnimatableManager: the controllers an animatable registers, in order, by name.
package software.bernie.geckolib.core.animation;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

public class AnimatableManager {
    private final Map<String, AnimationController<?>> controllers = new LinkedHashMap<>();

    public AnimatableManager(GeoAnimatable animatable) {
        List<AnimationController<?>> added = new ArrayList<>();
        animatable.registerControllers(new ControllerRegistrar(added));
        for (AnimationController<?> controller : added) {
            controllers.put(controller.getName(), controller);
        }
    }

    public Map<String, AnimationController<?>> getAnimationControllers() {
        return controllers;
    }

    public record ControllerRegistrar(List<AnimationController<?>> controllers) {
        public ControllerRegistrar add(AnimationController<?>... added) {
            controllers.addAll(List.of(added));
            return this;
        }
    }
}
