// Stand-in for Minecraft's Entity: position, motion with block collision, rotation, synched data,
// riding, fire, NBT and removal; only what this mod and the stand-in call.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.entity.PartEntity;
import org.jetbrains.annotations.Nullable;

public abstract class Entity {
    protected static final AtomicInteger f_19843_ = new AtomicInteger();
    private final EntityType<?> type;
    private final Level level;
    private int id = f_19843_.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    protected final RandomSource f_19796_ = RandomSource.m_216327_();
    protected final SynchedEntityData f_19804_ = new SynchedEntityData();
    protected EntityDimensions f_19815_;
    private Vec3 position = Vec3.f_82478_;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private AABB bb = new AABB(0, 0, 0, 0, 0, 0);
    public double f_19854_, f_19855_, f_19856_, f_19790_, f_19791_, f_19792_;
    private float yRot, xRot;
    public float f_19859_, f_19860_;
    public float f_19789_;
    public boolean f_19794_, f_19864_;
    /**
     * Sprinting, sneaking and no-gravity are plain fields here, while Minecraft keeps them in the
     * synched data, so setting them here never marks f_19804_ dirty.
     */
    private boolean onGround, noGravity, removed, sprinting, shiftKeyDown;
    private int remainingFireTicks;
    public int f_19797_;
    private double stepDistance;
    private final List<Entity> passengers = new ArrayList<>();
    @Nullable private Entity vehicle;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.f_19815_ = type.m_20680_();
        this.m_8097_();
        this.m_6034_(0, 0, 0);
    }

    // ---- identity

    public EntityType<?> m_6095_() { return type; }

    public Level m_9236_() { return level; }

    public int m_19879_() { return id; }

    public void m_20234_(int id) { this.id = id; }

    public UUID m_20148_() { return uuid; }

    public void m_20084_(UUID uuid) { this.uuid = uuid; }

    public SynchedEntityData m_20088_() { return f_19804_; }

    public DamageSources m_269291_() { return level.m_269111_(); }

    public boolean isMultipartEntity() { return false; }

    @Nullable
    public PartEntity<?>[] getParts() { return null; }

    public boolean m_7306_(Entity other) { return this == other; }

    protected abstract void m_8097_();

    // ---- position and rotation

    public Vec3 m_20182_() { return position; }

    public double m_20185_() { return position.f_82479_; }

    public double m_20186_() { return position.f_82480_; }

    public double m_20189_() { return position.f_82481_; }

    public BlockPos m_20183_() { return BlockPos.m_274446_(position); }

    public int m_146904_() { return m_20183_().m_123342_(); }

    public void m_6034_(double x, double y, double z) {
        position = new Vec3(x, y, z);
        float w = f_19815_.f_20377_ / 2;
        bb = new AABB(x - w, y, z - w, x + w, y + f_19815_.f_20378_, z + w);
    }

    public AABB m_20191_() { return bb; }

    public float m_146908_() { return yRot; }

    public void m_146922_(float yRot) { this.yRot = yRot; }

    public float m_146909_() { return xRot; }

    public void m_146926_(float xRot) { this.xRot = xRot; }

    public float m_5675_(float partialTick) { return Mth.m_14179_(partialTick, f_19859_, yRot); }

    public float m_5686_(float partialTick) { return Mth.m_14179_(partialTick, f_19860_, xRot); }

    public Vec3 m_20252_(float partialTick) { return Vec3.m_82498_(m_5686_(partialTick), m_5675_(partialTick)); }

    public Vec3 m_20154_() { return Vec3.m_82498_(xRot, yRot); }

    public float m_20192_() { return f_19815_.f_20378_ * 0.85F; }

    public Vec3 m_146892_() { return position.m_82520_(0, m_20192_(), 0); }

    public EntityDimensions m_6972_(Pose pose) { return type.m_20680_(); }

    public void m_6210_() {
        // Always the standing pose here; Minecraft sizes the entity for its current pose.
        f_19815_ = m_6972_(Pose.STANDING);
        m_6034_(m_20185_(), m_20186_(), m_20189_());
    }

    public float m_20205_() { return f_19815_.f_20377_; }

    public float m_20206_() { return f_19815_.f_20378_; }

    // ---- motion

    public Vec3 m_20184_() { return deltaMovement; }

    public void m_20256_(Vec3 v) { deltaMovement = v; }

    public void m_20334_(double x, double y, double z) { deltaMovement = new Vec3(x, y, z); }

    public boolean m_20096_() { return onGround; }

    public void m_6853_(boolean onGround) { this.onGround = onGround; }

    public boolean m_20068_() { return noGravity; }

    public void m_20242_(boolean noGravity) { this.noGravity = noGravity; }

    public boolean m_20142_() { return sprinting; }

    public void m_6858_(boolean sprinting) { this.sprinting = sprinting; }

    public boolean m_6144_() { return shiftKeyDown; }

    public void m_20260_(boolean down) { this.shiftKeyDown = down; }

    public boolean m_20164_() { return m_6144_(); }

    /** Moves by the offset, stopping on solid blocks one axis at a time (y first). */
    public void m_6478_(MoverType type, Vec3 offset) {
        if (f_19794_) {
            m_6034_(m_20185_() + offset.f_82479_, m_20186_() + offset.f_82480_, m_20189_() + offset.f_82481_);
            return;
        }
        // Resolves y, then x, then z in a fixed order with no step-up; Minecraft moves y first,
        // then the larger of x and z, and can step up onto low blocks.
        double dy = clip(bb, 0, offset.f_82480_, 0);
        AABB box = bb.m_82386_(0, dy, 0);
        double dx = clip(box, offset.f_82479_, 0, 0);
        box = box.m_82386_(dx, 0, 0);
        double dz = clip(box, 0, 0, offset.f_82481_);
        m_6034_(m_20185_() + dx, m_20186_() + dy, m_20189_() + dz);
        boolean wasOnGround = onGround;
        onGround = offset.f_82480_ < 0 && dy != offset.f_82480_;
        if (dy != offset.f_82480_) m_20334_(deltaMovement.f_82479_, 0, deltaMovement.f_82481_);
        if (dx != offset.f_82479_) m_20334_(0, deltaMovement.f_82480_, deltaMovement.f_82481_);
        if (dz != offset.f_82481_) m_20334_(deltaMovement.f_82479_, deltaMovement.f_82480_, 0);
        if (onGround) {
            if (!wasOnGround && f_19789_ > 0) m_142535_(f_19789_, 1.0F, m_269291_().m_269318_());
            f_19789_ = 0;
            stepDistance += Math.sqrt(dx * dx + dz * dz);
            if (stepDistance > 1.0) {
                stepDistance = 0;
                BlockPos below = m_20183_().m_7495_();
                m_7355_(below, level.m_8055_(below));
            }
        } else if (dy < 0) {
            f_19789_ -= (float) dy;
        }
    }

    /**
     * Probes in steps of at most a quarter block, not the exact gap to each shape that Minecraft
     * computes; a blocked downward move snaps the bottom to a whole y: from 64.3, a move of -0.5
     * clears 64.05 and, if the probe at 63.8 collides, returns floor(63.8) + 1 - 64.3 = -0.3.
     */
    private double clip(AABB box, double x, double y, double z) {
        double d = x + y + z;
        if (d == 0) return 0;
        int steps = (int) Math.ceil(Math.abs(d) / 0.25);
        double step = d / steps, done = 0;
        for (int i = 0; i < steps; i++) {
            AABB next = box.m_82386_(x == 0 ? 0 : done + step, y == 0 ? 0 : done + step, z == 0 ? 0 : done + step);
            if (!level.m_45756_(this, next)) {
                // Stop flush against the block face.
                if (y < 0) return Math.floor(box.f_82289_ + done + step) + 1 - box.f_82289_;
                return done;
            }
            done += step;
        }
        return d;
    }

    public boolean m_142535_(float fallDistance, float multiplier, DamageSource source) { return false; }

    protected void m_7355_(BlockPos pos, BlockState state) {
        // Ignores the block state and always plays the same sound; Minecraft uses the step sound
        // and volume of the block's sound type.
        level.m_5594_(null, pos, SoundEvents.f_12447_, SoundSource.NEUTRAL, 0.15F, 1.0F);
    }

    // ---- ticking

    public void m_8119_() {
        f_19797_++;
        f_19854_ = f_19790_ = m_20185_();
        f_19855_ = f_19791_ = m_20186_();
        f_19856_ = f_19792_ = m_20189_();
        f_19859_ = yRot;
        f_19860_ = xRot;
        if (remainingFireTicks > 0) {
            if (m_20071_()) remainingFireTicks = 0;
            else {
                // A fire-immune entity loses one fire tick per tick here; Minecraft takes four off
                // it, and clears fire outright on the client.
                if (remainingFireTicks % 20 == 0 && !m_5825_() && !level.f_46443_) m_6469_(m_269291_().m_269387_(), 1.0F);
                remainingFireTicks--;
            }
        }
    }

    public int m_20094_() { return remainingFireTicks; }

    public void m_7311_(int ticks) { remainingFireTicks = ticks; }

    public boolean m_5825_() { return type.fireImmune; }

    public boolean m_20071_() { return !level.m_6425_(m_20183_()).m_76178_(); }

    public boolean m_20070_() { return m_20071_(); }

    // ---- damage and removal

    public boolean m_6673_(DamageSource source) { return removed; }

    public boolean m_6469_(DamageSource source, float amount) { return false; }

    public boolean m_6084_() { return !removed; }

    public boolean m_213877_() { return removed; }

    public void m_146870_() {
        removed = true;
        m_8127_();
        for (Entity p : new ArrayList<>(passengers)) p.m_8127_();
    }

    public void m_6074_() { m_146870_(); }

    // ---- interaction

    public InteractionResult m_6096_(Player player, InteractionHand hand) { return InteractionResult.PASS; }

    public InteractionResult m_7111_(Player player, Vec3 hit, InteractionHand hand) { return InteractionResult.PASS; }

    public boolean m_6087_() { return false; }

    public boolean m_271807_() { return true; }

    public boolean m_142391_() { return true; }

    @Nullable
    public ItemStack m_142340_() { return null; }

    public boolean m_6094_() { return false; }

    protected void m_7324_(Entity entity) { entity.m_7334_(this); }

    public void m_7334_(Entity entity) {}

    public void m_5997_(double x, double y, double z) { m_20256_(deltaMovement.m_82520_(x, y, z)); }

    // ---- riding

    public List<Entity> m_20197_() { return List.copyOf(passengers); }

    @Nullable
    public Entity m_146895_() { return passengers.isEmpty() ? null : passengers.get(0); }

    @Nullable
    public Entity m_20202_() { return vehicle; }

    @Nullable
    public Entity m_275832_() { return vehicle != null && vehicle.m_6688_() == this ? vehicle : null; }

    public Entity m_20201_() { return vehicle == null ? this : vehicle.m_20201_(); }

    public boolean m_20159_() { return vehicle != null; }

    public boolean m_20363_(Entity e) { return passengers.contains(e); }

    public boolean m_20365_(Entity e) { return m_20201_() == e.m_20201_(); }

    @Nullable
    public LivingEntity m_6688_() { return null; }

    public boolean m_6109_() { return !level.f_46443_; }

    public boolean m_20329_(Entity target) {
        if (target == this || target.m_20201_() == this || vehicle == target) return false;
        m_8127_();
        vehicle = target;
        target.m_20348_(this);
        return true;
    }

    public void m_8127_() {
        if (vehicle != null) {
            Entity old = vehicle;
            vehicle = null;
            old.m_20351_(this);
        }
    }

    protected void m_20348_(Entity passenger) { passengers.add(passenger); }

    protected void m_20351_(Entity passenger) {
        passengers.remove(passenger);
        // Sets the rider on top of the vehicle's box on every dismount; Minecraft's base entity
        // leaves it in place.
        passenger.m_6034_(m_20185_(), m_20191_().f_82292_, m_20189_());
    }

    public void m_7332_(Entity passenger) { m_19956_(passenger, Entity::m_6034_); }

    protected void m_19956_(Entity passenger, MoveFunction move) {
        if (m_20363_(passenger)) move.m_20372_(passenger, m_20185_(), m_20186_() + m_6048_() + passenger.m_6049_(), m_20189_());
    }

    public double m_6048_() { return f_19815_.f_20378_ * 0.75; }

    public double m_6049_() { return 0.0; }

    /** Ticks a passenger: its own tick, then placed on its vehicle. */
    public void m_6083_() {
        m_20256_(Vec3.f_82478_);
        m_8119_();
        if (vehicle != null) vehicle.m_7332_(this);
    }

    @FunctionalInterface
    public interface MoveFunction {
        void m_20372_(Entity entity, double x, double y, double z);
    }

    // ---- saving

    public CompoundTag m_20240_(CompoundTag tag) {
        // Saved as comma-joined text here, where Minecraft writes lists of numbers.
        tag.m_128359_("Pos", m_20185_() + "," + m_20186_() + "," + m_20189_());
        tag.m_128359_("Motion", deltaMovement.f_82479_ + "," + deltaMovement.f_82480_ + "," + deltaMovement.f_82481_);
        tag.m_128359_("Rotation", yRot + "," + xRot);
        tag.m_128350_("FallDistance", f_19789_);
        tag.m_128405_("Fire", remainingFireTicks);
        tag.m_128379_("OnGround", onGround);
        tag.m_128379_("NoGravity", noGravity);
        tag.m_128362_("UUID", uuid);
        m_7380_(tag);
        return tag;
    }

    public void m_20258_(CompoundTag tag) {
        double[] p = parse(tag.m_128461_("Pos")), m = parse(tag.m_128461_("Motion")), r = parse(tag.m_128461_("Rotation"));
        m_6034_(p[0], p[1], p[2]);
        // Motion is restored as saved; Minecraft zeroes any component larger than 10 on load.
        m_20334_(m[0], m[1], m[2]);
        yRot = (float) r[0];
        xRot = (float) r[1];
        f_19789_ = tag.m_128457_("FallDistance");
        remainingFireTicks = tag.m_128451_("Fire");
        onGround = tag.m_128471_("OnGround");
        noGravity = tag.m_128471_("NoGravity");
        if (tag.m_128403_("UUID")) uuid = tag.m_128342_("UUID");
        m_7378_(tag);
    }

    private static double[] parse(String s) {
        String[] parts = s.split(",");
        double[] out = new double[parts.length];
        for (int i = 0; i < parts.length; i++) out[i] = Double.parseDouble(parts[i]);
        return out;
    }

    protected abstract void m_7378_(CompoundTag tag);

    protected abstract void m_7380_(CompoundTag tag);
}
