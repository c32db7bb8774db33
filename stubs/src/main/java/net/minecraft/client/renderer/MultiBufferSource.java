// Stand-in for Minecraft's MultiBufferSource: hands out a vertex holder per render type; nothing is drawn.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

public class MultiBufferSource {
    public VertexConsumer m_6299_(RenderType type) {
        // A new holder on every call, even for the same type.
        return new VertexConsumer(type);
    }
}
