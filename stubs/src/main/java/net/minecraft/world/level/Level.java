// Stand-in for Minecraft's Level: a flat solid floor below y=0, placed blocks, entities by id, and
// a record of the sounds played and particles added on it.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import org.jetbrains.annotations.Nullable;

public abstract class Level implements BlockGetter {
    public final boolean f_46443_;
    public final RandomSource f_46441_ = RandomSource.m_216327_();
    private final DimensionType dimension = new DimensionType(-64, 384);
    private final DamageSources damageSources = new DamageSources();
    protected final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final Map<Integer, Entity> entities = new LinkedHashMap<>();
    /** Sounds and particles, one line each, in the order they happened. */
    public final List<String> events = new ArrayList<>();

    protected Level(boolean clientSide) { this.f_46443_ = clientSide; }

    public boolean m_5776_() { return f_46443_; }

    public DimensionType m_6042_() { return dimension; }

    public int m_141937_() { return dimension.f_156647_(); }

    public int m_151558_() { return dimension.f_156647_() + dimension.height(); }

    public DamageSources m_269111_() { return damageSources; }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        BlockState s = blocks.get(pos);
        if (s != null) return s;
        return (pos.m_123342_() < 0 && pos.m_123342_() >= m_141937_() ? Blocks.f_50069_ : Blocks.f_50016_).m_49966_();
    }

    public FluidState m_6425_(BlockPos pos) { return m_8055_(pos).m_60819_(); }

    /**
     * Stores any position, even outside the build range, and always reports success, where
     * Minecraft's level refuses positions beyond the build height.
     */
    public boolean m_46597_(BlockPos pos, BlockState state) {
        blocks.put(pos.m_7949_(), state);
        return true;
    }

    /**
     * Ignores the drop flag and spawns no drops or break effects, which Minecraft's level does.
     */
    public boolean m_46961_(BlockPos pos, boolean drop) {
        if (m_8055_(pos).m_60795_()) return false;
        return m_46597_(pos, Blocks.f_50016_.m_49966_());
    }

    public Map<BlockPos, BlockState> placedBlocks() { return blocks; }

    // ---- entities

    public boolean m_7967_(Entity entity) {
        entities.put(entity.m_19879_(), entity);
        return true;
    }

    @Nullable
    public Entity m_6815_(int id) {
        Entity e = entities.get(id);
        if (e != null) return e;
        for (Entity owner : entities.values()) {
            if (owner.isMultipartEntity()) {
                for (Entity part : owner.getParts()) if (part.m_19879_() == id) return part;
            }
        }
        return null;
    }

    public List<Entity> entityList() { return new ArrayList<>(entities.values()); }

    public void removeEntity(Entity e) { entities.remove(e.m_19879_()); }

    /** Entities and their parts whose box meets the area, except the given one. */
    public List<Entity> m_45933_(@Nullable Entity except, AABB area) {
        List<Entity> out = new ArrayList<>();
        for (Entity e : entities.values()) {
            if (e != except && !e.m_213877_() && e.m_20191_().m_82381_(area)) out.add(e);
            if (e.isMultipartEntity()) {
                for (Entity part : e.getParts()) {
                    if (part != except && part.m_20191_().m_82381_(area)) out.add(part);
                }
            }
        }
        return out;
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB area, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities.values()) {
            if (type.isInstance(e) && !e.m_213877_() && e.m_20191_().m_82381_(area) && filter.test(type.cast(e))) out.add(type.cast(e));
        }
        return out;
    }

    /** True when no solid block meets the area. */
    public boolean m_45756_(@Nullable Entity entity, AABB area) {
        for (int x = (int) Math.floor(area.f_82288_); x < area.f_82291_; x++)
            for (int y = (int) Math.floor(area.f_82289_); y < area.f_82292_; y++)
                for (int z = (int) Math.floor(area.f_82290_); z < area.f_82293_; z++)
                    if (m_8055_(new BlockPos(x, y, z)).m_280296_()) return false;
        return true;
    }

    /**
     * Only records the event, where Minecraft's server sends it to watching clients.
     */
    public void m_7605_(Entity entity, byte event) {
        events.add("entity event " + event + " for " + entity.m_19879_());
    }

    // ---- sounds and particles

    public void m_6263_(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        record("sound " + sound, x, y, z);
    }

    public void m_5594_(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_6263_(except, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch);
    }

    /**
     * Recorded like any sound here, while this call does nothing on Minecraft's server.
     */
    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean delayed) {
        m_6263_(null, x, y, z, sound, source, volume, pitch);
    }

    public void m_7106_(ParticleOptions particle, double x, double y, double z, double xd, double yd, double zd) {}

    /**
     * Only records radius and place; nothing is damaged or broken, unlike Minecraft's explosion.
     */
    public void m_254849_(@Nullable Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
        record(String.format(java.util.Locale.ROOT, "explosion %.1f", radius), x, y, z);
    }

    /** Records what happened where, as the subtitles print it. */
    protected void record(String what, double x, double y, double z) {
        events.add(String.format(java.util.Locale.ROOT, "%s at %.1f %.1f %.1f", what, x, y, z));
    }

    public enum ExplosionInteraction { NONE, BLOCK, MOB, TNT }
}
