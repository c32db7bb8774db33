/*
 * Renders the Vhagar entity through the shared dragon renderer at a model scale of 9.0, and sets
 * f_114477_ to 0.7.
 */
package io.github.dorrorel.hotd.client.renderer;

import io.github.dorrorel.hotd.client.renderer.base.BaseDragonRenderer;
import io.github.dorrorel.hotd.entity.custom.Vhagar;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

public class VhagarRenderer extends BaseDragonRenderer<Vhagar> {
    public VhagarRenderer(EntityRendererProvider.Context context) {
        super(context, 9.0F);
        this.f_114477_ = 0.7F;
    }
}
