/*
 * A named hitbox piece of a SpiderTitan that forwards damage to its parent, doubling it when the
 * part is named "head", so all parts draw on the parent's health. It has the same fixed dimensions
 * for every pose and keeps no saved data. It has no spawn packet, and it exposes the parent as a
 * HighHealthEntity for IHighHealthProxy.
 */
package net.torrario.titan_mod.entity.custom.titans.Lesser.mature.spider_titan_all;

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

public class SpiderTitanPart extends PartEntity<SpiderTitan> implements IHighHealthProxy {
    public final String name;
    private final EntityDimensions size;

    public SpiderTitanPart(SpiderTitan parent, String name, float width, float height) {
        super(parent);
        this.name = name;
        this.size = EntityDimensions.m_20395_(width, height);
        this.m_6210_();
    }

    @Override protected void m_8097_() {}
    @Override protected void m_7378_(CompoundTag compound) {}
    @Override protected void m_7380_(CompoundTag compound) {}

    @Override public boolean m_6087_() { return true; }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if ("head".equals(this.name)) {
            // The doubling happens before the m_6673_ check, which looks only at the source. For
            // example, 10 damage to "head" reaches the parent as 20.
            amount *= 2.0f;
        }
        if (this.m_6673_(source)) return false;
        return this.getParent().m_6469_(source, amount);
    }

    /**
     * Counts the parent as equal to this part, so a check against the titan also matches any of
     * its parts.
     */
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
