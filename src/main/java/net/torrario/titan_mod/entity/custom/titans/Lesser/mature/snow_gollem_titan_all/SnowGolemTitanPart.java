/*
 * A hitbox piece of a SnowGolemTitan. Each part has a name and a fixed width and height, and any
 * damage it receives is passed on unchanged to the parent, so all parts share the parent's single
 * health pool. The part keeps no synced or saved data and has no spawn packet of its own. Through
 * IHighHealthProxy it hands out its parent as a HighHealthEntity.
 */
package net.torrario.titan_mod.entity.custom.titans.Lesser.mature.snow_gollem_titan_all;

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

public class SnowGolemTitanPart extends PartEntity<SnowGolemTitan> implements IHighHealthProxy {
    
    /**
     * Only a label here; unlike the spider part, no name changes the damage amount.
     */
    public final String name;
    private final EntityDimensions size;

    public SnowGolemTitanPart(SnowGolemTitan parent, String name, float widthBlocks, float heightBlocks) {
        super(parent);
        this.name = name;
        // The size is set once at construction, and m_6972_ returns this same value for every
        // pose. m_6210_ is called right after the size is assigned, so it sees the final value.
        this.size = EntityDimensions.m_20395_(widthBlocks, heightBlocks);
        this.m_6210_();
    }

    @Override protected void m_8097_() {}
    @Override protected void m_7378_(CompoundTag compound) {}
    @Override protected void m_7380_(CompoundTag compound) {}

    @Override public boolean m_6087_() { return true; }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Sin multiplicador: el daño se delega al padre
        if (this.m_6673_(source)) return false;
        // The amount is forwarded as is, after m_6673_ on the part has had a chance to reject the
        // source.
        return this.getParent().m_6469_(source, amount);
    }

    @Override public boolean m_7306_(Entity entity) { return this == entity || this.getParent() == entity; }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        throw new UnsupportedOperationException();
    }

    @Override public EntityDimensions m_6972_(Pose pose) { return this.size; }
    @Override public boolean m_142391_() { return false; }
    @Override public boolean m_5829_() { return false; }
    @Override public boolean m_6097_() { return true; }

    @Override
    public HighHealthEntity getHighHealthParent(){
        return getParent();
    }
}
