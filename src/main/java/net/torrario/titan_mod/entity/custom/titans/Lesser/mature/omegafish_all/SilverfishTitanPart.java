/*
 * A hitbox piece of a SilverfishTitan that holds only a name and a fixed size. Damage it takes
 * goes to the parent's m_6469_, m_7306_ makes it match its parent, and getHighHealthParent exposes
 * the parent through IHighHealthProxy.
 */
package net.torrario.titan_mod.entity.custom.titans.Lesser.mature.omegafish_all;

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
 * Hitbox part for SilverfishTitan.
 *
 * Damage dealt to this part is forwarded to the parent (SilverfishTitan.m_6469_),
 * and the part counts as the same entity as its parent.
 */
public class SilverfishTitanPart extends PartEntity<SilverfishTitan> implements IHighHealthProxy {

    public final String name;
    private final EntityDimensions size;

    public SilverfishTitanPart(SilverfishTitan parent, String name, float width, float height) {
        super(parent);
        this.name = name;
        this.size = EntityDimensions.m_20395_(width, height);
        // This runs only after size is assigned, because m_6972_ returns that field and it is null
        // before the previous line.
        this.m_6210_();
    }

    /**
     * This method, m_7378_ and m_7380_ are empty, so a part keeps no tag data; name and size come
     * only from the constructor.
     */
    @Override
    protected void m_8097_() { }

    @Override
    protected void m_7378_(CompoundTag nbt) { }

    @Override
    protected void m_7380_(CompoundTag nbt) { }

    @Override
    public boolean m_6087_() { return true; }

    /**
     * Forward damage to parent so SilverfishTitan logic handles it.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // If the part itself rejects the source through m_6673_, it returns false without
        // involving the parent; otherwise it returns the parent's result unchanged.
        if (this.m_6673_(source)) return false;
        return this.getParent().m_6469_(source, amount);
    }

    @Override
    public boolean m_7306_(Entity entity) {
        return this == entity || this.getParent() == entity;
    }

    /** Part entities are never sent to clients */
    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        throw new UnsupportedOperationException();
    }

    @Override
    public EntityDimensions m_6972_(Pose pose) {
        return this.size;
    }

    @Override public boolean m_142391_()            { return false; }
    @Override public boolean m_5829_()              { return false; }
    @Override public boolean m_6097_()              { return true; }

    @Override
    public HighHealthEntity getHighHealthParent() {
        return getParent();
    }
}
