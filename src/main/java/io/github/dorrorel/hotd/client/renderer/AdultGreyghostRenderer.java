/*
 * Entity renderer for AdultGreyghostDragon built on BaseDragonRenderer, which is passed 2.2F;
 * f_114477_ is then set to 0.7F, replacing any value the base constructor assigned.
 */
package io.github.dorrorel.hotd.client.renderer;

import io.github.dorrorel.hotd.client.renderer.base.BaseDragonRenderer;
import io.github.dorrorel.hotd.entity.custom.AdultGreyghostDragon;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

public class AdultGreyghostRenderer extends BaseDragonRenderer<AdultGreyghostDragon> {

    public AdultGreyghostRenderer(EntityRendererProvider.Context context) {
        super(context, 2.2F);

        // Ground shadow radius.
        this.f_114477_ = 0.7F;
    }
}
