/*
 * Entity renderer for Meleys built on BaseDragonRenderer, which is passed 3.8F; f_114477_ is then
 * set to 0.7F, replacing any value the base constructor assigned.
 */
package io.github.dorrorel.hotd.client.renderer;

import io.github.dorrorel.hotd.client.renderer.base.BaseDragonRenderer;
import io.github.dorrorel.hotd.entity.custom.Meleys;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

/**
 * Client renderer for adult Meleys.
 */
public class MeleysRenderer extends BaseDragonRenderer<Meleys> {

    public MeleysRenderer(EntityRendererProvider.Context context) {
        super(context, 3.8F);

        // Ground shadow radius.
        this.f_114477_ = 0.7F;
    }
}
