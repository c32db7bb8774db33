// Stand-in for Forge's IForgeRegistry: a named map of ids to entries, in registration order.
package net.minecraftforge.registries;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import net.minecraft.resources.ResourceLocation;

public class IForgeRegistry<T> {
    private final ResourceLocation name;
    private final Map<ResourceLocation, T> entries = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> keys = new HashMap<>();

    IForgeRegistry(ResourceLocation name) {
        this.name = name;
    }

    public ResourceLocation getRegistryName() {
        return name;
    }

    public void register(ResourceLocation key, T value) {
        if (entries.containsKey(key)) throw new IllegalStateException("Duplicate id " + key + " in registry " + name);
        if (keys.containsKey(value)) throw new IllegalStateException("Entry already registered as " + keys.get(value) + " in registry " + name);
        entries.put(key, value);
        keys.put(value, key);
    }

    /**
     * An unknown id gives null here for every registry, unlike Forge, where defaulted registries
     * such as blocks and items give air instead.
     */
    public T getValue(ResourceLocation key) {
        return entries.get(key);
    }

    public ResourceLocation getKey(T value) {
        return keys.get(value);
    }

    public boolean containsKey(ResourceLocation key) {
        return entries.containsKey(key);
    }

    public Set<ResourceLocation> getKeys() {
        return Collections.unmodifiableSet(entries.keySet());
    }

    public Set<Map.Entry<ResourceLocation, T>> getEntries() {
        return Collections.unmodifiableMap(entries).entrySet();
    }
}
