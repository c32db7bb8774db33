/*
 * Entity renderer for SheepstealerDragon built on BaseDragonRenderer, which is passed 4.7F;
 * f_114477_ is then set to 0.7F, replacing any value the base constructor assigned.
 */
package io.github.dorrorel.hotd.client.renderer;

import io.github.dorrorel.hotd.client.renderer.base.BaseDragonRenderer;
import io.github.dorrorel.hotd.entity.custom.SheepstealerDragon;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

public class SheepstealerDragonRenderer extends BaseDragonRenderer<SheepstealerDragon> {

    public SheepstealerDragonRenderer(EntityRendererProvider.Context context) {
        super(context, 4.7F);

        // Ground shadow radius.
        this.f_114477_ = 0.7F;
    }
}
