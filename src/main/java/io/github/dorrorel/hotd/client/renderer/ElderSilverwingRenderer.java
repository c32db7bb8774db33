/*
 * Entity renderer for ElderSilverwing built on BaseDragonRenderer, which is passed 6.7F; f_114477_
 * is then set to 0.7F, replacing any value the base constructor assigned.
 */
package io.github.dorrorel.hotd.client.renderer;

import io.github.dorrorel.hotd.client.renderer.base.BaseDragonRenderer;
import io.github.dorrorel.hotd.entity.custom.ElderSilverwing;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

public class ElderSilverwingRenderer extends BaseDragonRenderer<ElderSilverwing> {

    public ElderSilverwingRenderer(EntityRendererProvider.Context context) {
        super(context, 6.7F);

        // Ground shadow radius.
        this.f_114477_ = 0.7F;
    }
}
