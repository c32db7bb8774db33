package io.github.dorrorel.hotd.entity.base;

import io.github.dorrorel.hotd.HotdConfig;
import io.github.dorrorel.hotd.client.animation.DragonSoundEffectHandler;
import io.github.dorrorel.hotd.client.dispatcher.BaseDragonAnimations;
import io.github.dorrorel.hotd.entity.projectile.DragonFireballEntity;
import io.github.dorrorel.hotd.init.ModEntityTypes;
import io.github.dorrorel.hotd.init.ModItems;
import io.github.dorrorel.hotd.init.ModKeybinds;
import io.github.dorrorel.hotd.init.ModSounds;
import io.github.dorrorel.hotd.network.DragonRoarSyncPacket;
import io.github.dorrorel.hotd.network.HotdNetwork;
import io.github.dorrorel.hotd.util.DragonTier;
import io.github.dorrorel.hotd.util.MoveAnalysis;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.PlayerRideable;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.animal.FlyingAnimal;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.entity.PartEntity;

import org.jetbrains.annotations.Nullable;
import org.joml.Matrix4f;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Core shared dragon code, including flight, riding, breath and animation hooks.
 */
public abstract class BaseDragon extends TamableAnimal implements PlayerRideable, FlyingAnimal, DragonFlightStateAccess, GeoEntity {

    /**
     * Distance below the mob that counts as "near ground". That makes the
     * flight button work before the dragon is fully on the ground.
     */
    public static final int GROUND_CLEARANCE_THRESHOLD = 3;
    
    /**
     * Fallback roar variant count.
     */
    public static final int DEFAULT_ROAR_SOUND_VARIANTS = 5;
    
    // Synchronized data
    private static final EntityDataAccessor<Boolean> DATA_FLYING =
            SynchedEntityData.m_135353_(BaseDragon.class, EntityDataSerializers.f_135035_);
    /**
     * Synced ascending flag (held jump).
     */
    private static final EntityDataAccessor<Boolean> DATA_ASCENDING =
            SynchedEntityData.m_135353_(BaseDragon.class, EntityDataSerializers.f_135035_);

    /**
     * Synced descending flag (held sneak).
     */
    private static final EntityDataAccessor<Boolean> DATA_DESCENDING =
            SynchedEntityData.m_135353_(BaseDragon.class, EntityDataSerializers.f_135035_);

    /**
     * Synced sprint-held input used for accelerated movement/takeoff.
     */
    private static final EntityDataAccessor<Boolean> DATA_SPRINTING =
            SynchedEntityData.m_135353_(BaseDragon.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> DATA_MOVING_FORWARD =
            SynchedEntityData.m_135353_(BaseDragon.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> DATA_BREATHING_FIRE =
            SynchedEntityData.m_135353_(BaseDragon.class, EntityDataSerializers.f_135035_);

    /**
     * Synced horizontal bank-input states for flight tilting (A/D keys).
     * Dedicated servers have no local input, so rendering uses these synced values.
     */
    private static final EntityDataAccessor<Boolean> DATA_TILTING_LEFT =
            SynchedEntityData.m_135353_(BaseDragon.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> DATA_TILTING_RIGHT =
            SynchedEntityData.m_135353_(BaseDragon.class, EntityDataSerializers.f_135035_);

    /**
     * Synced takeoff state (0=none, 1=preparing, 2=failed).
     */
    private static final EntityDataAccessor<Integer> DATA_TAKEOFF_STATE =
            SynchedEntityData.m_135353_(BaseDragon.class, EntityDataSerializers.f_135028_);

    // Grab/Devour sync: ids of the grabbed entity and of the grabbing dragon (or -1 for none)
    private static final EntityDataAccessor<Integer> DATA_GRABBED_ENTITY_ID =
            SynchedEntityData.m_135353_(BaseDragon.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> DATA_GRABBED_BY_DRAGON_ID =
            SynchedEntityData.m_135353_(BaseDragon.class, EntityDataSerializers.f_135028_);

    public static final int TAKEOFF_STATE_NONE       = 0;
    public static final int TAKEOFF_STATE_PREPARING  = 1;
    public static final int TAKEOFF_STATE_FAILED     = 2;

    private static final int REQUIRED_TAKEOFF_CHARGE_TICKS = 12;
    private static final int FAILED_TAKEOFF_STATE_TICKS = 12;
    private static final int TAKEOFF_LAUNCH_GRACE_TICKS = 12;

    /**
     * Synced roar sequence. Client-side animation triggers start on change.
     */
    private static final EntityDataAccessor<Integer> DATA_ROAR_SEQ =
            SynchedEntityData.m_135353_(BaseDragon.class, EntityDataSerializers.f_135028_);

    /**
     * Synced selected roar animation/sound variant.
     */
    public static final EntityDataAccessor<Integer> DATA_ROAR_INDEX =
            SynchedEntityData.m_135353_(BaseDragon.class, EntityDataSerializers.f_135028_);

    // Public utility fields
    /** Speed, heading and motion analysis used for animation and movement decisions. */
    public final MoveAnalysis moveAnalysis;

    // Internal subsystems
    private final GroundPathNavigation groundNavigation;
    private final FlyingPathNavigation flyingNavigation;

    // MULTIPART ENTITY SYSTEM
    protected DragonPartEntity headPart;
    /**
     * Indexed in descriptor order; index i owns entity id dragon id + i + 1.
     */
    private final DragonPartEntity[] dragonParts;

    // Track last yaw for turn direction (used by animations)
    public float lastYaw;

    /** Concrete animation dispatcher provided by subclasses. */
    protected BaseDragonAnimations<?> animationDispatcher;

    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);

    // Bone transforms relative to the entity origin, set on the client
    @Nullable public Matrix4f riderMatrix      = null;
    @Nullable public Matrix4f jawMatrix        = null;
    @Nullable public Matrix4f bodyMatrix       = null;  // "body" bone
    @Nullable public Matrix4f headMatrix       = null;
    @Nullable public Matrix4f grabNeckMatrix   = null;
    public int grabNeckMatrixRank = -1;

    /**
     * Per-bone matrices from the last rendered frame, keyed by GeckoLib
     * bone name.
     */
    public final Map<String, Matrix4f> partBoneMatrices = new HashMap<>();
    
    private final int neckSegmentCount;
    private final int tailSegmentCount;

    public @Nullable Matrix4f riderWorldMatrix = null;
    public @Nullable Vec3 riderLocalOffset = null;

    // Last animation state dispatched on the client: a BaseDragonAnimations STATE_ value.
    public int lastDispatchedAnimState = BaseDragonAnimations.STATE_NONE;

    private boolean nearGround;
    /**
     * Set to 1 after each server shot, so firing repeats every tick.
     */
    private int fireBreathCooldown = 0;

    // Remember which roar sequence the client last reacted to.
    private int lastSeenRoarSeq = 0;

    // Takeoff charge: jump must be held on the ground with sprint while moving forward.
    private int takeoffChargeTicks = 0;
    private int failedTakeoffTicks = 0;
    /**
     * Counts down on the server in tickServerFlightState.
     */
    private int takeoffLaunchGraceTicks = 0;

    private int breathChargeTicks = 0;

    // Stored glide direction used while no powered flight input is active.
    private float glideYaw = 0.0F;
    private float glidePitch = 0.0F;
    private boolean hasStoredGlideDirection = false;

    /** Footstep SFX cooldown. */
    private int stepSoundCooldown = 0;

    /** Dive speed ramp progress in ticks. */
    private int diveBoostTicks = 0;

    /** Duration of the smooth dive speed ramp. */
    private static final int MAX_DIVE_BOOST_TICKS = 80;

    /** Lethal-hit counter for bigger dragons. */
    private int lethalShotCount = 0;

    /** Previous airborne state used to detect landing. */
    private boolean prevFlying = false;

    /** Delay in seconds between the roar start and its sound. */
    protected double getRoarSoundDelaySeconds() {
        return 4.00D;
    }

    protected int getRoarSoundKeyframeDelayTicks() {
        // The default of 4.00 seconds gives 80 ticks. Shorter delays clamp to 1 tick, so a zero
        // delay plays in the tick the roar starts.
        return Math.max(1, (int) Math.round(getRoarSoundDelaySeconds() * 20.0D));
    }

    protected int getRoarAnimationDurationTicks() {
        // Math.ceil(132.5) gives 133 ticks. The roar overlay stays active and the dispatcher is
        // held for that long.
        return Math.max(1, (int) Math.ceil(132.5D));
    }

    // Client-side roar timing state.
    private int clientRoarSoundDelayTicks = 0;
    private int clientRoarAnimRemainingTicks = 0;
    public float clientBankAngle = 0.0F;
    public float clientBoostedBodyPitch = 0.0F;

    /**
     * Queued reset of the roar overlay animation, consumed by the roar predicate
     * so a new roar restarts from the beginning.
     */
    private boolean clientRoarAnimationResetQueued = false;

    /**
     * Starts the roar sound delay plus only the animation-end timer.
     *
     * Use this only for roars that have no GeckoLib animation branch.
     * Animated roars should use startClientRoarAnimation() instead.
     */
    protected final void scheduleClientRoarSoundAndEnd() {
        if (!m_9236_().f_46443_) return;
        clientRoarSoundDelayTicks    = getRoarSoundKeyframeDelayTicks();
        clientRoarAnimRemainingTicks = getRoarAnimationDurationTicks();
    }

    /**
     * Starts the roar sound delay, animation-end timer, and queues the roar
     * overlay reset. Call this from playRoarAnimationClient().
     */
    protected final void startClientRoarAnimation() {
        if (!m_9236_().f_46443_) return;
        scheduleClientRoarSoundAndEnd();
        clientRoarAnimationResetQueued = true;
    }

    /** True while the local-client roar animation slot should remain occupied. */
    public final boolean isClientRoarAnimationPlaying() {
        return clientRoarAnimRemainingTicks > 0;
    }

    /**
     * One-shot: this returns true only on the first call after startClientRoarAnimation, so the
     * roar restarts once rather than every frame.
     */
    protected final boolean consumeClientRoarAnimationReset() {
        boolean queued = clientRoarAnimationResetQueued;
        clientRoarAnimationResetQueued = false;
        return queued;
    }

    /**
     * Three controllers use the ids base, base + "_roar" and base + "_breath". The suffixes keep
     * the ids distinct, and the overlays blend in over 5 ticks.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {

        // Base controller — its transition length is configurable per dragon via getAnimTransitionTicks().
        controllers.add(new AnimationController<>(
                this,
                getAnimControllerId(),
                getAnimTransitionTicks(),
                this::dragonAnimationPredicate
        ).setSoundKeyframeHandler(event ->
                DragonSoundEffectHandler.handle(
                        this,
                        event.getKeyframeData().getSound()
                )
        ));

        // Roar overlay controller — plays on top of the base layer.
        controllers.add(new AnimationController<>(
                this,
                getAnimControllerId() + "_roar",
                5,
                this::roarOverlayPredicate
        ));
        
        // Breath overlay controller.
        controllers.add(new AnimationController<>(
                this,
                getAnimControllerId() + "_breath",
                5,
                this::breathOverlayPredicate
        ));
    }

    /**
     * Standalone roar overlay predicate.
     * Roar uses clientRoarAnimRemainingTicks so it does not fight base animation controller.
     */
    protected PlayState roarOverlayPredicate(AnimationState<? extends BaseDragon> state) {
        // Dragons without a roar animation never occupy this controller.
        if (!hasRoarAnimation() || getAnimRoar() == null) return PlayState.STOP;

        if (isClientRoarAnimationPlaying()) {
            // The reset happens on the first predicate call after a new roar, so a repeated roar
            // replays from its first frame.
            if (consumeClientRoarAnimationReset()) {
                state.resetCurrentAnimation();
            }
            return state.setAndContinue(RawAnimation.begin().thenPlay(getAnimRoar()));
        }

        return PlayState.STOP;
    }

    protected PlayState breathOverlayPredicate(AnimationState<? extends BaseDragon> state) {
        String breathAnim = getAnimBreath();
        if (breathAnim == null || !isBreathingFire()) return PlayState.STOP;

        return state.setAndContinue(
                RawAnimation.begin().thenLoop(breathAnim)
        );
    }

    /** Base animation-state dispatcher. */
    protected PlayState dragonAnimationPredicate(AnimationState<? extends BaseDragon> state) {
        // Branch order is the priority: takeoff states, then dive, fly-up, powered fly, glide,
        // walk and idle. A null animation name skips to the next branch.
        if (isFailedTakeoff() && getAnimFailedTakeoff() != null) {
            return state.setAndContinue(RawAnimation.begin().thenPlay(getAnimFailedTakeoff()));
        }

        // Checked before PREPARING, because a running takeoff is also in the PREPARING state.
        if (isTakeoffRunning() && getAnimRunningTakeoff() != null) {
            return state.setAndContinue(RawAnimation.begin().thenLoop(getAnimRunningTakeoff()));
        }

        if (isTakeoffPreparing() && getAnimTakeoff() != null) {
            return state.setAndContinue(RawAnimation.begin().thenPlay(getAnimTakeoff()));
        }

        boolean isMovingOnGround = moveAnalysis.isMovingHorizontally() && m_20096_();

        if (isDiving() && getAnimDive() != null) {
            return state.setAndContinue(RawAnimation.begin().thenLoop(getAnimDive()));
        }

        // Pitch below -10 is nose up. isDiving needs pitch above 30, so pitch from -10 to 30 is
        // level flight.
        if (m_29443_() && isPoweredFlightActive() && m_146909_() < -10.0F && getAnimFlyUp() != null) {
            return state.setAndContinue(RawAnimation.begin().thenLoop(getAnimFlyUp()));
        } else if (m_29443_() && isPoweredFlightActive() && getAnimFly() != null) {
            return state.setAndContinue(RawAnimation.begin().thenLoop(getAnimFly()));
        } else if (m_29443_() && getAnimGlide() != null) {
            return state.setAndContinue(RawAnimation.begin().thenLoop(getAnimGlide()));
        } else if (isMovingOnGround && getAnimWalk() != null) {
            return state.setAndContinue(RawAnimation.begin().thenLoop(getAnimWalk()));
        } else if (getAnimIdle() != null) {
            return state.setAndContinue(RawAnimation.begin().thenLoop(getAnimIdle()));
        }
        return PlayState.STOP;
    }

    /**
     * Returns the base animation controller id.
     */
    protected String getAnimControllerId() { return "dragon_controller"; }

    /**
     * Transition length in ticks used when the base animation controller switches between
     * states (idle -> walk -> fly -> ...). 0 switches instantly.
     */
    protected int getAnimTransitionTicks() { return 0; }
    /** Idle animation. Return null for no idle animation. */
    protected String getAnimIdle() { return null; }

    /** Walk animation. Return null to fall back to Idle. */
    protected String getAnimWalk() { return null; }

    /** Fly animation. Return null to fall back to Glide/Walk/Idle. */
    protected String getAnimFly() { return null; }

    /** Glide animation. Return null to fall back to Walk/Idle. */
    protected String getAnimGlide() { return null; }

    /** Fly-up animation. Return null to fall back to regular Fly. */
    protected String getAnimFlyUp() { return null; }

    /** Dive animation. Return null to fall back to Fly. */
    protected String getAnimDive() { return null; }

    /** Takeoff preparation animation. Return null to use no custom takeoff sequence. */
    protected String getAnimTakeoff() { return null; }

    /** Running-takeoff (sprint hold) animation. Return null for no running-takeoff branch. */
    protected String getAnimRunningTakeoff() { return null; }

    /** Failed-takeoff animation. Return null to skip the failed-takeoff branch. */
    protected String getAnimFailedTakeoff() { return null; }

    /** Breath hold animation. Return null for no breath hold animation. */
    protected String getAnimBreath() { return null; }

    /** Roar animation. Return null for no roar animation. Base dragons do not roar. */
    protected String getAnimRoar() { return null; }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() { return this.geoCache; }

    // Fire breath parameters (override in subclasses)
    /** How far fire breath can travel before it stops. */
    protected double getFireBreathMaxDistance() { return 30.0; }
    public static DamageSource createBreathDamageSource(Level level, @Nullable LivingEntity owner) {
        if (owner != null) {
            return level.m_269111_().m_269333_(owner);
        }
        return level.m_269111_().m_269264_();
    }

    /** Cone half-angle in radians. Larger value creates a wider breath cone. */
    protected double getFireBreathSpreadAngle() { return 0.35; }
    /** Damage per breath hit, by dragon tier. */
    protected float getFireBreathDamagePerHit() {
        // Switch expressions over DragonTier have no default. Adding a tier stops every such
        // switch from compiling until it lists the new tier.
        return switch (getDragonTier()) {
            case TEEN, ADULT        -> 6.0f;
            case ELDER              -> 8.0f;
        };
    }
    
    /** Ticks of fire applied on impact. 200 ticks is about 10 seconds. */
    protected int getFireBreathFireTicks() { return 200; }

    /** Optional knockback force along the breath direction. */
    protected float getFireBreathKnockback() { return 0.0f; }
    /** Chance per breath tick to spawn an explosion somewhere along the fire breath. */
    protected float getFireBreathExplosionChance() { return 0.025f; }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new FireBreathAttackGoal(this));
    }

    protected BaseDragon(EntityType<? extends TamableAnimal> entityType, Level level) {
        super(entityType, level);

        // Movement controller
        this.f_21342_ = new DragonMoveController(this);

        // Navigation subsystems.
        this.flyingNavigation = new FlyingPathNavigation(this, level);
        this.groundNavigation = new GroundPathNavigation(this, level);
        this.flyingNavigation.m_7008_(true);
        this.groundNavigation.m_7008_(true);
        // Starts on ground navigation. m_8119_ swaps navigation when the flying flag changes, but
        // only where m_5776_ is false.
        this.f_21344_ = this.groundNavigation;

        this.lastYaw = this.m_146908_();

        this.moveAnalysis = new MoveAnalysis(this);

        // Initialize multipart data descriptors.
        this.m_6210_();
        // This runs inside the base constructor. Overrides of getPartDescriptors, getModelFileName
        // or returnDragonName therefore see subclass fields still at their Java defaults and must
        // not depend on instance state.
        List<PartDescriptor> descriptors = getPartDescriptors();
        this.dragonParts = new DragonPartEntity[descriptors.size()];
        DragonPartEntity head = null;
        int neckCount = 0;
        int tailCount = 0;
        for (int i = 0; i < descriptors.size(); i++) {
            PartDescriptor d = descriptors.get(i);
            DragonPartEntity part = new DragonPartEntity(this, d.type(), d.segment(), d.boneName());
            this.dragonParts[i] = part;
            // Only the first HEAD descriptor becomes headPart. Later HEAD entries still get
            // hitboxes but are not counted.
            if (d.type() == DragonPartEntity.PartType.HEAD && head == null) {
                head = part;
            } else if (d.type() == DragonPartEntity.PartType.NECK) {
                neckCount++;
            } else if (d.type() == DragonPartEntity.PartType.TAIL) {
                tailCount++;
            }
        }
        // Fallback head for dragons that do not define a head part.
        this.headPart = head != null ? head : this.dragonParts[0];
        // The descriptor list must have at least one entry, because dragonParts[0] is the head
        // fallback. The neck and tail counts set the spacing in getGeometricNeckOffset and the
        // taper in getMultipartDimensions.
        this.neckSegmentCount = neckCount;
        this.tailSegmentCount = tailCount;
        // Reserve entity IDs immediately after the dragon ID
        this.m_20234_(f_19843_.getAndAdd(this.dragonParts.length + 1) + 1);
    }

    /**
     * Part entities take the IDs directly after the dragon's own. The constructor's getAndAdd
     * reserves dragonParts.length + 1 values. With the counter at 100 and 5 parts, getAndAdd(6)
     * returns 100, the dragon becomes 101, the parts 102 to 106, and the counter is left at 106.
     */
    @Override
    public void m_20234_(int id) {
        super.m_20234_(id);
        // Skip this while Vanilla initializes entities before dragonParts exists.
        if (this.dragonParts == null) return;
        // Part i gets id + i + 1 in descriptor order: head, necks, body, then tails.
        for (int i = 0; i < this.dragonParts.length; i++) {
            this.dragonParts[i].m_20234_(id + i + 1);
        }
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_FLYING, false);
        this.f_19804_.m_135372_(DATA_ASCENDING, false);
        this.f_19804_.m_135372_(DATA_DESCENDING, false);
        this.f_19804_.m_135372_(DATA_SPRINTING, false);
        this.f_19804_.m_135372_(DATA_MOVING_FORWARD, false);
        this.f_19804_.m_135372_(DATA_BREATHING_FIRE, false);
        this.f_19804_.m_135372_(DATA_TILTING_LEFT, false);
        this.f_19804_.m_135372_(DATA_TILTING_RIGHT, false);
        this.f_19804_.m_135372_(DATA_TAKEOFF_STATE, TAKEOFF_STATE_NONE);
        // -1 means no link; every check tests for >= 0.
        this.f_19804_.m_135372_(DATA_GRABBED_ENTITY_ID, -1);
        this.f_19804_.m_135372_(DATA_GRABBED_BY_DRAGON_ID, -1);
        this.f_19804_.m_135372_(DATA_ROAR_SEQ, 0);
        this.f_19804_.m_135372_(DATA_ROAR_INDEX, 0);
    }

    /**
     * Returns true because dragons use multipart entities for land and air hit detection.
     */
    @Override
    public boolean isMultipartEntity() {
        return true;
    }

    /**
     * Returns all multipart hitbox parts.
     */
    @Override
    public PartEntity<?>[] getParts() {
        return this.dragonParts;
    }

    /**
     * Calculates multipart collision dimensions with special handling for elongated dragon bodies.
     * 
     * Each part scales with the dragon's width and height, with a minimum size per part type.
     * Tail segments taper along the tail.
     */
    protected EntityDimensions getMultipartDimensions(DragonPartEntity part) {
        // Each size is max(floor, scaled). At width 4 the head is max(1.75, 2.8) = 2.8 wide.
        return switch (part.getPartType()) {
            // Head
            case HEAD -> EntityDimensions.m_20395_(
                    Math.max(1.75f, this.m_20205_() * 0.70f),
                    Math.max(1.50f, this.m_20206_() * 0.42f));
            // Neck: modest segments
            case NECK -> EntityDimensions.m_20395_(
                    Math.max(1.30f, this.m_20205_() * 0.55f),
                    Math.max(1.30f, this.m_20206_() * 0.42f));
            // Body: large block aligned with the loaded model width
            case BODY -> EntityDimensions.m_20395_(
                    Math.max(2.00f, this.m_20205_() * 1.05f),
                    Math.max(2.00f, this.m_20206_() * 0.78f));
            // Tail: progressively smaller segments
            case TAIL -> {
                // The taper drops linearly by segment: with 4 tail segments it is 1.0, 0.75, 0.5
                // and 0.25. At width 4 the widths are 1.52, 1.14, then 0.8 twice, because the 0.8
                // minimum applies.
                float taper = 1f - part.getSegmentIndex() / (float) Math.max(1, this.tailSegmentCount);
                yield EntityDimensions.m_20395_(
                        Math.max(0.80f, this.m_20205_() * 0.38f * taper),
                        Math.max(0.80f, this.m_20206_() * 0.34f * taper));
            }
        };
    }

    /**
     * Positions multipart hitboxes from the same bone data used by client animation.
     */
    protected Vec3 getMultipartOffset(DragonPartEntity part) {
        // Client positions come from rendered bones. The server, or a client whose bone is not in
        // partBoneMatrices, uses the geometric estimate.
        if (this.m_9236_().f_46443_) {
            Vec3 clientOffset = getClientMultipartOffset(part);
            if (clientOffset != null) return clientOffset;
        }

        return switch (part.getPartType()) {
            case HEAD -> getHeadPartOffset();
            case NECK -> getGeometricNeckOffset(part.getSegmentIndex());
            case BODY -> getGeometricBodyOffset();
            case TAIL -> getGeometricTailOffset(part.getSegmentIndex());
        };
    }

    @Nullable
    protected Vec3 getClientMultipartOffset(DragonPartEntity part) {
        // HEAD is derived from the head, jaw and body matrices. Other parts read their bone by
        // name; a null bone name or an absent entry gives null.
        return switch (part.getPartType()) {
            case HEAD -> getClientHeadPartOffset();
            case NECK, BODY, TAIL -> {
                Matrix4f m = part.getBoneName() != null ? partBoneMatrices.get(part.getBoneName()) : null;
                yield getMatrixTranslation(m);
            }
        };
    }

    private Vec3 getHorizontalForward() {
        Vec3 look = this.m_20252_(1.0f);
        Vec3 horizontal = new Vec3(look.f_82479_, 0, look.f_82481_);
        // Looking straight up or down leaves no horizontal component, so the body yaw is used
        // instead.
        if (horizontal.m_82556_() < 1.0E-6) {
            horizontal = Vec3.m_82498_(0.0f, this.m_146908_());
        }
        return horizontal.m_82541_();
    }

    protected Vec3 getGeometricBodyOffset() {
        double up = Math.max(0.5, this.m_20206_() * 0.30);
        return new Vec3(0, up, 0);
    }

    protected Vec3 getGeometricNeckOffset(int segment) {
        Vec3 forward = getHorizontalForward();
        double bodyWidth = this.m_20205_();
        double bodyHeight = this.m_20206_();
        Vec3 neckStart = forward.m_82490_(bodyWidth * 0.35).m_82520_(0, bodyHeight * 0.50, 0);
        Vec3 neckEnd = getHeadPartOffset();
        int segments = Math.max(1, this.neckSegmentCount);
        // The spacing (segment + 1) / (segments + 1) keeps every segment off the endpoints. Three
        // neck segments sit at 0.25, 0.5 and 0.75 of the way from neck start to head.
        double t = (segment + 1.0) / (segments + 1.0);
        return neckStart.m_82549_(neckEnd.m_82546_(neckStart).m_82490_(t));
    }

    protected Vec3 getGeometricTailOffset(int segment) {
        Vec3 forward = getHorizontalForward();
        double bodyWidth = this.m_20205_();
        double bodyHeight = this.m_20206_();
        Vec3 tailStart = forward.m_82490_(-bodyWidth * 0.35).m_82520_(0, bodyHeight * 0.45, 0);
        int segments = Math.max(1, this.tailSegmentCount);
        double t = (segment + 1.0) / (segments + 1.0);
        // Uses the same spacing as the neck. At width 4 with 3 segments, the last tail part is 4 *
        // 1.10 * 0.75 = 3.3 behind the tail start.
        double length = bodyWidth * 1.10 * t;
        double droop = bodyHeight * 0.18 * t;
        return tailStart.m_82549_(forward.m_82490_(-length)).m_82520_(0, -droop, 0);
    }

    /** Descriptor for one multipart hitbox slot. */
    public record PartDescriptor(DragonPartEntity.PartType type, int segment, String boneName) {}

    /**
     * Builds HEAD + all NECK + BODY + all TAIL part descriptors by reading the
     * loaded geo model bone list. Neck and tail counts are derived automatically.
     */
    protected List<PartDescriptor> getPartDescriptors() {
        List<PartDescriptor> list = new ArrayList<>();
        list.add(new PartDescriptor(DragonPartEntity.PartType.HEAD, 0, null));
        // The part count is fixed at construction from the cached skeleton, so bones added to the
        // model later do not create parts.
        DragonSkeletonCache.Skeleton skeleton = DragonSkeletonCache.get(getModelFileName(), m_9236_());
        for (int i = 0; i < skeleton.neckBones.size(); i++) {
            list.add(new PartDescriptor(DragonPartEntity.PartType.NECK, i, skeleton.neckBones.get(i)));
        }
        list.add(new PartDescriptor(DragonPartEntity.PartType.BODY, 0, skeleton.bodyBone));
        for (int i = 0; i < skeleton.tailBones.size(); i++) {
            list.add(new PartDescriptor(DragonPartEntity.PartType.TAIL, i, skeleton.tailBones.get(i)));
        }
        return list;
    }

    /**
     * Damage multiplier per part type. The tail takes reduced damage.
     */
    protected float getMultipartDamageMultiplier(DragonPartEntity part) {
        return switch (part.getPartType()) {
            case HEAD -> 1.0f;
            case NECK -> 1.0f;
            case BODY -> 1.0f;
            // Tail hits deal 80%, so a 10-damage hit becomes 8.
            case TAIL -> 0.8f;
        };
    }

    /**
     * Forwards part damage to the dragon entity while preserving rider protection.
     */
    protected boolean hurtPart(DragonPartEntity part, DamageSource source, float amount) {
        Entity attacker = source.m_7639_();
        // Prevent riders from damaging their own dragon
        if (attacker != null && attacker == m_6688_()) {
            return false;
        }
        float adjustedAmount = amount * getMultipartDamageMultiplier(part);
        if (!this.m_9236_().f_46443_) {
            // Calls the superclass directly, so part hits skip this class's lethal-shot counting
            // in m_6469_. Damage is applied only on the server; the client returns false.
            return super.m_6469_(source, adjustedAmount);
        }
        return false;
    }

    /**
     * Client-side head hitbox offset derived from the rendered head, jaw and body bones.
     */
    @Nullable
    private Vec3 getClientHeadPartOffset() {
        Vec3 headBoneOffset = getMatrixTranslation(headMatrix);
        Vec3 jawBoneOffset  = getMatrixTranslation(jawMatrix);

        if (headBoneOffset != null && jawBoneOffset != null) {
            // Place the skull hitbox part way from the head bone toward the jaw.
            Vec3 headToJaw = jawBoneOffset.m_82546_(headBoneOffset);
            if (headToJaw.m_82556_() > 1.0E-6) {
                // The skull hitbox sits 45% of the way from the head bone to the jaw.
                return headBoneOffset.m_82549_(headToJaw.m_82490_(0.45));
            }
            return headBoneOffset;
        }

        if (headBoneOffset != null) {
            Vec3 bodyBoneOffset = getMatrixTranslation(bodyMatrix);
            if (bodyBoneOffset != null) {
                Vec3 bodyToHead = headBoneOffset.m_82546_(bodyBoneOffset);
                if (bodyToHead.m_82556_() > 1.0E-6) {
                    // Without a jaw, the head is pushed outward along body-to-head by max(0.35,
                    // 20% of the head width).
                    double extension = Math.max(0.35, getMultipartDimensions(headPart).f_20377_ * 0.20);
                    return headBoneOffset.m_82549_(bodyToHead.m_82541_().m_82490_(extension));
                }
            }
            return headBoneOffset;
        }

        if (jawBoneOffset != null) {
            Vec3 bodyBoneOffset = getMatrixTranslation(bodyMatrix);
            if (bodyBoneOffset != null) {
                Vec3 bodyToJaw = jawBoneOffset.m_82546_(bodyBoneOffset);
                if (bodyToJaw.m_82556_() > 1.0E-6) {
                    // Without a head bone, the position is pulled back from the jaw toward the
                    // body by max(0.60, 45% of the head width).
                    double retreat = Math.max(0.60, getMultipartDimensions(headPart).f_20377_ * 0.45);
                    return jawBoneOffset.m_82546_(bodyToJaw.m_82541_().m_82490_(retreat));
                }
            }
            return jawBoneOffset;
        }

        return null;
    }

    @Nullable
    private Vec3 getMatrixTranslation(@Nullable Matrix4f matrix) {
        if (matrix == null) return null;
        return new Vec3(matrix.m30(), matrix.m31(), matrix.m32());
    }

    private Vec3 getHeadPartOffset() {
        double forwardDistance = Math.max(1.4, this.m_20205_() * 0.85);
        double verticalLift = Math.max(0.8, this.m_20206_() * 0.60);
        Vec3 look = this.m_20252_(1.0f);
        Vec3 horizontalLook = new Vec3(look.f_82479_, 0, look.f_82481_);
        if (horizontalLook.m_82556_() < 1.0E-6) {
            horizontalLook = Vec3.m_82498_(0.0f, this.m_146908_());
        } else {
            horizontalLook = horizontalLook.m_82541_();
        }
        // A pitched look raises or lowers the head. At width 4 the forward distance is 3.4 and the
        // lift is 1.19 times look.y.
        double pitchLift = look.f_82480_ * Math.max(0.35, forwardDistance * 0.35);
        return horizontalLook.m_82490_(forwardDistance).m_82520_(0, verticalLift + pitchLift, 0);
    }

    /**
     * Moves and aligns all multipart hitboxes from the same bone offsets and rotation used by the visible model.
     */
    protected void tickMultipartParts() {
        for (DragonPartEntity part : this.dragonParts) {
            Vec3 previousPosition = part.m_20182_();
            Vec3 partPosition = this.m_20182_().m_82549_(getMultipartOffset(part));

            part.m_6210_();
            part.m_6034_(partPosition.f_82479_, partPosition.f_82480_, partPosition.f_82481_);
            // The previous position is written back after m_6034_, so these fields hold last
            // tick's position rather than the new one.
            part.f_19854_ = previousPosition.f_82479_;
            part.f_19855_ = previousPosition.f_82480_;
            part.f_19856_ = previousPosition.f_82481_;
            part.f_19790_ = previousPosition.f_82479_;
            part.f_19791_ = previousPosition.f_82480_;
            part.f_19792_ = previousPosition.f_82481_;
            part.m_146922_(this.m_146908_());
            part.m_146926_(this.m_146909_());
        }
    }

    /////////////////////////////////////////////////////////////////////
    // Persistence
    /////////////////////////////////////////////////////////////////////
    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        // Flying and the input flags are saved. Takeoff state, grab links and charge counters are
        // not, so they restart at their defaults.
        compound.m_128379_("Flying", m_29443_());
        compound.m_128379_("Ascending", isAscending());
        compound.m_128379_("Descending", m_20164_());
        compound.m_128379_("BreathingFire", isBreathingFire());
        compound.m_128379_("TiltingLeft", isTiltingLeft());
        compound.m_128379_("TiltingRight", isTiltingRight());
        compound.m_128405_("RoarSeq",   f_19804_.m_135370_(DATA_ROAR_SEQ));
        compound.m_128405_("RoarIndex", f_19804_.m_135370_(DATA_ROAR_INDEX));
        compound.m_128405_("LethalShotCount", lethalShotCount);
    }

    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        // setFlying also calls m_20242_, so both flags are restored together.
        setFlying(compound.m_128471_("Flying"));
        setAscending(compound.m_128471_("Ascending"));
        setDescending(compound.m_128471_("Descending"));
        // Breath is not restored: no rider's key or attack goal holds it after a load, and nothing
        // else would release it.
        setBreathingFire(false);
        setTiltingLeft(compound.m_128471_("TiltingLeft"));
        setTiltingRight(compound.m_128471_("TiltingRight"));
        // Absent keys keep the m_8097_ defaults for the roar fields and 0 for the counter.
        if (compound.m_128441_("RoarSeq"))   f_19804_.m_135381_(DATA_ROAR_SEQ,   compound.m_128451_("RoarSeq"));
        if (compound.m_128441_("RoarIndex")) f_19804_.m_135381_(DATA_ROAR_INDEX, compound.m_128451_("RoarIndex"));
        if (compound.m_128441_("LethalShotCount")) lethalShotCount = compound.m_128451_("LethalShotCount");
    }

    /////////////////////////////////////////////////////////////////////
    // Flight state and defaults
    /////////////////////////////////////////////////////////////////////

    /**
     * @return true if this dragon can fly once grown (default: not baby stage)
     */
    public boolean canFly() {
        return !this.m_6162_();
    }

    /**
     * @return true if this dragon should currently be airborne.
     */
    public boolean shouldFly() {
        // This can only turn flying off: it returns false unless the synced flag is already set.
        // Flying is switched on by completeTakeoff, liftOff or setFlying. While the launch grace
        // runs, the dragon stays airborne even though it may still touch ground.
        return m_29443_() && (takeoffLaunchGraceTicks > 0 || !m_20096_());
    }

    @Override
    public boolean m_29443_() {
        return this.f_19804_.m_135370_(DATA_FLYING);
    }

    public void setFlying(boolean flying) {
        this.f_19804_.m_135381_(DATA_FLYING, flying);
        this.m_20242_(flying);
    }

    /**
     * Returns true while the dragon is actively gaining altitude (jump key held in flight).
     */
    public boolean isAscending() {
        return this.f_19804_.m_135370_(DATA_ASCENDING);
    }

    public void setAscending(boolean ascending) {
        this.f_19804_.m_135381_(DATA_ASCENDING, ascending);
    }

    /**
     * Returns true while the dragon is actively descending (sneak key held in flight).
     */
    public boolean m_20164_() {
        return this.f_19804_.m_135370_(DATA_DESCENDING);
    }

    public void setDescending(boolean descending) {
        this.f_19804_.m_135381_(DATA_DESCENDING, descending);
    }

    public boolean isSprintHeld() {
        return this.f_19804_.m_135370_(DATA_SPRINTING);
    }

    @Override
    public void setSprintHeld(boolean sprinting) {
        this.f_19804_.m_135381_(DATA_SPRINTING, sprinting);
    }

    public boolean isMovingForwardInput() {
        return this.f_19804_.m_135370_(DATA_MOVING_FORWARD);
    }

    @Override
    public void setMovingForwardInput(boolean movingForward) {
        this.f_19804_.m_135381_(DATA_MOVING_FORWARD, movingForward);
    }

    public boolean isBreathingFire() {
        return this.f_19804_.m_135370_(DATA_BREATHING_FIRE);
    }

    public boolean isBreathFullyCharged() {
        return breathChargeTicks >= getBreathChargeTicks();
    }

    /**
     * Number of ticks the breath must be held before it fires.
     * Elder charges twice as long.
     */
    public int getBreathChargeTicks() {
        // At 20 ticks per second this is 2 seconds, or 4 seconds for ELDER.
        return getDragonTier() == DragonTier.ELDER ? 80 : 40;
    }

    public void setBreathingFire(boolean breathing) {
        this.f_19804_.m_135381_(DATA_BREATHING_FIRE, breathing);
    }

    /** @return true while the player is holding left-tilt key (A) in flight. */
    public boolean isTiltingLeft() {
        return this.f_19804_.m_135370_(DATA_TILTING_LEFT);
    }

    public void setTiltingLeft(boolean tiltingLeft) {
        this.f_19804_.m_135381_(DATA_TILTING_LEFT, tiltingLeft);
    }

    /** @return true while the player is holding right-tilt key (D) in flight. */
    public boolean isTiltingRight() {
        return this.f_19804_.m_135370_(DATA_TILTING_RIGHT);
    }

    public void setTiltingRight(boolean tiltingRight) {
        this.f_19804_.m_135381_(DATA_TILTING_RIGHT, tiltingRight);
    }

    public int getTakeoffState() {
        return this.f_19804_.m_135370_(DATA_TAKEOFF_STATE);
    }

    protected void setTakeoffState(int takeoffState) {
        this.f_19804_.m_135381_(DATA_TAKEOFF_STATE, takeoffState);
    }

    @Override
    public boolean isTakeoffPreparing() {
        return getTakeoffState() == TAKEOFF_STATE_PREPARING;
    }

    @Override
    public boolean isFailedTakeoff() {
        return getTakeoffState() == TAKEOFF_STATE_FAILED;
    }

    @Override
    public boolean isPoweredFlightActive() {
        // Powered flight needs the flying flag plus both sprint and forward. Dropping either one
        // turns it into a glide.
        return m_29443_() && isSprintHeld() && isMovingForwardInput();
    }

    /**
     * True while the pilot is steering downward steeply enough to count as an active dive.
     * Only triggers well below horizontal so gradual descents don't trigger it.
     */
    public boolean isDiving() {
        // Positive pitch is nose down; anything above 30 degrees counts as a dive.
        return m_29443_() && m_146909_() > 30.0F;
    }

    /**
     * Flying-speed multiplier reached at the end of the dive ramp.
     * Subclasses override this to match their model scale and feel.
     */
    protected double getDiveSpeedMultiplier() {
        return 28.0;
    }

    @Override
    public boolean isTakeoffRunning() {
        // A running takeoff is grounded and PREPARING, with either forward input or m_165925_
        // above 0.0001.
        return !m_29443_() && isTakeoffPreparing() && (isMovingForwardInput() || this.m_20184_().m_165925_() > 0.0001);
    }

    /**
     * Selects the input used for takeoff sprint detection. Input-capable subclasses can override this.
     */
    protected boolean isTakeoffSprintActive(Player driver, Vec3 move) {
        return isSprintHeld() || driver.m_20142_();
    }

    protected boolean isTakeoffForwardActive(Player driver, Vec3 move) {
        // Any one source counts: the synced flag, a driver f_20902_ above 0, or move.z above 0.01.
        return isMovingForwardInput() || driver.f_20902_ > 0.0F || move.f_82481_ > 0.01;
    }

    /**
     * @return true if there is ground within GROUND_CLEARANCE_THRESHOLD blocks below
     */
    public boolean isNearGround() {
        return this.nearGround;
    }

    /////////////////////////////////////////////////////////////////////
    // Navigation and flight behavior.
    /////////////////////////////////////////////////////////////////////

    /**
     * Enables flying navigation when flying and ground navigation otherwise.
     */
    public void setNavigation(boolean flying) {
        this.f_21344_ = flying ? this.flyingNavigation : this.groundNavigation;
    }

    protected void onLanding() {
        Vec3 velocity = this.m_20184_();
        if (velocity.f_82480_ < 0.0) {
            double hSpeed = Math.sqrt(velocity.f_82479_ * velocity.f_82479_ + velocity.f_82481_ * velocity.f_82481_);
            // A fast touchdown keeps only 15% of horizontal speed, so 2.0 becomes 0.3. At 1.0 or
            // below, only the downward part is removed.
            if (hSpeed > 1.0) {
                double scale = 0.15;
                this.m_20334_(velocity.f_82479_ * scale, 0.0, velocity.f_82481_ * scale);
            } else {
                this.m_20334_(velocity.f_82479_, 0.0, velocity.f_82481_);
            }
        }
        // Dive ramp, pitch, glide heading, vertical input and client bank are all cleared, so the
        // next takeoff starts level.
        diveBoostTicks = 0;
        this.m_146926_(0.0f);
        this.f_19860_ = 0.0f;
        glidePitch = 0.0f;
        hasStoredGlideDirection = false;
        setAscending(false);
        setDescending(false);
        clientBankAngle = 0f;
        clientBoostedBodyPitch = 0f;
    }

    /**
     * Synced breath data from the driver's client, used so the breath position and
     * direction match the pilot's view and aim angle. Falls back to own matrix/angle if stale.
     */
    @Nullable public Vec3 syncedBreathPos  = null;
    @Nullable public Vec3 syncedBreathLook = null;
    /**
     * Counted up every tick in m_8119_ and reset by updateSyncedBreathTarget. Values older than 15
     * ticks are ignored.
     */
    private int syncedBreathAgeTicks = 0;
    @Nullable public Vec3 syncedGrabNeckPos = null;
    /**
     * The grab neck position is trusted for 10 ticks.
     */
    private int syncedGrabNeckAgeTicks = 0;

    /** Stores the breath position and direction sent by the driver's client. */
    public void updateSyncedBreathTarget(Vec3 pos, Vec3 look) {
        // A position outside the grab-reach box or with non-finite coordinates clears the stored
        // position instead of keeping an older one. The age resets on every call, even if both
        // values were rejected.
        if (pos  != null && pos.m_82556_()  > 0.01) syncedBreathPos  = isWithinGrabReach(pos) ? pos : null;
        if (look != null && look.m_82556_() > 0.01) syncedBreathLook = look.m_82541_();
        syncedBreathAgeTicks = 0;
    }

    /** Stores the grab neck position sent by the driver's client. */
    public void updateSyncedGrabNeckTarget(Vec3 pos) {
        // A rejected position leaves the previous one and its age untouched, so it still expires
        // after 10 ticks.
        if (pos != null && pos.m_82556_() > 0.01 && isWithinGrabReach(pos)) {
            syncedGrabNeckPos = pos;
            syncedGrabNeckAgeTicks = 0;
        }
    }

    /** True if the position lies within the grab reach around this dragon's bounding box. */
    private boolean isWithinGrabReach(Vec3 pos) {
        // The reach box is the bounding box grown by getGrabReach on every side, for example 18
        // blocks for ADULT.
        return Double.isFinite(pos.f_82479_) && Double.isFinite(pos.f_82480_) && Double.isFinite(pos.f_82481_)
                && this.m_20191_().m_82400_(getGrabReach()).m_82390_(pos);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Age the synced driver data so stale values are ignored.
        syncedBreathAgeTicks++;
        syncedGrabNeckAgeTicks++;

        this.moveAnalysis.update();

        // The clearance is 3 blocks for dragons that canFly and 1.5 for babies.
        double clearance = GROUND_CLEARANCE_THRESHOLD * (this.canFly() ? 1.0 : 0.5);
        this.nearGround = this.m_20096_()
                || !this.m_9236_().m_45756_(this, this.m_20191_().m_82386_(0.0, -clearance, 0.0));

        // This check comes before tickServerFlightState counts the launch grace down on this tick.
        boolean flying = this.shouldFly();
        if (flying != this.m_29443_()) {
            this.setFlying(flying);
            if (!this.m_9236_().m_5776_()) {
                this.setNavigation(flying);
            }
        }

        // Detect transition flying → on ground and apply landing touchdown.
        if (prevFlying && !this.m_29443_()) {
            // prevFlying holds last tick's flag, so onLanding runs on the first tick the flag is
            // found cleared.
            onLanding();
        }
        prevFlying = this.m_29443_();

        if (!this.m_9236_().m_5776_()) {
            tickServerFlightState();
        }

        // A grounded, non-flying dragon drops its stored glide heading, so the next flight seeds a
        // new one.
        if (!this.m_29443_() && this.m_20096_()) {
            this.hasStoredGlideDirection = false;
        }

        // tickGrabAttack runs after tickMultipartParts, so a held dragon's head part ends the tick
        // on the grip point instead of at its own computed offset.
        this.tickMultipartParts();

        // Tick grab/devour attack logic.
        this.tickGrabAttack();

        // Tick devour cooldown.
        if (this.devourCooldown > 0) {
            this.devourCooldown--;
        }

        // Tick footstep-sound cooldown.
        if (this.stepSoundCooldown > 0) {
            this.stepSoundCooldown--;
        }

        // Breath respects the configured charge tick count before firing.
        boolean clientLocalBreathing = false;
        if (this.m_9236_().f_46443_ && this.hasLocalDriver()) {
            // The key is read only when there is a local driver. Any throwable leaves local
            // breathing off.
            try { clientLocalBreathing = ModKeybinds.FIRE_BREATH.m_90857_(); } catch (Throwable ignored) {}
        }
        boolean serverBreathing = this.isBreathingFire();

        // The local pilot's key starts the charge count and its particles before the synced flag
        // arrives. Firing below still requires the synced flag.
        if (serverBreathing || clientLocalBreathing) {
            breathChargeTicks++;
            int chargeThreshold = getBreathChargeTicks();

            // Spawn charge particles at the breath locator until fully charged.
            if (breathChargeTicks < chargeThreshold && this.m_9236_().f_46443_) {
                Vec3 loc = this.getBreathLocatorPosition();
                if (loc != null) spawnChargeParticlesAt(loc);
            }

            // Fire only after full charge while the synced breath flag is still set.
            if (breathChargeTicks >= chargeThreshold && serverBreathing) {
                if (this.m_9236_().f_46443_) {
                    this.shootFireFromJaw();
                } else {
                    // The cooldown counts down and fires in the same tick, then resets to 1. Once
                    // charged, the server therefore fires every tick, 18 fireballs each time from
                    // spawnFireProjectiles.
                    if (fireBreathCooldown > 0) fireBreathCooldown--;
                    if (fireBreathCooldown <= 0) {
                        this.shootFireFromJaw();
                        fireBreathCooldown = 1;
                    }
                }
            }
        } else {
            // Releasing breath for even one tick restarts the full charge of 40 or 80 ticks.
            if (breathChargeTicks > 0) breathChargeTicks = 0;
        }

        // Client-only animation and sound triggers.
        if (this.m_9236_().f_46443_) {
            int seq = this.f_19804_.m_135370_(DATA_ROAR_SEQ);
            // Any change, not only an increase, starts the roar. lastSeenRoarSeq begins at 0, like
            // the synced default.
            if (seq != lastSeenRoarSeq) {
                lastSeenRoarSeq = seq;
                if (this.hasRoarAnimation()) {
                    playRoarAnimationClient();
                }
            }

            if (clientRoarSoundDelayTicks > 0) {
                clientRoarSoundDelayTicks--;
                if (clientRoarSoundDelayTicks == 0) {
                    // Plays once, when the delay reaches exactly 0. It uses the synced index at
                    // that moment, not the index at roar start.
                    SoundEvent sound = getRoarSoundEventForIndex(getSyncedRoarIndex());
                    this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(),
                            sound, net.minecraft.sounds.SoundSource.HOSTILE, 3.0f, 1.0f, false);
                }
            }

            if (clientRoarAnimRemainingTicks > 0) {
                clientRoarAnimRemainingTicks--;
                if (clientRoarAnimRemainingTicks == 0) {
                    // Resetting to STATE_NONE lets tickClientAnimationDispatcher pick a fresh state
                    // instead of keeping the pre-roar one.
                    lastDispatchedAnimState = BaseDragonAnimations.STATE_NONE;
                }
            }
            tickClientAnimationDispatcher();

            // Subtle procedural bank on the model root during flight turns.
            if (this.m_9236_().f_46443_) {
                float targetBank = 0f;
                if (this.m_29443_()) {
                    float yawTurnRate = Mth.m_14177_(
                            this.m_146908_() - this.f_19859_);
                    float bankFromActualTurn = yawTurnRate * 5.0f;
                    var controller = this.m_6688_();
                    if (this.isPoweredFlightActive()) {
                        float yawError = 0f;
                        if (this.hasLocalDriver()) {
                            var mc     = net.minecraft.client.Minecraft.m_91087_();
                            var player = mc.f_91074_;
                            if (player != null && player == controller) {
                                yawError = Mth.m_14177_(player.f_20885_ - this.m_146908_());
                            }
                        } else if (controller != null) {
                            yawError = Mth.m_14177_(controller.f_20885_ - this.m_146908_());
                        }
                        // The powered bank leans against the gap between the rider's head yaw and
                        // the body, plus 5 times the actual turn rate, clamped to ±38 degrees.
                        targetBank = Mth.m_14036_(-(yawError * 0.65f + bankFromActualTurn), -38f, 38f);
                    } else {
                        float sideInputBank = 0f;
                        if (this.hasLocalDriver()) {
                            var mc     = net.minecraft.client.Minecraft.m_91087_();
                            var player = mc.f_91074_;
                            if (player != null && player == controller) {
                                // The local pilot's keys are read directly, so the bank does not
                                // wait for the synced tilt flags; other clients use those flags.
                                // Each side adds 32 degrees.
                                if (mc.f_91066_.f_92086_.m_90857_()) sideInputBank += 32f;
                                if (mc.f_91066_.f_92088_.m_90857_()) sideInputBank -= 32f;
                            }
                        } else {
                            if (this.isTiltingLeft())  sideInputBank += 32f;
                            if (this.isTiltingRight()) sideInputBank -= 32f;
                        }
                        targetBank = Mth.m_14036_(sideInputBank + bankFromActualTurn, -38f, 38f);
                    }
                }
                // Bank in faster than it straightens out so short turns still read clearly.
                float step = Math.abs(targetBank) > Math.abs(clientBankAngle) ? 4.0f : 2.5f;
                // The step is 4 degrees while leaning further and 2.5 while returning.
                clientBankAngle = Mth.m_14121_(clientBankAngle, targetBank, step);
            }
        }
    }

    protected void tickClientAnimationDispatcher() {
        if (!this.m_9236_().f_46443_) return;

        // The roar owns the animation state while it is playing.
        if (isClientRoarAnimationPlaying()) return;

        boolean isMovingOnGround = this.moveAnalysis.isMovingHorizontally() && m_20096_();

        // The value is STATE_NONE only after a roar ends.
        this.lastDispatchedAnimState = m_29443_()                    ? BaseDragonAnimations.STATE_FLY
                : isMovingOnGround                    ? BaseDragonAnimations.STATE_WALK
                : BaseDragonAnimations.STATE_IDLE;
    }

    /**
     * Decrements short-lived server takeoff timers and clears the takeoff charge when grounded without a rider.
     */
    protected void tickServerFlightState() {
        if (takeoffLaunchGraceTicks > 0) {
            takeoffLaunchGraceTicks--;
        }

        if (failedTakeoffTicks > 0) {
            failedTakeoffTicks--;
            // The state is cleared only if it is still FAILED, so a newer state set in the
            // meantime is kept.
            if (failedTakeoffTicks == 0 && isFailedTakeoff()) {
                setTakeoffState(TAKEOFF_STATE_NONE);
            }
        }

        // An unridden grounded dragon drops any partial takeoff charge and its PREPARING state.
        if (this.m_6688_() == null && !this.m_29443_()) {
            resetTakeoffCharge();
        }
    }

    /**
     * Breath spawn point: the jaw bone on the client, then the client head offset,
     * then the estimated mouth position.
     */
    @Nullable
    public Vec3 getBreathLocatorPosition() {
        if (this.m_9236_().f_46443_ && this.jawMatrix != null) {
            return new Vec3(
                    this.m_20185_() + this.jawMatrix.m30(),
                    this.m_20186_() + this.jawMatrix.m31(),
                    this.m_20189_() + this.jawMatrix.m32()
            );
        }
        if (this.m_9236_().f_46443_) {
            Vec3 headOffset = this.getClientHeadPartOffset();
            if (headOffset != null) {
                return this.m_20182_().m_82549_(headOffset);
            }
        }
        return this.getMouthPosition();
    }

    protected void resetTakeoffCharge() {
        takeoffChargeTicks = 0;
        if (isTakeoffPreparing()) {
            setTakeoffState(TAKEOFF_STATE_NONE);
        }
    }

    protected void failTakeoff() {
        takeoffChargeTicks = 0;
        failedTakeoffTicks = FAILED_TAKEOFF_STATE_TICKS;
        setTakeoffState(TAKEOFF_STATE_FAILED);
    }

    protected void completeTakeoff(Player driver) {
        takeoffChargeTicks = 0;
        failedTakeoffTicks = 0;
        // Keeps shouldFly true for 12 ticks while the dragon may still touch ground.
        takeoffLaunchGraceTicks = TAKEOFF_LAUNCH_GRACE_TICKS;
        setTakeoffState(TAKEOFF_STATE_NONE);
        setFlying(true);
        if (!this.m_9236_().m_5776_()) {
            setNavigation(true);
        }

        float launchYaw = driver.f_20885_;
        // Launch pitch is held between 55 up and 15 down, where negative pitch is up. The vertical
        // component is raised to at least 0.2 before renormalising, so looking down still launches
        // upward.
        float launchPitch = Mth.m_14036_(driver.m_146909_(), -55.0f, 15.0f);
        Vec3 launchDirection = Vec3.m_82498_(launchPitch, launchYaw);
        if (launchDirection.f_82480_ < 0.2) {
            launchDirection = new Vec3(launchDirection.f_82479_, 0.2, launchDirection.f_82481_).m_82541_();
        }
        // Launch speed is at least 0.8. With f_22280_ at 0.1, 0.1 * 5.5 = 0.55, so 0.8 applies. A
        // further 0.25 is added upward.
        double launchSpeed = Math.max(0.8, this.m_21133_(Attributes.f_22280_) * 5.5);
        this.m_20256_(launchDirection.m_82490_(launchSpeed).m_82520_(0, 0.25, 0));
        // Seeding the glide heading means releasing sprint right after launch keeps the launch
        // direction.
        storeGlideDirection(launchYaw, launchPitch);
    }

    protected void storeGlideDirection(float yaw, float pitch) {
        glideYaw = yaw;
        // Glide pitch is held within ±60 degrees.
        glidePitch = Mth.m_14036_(pitch, -60.0f, 60.0f);
        hasStoredGlideDirection = true;
    }

    protected void updateAirborneRotation(Player driver) {
        float tiltSpeed = 8.0F;
        float tiltAmount = 0.0F;
        if (isTiltingLeft()) tiltAmount += tiltSpeed;
        if (isTiltingRight()) tiltAmount -= tiltSpeed;

        // Powered flight: body yaw follows head yaw, plus 8 degrees per held tilt key, at up to 6
        // degrees per tick. Pitch moves up to 3 degrees per tick toward the rider's pitch clamped
        // to ±60. The result is stored as the glide heading.
        if (isPoweredFlightActive()) {
            float targetYaw = driver.f_20885_;
            float targetPitch = Mth.m_14036_(driver.m_146909_(), -60.0f, 60.0f);
            targetYaw += tiltAmount;
            this.f_20885_ = targetYaw;
            this.m_146922_(Mth.m_14094_(targetYaw, this.m_146908_(), 6.0f));
            this.m_146926_(Mth.m_14121_(this.m_146909_(), targetPitch, 3.0f));
            storeGlideDirection(this.m_146908_(), this.m_146909_());
            return;
        }

        // On the first glide tick without a stored heading, the current rotation becomes the
        // heading.
        if (!hasStoredGlideDirection) {
            storeGlideDirection(this.m_146908_(), this.m_146909_());
        }

        float glideTargetYaw = glideYaw + tiltAmount;
        this.f_20885_ = glideTargetYaw;
        // Gliding turns half as fast: 3 degrees of yaw and 1.5 of pitch per tick.
        this.m_146922_(Mth.m_14094_(glideTargetYaw, this.m_146908_(), 3.0f));
        this.m_146926_(Mth.m_14121_(this.m_146909_(), glidePitch, 1.5f));
    }

    /////////////////////////////////////////////////////////////////////
    // Grab and devour flight.
    /////////////////////////////////////////////////////////////////////

    public int getGrabbedEntityId() {
        return this.f_19804_.m_135370_(DATA_GRABBED_ENTITY_ID);
    }

    public int getGrabbedByDragonId() {
        return this.f_19804_.m_135370_(DATA_GRABBED_BY_DRAGON_ID);
    }

    public boolean isGrabbingEntity() {
        return getGrabbedEntityId() >= 0;
    }

    public boolean isGrabbedByDragon() {
        return getGrabbedByDragonId() >= 0;
    }

    @Nullable
    public BaseDragon getGrabbedDragon() {
        Entity entity = this.m_9236_().m_6815_(getGrabbedEntityId());
        return entity instanceof BaseDragon dragon ? dragon : null;
    }

    /** Returns any carried entity, including dragons and mobs. */
    @Nullable
    public Entity getGrabbedEntity() {
        int id = getGrabbedEntityId();
        return id >= 0 ? this.m_9236_().m_6815_(id) : null;
    }

    @Nullable
    public BaseDragon getGrabberDragon() {
        Entity entity = this.m_9236_().m_6815_(getGrabbedByDragonId());
        return entity instanceof BaseDragon dragon ? dragon : null;
    }

    protected boolean canGrabEntity(Entity target) {
        // Both sides must be alive, and the dragon itself and its own driver are excluded.
        if (target == null || target == this || !target.m_6084_() || !this.m_6084_()) return false;
        if (target == this.m_6688_()) return false;
        // Never grab armor stands.
        if (target instanceof ArmorStand) return false;
        // Dragons may grab only lower-tier dragons that no other dragon is holding.
        if (target instanceof BaseDragon dragon) {
            int grabbedBy = dragon.getGrabbedByDragonId();
            // A dragon held by another grabber is off limits. One already held by this dragon is
            // still valid.
            if (grabbedBy >= 0 && grabbedBy != this.m_19879_()) return false;
            // Tier order comes from ordinal(), so the declaration order of DragonTier decides who
            // can grab whom. Dragons of equal tier cannot grab each other.
            return dragon.getDragonTier().ordinal() < this.getDragonTier().ordinal();
        }
        // Non-dragon targets must not be riding anything; dragons skip this check.
        if (target.m_20159_()) return false;
        return target instanceof LivingEntity;
    }

    /** Maximum grab reach based on dragon tier. */
    protected double getGrabReach() {
        return switch (this.getDragonTier()) {
            case TEEN               -> 14.0;
            case ADULT              -> 18.0;
            case ELDER              -> 40.0;
        };
    }

    /** Dot-product cone for grab targeting. */
    protected double getGrabConeDot() {
        return 0.0;
    }

    /**
     * World position used for grab detection and following: jaw bone matrix,
     * then neck matrix, then the freshest pilot packet, then the mouth fallback.
     */
    public Vec3 getGrabNeckPosition() {
        // Order: jaw matrix, then grab-neck matrix on the client, then the synced pilot position
        // younger than 10 ticks on the server, then getMouthPosition. A client without bone
        // matrices skips the synced position.
        if (this.m_9236_().f_46443_) {
            if (this.jawMatrix != null) {
                // Matrix translations are relative to the entity origin.
                return new Vec3(
                    this.m_20185_() + this.jawMatrix.m30(),
                    this.m_20186_() + this.jawMatrix.m31(),
                    this.m_20189_() + this.jawMatrix.m32()
                );
            }
            if (this.grabNeckMatrix != null) {
                return new Vec3(
                    this.m_20185_() + this.grabNeckMatrix.m30(),
                    this.m_20186_() + this.grabNeckMatrix.m31(),
                    this.m_20189_() + this.grabNeckMatrix.m32()
                );
            }
        }
        // The server has no bone matrices, so it uses the recent position synced by the pilot.
        if (!this.m_9236_().f_46443_ && this.syncedGrabNeckPos != null && this.syncedGrabNeckAgeTicks < 10) {
            return this.syncedGrabNeckPos;
        }
        return getMouthPosition();
    }

    /**
     * Offset from this dragon's origin to its head, used when another dragon holds it.
     */
    protected Vec3 getGrabbedHeadAttachmentOffset() {
        // Fallbacks: the multipart offset, then the head part's current offset, then the geometric
        // head offset. A near-zero vector is treated as absent.
        Vec3 offset = getMultipartOffset(this.headPart);
        if (offset != null && offset.m_82556_() > 1.0E-6) {
            return offset;
        }
        Vec3 currentHeadOffset = this.headPart.m_20182_().m_82546_(this.m_20182_());
        if (currentHeadOffset.m_82556_() > 1.0E-6) {
            return currentHeadOffset;
        }
        return this.getHeadPartOffset();
    }

    /**
     * Holding the grab key tries to grab a target; releasing it drops the grabbed entity.
     */
    public void setGrabKeyHeld(boolean held) {
        if (this.m_9236_().f_46443_) return; // server-authoritative

        if (held) {
            if (!this.isGrabbingEntity()) {
                tryStartGrabAttack();
            }
            // Already holding — keep holding, no further action.
        } else {
            // Releasing the key only drops the target; it never throws.
            releaseGrabbedEntity(false);
        }
    }

    /** Ticks to wait between devours. */
    private int devourCooldown = 0;

    /**
     * Kills the grabbed entity, heals the dragon, plays the growl sound
     * and releases the grab.
     */
    public void tryDevourGrabbed() {
        if (m_9236_().f_46443_) return;
        if (devourCooldown > 0) return;
        Entity target = getGrabbedEntity();
        if (target == null || !target.m_6084_()) return;

        // Maximum damage is dealt first. m_6074_ follows only if the target survived and is not a
        // player whose m_7500_ is true.
        target.m_6469_(this.m_269291_().m_269341_(), Float.MAX_VALUE);
        if (target.m_6084_() && !(target instanceof Player p && p.m_7500_()))
            target.m_6074_();

        // After healing and the growl, the grab is released and a 20-tick cooldown starts, counted
        // down in m_8119_.
        this.m_5634_(50.0f);
        Vec3 grip = getGrabNeckPosition();
        m_9236_().m_7605_(this, (byte) 7); // shows hearts
        m_9236_().m_6263_(null, grip.f_82479_, grip.f_82480_, grip.f_82481_,
            ModSounds.DRAGON_GROWL.get(),
            net.minecraft.sounds.SoundSource.HOSTILE, 3.0f, 1.0f);
        releaseGrabbedEntity(false);
        devourCooldown = 20; // 1 second cooldown
    }

    /**
     * Server-side: start a grab attack if a valid target exists.
     */
    public boolean tryStartGrabAttack() {
        if (this.m_9236_().f_46443_) return false;
        if (isGrabbingEntity() || isGrabbedByDragon()) return false;

        Vec3 bodyPos = this.m_20182_();
        Vec3 jawPos  = getGrabNeckPosition();
        
        double grabReach = getGrabReach();

        // Grab tolerance makes close passes and wide turns still connect.
        double grabTolerance = switch (this.getDragonTier()) {
            case TEEN               -> 12.0;
            case ADULT              -> 20.0;
            case ELDER              -> 30.0;
        };

        // The search box is the reach-grown bounding box. The tolerance filter then requires the
        // target to be within 12, 20 or 30 of the body origin or the jaw, depending on tier.
        AABB searchBox = this.m_20191_().m_82400_(grabReach);
        LivingEntity target = this.m_9236_()
                .m_6443_(LivingEntity.class, searchBox, e -> true)
                .stream()
                .filter(this::canGrabEntity)
                .filter(e -> {
                    AABB entityBox = e.m_20191_();
                    // Distance from the dragon's body and jaw to the target's box.
                    double bodyDist = Math.sqrt(Math.max(0, entityBox.m_272282_(bodyPos)));
                    double jawDist  = Math.sqrt(Math.max(0, entityBox.m_272282_(jawPos)));
                    return bodyDist < grabTolerance || jawDist < grabTolerance;
                })
                .min((a, b) -> {
                    double distA = a.m_20191_().m_272282_(bodyPos);
                    double distB = b.m_20191_().m_272282_(bodyPos);
                    return Double.compare(distA, distB);
                })
                .orElse(null);

        if (target == null) return false;

        f_19804_.m_135381_(DATA_GRABBED_ENTITY_ID, target.m_19879_());

        // A grabbed dragon loses its target, path and breath, and is forced out of flight with the
        // usual landing reset.
        if (target instanceof BaseDragon dragon) {
            dragon.f_19804_.m_135381_(DATA_GRABBED_BY_DRAGON_ID, this.m_19879_());
            dragon.m_6710_(null);
            dragon.f_21344_.m_26573_();
            dragon.setBreathingFire(false);
            if (dragon.m_29443_()) {
                dragon.setFlying(false);
                dragon.onLanding();
            }
        }

        // Zeroed velocity and m_20242_ stop the target drifting before its first reposition.
        target.m_20256_(Vec3.f_82478_);
        target.m_20242_(true);
        return true;
    }

    /** Releases the current target and optionally throws it forward. */
    public void releaseGrabbedEntity(boolean throwForward) {
        if (this.m_9236_().f_46443_) return;
        Entity target = getGrabbedEntity();
        // The id is cleared before the null check, so a stale id left by a vanished entity is
        // still dropped.
        f_19804_.m_135381_(DATA_GRABBED_ENTITY_ID, -1);
        if (target == null) return;

        target.m_20242_(false);

        if (target instanceof BaseDragon dragon) {
            dragon.f_19804_.m_135381_(DATA_GRABBED_BY_DRAGON_ID, -1);
            dragon.f_19794_ = false;
        } else if (target instanceof Mob mob) {
            mob.f_19794_ = false;
        }

        // Bottom-of-world recovery: apply a one-time bump only if the target
        // really starts at or below the floor band, so normal throws stay clean.
        double minY = target.m_9236_().m_141937_() + 4.0;
        // Only a target starting within 4 blocks of the m_141937_ floor, or at a non-finite
        // height, is lifted to that line.
        if (!Double.isFinite(target.m_20186_()) || target.m_20186_() < minY) {
            target.m_6034_(target.m_20185_(), Math.max(target.m_20186_(), minY), target.m_20189_());
        }

        // A throw applies 1.1 along the look plus 0.25 up. A plain drop applies 0.25 forward and
        // 0.05 down.
        Vec3 releaseVelocity = this.m_20154_()
                .m_82490_(throwForward ? 1.1 : 0.25)
                .m_82520_(0, throwForward ? 0.25 : -0.05, 0);
        target.m_20256_(releaseVelocity);
        target.f_19864_ = true;
    }

    /** Per-tick grab maintenance: reposition/release target and validate the grabber link. */
    protected void tickGrabAttack() {
        // If we are the grabbed party, force-follow the grabber so position sync always runs,
        // regardless of whether grabber.tickGrabAttack() runs before ours in entity processing.
        if (isGrabbedByDragon()) {
            // The held dragon repositions itself through its grabber each tick, so the result does
            // not depend on which of the two ticks first.
            BaseDragon grabber = getGrabberDragon();
            if (grabber != null && grabber.m_6084_()) {
                grabber.positionGrabbedEntity(this);
                f_21344_.m_26573_();
                m_6710_(null);
                m_20256_(Vec3.f_82478_);
                m_20242_(true);
                f_19794_ = true;
                f_19789_ = 0.0f;
            } else if (!this.m_9236_().f_46443_) {
                // If the grabber is gone or dead, the server clears the link and restores m_20242_
                // and f_19794_.
                f_19804_.m_135381_(DATA_GRABBED_BY_DRAGON_ID, -1);
                m_20242_(false);
                f_19794_ = false;
            }
        }

        if (!isGrabbingEntity()) return;

        // A grab lasts only while a controlling rider is aboard. On the server an unridden dragon
        // drops its target.
        if (!this.m_9236_().f_46443_ && this.m_6688_() == null) {
            releaseGrabbedEntity(false);
            return;
        }

        Entity target = getGrabbedEntity();
        if (target == null || !target.m_6084_()) {
            if (!this.m_9236_().f_46443_) releaseGrabbedEntity(false);
            return;
        }

        positionGrabbedEntity(target);
    }

    /** Keeps the grabbed entity hanging from the jaw. */
    protected void positionGrabbedEntity(Entity target) {
        if (target == null) return;

        Vec3 grip = getGrabNeckPosition();

        float dragonYaw  = this.m_146908_();
        // The target is held crosswise, 90 degrees from the grabber's yaw.
        float grabbedYaw = dragonYaw + 90.0f;
        target.m_146922_(grabbedYaw);
        target.f_19859_ = grabbedYaw;
        if (target instanceof BaseDragon d) {
            d.f_20883_ = grabbedYaw; d.f_20884_ = grabbedYaw;
            d.f_20885_ = grabbedYaw; d.f_20886_ = grabbedYaw;
        }

        float dragonPitch  = this.m_146909_();
        // The grabbed pitch follows the grabber but stays within ±45 degrees.
        float grabbedPitch = Mth.m_14036_(dragonPitch, -45.0f, 45.0f);
        target.m_146926_(grabbedPitch);
        target.f_19860_ = grabbedPitch;

        // Grabbed dragons hang by their head, so offset them by their head position.
        Vec3 attachOffset = Vec3.f_82478_;
        if (target instanceof BaseDragon grabbedDragon) {
            attachOffset = grabbedDragon.getGrabbedHeadAttachmentOffset();
        }
        // For a dragon, its head, not its origin, is placed on the grip point.
        Vec3 targetPos = grip.m_82546_(attachOffset);

        // Both previous-position field sets are also set to the new position. In
        // tickMultipartParts, by contrast, parts keep last tick's position in them.
        target.m_6034_(targetPos.f_82479_, targetPos.f_82480_, targetPos.f_82481_);
        target.f_19854_ = targetPos.f_82479_;
        target.f_19855_ = targetPos.f_82480_;
        target.f_19856_ = targetPos.f_82481_;
        target.f_19790_ = targetPos.f_82479_;
        target.f_19791_ = targetPos.f_82480_;
        target.f_19792_ = targetPos.f_82481_;

        target.m_20256_(Vec3.f_82478_);
        target.m_20242_(true);
        target.f_19789_ = 0.0f;
        target.f_19864_ = true;

        if (target instanceof BaseDragon grabbedDragon) {
            grabbedDragon.f_19794_ = true;
            grabbedDragon.f_21344_.m_26573_();
            grabbedDragon.m_6710_(null);
            // Keep the head part at the grip point on the same tick.
            grabbedDragon.headPart.m_6034_(grip.f_82479_, grip.f_82480_, grip.f_82481_);
            grabbedDragon.headPart.f_19854_ = grip.f_82479_;
            grabbedDragon.headPart.f_19855_ = grip.f_82480_;
            grabbedDragon.headPart.f_19856_ = grip.f_82481_;
            grabbedDragon.headPart.f_19790_ = grip.f_82479_;
            grabbedDragon.headPart.f_19791_ = grip.f_82480_;
            grabbedDragon.headPart.f_19792_ = grip.f_82481_;
        } else if (target instanceof Mob mob) {
            mob.m_21573_().m_26573_();
            mob.m_6710_(null);
        }
    }

    protected Vec3 getCurrentFlightDirection() {
        // Gliding follows the stored heading and powered flight follows the current body rotation.
        // A degenerate direction falls back to m_20154_.
        float yaw = this.hasStoredGlideDirection ? this.glideYaw : this.m_146908_();
        float pitch = this.hasStoredGlideDirection ? this.glidePitch : this.m_146909_();

        if (this.isPoweredFlightActive()) {
            yaw = this.m_146908_();
            pitch = this.m_146909_();
        }

        Vec3 direction = Vec3.m_82498_(pitch, yaw);
        return direction.m_82556_() > 1.0E-6 ? direction.m_82541_() : this.m_20154_();
    }

    /**
     * Resolves the breath origin and direction and spawns the fireballs on the server.
     */
    protected void shootFireFromJaw() {
        // Use pilot-synced breath data when fresh (sent from their client during charge).
        Vec3 breathPos = (syncedBreathPos != null && syncedBreathAgeTicks < 15)
                ? syncedBreathPos : getBreathLocatorPosition();
        // Synced pilot data is used while younger than 15 ticks. Position and look fall back
        // separately, so a fresh look can pair with a locally estimated position.
        if (breathPos == null) breathPos = getMouthPosition();
        Vec3 look = (syncedBreathLook != null && syncedBreathAgeTicks < 15)
                ? syncedBreathLook : getFireBreathLookVector();

        // On the client this method resolves the origin but spawns nothing; fireballs come only
        // from the server branch.
        if (!this.m_9236_().f_46443_) {
            spawnFireProjectiles(breathPos, look);
        }
    }

    /** Spawns a burst of server-side fireballs in a random forward cone. */
    private void spawnFireProjectiles(Vec3 breathPos, Vec3 lookVec) {
        Level level = this.m_9236_();

        int projectileCount = 18;
        double spreadAngle = 0.18; // radians

        for (int i = 0; i < projectileCount; i++) {
            // Each fireball has a forward speed of 1.0 to 1.45 and a spread of up to ±0.18 along
            // perpendicular1. Along perpendicular2 the spread is -0.0945 to +0.1755, so the burst
            // leans to that axis's positive side.
            double speed = 1.0 + f_19796_.m_188500_() * 0.45;
            double spreadX = (f_19796_.m_188500_() - 0.5) * 2.0 * spreadAngle;
            double spreadY = (f_19796_.m_188500_() - 0.35) * 1.5 * spreadAngle;
            double spreadZ = (f_19796_.m_188500_() - 0.5) * 2.0 * spreadAngle;

            // Build a perpendicular frame around the look vector for the spread cone.
            Vec3 perpendicular1 = lookVec.m_82537_(new Vec3(0, 1, 0));
            // When the look is nearly vertical, the cross product with world up collapses. A fixed
            // X axis keeps the frame usable.
            if (perpendicular1.m_82556_() < 0.01) {
                perpendicular1 = new Vec3(1, 0, 0);
            }
            perpendicular1 = perpendicular1.m_82541_();
            Vec3 perpendicular2 = lookVec.m_82537_(perpendicular1).m_82541_();

            Vec3 velocity = lookVec.m_82490_(speed)
                    .m_82549_(perpendicular1.m_82490_(spreadX))
                    .m_82549_(perpendicular2.m_82490_(spreadY));

            // Start points jitter up to ±0.15 on each axis around breathPos.
            double ox = (f_19796_.m_188500_() - 0.5) * 0.3;
            double oy = (f_19796_.m_188500_() - 0.5) * 0.3;
            double oz = (f_19796_.m_188500_() - 0.5) * 0.3;

            DragonFireballEntity fireball = new DragonFireballEntity(
                    ModEntityTypes.DRAGON_FIREBALL.get(), level
            );
            fireball.m_5602_(this);
            fireball.m_6034_(
                    breathPos.f_82479_ + ox,
                    breathPos.f_82480_ + oy,
                    breathPos.f_82481_ + oz
            );
            fireball.m_20256_(velocity);
            level.m_7967_(fireball);
        }
    }

    /** Look vector for fire breath. Uses the rider's view, with pitch clamped. */
    protected Vec3 getFireBreathLookVector() {
        Vec3 base = this.m_20154_();
        LivingEntity controller = this.m_6688_();
        if (controller == null) return base;

        float yaw   = controller.m_146908_();
        float pitch = controller.m_146909_();
        // Rider pitch is clamped to ±85 degrees, so the breath never points straight up or down.
        pitch = Mth.m_14036_(pitch, -85f, 85f);

        return Vec3.m_82498_(pitch, yaw);
    }

    /**
     * Public accessor for the fire breath look vector, used for syncing breath direction.
     */
    public Vec3 getFireBreathLookVectorForSync() { return getFireBreathLookVector(); }

    /** Mouth or jaw origin used for fire breath traces and particles. */
    protected Vec3 getMouthPosition() {
        if (this.m_9236_().f_46443_ && this.jawMatrix != null) {
            // jawMatrix values are relative to the entity origin, so convert them to world space.
            double x = this.m_20185_() + jawMatrix.m30();
            double y = this.m_20186_() + jawMatrix.m31();
            double z = this.m_20189_() + jawMatrix.m32();
            return new Vec3(x, y, z);
        }

        // Estimate a mouth origin in front of the eyes when jaw data is not available.
        double forwardOffset = Math.max(this.m_20192_() * 0.55, 4.0);

        // The fallback mouth is 4 blocks ahead of the eye point, or 55% of m_20192_ if that is
        // larger.
        return this.m_146892_().m_82549_(this.m_20154_().m_82490_(forwardOffset));
    }

    // Client-side breath particles with a spread that grows with distance.
    protected void doFireBreathParticles(Vec3 mouthPos, Vec3 lookVec) {
        Level level = this.m_9236_();

        double step        = 0.12;
        double maxDistance = 40.0;
        double spreadAngle = 0.28; // wide breath cone

        // About 334 steps of 0.12 cover 40 blocks, with 6 samples each: roughly 2000 flame
        // particles per call plus extras.
        for (double d = 0; d < maxDistance; d += step) {
            // tan(0.28) ≈ 0.288, so the spread reaches about 11.5 at 40 blocks.
            double spreadRadius = d * Math.tan(spreadAngle);
            int samples = 6;

            for (int i = 0; i < samples; i++) {
                double offsetX = (this.f_19796_.m_188500_() - 0.5) * spreadRadius;
                double offsetY = (this.f_19796_.m_188500_() - 0.5) * spreadRadius;
                double offsetZ = (this.f_19796_.m_188500_() - 0.5) * spreadRadius;

                Vec3 pos = mouthPos
                        .m_82549_(lookVec.m_82490_(d))
                        .m_82520_(offsetX, offsetY, offsetZ);

                double vx = lookVec.f_82479_ * 0.05 + (this.f_19796_.m_188500_() - 0.5) * 0.02;
                double vy = lookVec.f_82480_ * 0.05 + (this.f_19796_.m_188500_() - 0.5) * 0.02;
                double vz = lookVec.f_82481_ * 0.05 + (this.f_19796_.m_188500_() - 0.5) * 0.02;

                level.m_7106_(ParticleTypes.f_123744_, pos.f_82479_, pos.f_82480_, pos.f_82481_, vx, vy, vz);

                if (this.f_19796_.m_188501_() < 0.65F) {
                    level.m_7106_(ParticleTypes.f_123762_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 0, 0.01, 0);
                }

                if (this.f_19796_.m_188501_() < 0.35F) {
                    level.m_7106_(ParticleTypes.f_123755_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 0, 0.01, 0);
                }

                if (this.f_19796_.m_188501_() < 0.25F) {
                    level.m_7106_(ParticleTypes.f_123801_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 0, 0, 0);
                }
            }

            if (this.f_19796_.m_188501_() < 0.9F) {
                Vec3 core = mouthPos.m_82549_(lookVec.m_82490_(d));
                level.m_7106_(ParticleTypes.f_123744_, core.f_82479_, core.f_82480_, core.f_82481_,
                        lookVec.f_82479_ * 0.07, lookVec.f_82480_ * 0.07, lookVec.f_82481_ * 0.07);

                if (this.f_19796_.m_188501_() < 0.6F) {
                    level.m_7106_(ParticleTypes.f_123762_, core.f_82479_, core.f_82480_, core.f_82481_,
                            0, 0.01, 0);
                }
            }
        }
    }

    /** Client-side breath charge effect at the given world position. */
    protected void spawnChargeParticlesAt(Vec3 pos) {
        if (pos == null) return;
        Level level = this.m_9236_();
        if (!level.f_46443_) return;

        // 24 flame-colored particles drifting upward
        for (int i = 0; i < 24; i++) {
            double ox = (this.f_19796_.m_188500_() - 0.5) * 0.35;
            double oy = (this.f_19796_.m_188500_() - 0.5) * 0.35;
            double oz = (this.f_19796_.m_188500_() - 0.5) * 0.35;
            double vx = (this.f_19796_.m_188500_() - 0.5) * 0.08;
            // Vertical velocity uses abs, so charge particles only drift upward.
            double vy = Math.abs((this.f_19796_.m_188500_() - 0.5)) * 0.08;
            double vz = (this.f_19796_.m_188500_() - 0.5) * 0.08;

            level.m_7106_(ParticleTypes.f_123744_, pos.f_82479_+ox, pos.f_82480_+oy, pos.f_82481_+oz, vx, vy, vz);

            if (this.f_19796_.m_188501_() < 0.75F) {
                level.m_7106_(ParticleTypes.f_123762_, pos.f_82479_+ox, pos.f_82480_+oy, pos.f_82481_+oz, vx*0.5, vy*0.5, vz*0.5);
            }
            if (this.f_19796_.m_188501_() < 0.35F) {
                level.m_7106_(ParticleTypes.f_123801_, pos.f_82479_+ox, pos.f_82480_+oy, pos.f_82481_+oz, vx*0.3, vy*0.1, vz*0.3);
            }
            if (this.f_19796_.m_188501_() < 0.4F) {
                level.m_7106_(ParticleTypes.f_123755_, pos.f_82479_+ox, pos.f_82480_+oy, pos.f_82481_+oz, vx*0.4, vy*0.2, vz*0.4);
            }
        }

        // A few extra particles tight to the center
        for (int i = 0; i < 6; i++) {
            double ox = (this.f_19796_.m_188500_() - 0.5) * 0.1;
            double oy = (this.f_19796_.m_188500_() - 0.5) * 0.1;
            double oz = (this.f_19796_.m_188500_() - 0.5) * 0.1;
            level.m_7106_(ParticleTypes.f_123744_, pos.f_82479_+ox, pos.f_82480_+oy, pos.f_82481_+oz, 0, 0.02, 0);
            level.m_7106_(ParticleTypes.f_123744_, pos.f_82479_+ox, pos.f_82480_+oy, pos.f_82481_+oz, 0, 0.02, 0);
        }
    }

    // Server-side breath cone damage, block interaction, knockback, and rare explosions.
    protected void doFireBreathDamage(Vec3 mouthPos, Vec3 lookVec) {
        Level level = this.m_9236_();

        double step = 0.35;
        double maxDistance = getFireBreathMaxDistance();
        double spreadAngle = getFireBreathSpreadAngle();

        // At most one explosion per call, placed between 8 blocks and the max distance. With the
        // default 0.025 chance, that is about one call in 40.
        boolean allowExplosion = this.f_19796_.m_188501_() < getFireBreathExplosionChance();
        double explosionAt     = allowExplosion
                ? 8.0 + this.f_19796_.m_188500_() * (maxDistance - 8.0)
                : -1;

        for (double d = 0; d < maxDistance; d += step) {
            // The radius grows with distance: tan(0.35) ≈ 0.365, so it is about 10.9 at 30 blocks.
            double spreadRadius = d * Math.tan(spreadAngle);

            // Set fire in air blocks above solid ground along the breath.
            if (this.f_19796_.m_188501_() < 0.35F) {
                Vec3 pos = mouthPos.m_82549_(lookVec.m_82490_(d));
                BlockPos blockPos = BlockPos.m_274446_(pos);
                // Fire is placed only in air above a block that passes m_60804_.
                if (level.m_8055_(blockPos).m_60795_() && level.m_8055_(blockPos.m_7495_()).m_60804_(level, blockPos.m_7495_())) {
                    level.m_46597_(blockPos, Blocks.f_50083_.m_49966_());
                }
            }

            // occasional burning/scorch around a point along the breath
            if (this.f_19796_.m_188501_() < 0.16F) {
                Vec3 pos = mouthPos.m_82549_(lookVec.m_82490_(d));
                BlockPos center = BlockPos.m_274446_(pos);
                int burnRadius = 2;
                // The scorch cube is 5 × 5 × 5. Each block has a 45% chance to be considered. Air
                // above solid ground then lights at 20%, and flammable blocks with no fluid are
                // destroyed and relit.
                for (int bx = -burnRadius; bx <= burnRadius; bx++) {
                    for (int by = -burnRadius; by <= burnRadius; by++) {
                        for (int bz = -burnRadius; bz <= burnRadius; bz++) {
                            if (this.f_19796_.m_188501_() > 0.45F) continue;
                            BlockPos bp = center.m_7918_(bx, by, bz);
                            net.minecraft.world.level.block.state.BlockState state = level.m_8055_(bp);
                            if (state.m_60713_(Blocks.f_50752_)) continue;
                            if (state.m_60795_()) {
                                if (level.m_8055_(bp.m_7495_()).m_60804_(level, bp.m_7495_()) && this.f_19796_.m_188501_() < 0.20F) {
                                    level.m_46597_(bp, Blocks.f_50083_.m_49966_());
                                }
                            } else if (state.m_60819_().m_76178_() && state.getFlammability(level, bp, null) > 0) {
                                level.m_46961_(bp, false);
                                if (level.m_8055_(bp).m_60795_() && level.m_8055_(bp.m_7495_()).m_60804_(level, bp.m_7495_())) {
                                    level.m_46597_(bp, Blocks.f_50083_.m_49966_());
                                }
                            }
                        }
                    }
                }
            }

            // rare one-time explosion somewhere along the breath
            if (allowExplosion && d >= explosionAt) {
                allowExplosion = false;
                Vec3 pos = mouthPos.m_82549_(lookVec.m_82490_(d));
                level.m_254849_(this, pos.f_82479_, pos.f_82480_, pos.f_82481_, 2.4f, Level.ExplosionInteraction.BLOCK);
            }

            // The hit box is a cube of half-size spreadRadius, centred on the breath point at
            // distance d; at d = 0 it is a single point. With a 0.35 step over 30 blocks, an
            // entity spanning several steps is hit once per overlapping box.
            AABB hitbox = new AABB(
                    mouthPos.f_82479_ - spreadRadius, mouthPos.f_82480_ - spreadRadius, mouthPos.f_82481_ - spreadRadius,
                    mouthPos.f_82479_ + spreadRadius, mouthPos.f_82480_ + spreadRadius, mouthPos.f_82481_ + spreadRadius
            ).m_82383_(lookVec.m_82490_(d));

            for (Entity entity : level.m_45933_(this, hitbox)) {
                if (entity == this) continue;
                if (!entity.m_6084_()) continue;

                entity.m_6469_(createBreathDamageSource(level, this), getFireBreathDamagePerHit());

                // Fire is applied only when m_5825_ and m_20070_ are both false, and it never
                // shortens a burn already running.
                if (!entity.m_5825_() && !entity.m_20070_()) {
                    entity.m_7311_(Math.max(entity.m_20094_(), getFireBreathFireTicks()));
                }

                Vec3 push = entity.m_20182_()
                        .m_82546_(mouthPos)
                        .m_82541_()
                        .m_82490_(getFireBreathKnockback());

                // The default knockback of 0 leaves push at zero length, so this block is skipped.
                if (push.m_82556_() > 0.0) {
                    entity.m_20256_(entity.m_20184_().m_82520_(push.f_82479_, 0.08, push.f_82481_));
                    entity.f_19864_ = true;
                }
            }
        }
    }

    /////////////////////////////////////////////////////////////////////
    // Movement
    /////////////////////////////////////////////////////////////////////
    @Override
    public void m_6478_(MoverType type, Vec3 position) {
        if (isGrabbedByDragon()) return;
        super.m_6478_(type, position);
    }

    @Override
    public void m_7023_(Vec3 travelInput) {
        // A grabbed dragon never moves itself. Its position comes only from the grabber in
        // positionGrabbedEntity.
        if (isGrabbedByDragon()) return;
        if (this.m_29443_()) {
            if (this.m_6109_()) {
                boolean poweredFlight = isPoweredFlightActive();
                boolean diving        = isDiving();

                // Gradually accelerate during dive, decay toward normal otherwise.
                if (diving) {
                    // Sprint accelerates three times as fast, capped at the same max.
                    int rate = isSprintHeld() ? 3 : 1;
                    // The 80-tick cap takes 80 ticks to reach normally and 27 with sprint. Leaving
                    // the dive drains 4 per tick, so a full ramp empties in 20 ticks.
                    diveBoostTicks = Math.min(diveBoostTicks + rate, MAX_DIVE_BOOST_TICKS);
                } else {
                    diveBoostTicks = Math.max(0, diveBoostTicks - 4);
                }

                // 3.6 is the passive cruise speed; active flight scales independently upward.
                double speedMult;
                // Dive speed ramps linearly from 3.6 to getDiveSpeedMultiplier over
                // MAX_DIVE_BOOST_TICKS. With the default of 28 and 40 boost ticks: 3.6 + 24.4 *
                // 0.5 = 15.8.
                if (diving && diveBoostTicks > 0) {
                    double progress = (double) diveBoostTicks / MAX_DIVE_BOOST_TICKS;
                    speedMult = 3.6 + (getDiveSpeedMultiplier() - 3.6) * progress;
                } else if (poweredFlight) {
                    speedMult = 6.0;
                } else {
                    speedMult = 3.6;
                }

                // The target speed is attribute f_22280_ times the multiplier. Powered flight uses
                // 6.0 and gliding uses 3.6.
                Vec3 targetVelocity = this.getCurrentFlightDirection().m_82490_(this.m_21133_(Attributes.f_22280_) * speedMult);
                // Extra sink per tick: 0.12 when diving, 0.03 when gliding, none in powered
                // flight.
                if (diving) {
                    targetVelocity = targetVelocity.m_82520_(0, -0.12, 0);
                } else if (!poweredFlight) {
                    targetVelocity = targetVelocity.m_82520_(0, -0.03, 0);
                }

                Vec3 currentVelocity = this.m_20184_();
                // Each tick moves this fraction of the way toward the target velocity: 0.35 while
                // dive-boosted, 0.2 in powered flight, 0.08 when gliding.
                double blend  = diving && diveBoostTicks > 0 ? 0.35 : poweredFlight ? 0.2 : 0.08;
                Vec3 nextVelocity = currentVelocity.m_82549_(targetVelocity.m_82546_(currentVelocity).m_82490_(blend));
                this.m_20256_(nextVelocity);
                this.m_6478_(MoverType.SELF, this.m_20184_());
                // Drag after the move keeps 99.5%, 96% or 98.5%, which shapes next tick's starting
                // velocity.
                double drag = diving && diveBoostTicks > 0 ? 0.995 : poweredFlight ? 0.96 : 0.985;
                this.m_20256_(this.m_20184_().m_82490_(drag));

                // Cancel downward momentum on ground contact so the dragon does not bounce off the ground.
                if (this.m_20096_()) {
                    Vec3 vel = this.m_20184_();
                    if (vel.f_82480_ < 0.0) {
                        this.m_20334_(vel.f_82479_, 0.0, vel.f_82481_);
                    }
                }

                // Tilt input steers the stored glide heading while gliding.
                if (!poweredFlight) {
                    // Gliding turns 1.5 degrees per tick by rotating the stored glide heading, not
                    // the body. updateAirborneRotation then eases the body toward that heading.
                    float yawRate   = 1.5f;
                    float yawChange = 0.0f;
                    if (isTiltingLeft())  yawChange -= yawRate;
                    if (isTiltingRight()) yawChange += yawRate;
                    if (yawChange != 0.0f) {
                        float baseYaw   = hasStoredGlideDirection ? glideYaw   : this.m_146908_();
                        float basePitch = hasStoredGlideDirection ? glidePitch : this.m_146909_();
                        storeGlideDirection(baseYaw + yawChange, basePitch);
                    }
                }
            }
            // Server copy of the glide steering for ridden dragons. It runs outside the m_6109_
            // branch.
            if (!this.m_9236_().f_46443_ && this.m_6688_() != null) {
                boolean poweredFlightServer = isPoweredFlightActive();
                if (!poweredFlightServer) {
                    float yawRateServer   = 1.5f;
                    float yawChangeServer = 0.0f;
                    if (isTiltingLeft())  yawChangeServer -= yawRateServer;
                    if (isTiltingRight()) yawChangeServer += yawRateServer;
                    if (yawChangeServer != 0.0f) {
                        float baseYawServer   = hasStoredGlideDirection ? glideYaw   : this.m_146908_();
                        float basePitchServer = hasStoredGlideDirection ? glidePitch : this.m_146909_();
                        storeGlideDirection(baseYawServer + yawChangeServer, basePitchServer);
                    }
                }
            }

            LivingEntity passenger = this.m_6688_();
            if (passenger instanceof Player driver) {
                // Flying input is built from a zero vector, so only the driver's fields and the
                // ascend and descend flags feed it.
                Vec3 riddenInput = this.m_274312_(driver, Vec3.f_82478_);
                this.m_274498_(driver,riddenInput);
            }
            this.m_267651_(true);
        } else {
            super.m_7023_(travelInput);
        }
    }

    protected Vec3 m_274312_(Player driver, Vec3 move) {
        if (isGrabbedByDragon()) return Vec3.f_82478_;
        double moveSideways = move.f_82479_;
        double moveY  = move.f_82480_;
        // Forward and strafe magnitudes are summed and capped at 1, so strafing alone still gives
        // forward magnitude.
        double moveForward = Math.min(Math.abs(driver.f_20902_) + Math.abs(driver.f_20900_), 1.0F);

        if (this.m_29443_()) {
            moveForward = moveForward > 0 ? moveForward : 0;
            // While flying, vertical input comes only from the synced flags. Holding both cancels
            // to 0.
            if (this.isAscending() && !this.m_20164_()) {
                moveY = 1.0F;
            } else if (this.m_20164_() && !this.isAscending()) {
                moveY = -1.0F;
            } else {
                moveY = 0.0F;
            }
        }
        float speed = this.m_245547_(driver) * 5.0f;
        return new Vec3(moveSideways * speed, moveY * speed, moveForward * speed);
    }
    
    protected void m_274498_(Player driver, Vec3 move) {
        if (this.isGrabbedByDragon()) return;
        // DATA_ASCENDING doubles as the held-jump input on the ground, and that is what starts a
        // takeoff.
        boolean jumpHeld = this.isAscending();
        boolean sprintHeld = this.isTakeoffSprintActive(driver, move);
        boolean movingForward = this.isTakeoffForwardActive(driver, move);
        // isNearGround lets a takeoff begin anywhere within the clearance band, not only when
        // m_20096_ holds.
        boolean onTakeoffGround = this.m_20096_() || this.isNearGround();
        if (!this.m_29443_()) {
            if (failedTakeoffTicks <= 0 && jumpHeld && onTakeoffGround) {
                // Takeoff: holding jump near the ground enters PREPARING. Each tick with both
                // sprint and forward adds one charge tick, capped at 12. Any tick without them
                // drops the charge to 0. Nothing launches until jump is released.
                if (!this.isTakeoffPreparing()) {
                    setTakeoffState(TAKEOFF_STATE_PREPARING);
                }

                if (sprintHeld && movingForward) {
                    takeoffChargeTicks = Math.min(REQUIRED_TAKEOFF_CHARGE_TICKS, takeoffChargeTicks + 1);
                } else {
                    takeoffChargeTicks = 0;
                }
            } else if (failedTakeoffTicks <= 0 && this.isTakeoffPreparing()) {
                // Jump was released while preparing. A full 12-tick charge launches. Releasing
                // with no forward input and no charge cancels quietly. Anything else, such as
                // releasing after 7 charged ticks, fails and locks out new attempts for
                // FAILED_TAKEOFF_STATE_TICKS.
                if (takeoffChargeTicks >= REQUIRED_TAKEOFF_CHARGE_TICKS) {
                    completeTakeoff(driver);
                } else if (!movingForward && takeoffChargeTicks <= 0) {
                    resetTakeoffCharge();
                } else {
                    failTakeoff();
                }
            } else {
                // This branch is also taken while the failed lockout runs, so no charge builds
                // during those 12 ticks. failedTakeoffTicks only counts down in
                // tickServerFlightState.
                takeoffChargeTicks = 0;
            }
        }

        if (this.m_29443_()) {
            updateAirborneRotation(driver);

        } else {
            float yaw = driver.f_20885_;

            if (move.f_82481_ > 0) {
                // Turns the body toward the pressed direction. f_20902_ = 1 with f_20900_ = 0
                // gives atan2 of 90°, minus 90, so no offset. f_20900_ = 1 alone gives -90°.
                yaw += (float) Math.atan2(driver.f_20902_, driver.f_20900_) * 57.295776F - 90;
            }

            // Set the head yaw directly.
            this.f_20885_ = yaw;

            // Turn the body toward the target yaw.
            this.m_146922_(Mth.m_14094_(yaw, this.m_146908_(), 4.0F)); 

            // Ease body pitch back to level while walking.
            this.m_146926_(Mth.m_14121_(this.m_146909_(), 0.0F, 5.0F));
        }
    }

    protected float m_245547_(Player driver) {
        if (this.isGrabbedByDragon()) return 0f;
        return (float) this.m_21133_(this.m_29443_() ? Attributes.f_22280_ : Attributes.f_22279_);
    }

    /////////////////////////////////////////////////////////////////////
    // Taming and mounting
    /////////////////////////////////////////////////////////////////////
    @Override
    public InteractionResult m_6071_(Player player, net.minecraft.world.InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        if (!this.m_21824_()) {
            // An untamed dragon reacts only to DRAGON_BINDER held by a player whose m_7500_ is
            // true. Anything else passes.
            if (!this.m_9236_().f_46443_
                    && stack.m_150930_(ModItems.DRAGON_BINDER.get())
                    && player.m_7500_()) {
                this.tamedFor(player, true);
                return InteractionResult.SUCCESS;
            }
            return InteractionResult.PASS;
        }

        // An owner not holding an item that m_6898_ accepts mounts a non-baby dragon. Mounting
        // happens on the server, while both sides clear m_21839_ and m_21837_.
        if (this.isTamedFor(player) && !this.m_6162_() && !this.m_6898_(stack)) {
            if (!this.m_9236_().f_46443_) {
                player.m_20329_(this);
                this.f_21344_.m_26573_();
                this.m_6710_(null);
            }
            this.m_21839_(false);
            this.m_21837_(false);
            return InteractionResult.m_19078_(this.m_9236_().f_46443_);
        }

        return super.m_6071_(player, hand);
    }

    public void tamedFor(Player player, boolean successful) {
        if (successful) {
            this.m_21828_(player);
            this.f_21344_.m_26573_();
            this.m_6710_(null);
            this.m_21816_(player.m_20148_());
            this.m_9236_().m_7605_(this, (byte) 7);
        } else {
            this.m_9236_().m_7605_(this, (byte) 6);
        }
    }

    public boolean isTamedFor(Player player) {
        return this.m_21824_() && this.m_21830_(player);
    }

    /////////////////////////////////////////////////////////////////////
    // Helpers and data
    /////////////////////////////////////////////////////////////////////
    public void liftOff() {
        // Babies never lift off. The launch uses pitch -20 (upward) at max(0.8, f_22280_ * 5.0),
        // plus 0.25 up.
        if (!this.canFly()) return;
        this.setFlying(true);
        if (!this.m_9236_().m_5776_()) {
            this.setNavigation(true);
        }

        // Launch along the dragon's heading, angled upward.
        Vec3 launchDirection = Vec3.m_82498_(-20.0f, this.m_146908_());
        this.m_20256_(launchDirection.m_82490_(Math.max(0.8, this.m_21133_(Attributes.f_22280_) * 5.0)).m_82520_(0, 0.25, 0));
        storeGlideDirection(this.m_146908_(), -20.0f);
    }

    @Override
    protected float m_6118_() {
        return super.m_6118_() * 0.2f;
    }

    @Override
    public boolean m_142535_(float pFallDistance, float pMultiplier, DamageSource pSource) {
        // Dragons that canFly take no fall damage at all; babies use the normal rules.
        return !this.canFly() && super.m_142535_(pFallDistance, pMultiplier, pSource);
    }

    @Nullable
    public LivingEntity m_6688_() {
        // Only an owner passenger counts as the driver. Any other passenger yields null, which
        // also drops grabs and resets takeoff charge.
        return this.m_146895_() instanceof LivingEntity driver && this.m_21830_(driver) ? driver : null;
    }

    /**
     * Aligns the mounting player's rotation with the dragon.
     */
    @Override
    protected void m_20348_(Entity passenger) {
        super.m_20348_(passenger);
        if (passenger instanceof Player) {
            passenger.m_146922_(this.m_146908_());
            passenger.m_146926_(this.m_146909_());
        }
    }

    /**
     * Places a dismounting rider on the ground below the dragon, even when in the air.
     */
    @Override
    protected void m_20351_(Entity passenger) {
        super.m_20351_(passenger);
        if (passenger instanceof LivingEntity) {
            // The breath packet is taken only from the rider, so a release sent after leaving is
            // dropped and the breath stops here.
            setBreathingFire(false);
            BlockPos groundPos = findGroundBelow(this.m_20183_().m_123341_(), this.m_20183_().m_123343_());
            if (groundPos != null) {
                // The rider goes one block above the first block where m_280296_ holds, with
                // f_19789_ cleared. If the scan reaches m_141937_, the superclass position stays.
                passenger.m_6034_(this.m_20185_(), groundPos.m_123342_() + 1.0, this.m_20189_());
                passenger.f_19790_ = this.m_20185_();
                passenger.f_19791_ = groundPos.m_123342_() + 1.0;
                passenger.f_19792_ = this.m_20189_();
                passenger.f_19789_ = 0.0f;
            }
        }
    }

    @Nullable
    private BlockPos findGroundBelow(int x, int z) {
        Level level = this.m_9236_();
        int minY = level.m_141937_();
        BlockPos.MutableBlockPos pointer = new BlockPos.MutableBlockPos(x, this.m_146904_(), z);
        while (pointer.m_123342_() > minY && !level.m_8055_(pointer).m_280296_()) {
            pointer.m_142448_(pointer.m_123342_() - 1);
        }
        if (pointer.m_123342_() > minY) return pointer.m_7949_();
        return null;
    }

    /**
     * True only when the controlling rider is a player for whom m_7578_ holds.
     */
    public boolean hasLocalDriver() {
        return this.m_6688_() instanceof Player p && p.m_7578_();
    }

    public double getAltitude(int limit) {
        BlockPos.MutableBlockPos pointer = this.m_20183_().m_122032_().m_122184_(0, -1, 0);
        int min = this.m_9236_().m_6042_().f_156647_();
        int i = 0;
        // Counts blocks downward until m_280296_ holds, the floor is reached or the limit passes.
        // The result is at most limit + 1.
        while (i <= limit && pointer.m_123342_() > min && !this.m_9236_().m_8055_(pointer).m_280296_()) {
            pointer.m_142448_(this.m_146904_() - 1 - ++i);
        }
        return i;
    }

    public double getAltitude() {
        return getAltitude(this.m_9236_().m_151558_());
    }

    public boolean isHighEnough(int height) {
        return getAltitude(height) >= height;
    }

    @Override
    @Nullable
    public AgeableMob m_142606_(ServerLevel serverLevel, AgeableMob ageableMob) {
        return null;
    }

    /**
     * Keeps the player attached to the correct dragon seat position.
     */
    @Override
    protected void m_19956_(Entity entity, Entity.MoveFunction moveFunction) {
        if (this.m_20363_(entity)) {
            Vec3 offset = this.getRiderOffset(entity, 1f);
            moveFunction.m_20372_(entity, this.m_20185_() + offset.f_82479_, this.m_20186_() + offset.f_82480_, this.m_20189_() + offset.f_82481_);
        }
    }

    /**
     * Calculates the seated player offset from the dragon body position and yaw.
     */
    public Vec3 getRiderOffset(Entity entity, float partialTick) {
        float x = this.getPassengersRidingXOffset();
        float y = (float) ((this.m_213877_() ? 0.01f : this.m_6048_()) + entity.m_6049_());
        // With two or more riders, the first sits at 0.2 and every later rider at -0.6 along the
        // rotated x axis.
        if (this.m_20197_().size() > 1) {
            int i = this.m_20197_().indexOf(entity);
            if (i == 0) {
                x = 0.2f;
            } else {
                x = -0.6f;
            }
        }
        Vec3 offsetVec = new Vec3(x, y, 0.0);
        // Rotates by the body yaw in radians, minus 90 degrees.
        return offsetVec.m_82524_(-this.m_5675_(partialTick) * ((float) Math.PI / 180) - ((float) Math.PI / 2));
    }

    /**
     * Returns the rider eye position, transformed by the rider bone matrix when available.
     */
    public Vec3 getRiderCameraPosition(Entity entity, float partialTick) {
        double x = this.f_19790_ + (this.m_20185_() - this.f_19790_) * partialTick;
        double y = this.f_19791_ + (this.m_20186_() - this.f_19791_) * partialTick;
        double z = this.f_19792_ + (this.m_20189_() - this.f_19792_) * partialTick;

        Vec3 rideOffset = this.getRiderOffset(entity, partialTick);

        // riderMatrix moves the seat offset into the rendered bone frame. Without it, the plain
        // offset is used.
        if (this.riderMatrix != null) {
            org.joml.Vector3f point = new org.joml.Vector3f(
                    (float) rideOffset.m_7096_(),
                    (float) rideOffset.m_7098_(),
                    (float) rideOffset.m_7094_());

            this.riderMatrix.transformPosition(point);

            return new Vec3(
                    x + point.x(),
                    y + point.y(),
                    z + point.z());
        }

        return new Vec3(x + rideOffset.m_7096_(), y + rideOffset.m_7098_(), z + rideOffset.m_7094_());
    }

    /** Taller dragons can shift the first-person camera up to reduce body occlusion. */
    public float getFirstPersonCameraYOffset() {
        return 0f;
    }

    public abstract float getPassengersRidingXOffset();
    public abstract float getYRideOffset();

    @Override
    public double m_6048_() {
        // f_20378_ of the current dimensions times getYRideOffset. For example, 4 × 0.75 = 3.0.
        return this.f_19815_.f_20378_ * (double) this.getYRideOffset();
    }

    public abstract String returnDragonName();

    public String getModelFileName() {
        return returnDragonName();
    }

    public DragonTier getDragonTier() {
        return DragonTier.TEEN;
    }

    public String getAnimationFileName() {
        return returnDragonName();
    }

    public String getTextureFileName() {
        return returnDragonName();
    }

    @Override
    protected SoundEvent m_7975_(DamageSource damageSource) {
        return ModSounds.DRAGON_GROWL.get();
    }

    @Override
    protected SoundEvent m_5592_() {
        return ModSounds.DRAGON_GROWL.get();
    }

    @Override
    protected void m_7355_(BlockPos pos, net.minecraft.world.level.block.state.BlockState block) {
        // Adult and Elder dragons play their own footstep sound.
        // Smaller dragons use the default step sound.
        DragonTier tier = this.getDragonTier();
        if (tier == DragonTier.ADULT || tier == DragonTier.ELDER) {
            // Random 20-30 tick cooldown between step sounds.
            if (stepSoundCooldown > 0) return;
            stepSoundCooldown = 20 + this.m_9236_().f_46441_.m_188503_(11); // 20-30 ticks

            this.m_9236_().m_5594_(
                null,
                pos,
                ModSounds.DRAGON_STEP.get(),
                net.minecraft.sounds.SoundSource.NEUTRAL,
                1.0f,
                1.0f
            );
        } else {
            // Smaller dragons use the default step sound.
            super.m_7355_(pos, block);
        }
    }

    /**
     * Counts heavy projectile hits and kills the dragon once a tier-specific number is reached.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Prevent the rider from damaging its own mount.
        Entity attacker = source.m_7639_();
        if (attacker != null && attacker == m_6688_()) {
            return false;
        }

        // Counting happens only on the server, for sources tagged f_268524_ with an amount at or
        // above the configured value. Counted hits still deal normal damage until the tier
        // threshold is reached; at the threshold m_6074_ runs instead.
        if (source.m_269533_(net.minecraft.tags.DamageTypeTags.f_268524_)
                && amount >= HotdConfig.LETHAL_PROJECTILE_DAMAGE.get()
                && !this.m_9236_().f_46443_) {
            // Persisted as LethalShotCount; nothing in this class lowers it.
            this.lethalShotCount++;
            int threshold = switch (this.getDragonTier()) {
                case TEEN    -> HotdConfig.LETHAL_SHOTS_TEEN.get();
                case ADULT   -> HotdConfig.LETHAL_SHOTS_ADULT.get();
                case ELDER   -> HotdConfig.LETHAL_SHOTS_ELDER.get();
            };
            if (this.lethalShotCount >= threshold) {
                this.m_6074_();
                return true;
            }
        }
        return super.m_6469_(source, amount);
    }

    /** Number of roar sound variants available to getRoarSound. */
    public int getRoarSoundVariants() {
        return DEFAULT_ROAR_SOUND_VARIANTS;
    }

    /** Override in subclasses to give each dragon unique roar sounds. */
    protected SoundEvent getRoarSound(int roarIndex) {
        // Indices outside 0 to variants - 1 are clamped, so an out-of-range index plays the last
        // valid sound.
        int idx = Mth.m_14045_(roarIndex, 0, getRoarSoundVariants() - 1);
        return switch (idx) {
            case 0 -> ModSounds.DRAGON_ROAR_SHORT.get();
            case 1 -> ModSounds.DRAGON_ROAR_DROGON.get();
            case 2 -> ModSounds.DRAGON_ROAR_DROGON_ALT.get();
            case 3 -> ModSounds.DRAGON_ROAR_VHAGAR.get();
            case 4 -> ModSounds.DRAGON_ROAR_CARAXES.get();
            default -> ModSounds.DRAGON_ROAR_SHORT.get();
        };
    }

    public int getSyncedRoarIndex() {
        return f_19804_.m_135370_(DATA_ROAR_INDEX);
    }

    /** Triggers a server-side roar for all tracking clients. */
    public void roar(int roarIndex) {
        if (this.m_9236_().f_46443_) return;
        // The index is written before the sequence bump. Clients react to the sequence change and
        // read the index only when the delayed sound plays.
        f_19804_.m_135381_(DATA_ROAR_INDEX, roarIndex);
        f_19804_.m_135381_(DATA_ROAR_SEQ, f_19804_.m_135370_(DATA_ROAR_SEQ) + 1);
        // Broadcast the roar packet so clients start animation/sound immediately.
        if (hasRoarAnimation()) {
            // The packet goes only to dragons with a roar animation; the sequence bump reaches
            // clients either way.
            HotdNetwork.CHANNEL.send(
                    net.minecraftforge.network.PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> this),
                    new DragonRoarSyncPacket(this.m_19879_(), roarIndex));
        }
    }

    /** Override to true on dragons that have a "roar" animation. */
    public boolean hasRoarAnimation() { return false; }

    /**
     * Client-side animation trigger called from the tick when the roar sequence changes.
     * Implementations should call startClientRoarAnimation().
     */
    public void playRoarAnimationClient() { /* override per dragon */ }

    /**
     * Public wrapper around getRoarSound.
     */
    public final SoundEvent getRoarSoundEventForIndex(int roarIndex) {
        return getRoarSound(roarIndex);
    }

    /**
     * Optional per-dragon hitbox size. Subclasses return null (the default) to use
     * the regular entity dimensions. Dragons that need a fixed hitbox
     * override this to return a DragonDimensions.
     */
    @Nullable
    protected DragonDimensions getDragonDimensions() { return null; }

    /** Fixed dimension record used by getDragonDimensions() overrides. */
    public record DragonDimensions(float width, float height) {}

    @Override
    public EntityDimensions m_6972_(Pose pose) {
        // A non-null DragonDimensions applies to every pose.
        DragonDimensions custom = getDragonDimensions();
        if (custom != null) return EntityDimensions.m_20395_(custom.width(), custom.height());
        return super.m_6972_(pose);
    }

    /**
     * Dragons are immune to fire.
     */
    @Override
    public boolean m_5825_() {
        return true;
    }

    public boolean m_6094_() {
        return false;
    }

    protected void m_7324_(Entity entity) {
    }

    public void m_5997_(double x, double y, double z) {
    }

    public void m_7334_(Entity entity) {
    }

    public void m_147240_(double strength, double x, double z) {
    }

    public float getZoomDistance() {
        return 10.0F;
    }
}
