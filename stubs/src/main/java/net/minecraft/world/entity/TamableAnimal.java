// Stand-in for Minecraft's TamableAnimal: tame flag, sitting and the synched owner.
package net.minecraft.world.entity;

import java.util.Optional;
import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import org.jetbrains.annotations.Nullable;

public abstract class TamableAnimal extends Animal {
    protected static final EntityDataAccessor<Byte> f_21798_ = SynchedEntityData.m_135353_(TamableAnimal.class, EntityDataSerializers.f_135027_);
    protected static final EntityDataAccessor<Optional<UUID>> f_21799_ = SynchedEntityData.m_135353_(TamableAnimal.class, EntityDataSerializers.f_135041_);
    private boolean orderedToSit;

    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) { super(type, level); }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        f_19804_.m_135372_(f_21798_, (byte) 0);
        f_19804_.m_135372_(f_21799_, Optional.empty());
    }

    private void flag(int bit, boolean on) {
        byte b = f_19804_.m_135370_(f_21798_);
        f_19804_.m_135381_(f_21798_, (byte) (on ? b | bit : b & ~bit));
    }

    public boolean m_21824_() { return (f_19804_.m_135370_(f_21798_) & 4) != 0; }

    public void m_7105_(boolean tame) { flag(4, tame); }

    public boolean m_21825_() { return (f_19804_.m_135370_(f_21798_) & 1) != 0; }

    public void m_21837_(boolean sitting) { flag(1, sitting); }

    public void m_21839_(boolean sit) { orderedToSit = sit; }

    @Nullable
    public UUID m_21805_() { return f_19804_.m_135370_(f_21799_).orElse(null); }

    public void m_21816_(@Nullable UUID owner) { f_19804_.m_135381_(f_21799_, Optional.ofNullable(owner)); }

    /**
     * Sets only the tame flag and owner, while Minecraft also fires the tame-animal advancement
     * trigger for a server player.
     */
    public void m_21828_(Player player) {
        m_7105_(true);
        m_21816_(player.m_20148_());
    }

    public boolean m_21830_(LivingEntity entity) { return entity.m_20148_().equals(m_21805_()); }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        if (m_21805_() != null) tag.m_128362_("Owner", m_21805_());
        tag.m_128379_("Sitting", orderedToSit);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128403_("Owner")) {
            m_21816_(tag.m_128342_("Owner"));
            m_7105_(true);
        }
        // Only the order is restored here, while Minecraft also sets the sitting pose flag from it
        // on load.
        orderedToSit = tag.m_128471_("Sitting");
    }
}
