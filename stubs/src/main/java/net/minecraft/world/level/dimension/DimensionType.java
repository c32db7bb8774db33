// Stand-in for Minecraft's DimensionType: the build range.
package net.minecraft.world.level.dimension;

public record DimensionType(int f_156647_, int height) {}
