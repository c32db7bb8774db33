// Stand-in for Minecraft's Player: game mode, eye height and riding offset.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    public boolean creative;

    protected Player(EntityType<? extends Player> type, Level level) { super(type, level); }

    public boolean m_7500_() { return creative; }

    public boolean m_7578_() { return false; }

    /** Walking speed from the movement attribute, faster while sprinting. */
    @Override
    public float m_6113_() { return (float) m_21133_(net.minecraft.world.entity.ai.attributes.Attributes.f_22279_) * (m_20142_() ? 1.3F : 1.0F); }

    /**
     * Fixed for every pose; a Minecraft player's eyes sit lower when crouching or swimming.
     */
    @Override
    public float m_20192_() { return 1.62F; }

    @Override
    public double m_6049_() { return -0.35; }
}
