// Stand-in for Minecraft's Mob: goals, navigation, move control, target and ambient sound.
package net.minecraft.world.entity;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import org.jetbrains.annotations.Nullable;

public abstract class Mob extends LivingEntity {
    protected MoveControl f_21342_;
    protected PathNavigation f_21344_;
    public final GoalSelector f_21345_ = new GoalSelector();
    @Nullable private LivingEntity target;
    public int f_21364_;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.f_21342_ = new MoveControl(this);
        this.f_21344_ = new GroundPathNavigation(this, level);
        if (!level.f_46443_) m_8099_();
    }

    /**
     * Follow range keeps its 32 default here, whereas the real Mob sets it to 16 and also adds
     * attack knockback.
     */
    public static AttributeSupplier.Builder m_21552_() { return LivingEntity.m_21183_().m_22266_(Attributes.f_22277_); }

    protected void m_8099_() {}

    public MoveControl m_21566_() { return f_21342_; }

    public PathNavigation m_21573_() { return f_21344_; }

    @Nullable
    public LivingEntity m_5448_() { return target; }

    public void m_6710_(@Nullable LivingEntity target) { this.target = target; }

    @Override
    protected void m_6140_() {
        if (target != null && !target.m_6084_()) target = null;
        f_21345_.m_25373_();
        f_21344_.m_7638_();
        f_21342_.m_8126_();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!m_9236_().f_46443_ && m_6084_() && f_19796_.m_188503_(1000) < f_21364_++) {
            f_21364_ = -80;
            SoundEvent ambient = m_7515_();
            if (ambient != null) m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(), ambient, SoundSource.HOSTILE, 1.0F, 1.0F);
        }
    }

    @Nullable
    protected SoundEvent m_7515_() { return null; }

    @Override
    public InteractionResult m_6096_(Player player, InteractionHand hand) {
        if (!m_6084_()) return InteractionResult.PASS;
        return m_6071_(player, hand);
    }

    protected InteractionResult m_6071_(Player player, InteractionHand hand) { return InteractionResult.PASS; }

    @Override
    public boolean m_6087_() { return !m_213877_(); }

    /**
     * Always null here, while the real Mob returns a Mob first passenger when AI is on.
     */
    @Nullable
    @Override
    public LivingEntity m_6688_() { return null; }

    @Override
    public boolean m_6109_() {
        return m_6688_() instanceof Player p ? p.m_7578_() : !m_9236_().f_46443_;
    }
}
