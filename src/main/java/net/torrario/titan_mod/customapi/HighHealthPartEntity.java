/*
 * Acts as a named sub-hitbox of a HighHealthEntity: it saves no data of its own, keeps the fixed
 * size given at construction, and forwards every hit to the parent, so the parent's health alone
 * decides the fight.
 */
package net.torrario.titan_mod.customapi;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.Pose;
import net.minecraftforge.entity.PartEntity;

public class HighHealthPartEntity<T extends HighHealthEntity> extends PartEntity<T> implements IHighHealthProxy {
    public final String name;
    private final EntityDimensions size;

    public HighHealthPartEntity(T parent, String name, float width, float height) {
        super(parent);
        this.name = name;
        this.size = EntityDimensions.m_20395_(width, height);
        this.m_6210_();
    }

    @Override protected void m_8097_() {}
    @Override protected void m_7378_(CompoundTag nbt) {}
    @Override protected void m_7380_(CompoundTag nbt) {}

    @Override public boolean m_6087_() { return true; }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Only a part named exactly "head" doubles damage, e.g. 15 reaches the parent as 30; the
        // part's own m_6673_ check runs first and can reject the hit before the parent sees it.
        float mult = 1.0F;
        if ("head".equals(this.name)) {
            mult = 2.0F;
        }
        if (this.m_6673_(source)) return false;
        return this.getParent().m_6469_(source, amount * mult);
    }

    /**
     * A part and its parent compare as the same entity here, while two different parts of one
     * parent do not.
     */
    @Override public boolean m_7306_(Entity entity) { return this == entity || this.getParent() == entity; }
    @Override public Packet<ClientGamePacketListener> m_5654_() { throw new UnsupportedOperationException(); }
    @Override public EntityDimensions m_6972_(Pose pose) { return this.size; }
    @Override public boolean m_142391_() { return false; }
    @Override public boolean m_5829_() { return false; }
    @Override public boolean m_6097_() { return true; }

    @Override
    public HighHealthEntity getHighHealthParent() { return getParent(); }
}
