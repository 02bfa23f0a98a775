/*
 * Provides fixed-size GhastTitan hitboxes that scale incoming hits by part name before passing
 * them to the titan. The parts expose the titan through IHighHealthProxy. A part named "head"
 * doubles the amount, a name starting with "tentacle" halves it, and every other name passes it
 * unchanged. Parts store nothing and count as the same entity as the titan.
 */
package net.torrario.titan_mod.entity.custom.titans.Greater.mature.ghast_titan_all;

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

public class GhastTitanPart extends PartEntity<GhastTitan> implements IHighHealthProxy {
    public final String name;
    private final EntityDimensions size;

    public GhastTitanPart(GhastTitan parent, String name, float width, float height) {
        super(parent);
        this.name = name;
        this.size = EntityDimensions.m_20395_(width, height);
        this.m_6210_();
    }

    @Override protected void m_8097_() {}
    @Override protected void m_7378_(CompoundTag compound) {}
    @Override protected void m_7380_(CompoundTag compound) {}

    @Override 
    public boolean m_6087_() { return true; }

    /**
     * An amount of 10 reaches the parent as 20 from "head" and as 5 from "tentacle_1". Names are
     * compared case-sensitively. A null name passes the equals check and then makes startsWith
     * throw. When m_6673_ is true the call returns false and the parent never sees the hit.
     */
    @Override 
    public boolean m_6469_(DamageSource source, float amount) {
        // Голова отримує подвійну шкоду, щупальця — половину
        if ("head".equals(name)) amount *= 2f;
        else if (name.startsWith("tentacle")) amount *= 0.5f;
        
        return this.m_6673_(source) ? false : this.getParent().m_6469_(source, amount);
    }

    /**
     * Matching either the part or its parent lets checks aimed at the titan accept its parts.
     */
    @Override 
    public boolean m_7306_(Entity entity) { return this == entity || this.getParent() == entity; }

    @SuppressWarnings("unchecked")
    @Override 
    public Packet<ClientGamePacketListener> m_5654_() { 
        // Throws on every call, so a part must never be asked for a packet.
        throw new UnsupportedOperationException();
    }

    @Override 
    public EntityDimensions m_6972_(Pose pose) { return this.size; }

    @Override public boolean m_142391_() { return false; }
    @Override public boolean m_5829_() { return false; }
    @Override public boolean m_6097_() { return true; }

    @Override
    public HighHealthEntity getHighHealthParent() {
        return this.getParent();
    }
}
