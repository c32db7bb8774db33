// Stand-in for Minecraft's LivingEntity: health, attributes, hurt and death, hands, travel and the
// ridden travel path.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Unlike Minecraft's LivingEntity, this one holds only a synched health value, fixed base
 * attributes and a hand map: it has no effects, armor, equipment slots or attribute modifiers.
 */
public abstract class LivingEntity extends Entity {
    private static final EntityDataAccessor<Float> DATA_HEALTH_ID = SynchedEntityData.m_135353_(LivingEntity.class, EntityDataSerializers.f_135029_);
    private final AttributeSupplier attributes;
    private final Map<InteractionHand, ItemStack> hands = new EnumMap<>(InteractionHand.class);
    public float f_20883_, f_20884_, f_20885_, f_20886_;
    public float f_20900_, f_20901_, f_20902_;
    private float speed;
    public Vec3 riddenImpulse = Vec3.f_82478_;
    public int f_20919_;
    protected boolean f_20899_;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = DefaultAttributes.m_22297_(type);
        m_21153_(m_21233_());
    }

    @Override
    protected void m_8097_() { f_19804_.m_135372_(DATA_HEALTH_ID, 1.0F); }

    public static AttributeSupplier.Builder m_21183_() {
        return new AttributeSupplier.Builder().m_22266_(Attributes.f_22276_).m_22266_(Attributes.f_22279_);
    }

    public double m_21133_(Attribute attribute) { return attributes.m_22245_(attribute); }

    public float m_21223_() { return f_19804_.m_135370_(DATA_HEALTH_ID); }

    public void m_21153_(float health) { f_19804_.m_135381_(DATA_HEALTH_ID, Mth.m_14036_(health, 0.0F, m_21233_())); }

    public float m_21233_() { return (float) m_21133_(Attributes.f_22276_); }

    public void m_5634_(float amount) {
        if (m_21223_() > 0) m_21153_(m_21223_() + amount);
    }

    public boolean m_21224_() { return m_21223_() <= 0.0F; }

    @Override
    public boolean m_6084_() { return !m_213877_() && m_21223_() > 0.0F; }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_6673_(source) || m_9236_().f_46443_ || m_21224_()) return false;
        if (m_5825_() && source.m_269533_(net.minecraft.tags.DamageTypeTags.f_268745_)) return false;
        m_21153_(m_21223_() - amount);
        if (m_21224_()) {
            SoundEvent death = m_5592_();
            if (death != null) m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(), death, SoundSource.HOSTILE, 1.0F, 1.0F);
        } else {
            SoundEvent hurt = m_7975_(source);
            if (hurt != null) m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(), hurt, SoundSource.HOSTILE, 1.0F, 1.0F);
        }
        return true;
    }

    @Override
    public void m_6074_() { m_6469_(m_269291_().m_269341_(), Float.MAX_VALUE); }

    protected SoundEvent m_7975_(DamageSource source) { return SoundEvents.f_12016_; }

    protected SoundEvent m_5592_() { return SoundEvents.f_11913_; }

    @Override
    public boolean m_142535_(float fallDistance, float multiplier, DamageSource source) {
        int damage = (int) Math.ceil((fallDistance - 3.0F) * multiplier);
        if (damage <= 0) return false;
        m_6469_(source, damage);
        return true;
    }

    /**
     * Unlike the real knockback, this ignores knockback resistance, always sets vertical speed to
     * 0.4 even in the air, and still acts when strength is zero or less.
     */
    public void m_147240_(double strength, double x, double z) {
        Vec3 push = new Vec3(x, 0, z).m_82541_().m_82490_(strength);
        m_20334_(m_20184_().f_82479_ / 2 - push.f_82479_, 0.4, m_20184_().f_82481_ / 2 - push.f_82481_);
    }

    // ---- hands

    public ItemStack m_21120_(InteractionHand hand) { return hands.getOrDefault(hand, ItemStack.f_41583_); }

    public void m_21008_(InteractionHand hand, ItemStack stack) { hands.put(hand, stack); }

    public void m_6862_(boolean jumping) { f_20899_ = jumping; }

    public boolean m_21209_() { return false; }

    public int m_21256_() { return 0; }

    // ---- movement

    public float m_6113_() { return speed; }

    public void m_7910_(float speed) { this.speed = speed; }

    public void m_21567_(float yya) { f_20901_ = yya; }

    public void m_21564_(float zza) { f_20902_ = zza; }

    /**
     * Fixed at 0.42, without the block jump factor and jump boost the real method applies.
     */
    protected float m_6118_() { return 0.42F; }

    /**
     * Empty here; the real method advances the walk animation.
     */
    public void m_267651_(boolean flying) {}

    @Override
    public void m_8119_() {
        super.m_8119_();
        f_20884_ = f_20883_;
        f_20886_ = f_20885_;
        m_8107_();
        if (m_20159_()) f_20883_ = m_146908_();
        else f_20883_ = Mth.m_14094_(f_20883_, m_146908_(), 30.0F);
        if (m_21224_() && ++f_20919_ >= 20 && !m_9236_().f_46443_) m_146870_();
    }

    /** One tick of movement: the ridden path for a player-driven entity, plain travel otherwise. */
    public void m_8107_() {
        if (m_21224_()) return;
        if (!m_9236_().f_46443_) m_6140_();
        if (f_20899_ && m_20096_()) m_20334_(m_20184_().f_82479_, m_6118_(), m_20184_().f_82481_);
        Vec3 input = new Vec3(f_20900_, f_20901_, f_20902_);
        if (m_6688_() instanceof Player driver && m_6084_()) {
            Vec3 ridden = m_274312_(driver, input);
            Vec3 before = m_20184_();
            m_274498_(driver, ridden);
            if (m_6109_()) {
                m_7910_(m_245547_(driver));
                m_7023_(ridden);
            } else {
                // A motion the ridden tick gave here, such as a launch, is sent to the driving side.
                if (!m_20184_().equals(before)) f_19864_ = true;
                riddenImpulse = m_20184_();
                m_267651_(false);
                m_20256_(Vec3.f_82478_);
            }
        } else if (!m_20159_() && m_6109_()) {
            m_7023_(input);
        }
    }

    protected void m_6140_() {}

    protected Vec3 m_274312_(Player driver, Vec3 input) { return input; }

    protected void m_274498_(Player driver, Vec3 input) {}

    protected float m_245547_(Player driver) { return m_6113_(); }

    /** Ground movement: input turned by yaw at the current speed, gravity and friction. */
    public void m_7023_(Vec3 input) {
        double len = input.m_82556_();
        if (len > 1.0E-7) {
            Vec3 in = (len > 1.0 ? input.m_82541_() : input).m_82490_(m_6113_());
            float s = (float) Math.sin(Math.toRadians(m_146908_())), c = (float) Math.cos(Math.toRadians(m_146908_()));
            m_20256_(m_20184_().m_82520_(in.f_82479_ * c - in.f_82481_ * s, 0, in.f_82481_ * c + in.f_82479_ * s));
        }
        m_6478_(MoverType.SELF, m_20184_());
        Vec3 v = m_20184_();
        double vy = m_20068_() ? v.f_82480_ * 0.91 : (v.f_82480_ - 0.08) * 0.98;
        double friction = m_20096_() ? 0.546 : 0.91;
        m_20334_(v.f_82479_ * friction, vy, v.f_82481_ * friction);
    }

    // ---- saving

    @Override
    protected void m_7380_(CompoundTag tag) { tag.m_128350_("Health", m_21223_()); }

    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128441_("Health")) m_21153_(tag.m_128457_("Health"));
    }
}
