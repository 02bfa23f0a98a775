// Stand-in for Minecraft's NBT compound tag: lets titan_mod compile and run without the game.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Values are kept as plain Java objects, not tags, so toString is not SNBT and a UUID is stored
 * whole under type 11, where Minecraft stores an int array; m_128342_ gives null for a missing
 * UUID, where Minecraft throws, and m_128425_ does not take 99 as any number type.
 */
public class CompoundTag implements Tag {
    private final Map<String, Object> values = new HashMap<>();
    public byte getId() { return 10; }
    public CompoundTag m_6426_() { CompoundTag c = new CompoundTag(); values.forEach((k, v) -> c.values.put(k, v instanceof Tag t ? t.m_6426_() : v)); return c; }
    static byte idOf(Object v) {
        return (byte) (v instanceof Tag t ? t.getId() : v instanceof Byte ? 1 : v instanceof Integer ? 3 : v instanceof Long ? 4
            : v instanceof Float ? 5 : v instanceof Double ? 6 : v instanceof String ? 8 : v instanceof UUID ? 11 : 0);
    }
    Map<String, Object> values() { return values; }
    private double num(String key) { return values.get(key) instanceof Number n ? n.doubleValue() : 0; }
    public Set<String> m_128431_() { return values.keySet(); }
    public boolean m_128441_(String key) { return values.containsKey(key); }
    public boolean m_128425_(String key, int type) { return values.containsKey(key) && idOf(values.get(key)) == type; }
    public void m_128473_(String key) { values.remove(key); }
    public Tag m_128365_(String key, Tag value) { values.put(key, value); return value; }
    public Tag put(String key, Tag value) { return m_128365_(key, value); }
    public void m_128405_(String key, int v) { values.put(key, v); }
    public void putInt(String key, int v) { m_128405_(key, v); }
    public int m_128451_(String key) { return values.get(key) instanceof Number n ? n.intValue() : 0; }
    public int getInt(String key) { return m_128451_(key); }
    public void m_128356_(String key, long v) { values.put(key, v); }
    public void putLong(String key, long v) { m_128356_(key, v); }
    public long m_128454_(String key) { return values.get(key) instanceof Number n ? n.longValue() : 0; }
    public long getLong(String key) { return m_128454_(key); }
    public void m_128350_(String key, float v) { values.put(key, v); }
    public float m_128457_(String key) { return (float) num(key); }
    public void m_128347_(String key, double v) { values.put(key, v); }
    public double m_128459_(String key) { return num(key); }
    public void m_128379_(String key, boolean v) { values.put(key, (byte) (v ? 1 : 0)); }
    public boolean m_128471_(String key) { return num(key) != 0; }
    public void m_128359_(String key, String v) { values.put(key, v); }
    public String m_128461_(String key) { return values.get(key) instanceof String s ? s : ""; }
    public void m_128362_(String key, UUID v) { values.put(key, v); }
    public UUID m_128342_(String key) { return values.get(key) instanceof UUID u ? u : null; }
    public boolean m_128403_(String key) { return values.get(key) instanceof UUID; }
    public CompoundTag m_128469_(String key) { return values.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }
    public ListTag getList(String key, int type) { return m_128437_(key, type); }
    public ListTag m_128437_(String key, int type) {
        if (values.get(key) instanceof ListTag l && (l.isEmpty() || l.get(0).getId() == type)) return l;
        return new ListTag();
    }
    public boolean equals(Object o) { return o instanceof CompoundTag c && c.values.equals(values); }
    public int hashCode() { return values.hashCode(); }
    public String toString() { return values.toString(); }
}
