/*
 * Provides a hitbox piece of the titan's body that keeps no state of its own. Damage goes to the
 * parent titan, identity checks treat the piece as the parent, and its size is fixed when the
 * titan builds it. The titan moves each piece every update in tickParts, and getHighHealthParent
 * hands the parent to code working through IHighHealthProxy.
 */
package net.torrario.titan_mod.entity.custom.titans.Greater.mature.iron_golem_titan_all;

import net.torrario.titan_mod.customapi.HighHealthEntity;
import net.torrario.titan_mod.customapi.IHighHealthProxy;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.Pose;
import net.minecraftforge.entity.PartEntity;

/**
 * Part entity for Iron Golem Titan multipart hitboxes.
 * Each part represents a section of the titan's body.
 */
public class IronGolemTitanPart extends PartEntity<IronGolemTitan> implements IHighHealthProxy {

    /**
     * Label given by the titan (base, middle or head); it is only stored.
     */
    public final String name;
    private final EntityDimensions size;

    /**
     * size is assigned before m_6210_ runs because m_6972_ returns this field, which would still
     * be null if the order were swapped.
     */
    public IronGolemTitanPart(IronGolemTitan parent, String name, float width, float height) {
        super(parent);
        this.name = name;
        this.size = EntityDimensions.m_20395_(width, height);
        this.m_6210_();
    }

    @Override
    protected void m_8097_() {
        // No synced data
    }

    @Override
    protected void m_7378_(CompoundTag compound) {
        // No NBT data
    }

    @Override
    protected void m_7380_(CompoundTag compound) {
        // No NBT data
    }

    @Override
    public boolean m_6087_() {
        return true; // Parts are always pickable
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Damage is dropped only when this part's own m_6673_ check passes for the source;
        // otherwise the parent takes the full amount, and the parent's own immunity, such as the
        // one source it ignores, applies there.
        return this.m_6673_(source) ? false : this.getParent().m_6469_(source, amount);
    }

    @Override
    public boolean m_7306_(Entity entity) {
        // Returns true for this part and for the parent titan, so the part and the titan compare
        // as one entity.
        return this == entity || this.getParent() == entity;
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // Throws if called, so a part never builds a packet of its own.
        throw new UnsupportedOperationException();
    }

    @Override
    public EntityDimensions m_6972_(Pose pose) {
        return this.size;
    }

    @Override
    public boolean m_142391_() {
        return false;
    }

    @Override
    public boolean m_5829_() {
        return false;
    }

    @Override
    public boolean m_6097_() {
        return true;
    }

    @Override
    public HighHealthEntity getHighHealthParent() {
        return this.getParent();
    }
}
