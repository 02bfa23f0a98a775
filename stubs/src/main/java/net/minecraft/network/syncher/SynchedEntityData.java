// Stand-in for Minecraft's SynchedEntityData: lets titan_mod compile and run without the game.
package net.minecraft.network.syncher;

import java.util.*;
import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
    private final Entity entity;
    private final Map<EntityDataAccessor<?>, Object> values = new HashMap<>();
    public SynchedEntityData(Entity entity) { this.entity = entity; }
    public static <T> EntityDataAccessor<T> defineId(Class<? extends Entity> owner, EntityDataSerializer<T> serializer) { return m_135353_(owner, serializer); }
    /**
     * Each call gives a new key with no id numbering or limit, unlike the game.
     */
    public static <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> owner, EntityDataSerializer<T> serializer) { return new EntityDataAccessor<>(); }
    public <T> void define(EntityDataAccessor<T> key, T value) { m_135372_(key, value); }
    /**
     * Redefining overwrites here; the game throws.
     */
    public <T> void m_135372_(EntityDataAccessor<T> key, T value) { values.put(key, value); }
    public <T> T get(EntityDataAccessor<T> key) { return m_135370_(key); }
    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> key) { return (T) values.get(key); }
    public <T> void set(EntityDataAccessor<T> key, T value) { m_135381_(key, value); }
    @SuppressWarnings("unchecked")
    public void syncTo(SynchedEntityData copy) { values.forEach((key, value) -> copy.m_135381_((EntityDataAccessor<Object>) key, value)); }
    public <T> void m_135381_(EntityDataAccessor<T> key, T value) { if (!Objects.equals(values.put(key, value), value)) entity.m_7350_(key); }
}
