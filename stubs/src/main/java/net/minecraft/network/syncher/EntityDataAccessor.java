// Stand-in for Minecraft's EntityDataAccessor: an id with its serializer.
package net.minecraft.network.syncher;

public record EntityDataAccessor<T>(int m_135015_, EntityDataSerializer<T> m_135016_) {}
