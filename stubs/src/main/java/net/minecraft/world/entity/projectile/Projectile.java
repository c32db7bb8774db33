// Stand-in for Minecraft's Projectile: its owner and the hit hooks.
package net.minecraft.world.entity.projectile;

import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import org.jetbrains.annotations.Nullable;

public abstract class Projectile extends Entity {
    @Nullable private UUID ownerUUID;
    @Nullable private Entity cachedOwner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) { super(type, level); }

    public void m_5602_(@Nullable Entity owner) {
        cachedOwner = owner;
        ownerUUID = owner == null ? null : owner.m_20148_();
    }

    @Nullable
    public Entity m_19749_() {
        if (cachedOwner != null && !cachedOwner.m_213877_()) return cachedOwner;
        if (ownerUUID == null) return null;
        // Finds the owner by scanning every entity, where Minecraft's server looks it up by UUID.
        for (Entity e : m_9236_().entityList()) {
            if (ownerUUID.equals(e.m_20148_())) return cachedOwner = e;
        }
        return null;
    }

    /**
     * Never lets it hit its owner, whereas Minecraft's projectile may once it has left the owner.
     */
    protected boolean m_5603_(Entity target) {
        if (!target.m_6084_() || !target.m_6087_()) return false;
        Entity owner = m_19749_();
        // Never its owner, nor a part that is its owner.
        return owner == null || !owner.m_20365_(target) && !target.m_7306_(owner);
    }

    protected void m_6532_(HitResult hit) {
        if (hit instanceof EntityHitResult e) m_5790_(e);
        else if (hit instanceof BlockHitResult b) m_8060_(b);
    }

    protected void m_5790_(EntityHitResult hit) {}

    protected void m_8060_(BlockHitResult hit) {}

    @Override
    protected void m_7380_(CompoundTag tag) {
        if (ownerUUID != null) tag.m_128362_("Owner", ownerUUID);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128403_("Owner")) ownerUUID = tag.m_128342_("Owner");
    }
}
