/*
 * Entity renderer for TeenArraxDragon built on BaseDragonRenderer, which is passed 1.6F; f_114477_
 * is then set to 0.7F, replacing any value the base constructor assigned.
 */
package io.github.dorrorel.hotd.client.renderer;

import io.github.dorrorel.hotd.client.renderer.base.BaseDragonRenderer;
import io.github.dorrorel.hotd.entity.custom.TeenArraxDragon;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

public class TeenArraxDragonRenderer extends BaseDragonRenderer<TeenArraxDragon> {

    public TeenArraxDragonRenderer(EntityRendererProvider.Context context) {
        super(context, 1.6F);

        // Ground shadow radius.
        this.f_114477_ = 0.7F;
    }
}
