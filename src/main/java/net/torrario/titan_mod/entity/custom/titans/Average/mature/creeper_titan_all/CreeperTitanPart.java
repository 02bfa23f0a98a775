/*
 * Acts as one fixed-size hitbox tied to a CreeperTitan. It stores the width and height chosen by
 * its owner and returns them for every pose. It keeps no data of its own. Each m_6469_ call is
 * passed on to the parent with the same source and amount, so the parent decides what a hit does.
 */
package net.torrario.titan_mod.entity.custom.titans.Average.mature.creeper_titan_all;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.Pose;
import net.minecraftforge.entity.PartEntity;

/** Hitbox part for CreeperTitan. All hits are forwarded to the core titan. */
public class CreeperTitanPart extends PartEntity<CreeperTitan> {
    public final String name;
    private final EntityDimensions size;

    public CreeperTitanPart(CreeperTitan parent, String name, float width, float height) {
        super(parent);
        this.name = name;
        // Built once from the constructor arguments; m_6972_ returns this same object for every
        // pose, so the box never changes shape after construction.
        this.size = EntityDimensions.m_20395_(width, height);
        m_6210_();
    }

    // Parts have no synced or saved data
    protected void m_8097_() { }
    protected void m_7378_(CompoundTag nbt) { }
    protected void m_7380_(CompoundTag nbt) { }

    public boolean m_6087_() { return true; }

    // Forward all damage to the parent titan
    public boolean m_6469_(DamageSource source, float amount) {
        // A source that this part's own m_6673_ accepts stops here and returns false without
        // reaching the parent.
        if (m_6673_(source)) return false;
        return getParent().m_6469_(source, amount);
    }

    // Treat parent & this as the same for ignore-target checks
    public boolean m_7306_(Entity other) {
        return this == other || getParent() == other;
    }

    // Not needed for parts (vanilla parts throw UOE)
    public Packet<ClientGamePacketListener> m_5654_() {
        throw new UnsupportedOperationException();
    }

    public EntityDimensions m_6972_(Pose pose) { return size; }
    public boolean m_142391_() { return false; }

    public boolean m_5829_() { return false; }
    public boolean m_6097_() { return true;  }
}
