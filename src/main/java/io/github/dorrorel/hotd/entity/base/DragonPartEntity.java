/*
 * Hitbox entity for one segment of a BaseDragon, tagged with a PartType, a segment index and an
 * optional bone name. Its size comes from the parent's getMultipartDimensions. Damage and player
 * interaction it receives are passed to the parent through hurtPart and m_6071_, so the parts act
 * as extra targets for a single creature. The three data and tag hooks are empty, so a part holds
 * only what its constructor sets.
 */
package io.github.dorrorel.hotd.entity.base;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.entity.PartEntity;

import org.jetbrains.annotations.Nullable;

/**
 * Hitbox part for one bone segment of a {@link BaseDragon}; damage and interaction
 * are forwarded to the parent dragon.
 */
public class DragonPartEntity extends PartEntity<BaseDragon> {

    public enum PartType { HEAD, NECK, BODY, TAIL }

    private final PartType partType;
    private final int segmentIndex;
    private final String boneName;

    /**
     * This is the main constructor; the other three delegate here with segmentIndex 0 and/or
     * boneName null, so getBoneName can return null.
     */
    public DragonPartEntity(BaseDragon parent, PartType partType, int segmentIndex, String boneName) {
        super(parent);
        this.partType = partType;
        this.segmentIndex = segmentIndex;
        this.boneName = boneName;
        // Size the hitbox from the parent's multipart dimensions.
        this.m_6210_();
    }

    public DragonPartEntity(BaseDragon parent, PartType partType, String boneName) {
        this(parent, partType, 0, boneName);
    }

    public DragonPartEntity(BaseDragon parent, PartType partType, int segmentIndex) {
        this(parent, partType, segmentIndex, null);
    }

    public DragonPartEntity(BaseDragon parent, PartType partType) {
        this(parent, partType, 0, null);
    }

    public PartType getPartType() { return partType; }
    public int getSegmentIndex() { return segmentIndex; }
    public String getBoneName() { return boneName; }

    @Override protected void m_8097_() {}
    @Override protected void m_7378_(CompoundTag tag) {}
    @Override protected void m_7380_(CompoundTag tag) {}

    /** The part can be picked (targeted) like a normal entity. */
    @Override
    public boolean m_6087_() { return true; }

    @Override
    public boolean m_271807_() { return true; }

    /** Routes part-level damage to the parent dragon. */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        BaseDragon p = getParent();
        // Damage is refused when there is no parent, when the parent's m_6084_ is false, or when
        // this part's own m_6673_ check rejects the source. Otherwise hurtPart on the parent
        // decides the result and receives this part as an argument.
        if (p == null || !p.m_6084_()) return false;
        if (m_6673_(source)) return false;
        return p.hurtPart(this, source, amount);
    }

    @Override
    public boolean m_7306_(Entity entity) {
        // The parent compares equal to this part here, so an m_7306_ check does not separate the
        // dragon from its own hitboxes.
        return this == entity || getParent() == entity;
    }

    @Override
    public EntityDimensions m_6972_(Pose pose) {
        // Sizing is delegated per part, and this part is passed so the parent can give each
        // segment its own dimensions.
        return getParent().getMultipartDimensions(this);
    }

    // ---- Picking and interaction route to the parent ---------

    @Nullable
    @Override
    public ItemStack m_142340_() {
        // The parent is asked, so picking any part yields the dragon's result.
        return getParent().m_142340_();
    }

    @Override
    public InteractionResult m_6096_(Player player, InteractionHand hand) {
        // Both interaction overloads forward only the player and hand to the parent's m_6071_, so
        // the hit location is dropped. PASS is returned when there is no parent.
        BaseDragon p = getParent();
        return p != null ? p.m_6071_(player, hand) : InteractionResult.PASS;
    }

    @Override
    public InteractionResult m_7111_(Player player, Vec3 hitLocation, InteractionHand hand) {
        BaseDragon p = getParent();
        return p != null ? p.m_6071_(player, hand) : InteractionResult.PASS;
    }

    @Override
    public boolean m_142391_() { return false; }
}
