// Stand-in for Minecraft's TagKey: a named tag.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;

/**
 * Equal by location alone here; Minecraft's tag keys also hold their registry.
 */
public record TagKey<T>(ResourceLocation f_203868_) {}
