// Stand-in for Minecraft's SynchedEntityData: per-entity values by id with dirty tracking.
package net.minecraft.network.syncher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class SynchedEntityData {
    private static final Map<Class<?>, Integer> ID_COUNTS = new HashMap<>();
    private final Map<Integer, DataItem<?>> items = new TreeMap<>();
    private boolean dirty;

    /** Ids continue from the highest id any superclass has defined. */
    public static <T> EntityDataAccessor<T> m_135353_(Class<?> owner, EntityDataSerializer<T> serializer) {
        // No upper bound on ids here, unlike Minecraft, which rejects an id above 254.
        synchronized (ID_COUNTS) {
            int id;
            if (ID_COUNTS.containsKey(owner)) {
                id = ID_COUNTS.get(owner) + 1;
            } else {
                int parent = -1;
                for (Class<?> c = owner.getSuperclass(); c != null; c = c.getSuperclass()) {
                    if (ID_COUNTS.containsKey(c)) {
                        parent = ID_COUNTS.get(c);
                        break;
                    }
                }
                id = parent + 1;
            }
            ID_COUNTS.put(owner, id);
            return serializer.m_135021_(id);
        }
    }

    public <T> void m_135372_(EntityDataAccessor<T> key, T value) {
        if (items.containsKey(key.m_135015_())) throw new IllegalArgumentException("Duplicate id value for " + key.m_135015_() + "!");
        items.put(key.m_135015_(), new DataItem<>(key, value));
    }

    @SuppressWarnings("unchecked")
    private <T> DataItem<T> item(EntityDataAccessor<T> key) {
        DataItem<T> item = (DataItem<T>) items.get(key.m_135015_());
        if (item == null) throw new IllegalArgumentException("Unknown data id " + key.m_135015_());
        return item;
    }

    public <T> T m_135370_(EntityDataAccessor<T> key) { return item(key).value; }

    public <T> void m_135381_(EntityDataAccessor<T> key, T value) {
        DataItem<T> item = item(key);
        // No entity is notified of the change here; Minecraft calls back the owning entity on each
        // change.
        if (!java.util.Objects.equals(item.value, value)) {
            item.value = value;
            item.dirty = true;
            dirty = true;
        }
    }

    public boolean m_135352_() { return dirty; }

    /** The changed values, cleared of their dirty mark; null when nothing changed. */
    public List<DataValue<?>> m_135378_() {
        if (!dirty) return null;
        List<DataValue<?>> out = new ArrayList<>();
        for (DataItem<?> item : items.values()) {
            if (item.dirty) {
                item.dirty = false;
                out.add(new DataValue<>(item.accessor.m_135015_(), item.value));
            }
        }
        dirty = false;
        return out;
    }

    @SuppressWarnings("unchecked")
    public void m_135356_(List<DataValue<?>> values) {
        for (DataValue<?> v : values) {
            DataItem<Object> item = (DataItem<Object>) items.get(v.id());
            if (item != null) item.value = v.value();
        }
    }

    public record DataValue<T>(int id, T value) {}

    private static final class DataItem<T> {
        final EntityDataAccessor<T> accessor;
        T value;
        boolean dirty = true;

        DataItem(EntityDataAccessor<T> accessor, T value) {
            this.accessor = accessor;
            this.value = value;
        }
    }
}
