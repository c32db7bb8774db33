// Stand-in for Minecraft's Pig: a plain living mob to summon as a target.
package net.minecraft.world.entity.animal;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Pig extends Animal {
    public Pig(EntityType<? extends Pig> type, Level level) { super(type, level); }

    /**
     * Gives no offspring here, unlike Minecraft's Pig, which makes a new pig.
     */
    @Override
    public AgeableMob m_142606_(ServerLevel level, AgeableMob other) { return null; }
}
