/*
 * Gives the adult Meleys controller the shared adult_dragon animation keys through the full base
 * constructor.
 */
package io.github.dorrorel.hotd.client.dispatcher;

import io.github.dorrorel.hotd.entity.base.BaseDragon;

public class AdultMeleysAnimations extends BaseDragonAnimations<BaseDragon> {

    public static final String CONTROLLER_ID = "adult_meleys_controller";

    public AdultMeleysAnimations(BaseDragon dragon) {
        // Following the constructor's order, the breath key also fills the roar slot, where it
        // plays once. The walk key fills both running takeoff, where it loops, and failed takeoff,
        // where it plays once.
        super(
                dragon,
                CONTROLLER_ID,
                "animation.adult_dragon.idle",
                "animation.adult_dragon.walk",
                "animation.adult_dragon.fly",
                "animation.adult_dragon.glide",
                "animation.adult_dragon.breath",
                "animation.adult_dragon.breath",
                "animation.adult_dragon.breath",
                "animation.teen_dragon.takeoff",
                "animation.adult_dragon.walk",
                "animation.adult_dragon.walk",
                "animation.adult_dragon.flyup"
        );
    }
}
