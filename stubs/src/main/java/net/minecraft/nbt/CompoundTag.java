// Stand-in for Minecraft's CompoundTag: a plain ordered map of named values.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class CompoundTag {
    /**
     * Keeps plain Java values, so a boolean is no number here: m_128451_ on a key set by m_128379_
     * gives 0, where Minecraft stores a byte and gives 1.
     */
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void m_128379_(String key, boolean v) { values.put(key, v); }

    public void m_128405_(String key, int v) { values.put(key, v); }

    public void m_128350_(String key, float v) { values.put(key, v); }

    public void m_128347_(String key, double v) { values.put(key, v); }

    public void m_128359_(String key, String v) { values.put(key, v); }

    public void m_128362_(String key, UUID v) { values.put(key, v); }

    public void m_128365_(String key, CompoundTag v) { values.put(key, v); }

    public boolean m_128441_(String key) { return values.containsKey(key); }

    public boolean m_128471_(String key) { return values.get(key) instanceof Boolean b && b; }

    public int m_128451_(String key) { return values.get(key) instanceof Number n ? n.intValue() : 0; }

    public float m_128457_(String key) { return values.get(key) instanceof Number n ? n.floatValue() : 0; }

    public double m_128459_(String key) { return values.get(key) instanceof Number n ? n.doubleValue() : 0; }

    public String m_128461_(String key) { return values.get(key) instanceof String s ? s : ""; }

    public boolean m_128403_(String key) { return values.get(key) instanceof UUID; }

    public UUID m_128342_(String key) { return (UUID) values.get(key); }

    public CompoundTag m_128469_(String key) { return values.get(key) instanceof CompoundTag t ? t : new CompoundTag(); }

    public java.util.Set<String> m_128431_() { return values.keySet(); }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        values.forEach((k, v) -> sb.append(sb.length() > 1 ? "," : "").append(k).append(':').append(v instanceof String ? "\"" + v + "\"" : v));
        return sb.append('}').toString();
    }
}
