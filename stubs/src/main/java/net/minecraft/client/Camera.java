// Stand-in for Minecraft's Camera: placed at the entity's eyes, pulled back 4 blocks when detached.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.phys.Vec3;

public class Camera {
    private Vec3 position = Vec3.f_82478_;
    private float yRot, xRot;
    private boolean detached;

    public void setup(BlockGetter level, Entity entity, boolean detached, boolean thirdPersonReverse, float partialTick) {
        this.detached = detached;
        yRot = entity.m_5675_(partialTick) + (thirdPersonReverse ? 180.0F : 0.0F);
        xRot = thirdPersonReverse ? -entity.m_5686_(partialTick) : entity.m_5686_(partialTick);
        double x = entity.f_19854_ + (entity.m_20185_() - entity.f_19854_) * partialTick;
        double y = entity.f_19855_ + (entity.m_20186_() - entity.f_19855_) * partialTick + entity.m_20192_();
        double z = entity.f_19856_ + (entity.m_20189_() - entity.f_19856_) * partialTick;
        m_90584_(x, y, z);
        // The camera always pulls back the full 4 blocks because the level is never consulted,
        // whereas Minecraft shortens the pull-back when blocks are in the way.
        if (detached) m_90568_(-4.0, 0.0, 0.0);
    }

    public void m_90584_(double x, double y, double z) { position = new Vec3(x, y, z); }

    /** Moves along the view: forward, up and left of the camera. */
    public void m_90568_(double forward, double up, double left) {
        Vec3 f = Vec3.m_82498_(xRot, yRot);
        Vec3 u = Vec3.m_82498_(xRot - 90.0F, yRot);
        Vec3 l = f.m_82537_(u).m_82490_(-1);
        position = position.m_82549_(f.m_82490_(forward)).m_82549_(u.m_82490_(up)).m_82549_(l.m_82490_(left));
    }

    public Vec3 m_90583_() { return position; }

    public boolean m_90594_() { return detached; }
}
