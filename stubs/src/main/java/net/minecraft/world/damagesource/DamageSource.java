// Stand-in for Minecraft's DamageSource: a damage type with its causing and direct entity.
package net.minecraft.world.damagesource;

import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import org.jetbrains.annotations.Nullable;

public class DamageSource {
    private final DamageType type;
    @Nullable private final Entity causing;
    @Nullable private final Entity direct;

    public DamageSource(DamageType type, @Nullable Entity direct, @Nullable Entity causing) {
        this.type = type;
        this.direct = direct;
        this.causing = causing;
    }

    @Nullable
    public Entity m_7639_() { return causing; }

    @Nullable
    public Entity m_7640_() { return direct; }

    public boolean m_269533_(TagKey<DamageType> tag) { return type.tags().contains(tag); }

    public DamageType m_269150_() { return type; }

    @Override
    public String toString() { return type.id(); }
}
