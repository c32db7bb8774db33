// Stand-in for Minecraft's ResourceKey: a registry name and a location, one instance each.
package net.minecraft.resources;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ResourceKey<T> {
    private static final Map<String, ResourceKey<?>> VALUES = new ConcurrentHashMap<>();
    private final ResourceLocation registry;
    private final ResourceLocation location;

    private ResourceKey(ResourceLocation registry, ResourceLocation location) {
        this.registry = registry;
        this.location = location;
    }

    @SuppressWarnings("unchecked")
    public static <T> ResourceKey<T> m_135785_(ResourceLocation registry, ResourceLocation location) {
        return (ResourceKey<T>) VALUES.computeIfAbsent(registry + " / " + location, k -> new ResourceKey<>(registry, location));
    }

    public ResourceLocation m_135782_() { return location; }

    @Override
    public String toString() { return "ResourceKey[" + registry + " / " + location + "]"; }
}
