// Stand-in for Minecraft's Fireball: moves by its motion each tick and calls its entity-hit or
// block-hit hook for the first thing on its path.
package net.minecraft.world.entity.projectile;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Fireball extends Projectile {
    protected Fireball(EntityType<? extends Fireball> type, Level level) { super(type, level); }

    @Override
    protected void m_8097_() {}

    @Override
    public void m_8119_() {
        super.m_8119_();
        Vec3 motion = m_20184_();
        HitResult hit = m_9236_().f_46443_ ? null : findHit(motion);
        if (hit != null) m_6532_(hit);
        if (m_213877_()) return;
        m_6034_(m_20185_() + motion.f_82479_, m_20186_() + motion.f_82480_, m_20189_() + motion.f_82481_);
        if (m_5931_()) m_7311_(20);
        // Only the inertia factor scales the motion; Minecraft's fireballs also add their
        // acceleration power each tick and slow further in water.
        m_20256_(motion.m_82490_(m_6884_()));
    }

    private HitResult findHit(Vec3 motion) {
        int steps = Math.max(1, (int) Math.ceil(motion.m_82553_() / 0.25));
        BlockPos last = m_20183_();
        for (int i = 1; i <= steps; i++) {
            Vec3 p = m_20182_().m_82549_(motion.m_82490_(i / (double) steps));
            for (Entity e : m_9236_().m_45933_(this, m_20191_().m_82383_(p.m_82546_(m_20182_())).m_82400_(0.3))) {
                if (m_5603_(e)) return new EntityHitResult(e);
            }
            BlockPos pos = BlockPos.m_274446_(p);
            if (m_9236_().m_8055_(pos).m_280296_()) {
                Direction face = Direction.UP;
                for (Direction d : Direction.values()) if (pos.m_121945_(d).equals(last)) face = d;
                return new BlockHitResult(p, face, pos);
            }
            last = pos;
        }
        return null;
    }

    protected float m_6884_() { return 0.95F; }

    protected boolean m_5931_() { return true; }
}
