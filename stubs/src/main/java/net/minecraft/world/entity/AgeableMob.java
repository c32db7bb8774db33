// Stand-in for Minecraft's AgeableMob: adults only here.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import org.jetbrains.annotations.Nullable;

public abstract class AgeableMob extends Mob {
    protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) { super(type, level); }

    /**
     * Always false here; in Minecraft the answer comes from the mob's age.
     */
    public boolean m_6162_() { return false; }

    @Nullable
    public abstract AgeableMob m_142606_(ServerLevel level, AgeableMob other);
}
