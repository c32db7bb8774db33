/*
 * Entity renderer for VermithorDragon built on BaseDragonRenderer, which is passed 7.5F; f_114477_
 * is then set to 0.7F, replacing any value the base constructor assigned.
 */
package io.github.dorrorel.hotd.client.renderer;

import io.github.dorrorel.hotd.client.renderer.base.BaseDragonRenderer;
import io.github.dorrorel.hotd.entity.custom.VermithorDragon;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

/**
 * Vermithor-style renderer.
 */
public class VermithorDragonRenderer extends BaseDragonRenderer<VermithorDragon> {

    public VermithorDragonRenderer(EntityRendererProvider.Context context) {
        super(context, 7.5F);

        // Ground shadow radius.
        this.f_114477_ = 0.7F;
    }
}
