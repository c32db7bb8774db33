/*
 * Maps the Caraxes controller to its adult_caraxes keys through the shared-breath constructor. The
 * idle key therefore also serves as the one-shot roar and as both breath loops. With no takeoff or
 * fly-up keys, those states never arise.
 */
package io.github.dorrorel.hotd.client.dispatcher;

import io.github.dorrorel.hotd.entity.custom.Caraxes;

public class CaraxesAnimations extends BaseDragonAnimations<Caraxes> {

    public static final String CONTROLLER_ID = "caraxes_controller";

    public CaraxesAnimations(Caraxes dragon) {
        super(
                dragon,
                CONTROLLER_ID,
                "animation.adult_caraxes.idle",
                "animation.adult_caraxes.walk",
                "animation.adult_caraxes.fly",
                "animation.adult_caraxes.glide",
                "animation.adult_caraxes.idle",
                "animation.adult_caraxes.idle"
        );
    }
}
