package net.torrario.titan_mod.entity.custom.titans.Average.mature.skeleton_titan_all;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.Pose;
import net.minecraftforge.entity.PartEntity;

/**
 * Hitbox piece of a SkeletonTitan with its own fixed size that saves nothing and passes all damage
 * to the parent. It counts as the same entity as its parent in identity checks, so the titan
 * matches its own parts.
 */
public class SkeletonTitanPart extends PartEntity<SkeletonTitan> {
    public final String name;
    /**
     * Fixed at construction and returned for every pose.
     */
    private final EntityDimensions size;

    public SkeletonTitanPart(SkeletonTitan parent, String name, float width, float height) {
        super(parent);
        this.name = name;
        this.size = EntityDimensions.m_20395_(width, height);
        // Must follow the size assignment so the bounding box is rebuilt from these dimensions
        // rather than a null size.
        this.m_6210_();
    }
    @Override protected void m_8097_() {}
    @Override protected void m_7378_(CompoundTag compound) {}
    @Override protected void m_7380_(CompoundTag compound) {}
    @Override public boolean m_6087_() { return true; }
    @Override public boolean m_6469_(DamageSource source, float amount) {
        // Hits on the head deal double damage to the parent
        if ("head".equals(name)) amount *= 2.0F;
        // An invulnerable source returns false without reaching the parent; otherwise 10 damage to
        // "head" reaches the parent as 20.
        return this.m_6673_(source) ? false : this.getParent().m_6469_(source, amount);
    }
    @Override public boolean m_7306_(Entity entity) { return this == entity || this.getParent() == entity; }
    @Override public Packet<ClientGamePacketListener> m_5654_() { throw new UnsupportedOperationException(); }
    @Override public EntityDimensions m_6972_(Pose pose) { return this.size; }
    @Override public boolean m_142391_() { return false; }
    @Override public boolean m_5829_() { return false; }
    @Override public boolean m_6097_() { return true; }
}
