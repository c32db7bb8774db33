/*
 * Runs a non-exploding fire projectile on top of Fireball. Each tick the client draws a short
 * particle trail, while the server stops the projectile in fluid, damages and ignites living
 * entities around it, lights its own block plus some neighbours, and discards it once the lifetime
 * counter passes 45. Entity and block hits go through the hit callbacks, which both discard the
 * projectile; isValidTarget is the single filter shared by the touch box, the hit test and the
 * entity callback.
 */
package io.github.dorrorel.hotd.entity.projectile;

import io.github.dorrorel.hotd.entity.base.BaseDragon;
import io.github.dorrorel.hotd.init.ModParticles;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Fireball;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseFireBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Projektil Feuerodem: zuendet getroffene Entities und umliegende Bloecke an,
 * ohne zu explodieren. Erlischt in Fluessigkeit oder nach Ablauf der Lebenszeit.
 */
public class DragonFireballEntity extends Fireball {

    /**
     * Passed to m_6469_ on every server tick a target sits in the touch box, and once more on a
     * direct hit, so one slow pass can call it on the same target several times.
     */
    private static final float BASE_DAMAGE         = 6.0F;
    /**
     * Applied as a lower bound through Math.max with the target's m_20094_ value: 40 becomes 120,
     * while 200 stays 200.
     */
    private static final int   FIRE_DURATION_TICKS = 120;
    /**
     * The counter rises after every super tick and the server discards once it exceeds 45, so
     * removal comes on the 46th tick unless fluid or a hit ends it sooner.
     */
    private static final int   MAX_LIFETIME        = 45;

    private int lifetime = 0;

    public DragonFireballEntity(EntityType<? extends DragonFireballEntity> type, Level level) {
        super(type, level);
        this.m_20242_(true);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        lifetime++;

        if (this.m_9236_().f_46443_) {
            // -- Client: Feuer-Partikel + Rauch ---------------------------
            Vec3 vel = this.m_20184_();
            double x = this.m_20185_(), y = this.m_20186_(), z = this.m_20189_();

            // Particles sit 0, 0.33 and 0.66 of one tick's motion behind the current position,
            // trailing along the flight path, and drift forward at 15 percent of the projectile's
            // velocity.
            for (int i = 0; i < 3; i++) {
                double off = i * 0.33;
                this.m_9236_().m_7106_(
                        ModParticles.DRAGON_BREATH_FIRE.get(),
                        x - vel.f_82479_ * off + (this.f_19796_.m_188500_() - 0.5) * 0.4,
                        y - vel.f_82480_ * off + (this.f_19796_.m_188500_() - 0.5) * 0.4,
                        z - vel.f_82481_ * off + (this.f_19796_.m_188500_() - 0.5) * 0.4,
                        vel.f_82479_ * 0.15, vel.f_82480_ * 0.15, vel.f_82481_ * 0.15);
                // A second particle of type f_123755_, rising at 0.05, is added for each of the
                // three only when the random float is below 0.5.
                if (this.f_19796_.m_188501_() < 0.5f)
                    this.m_9236_().m_7106_(
                            ParticleTypes.f_123755_,
                            x - vel.f_82479_ * off, y - vel.f_82480_ * off, z - vel.f_82481_ * off,
                            0.0, 0.05, 0.0);
            }

        } else {
            // -- Server -----------------------------------------------------

            // Fluessigkeits-Check: Fluessigkeit loescht die Flamme
            if (this.m_20071_() || !this.m_9236_().m_6425_(this.m_20183_()).m_76178_()) {
                // Returning here skips damage, ignition and the lifetime check for this tick;
                // extinguishInFluid has already discarded the projectile.
                extinguishInFluid();
                return;
            }

            // -- Entity-Kollision: Flamme zuenden + Schaden ---------------
            // 0.8 Block AABB-Expansion um das Projektil
            AABB touchBox = this.m_20191_().m_82400_(0.8);
            List<LivingEntity> nearbyEntities = this.m_9236_().m_6443_(
                    LivingEntity.class, touchBox, this::isValidTarget);
            for (LivingEntity target : nearbyEntities) {
                igniteAndDamageEntity(target);
            }

            // -- Block-Kollision: zentraler Block + direkte Nachbarn -------
            BlockPos cur = this.m_20183_();
            tryIgniteBlock(cur);                         // Zentral
            tryIgniteBlock(cur.m_7495_());               // Unten
            tryIgniteBlock(cur.m_7494_());               // Oben
            // Horizontale Nachbarn -- nur gelegentlich
            if (this.f_19796_.m_188499_()) tryIgniteBlock(cur.m_122012_()); // Nord
            if (this.f_19796_.m_188499_()) tryIgniteBlock(cur.m_122019_()); // Sued
            if (this.f_19796_.m_188499_()) tryIgniteBlock(cur.m_122029_()); // Ost
            if (this.f_19796_.m_188499_()) tryIgniteBlock(cur.m_122024_()); // West

            // Zeitgrenze
            if (this.lifetime > MAX_LIFETIME)
                this.m_146870_();
        }
    }

    // -- Ziel-Filter ------------------------------------------------------

    private boolean isValidTarget(Entity entity) {
        if (!entity.m_6084_() || entity == this || entity == this.m_19749_())
            return false;
        Entity owner = this.m_19749_();
        // An ownerless fireball accepts every remaining entity; the checks below run only against
        // a known owner, rejecting entities related to it through m_20365_, m_20363_ or m_20201_.
        if (owner == null)
            return true;
        if (entity.m_20365_(owner))
            return false;
        if (owner.m_20363_(entity) || entity.m_20201_() == owner)
            return false;
        return true;
    }

    // -- Fluessigkeits-Loeschen -------------------------------------------

    private void extinguishInFluid() {
        // Volume 0.5, with a pitch around 2.6 shifted by the difference of two random floats
        // scaled by 0.8.
        this.m_9236_().m_6263_(null,
                this.m_20185_(), this.m_20186_(), this.m_20189_(),
                SoundEvents.f_11937_, SoundSource.NEUTRAL,
                0.5F, 2.6F + (this.f_19796_.m_188501_() - this.f_19796_.m_188501_()) * 0.8F);
        this.m_146870_();
    }

    @Override
    protected boolean m_5603_(Entity target) {
        // Narrows the inherited hit test, so entities rejected by isValidTarget never count as
        // hittable here.
        return super.m_5603_(target) && isValidTarget(target);
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);
        if (this.m_9236_().f_46443_) return;

        Entity entity = result.m_82443_();

        // Feuer + Schaden direkt im Treffer setzen
        if (isValidTarget(entity) && entity instanceof LivingEntity living)
            igniteAndDamageEntity(living);

        // Projektil nach gueltigem Treffer entfernen
        if (isValidTarget(entity))
            this.m_146870_();
    }

    private void igniteAndDamageEntity(LivingEntity target) {
        Entity owner = this.m_19749_();
        // A non-living or missing owner becomes null before BaseDragon builds the breath damage
        // source.
        LivingEntity livingOwner = owner instanceof LivingEntity living ? living : null;
        DamageSource src = BaseDragon.createBreathDamageSource(this.m_9236_(), livingOwner);
        target.m_6469_(src, BASE_DAMAGE);
        // Fire is set only when neither the target's m_5825_ nor its m_20070_ check is true.
        if (!target.m_5825_() && !target.m_20070_())
            target.m_7311_(Math.max(target.m_20094_(), FIRE_DURATION_TICKS));
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
        super.m_8060_(result);
        if (this.m_9236_().f_46443_) return;

        // Treffers-Position = Face-Block, von dem Feuer ausgeht
        BlockPos hitPos = result.m_82425_();
        // The cube is centred on facePos, derived from the hit block and the hit face, and reaches
        // two positions out on each axis: 125 candidates per block hit.
        BlockPos facePos = hitPos.m_121945_(result.m_82434_());

        // 5x5x5-Bereich um den Face-Block -- Flammenstern-Effekt
        for (int dx = -2; dx <= 2; dx++)
            for (int dy = -2; dy <= 2; dy++)
                for (int dz = -2; dz <= 2; dz++)
                    tryIgniteBlock(facePos.m_7918_(dx, dy, dz));

        // Discarded after any block hit, even when no position could take fire.
        this.m_146870_();
    }

    // -- Blockzuendung ------------------------------------------------------
    // Nur in Luftbloecke ohne Fluessigkeit; der Feuerzustand kommt aus
    // BaseFireBlock und wird nur gesetzt, wenn er an der Stelle bestehen kann.

    private void tryIgniteBlock(BlockPos pos) {
        if (!this.m_9236_().m_6425_(pos).m_76178_())
            return;

        BlockState currentState = this.m_9236_().m_8055_(pos);
        if (!currentState.m_60795_())
            return;

        BlockState fireState = BaseFireBlock.m_49245_(this.m_9236_(), pos);
        if (fireState.m_60710_(this.m_9236_(), pos))
            this.m_9236_().m_46597_(pos, fireState);
    }

    // -- Physik: Traegheit 1.0, Geschwindigkeit wird nicht gedaempft ------
    protected float m_6884_() {
        return 1.0F;
    }

    // -- NBT ---------------------------------------------------------------

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // The key Lifetime must match the read in m_7378_, so a restored projectile resumes its
        // count instead of starting again.
        tag.m_128405_("Lifetime", this.lifetime);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.lifetime = tag.m_128451_("Lifetime");
    }

    protected boolean m_5931_() { return false; }
}
