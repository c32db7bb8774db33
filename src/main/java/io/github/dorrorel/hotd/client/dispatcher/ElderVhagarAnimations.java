/*
 * Uses the shared-breath constructor, so the sitting key becomes the one-shot roar and the vhagar
 * fly_breath key loops for breathing both on the ground and in flight. Takeoff and fly-up states
 * never arise.
 */
package io.github.dorrorel.hotd.client.dispatcher;

import io.github.dorrorel.hotd.entity.base.BaseDragon;

public class ElderVhagarAnimations extends BaseDragonAnimations<BaseDragon> {

    public static final String CONTROLLER_ID = "vhagar_controller";

    public ElderVhagarAnimations(BaseDragon dragon) {
        super(
                dragon,
                CONTROLLER_ID,
                "animation.elder_dragon.idle",
                "animation.elder_dragon.walking",
                "animation.elder_dragon.flying",
                "animation.elder_dragon.gliding",
                "animation.elder_dragon.sitting",
                "animation.vhagar.fly_breath"
        );
    }
}
