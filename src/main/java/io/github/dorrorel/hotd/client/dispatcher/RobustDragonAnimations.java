/*
 * Gives the robust dragon a key for every slot of the full base constructor, so all eleven
 * animations exist and no state falls back to another.
 */
package io.github.dorrorel.hotd.client.dispatcher;

import io.github.dorrorel.hotd.entity.custom.RobustDragon;

public class RobustDragonAnimations extends BaseDragonAnimations<RobustDragon> {

    public static final String CONTROLLER_ID = "robust_dragon_controller";

    public RobustDragonAnimations(RobustDragon dragon) {
        // The single dracarys_loop key fills both breath slots. Takeoff and failed takeoff play
        // once, while running takeoff and flying up loop.
        super(
                dragon,
                CONTROLLER_ID,
                "animation.robust_dragon.adult.standing",
                "animation.robust_dragon.adult.walking",
                "animation.robust_dragon.adult.flying",
                "animation.robust_dragon.adult.gliding",
                "animation.robust_dragon.adult.roar",
                "animation.robust_dragon.adult.dracarys_loop",
                "animation.robust_dragon.adult.dracarys_loop",
                // takeoff
                "animation.robust_dragon.adult.takeoff",
                "animation.robust_dragon.adult.running_takeoff",
                "animation.robust_dragon.adult.failed_takeoff",
                "animation.robust_dragon.adult.flying_up"
        );
    }
}
