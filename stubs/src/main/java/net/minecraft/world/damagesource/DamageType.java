// Stand-in for Minecraft's DamageType: its id and the tags it carries.
package net.minecraft.world.damagesource;

import java.util.Set;
import net.minecraft.tags.TagKey;

public record DamageType(String id, Set<TagKey<DamageType>> tags) {}
