// Stand-in for Forge's DeferredRegister: entries are created in order when the registry's RegisterEvent fires.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

public class DeferredRegister<T> {
    private final IForgeRegistry<T> registry;
    private final String modid;
    private final Map<RegistryObject<T>, Supplier<? extends T>> entries = new LinkedHashMap<>();
    private boolean attached, fired;

    private DeferredRegister(IForgeRegistry<T> registry, String modid) {
        this.registry = registry;
        this.modid = modid;
    }

    public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modid) {
        return new DeferredRegister<>(registry, modid);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> sup) {
        if (fired) throw new IllegalStateException("Cannot register new entries after RegisterEvent has fired");
        ResourceLocation id = new ResourceLocation(modid, name);
        for (RegistryObject<T> o : entries.keySet())
            if (o.getId().equals(id)) throw new IllegalArgumentException("Duplicate registration " + id);
        RegistryObject<I> obj = new RegistryObject<>(id);
        entries.put((RegistryObject) obj, sup);
        return obj;
    }

    public void register(IEventBus bus) {
        if (attached) throw new IllegalStateException("DeferredRegister for " + registry.getRegistryName() + " is already on a bus");
        attached = true;
        bus.addListener(this::onRegister);
    }

    private void onRegister(RegisterEvent event) {
        if (event.getRegistry() != registry) return;
        fired = true;
        for (Map.Entry<RegistryObject<T>, Supplier<? extends T>> e : entries.entrySet()) {
            T value = e.getValue().get();
            registry.register(e.getKey().getId(), value);
            e.getKey().fill(value);
        }
    }

    public Collection<RegistryObject<T>> getEntries() {
        return Collections.unmodifiableSet(entries.keySet());
    }
}
