/*
 * A named, fixed-size hitbox of a SlimeTitan whose damage, identity checks and high-health lookup
 * all lead back to the parent titan.
 */
package net.torrario.titan_mod.entity.custom.titans.Lesser.mature.slime_titan_all;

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
 * Hitbox part for SlimeTitan. Damage is forwarded to the parent.
 */
public class SlimeTitanPart extends PartEntity<SlimeTitan> implements IHighHealthProxy {

    public final String name;
    private final EntityDimensions size;

    public SlimeTitanPart(SlimeTitan parent, String name, float width, float height) {
        super(parent);
        this.name = name;
        this.size = EntityDimensions.m_20395_(width, height);
        // Called only once size is set, because m_6972_ returns this.size and it is null before
        // the previous line.
        this.m_6210_();
    }

    /**
     * This method and both tag methods are empty, so nothing about a part is kept in a tag.
     */
    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_7378_(CompoundTag compound) {
    }

    @Override
    protected void m_7380_(CompoundTag compound) {

    }

    @Override
    public boolean m_6087_() { return true; }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // A source that m_6673_ accepts stops here with false; every other hit returns the
        // parent's m_6469_ result for the same amount.
        if (this.m_6673_(source)) return false;
        return this.getParent().m_6469_(source, amount);
    }

    @Override
    public boolean m_7306_(Entity entity) {
        // Returns true for the part itself or its parent, so comparisons treat the two as one
        // entity.
        return this == entity || this.getParent() == entity;
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // Throws for any caller, so a part must never be asked for a spawn packet.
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
