// Stand-in for Minecraft's PathNavigation: heads straight for its target entity.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import org.jetbrains.annotations.Nullable;

public abstract class PathNavigation {
    protected final Mob mob;
    @Nullable private Entity target;
    private double speed;
    protected boolean canFloat;

    protected PathNavigation(Mob mob, Level level) { this.mob = mob; }

    public void m_7008_(boolean canFloat) { this.canFloat = canFloat; }

    /**
     * Always succeeds and just keeps the target, where Minecraft's navigation computes a path and
     * fails when none is found.
     */
    public boolean m_5624_(Entity target, double speed) {
        this.target = target;
        this.speed = speed;
        return true;
    }

    public void m_26573_() { target = null; }

    public boolean m_26571_() { return target == null; }

    public void m_7638_() {
        if (target == null) return;
        if (!target.m_6084_()) {
            target = null;
            return;
        }
        mob.m_21566_().m_6849_(target.m_20185_(), target.m_20186_(), target.m_20189_(), speed);
    }
}
