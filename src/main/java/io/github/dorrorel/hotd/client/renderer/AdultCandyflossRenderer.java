/*
 * Entity renderer for AdultCandyfloss built on BaseDragonRenderer, which is passed 3.4F; f_114477_
 * is then set to 0.7F, replacing any value the base constructor assigned.
 */
package io.github.dorrorel.hotd.client.renderer;

import io.github.dorrorel.hotd.client.renderer.base.BaseDragonRenderer;
import io.github.dorrorel.hotd.entity.custom.AdultCandyfloss;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

public class AdultCandyflossRenderer extends BaseDragonRenderer<AdultCandyfloss> {

    public AdultCandyflossRenderer(EntityRendererProvider.Context context) {
        super(context, 3.4F);

        // Ground shadow radius.
        this.f_114477_ = 0.7F;
    }
}
