// Stand-in for Minecraft's DamageSources: the damage types by name.
package net.minecraft.world.damagesource;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class DamageSources {
    public static final Map<String, DamageType> TYPES = new LinkedHashMap<>();

    static {
        for (String id : new String[]{"generic", "generic_kill", "mob_attack", "player_attack", "fall", "in_fire", "on_fire", "out_of_world"}) {
            TYPES.put(id, new DamageType(id, id.contains("fire") ? Set.of(DamageTypeTags.f_268745_) : Set.of()));
        }
        // Fireball gets only the projectile tag here; Minecraft also tags it as fire.
        for (String id : new String[]{"arrow", "trident", "fireball", "thrown", "mob_projectile"}) {
            TYPES.put(id, new DamageType(id, Set.of(DamageTypeTags.f_268524_)));
        }
    }

    public DamageSource source(String type, Entity direct, Entity causing) {
        DamageType t = TYPES.get(type);
        if (t == null) throw new IllegalArgumentException("Unknown damage type: " + type);
        return new DamageSource(t, direct, causing);
    }

    public DamageSource m_269264_() { return source("generic", null, null); }

    public DamageSource m_269341_() { return source("generic_kill", null, null); }

    public DamageSource m_269333_(LivingEntity mob) { return source("mob_attack", mob, mob); }

    public DamageSource m_269318_() { return source("fall", null, null); }

    public DamageSource m_269387_() { return source("on_fire", null, null); }
}
