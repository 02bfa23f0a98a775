/*
 * Represents one fixed-size piece of a ZombieTitan. The piece keeps no saved state of its own and
 * leaves identity and incoming hits to its parent. The width and height given to the constructor
 * are reported for every pose. Any hit the piece accepts goes to the parent, so the parent is the
 * one place that applies damage.
 */
package net.torrario.titan_mod.entity.custom.titans.Average.mature.zombie_titan_all;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.Pose;
import net.minecraftforge.entity.PartEntity;

public class ZombieTitanPart extends PartEntity<ZombieTitan> {
    public final String name;
    private final EntityDimensions size;

    public ZombieTitanPart(ZombieTitan parent, String name, float width, float height) {
        super(parent);
        this.name = name;
        // size is assigned before m_6210_ runs, so any use of m_6972_ during that call already
        // sees this part's own dimensions.
        this.size = EntityDimensions.m_20395_(width, height);
        this.m_6210_();
    }

    @Override protected void m_8097_() {}
    @Override protected void m_7378_(CompoundTag compound) {}
    @Override protected void m_7380_(CompoundTag compound) {}
    
    @Override 
    public boolean m_6087_() { return true; }
    
    @Override 
    public boolean m_6469_(DamageSource source, float amount) { 
        // Returns false without touching the parent when m_6673_ accepts the source. Otherwise it
        // returns the parent's own m_6469_ result, with the amount passed on unchanged.
        return this.m_6673_(source) ? false : this.getParent().m_6469_(source, amount); 
    }
    
    @Override 
    public boolean m_7306_(Entity entity) { return this == entity || this.getParent() == entity; }
    
    @Override 
    @SuppressWarnings("unchecked")
    public Packet<ClientGamePacketListener> m_5654_() { 
        // Throws every time, so nothing may rely on a part to build its own packet.
        throw new UnsupportedOperationException();
    }
    
    @Override 
    public EntityDimensions m_6972_(Pose pose) { return this.size; }
    
    @Override
    public boolean m_142391_() {
        return false;
    }
    
    @Override
    public boolean m_5829_() {
        return false; 
    }

    @Override
    public boolean m_6097_() { return true; }
}
