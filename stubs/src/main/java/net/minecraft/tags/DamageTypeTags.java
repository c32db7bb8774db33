// Stand-in for Minecraft's DamageTypeTags: the tag this mod checks.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public class DamageTypeTags {
    public static final TagKey<DamageType> f_268524_ = new TagKey<>(new ResourceLocation("minecraft", "is_projectile"));
    public static final TagKey<DamageType> f_268745_ = new TagKey<>(new ResourceLocation("minecraft", "is_fire"));
}
