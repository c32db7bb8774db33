/*
 * Entity renderer for AdultMoondancer built on BaseDragonRenderer, which is passed 2.3F; f_114477_
 * is then set to 0.7F, replacing any value the base constructor assigned.
 */
package io.github.dorrorel.hotd.client.renderer;

import io.github.dorrorel.hotd.client.renderer.base.BaseDragonRenderer;
import io.github.dorrorel.hotd.entity.custom.AdultMoondancer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

public class AdultMoondancerRenderer extends BaseDragonRenderer<AdultMoondancer> {

    public AdultMoondancerRenderer(EntityRendererProvider.Context context) {
        super(context, 2.3F);

        // Ground shadow radius.
        this.f_114477_ = 0.7F;
    }
}
