/*
 * Entity renderer for CannibalDragon built on BaseDragonRenderer, which is passed 7.5F; f_114477_
 * is then set to 0.7F, replacing any value the base constructor assigned.
 */
package io.github.dorrorel.hotd.client.renderer;

import io.github.dorrorel.hotd.client.renderer.base.BaseDragonRenderer;
import io.github.dorrorel.hotd.entity.custom.CannibalDragon;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

/**
 * Standard renderer for Cannibal Dragon.
 */
public class CannibalDragonRenderer extends BaseDragonRenderer<CannibalDragon> {

    public CannibalDragonRenderer(EntityRendererProvider.Context context) {
        super(context, 7.5F);

        this.f_114477_ = 0.7F;
    }
}
