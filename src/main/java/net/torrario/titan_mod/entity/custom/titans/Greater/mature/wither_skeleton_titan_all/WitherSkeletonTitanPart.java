/*
 * A sub-hitbox of a WitherSkeletonTitan that forwards hits to its parent and exposes the parent as
 * a HighHealthEntity. Its size is fixed by the constructor, it stores no data of its own, and it
 * never builds its own spawn packet. Damage reaches the parent only while isWeakSpotOpen() is
 * true.
 */
package net.torrario.titan_mod.entity.custom.titans.Greater.mature.wither_skeleton_titan_all;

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

public class WitherSkeletonTitanPart extends PartEntity<WitherSkeletonTitan> implements IHighHealthProxy {
    /**
     * The name is matched exactly in m_6469_, and only "torso" and "legs" change the damage.
     */
    public final String name;
    private final EntityDimensions size;

    public WitherSkeletonTitanPart(WitherSkeletonTitan parent, String name, float sizeX, float sizeY) {
        super(parent);
        this.name = name;
        this.size = EntityDimensions.m_20395_(sizeX, sizeY);
        this.f_19794_ = true;
        // size must be set before m_6210_ runs, because m_6972_ returns it.
        this.m_6210_();
    }

    @Override
    protected void m_8097_() {}

    @Override
    protected void m_7378_(net.minecraft.nbt.CompoundTag compound) {}

    @Override
    protected void m_7380_(net.minecraft.nbt.CompoundTag compound) {}

    @Override
    public boolean m_6087_() { return true; }

    @Override
    public boolean m_5829_() { return true; }

    @Override
    public float m_6143_() { return Math.max(this.m_20205_(), this.m_20206_()) * 0.5F; }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // A closed weak spot returns false before any scaling, so the hit has no effect.
        if (!this.getParent().isWeakSpotOpen()) {
            return false;
        }
        if ("torso".equals(this.name) || "legs".equals(this.name)) {
            // For example, 100 on the torso becomes 115 before it is passed to the parent.
            amount *= 1.15F;
        }
        // m_6673_ on this part can still veto the hit. Otherwise the parent's result becomes this
        // part's result.
        return (this.m_6673_(source)) ? false : this.getParent().m_6469_(source, amount);
    }

    @Override
    public boolean m_7306_(Entity entity) {
        // The parent counts as the same entity as this part.
        return (this == entity || this.getParent() == entity);
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // This always throws, so the part must never be spawned through the normal packet path.
        throw new UnsupportedOperationException();
    }

    @Override
    public EntityDimensions m_6972_(Pose pose) {
        return this.size;
    }

    @Override
    public boolean m_142391_() { return false; }

    @Override
    public boolean m_6097_() { return true; }

    @Override
    public HighHealthEntity getHighHealthParent() {
        return this.getParent();
    }
}
