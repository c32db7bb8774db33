/*
 * Fills every slot of the full constructor with teen_dragon keys, reusing idle as the one-shot
 * roar.
 */
package io.github.dorrorel.hotd.client.dispatcher;

import io.github.dorrorel.hotd.entity.base.BaseDragon;

public class TeenDragonAnimations extends BaseDragonAnimations<BaseDragon> {

    public static final String CONTROLLER_ID = "teen_dragon_controller";

    public TeenDragonAnimations(BaseDragon dragon) {
        // The takeoff key serves three slots: it plays once for takeoff and failed takeoff but
        // loops for running takeoff. The fly key in the last slot still makes hasFlyUpAnimation
        // true, so STATE_FLY_UP can be chosen and plays the fly loop.
        super(
                dragon,
                CONTROLLER_ID,
                "animation.teen_dragon.idle",
                "animation.teen_dragon.walk",
                "animation.teen_dragon.fly",
                "animation.teen_dragon.glide",
                "animation.teen_dragon.idle",
                "animation.teen_dragon.breath",
                "animation.teen_dragon.breath",
                // takeoff
                "animation.teen_dragon.takeoff",
                "animation.teen_dragon.takeoff",
                "animation.teen_dragon.takeoff",
                // flying_up reuses fly animation
                "animation.teen_dragon.fly"
        );
    }
}
