// Stand-in for Minecraft's PlayerRideable marker.
package net.minecraft.world.entity;

public interface PlayerRideable {}
