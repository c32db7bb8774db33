/*
 * AI goal that keeps a BaseDragon's breathing-fire flag on while it has a target. It may start
 * whenever m_5448_ returns non-null, and it continues only while that entity is also m_6084_.
 * m_8056_ sets the flag true and m_8041_ sets it false. Each m_8037_ call passes the target to
 * m_21573_().m_5624_ and writes a yaw and pitch computed toward it.
 */
package io.github.dorrorel.hotd.entity.base;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;

public class FireBreathAttackGoal extends Goal {

    private final BaseDragon dragon;

    public FireBreathAttackGoal(BaseDragon dragon) {
        this.dragon = dragon;
    }

    @Override
    public boolean m_8036_() {
        // Starting does not check m_6084_; that check is made only in the condition for
        // continuing.
        return dragon.m_5448_() != null;
    }

    @Override
    public boolean m_8045_() {
        return dragon.m_5448_() != null && dragon.m_5448_().m_6084_();
    }

    @Override
    public void m_8056_() {
        dragon.setBreathingFire(true);
    }

    @Override
    public void m_8041_() {
        dragon.setBreathingFire(false);
    }

    @Override
    public void m_8037_() {
        if (dragon.m_5448_() != null) {
            dragon.m_21573_().m_5624_(dragon.m_5448_(), 1.0D);
            // This is the unit vector from dragon to target. Yaw is atan2(-x, z) in degrees and
            // pitch is -asin(y) in degrees. For example, a target straight along +z gives yaw 0
            // and pitch 0, one along +x gives yaw -90, and one directly above gives pitch -90.
            Vec3 direction = dragon.m_5448_().m_20182_().m_82546_(dragon.m_20182_()).m_82541_();
            float yaw = (float) Math.toDegrees(Math.atan2(-direction.f_82479_, direction.f_82481_));
            float pitch = (float) -Math.toDegrees(Math.asin(direction.f_82480_));
            dragon.f_20885_ = yaw;
            dragon.m_146926_(pitch);
        }
    }
}
