// Stand-in for Minecraft's VertexConsumer: nothing is drawn, it only holds the render type it is for.
package com.mojang.blaze3d.vertex;

import net.minecraft.client.renderer.RenderType;

public record VertexConsumer(RenderType renderType) {
}
