// Stand-in for Minecraft's DamageSource: lets titan_mod compile and run without the game.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

/**
 * Minecraft's DamageSource can also carry a source position; this stub has neither that field nor
 * a constructor taking it.
 */
public class DamageSource {
    private final Holder<DamageType> type;
    private final Entity causingEntity, directEntity;
    public DamageSource(Holder<DamageType> type) { this(type, null, null); }
    public DamageSource(Holder<DamageType> type, Entity entity) { this(type, entity, entity); }
    public DamageSource(Holder<DamageType> type, Entity directEntity, Entity causingEntity) { this.type = type; this.directEntity = directEntity; this.causingEntity = causingEntity; }
    public Holder<DamageType> m_269150_() { return type; }
    public String m_19385_() { return type.m_203334_().msgId(); }
    public Entity getEntity() { return m_7639_(); }
    public Entity m_7639_() { return causingEntity; }
    public Entity m_7640_() { return directEntity; }
    public boolean m_276093_(ResourceKey<DamageType> key) { return type instanceof Holder.Reference<DamageType> r && key.equals(r.m_205785_()); }
    public boolean m_269533_(TagKey<DamageType> tag) { return type.m_203656_(tag); }
}
