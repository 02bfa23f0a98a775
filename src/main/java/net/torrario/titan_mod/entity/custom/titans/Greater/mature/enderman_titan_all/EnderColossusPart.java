/*
 * Gives an EnderColossus hitboxes of a chosen size that pass hits on to it and expose it through
 * IHighHealthProxy. Each part stores a fixed width and height and reports them for every pose. A
 * part has an empty collision shape and counts as the same entity as its parent. Hits that m_6673_
 * does not refuse reach the parent's m_6469_ unchanged. getHighHealthParent lets code that holds
 * only a part reach the parent as a HighHealthEntity.
 */
package net.torrario.titan_mod.entity.custom.titans.Greater.mature.enderman_titan_all;

import javax.annotation.Nonnull;

import net.torrario.titan_mod.customapi.HighHealthEntity;
import net.torrario.titan_mod.customapi.IHighHealthProxy;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.entity.PartEntity;

public class EnderColossusPart extends PartEntity<EnderColossus> implements IHighHealthProxy {
    public final String name;
    private final EntityDimensions size;

    public EnderColossusPart(EnderColossus parent, String name, float width, float height) {
        super(parent);
        this.name = name;
        // size is set before m_6210_ is called, so m_6972_ already returns these dimensions during
        // that call.
        this.size = EntityDimensions.m_20395_(width, height);
        this.m_6210_();
    }

    @Override protected void m_8097_() { }
    @Override protected void m_7378_(CompoundTag compound) { }
    @Override protected void m_7380_(CompoundTag compound) { }

    @Override 
    public boolean m_6087_() { 
        return true; 
    }
    
    /**
     * Refuses with false, without involving the parent, when m_6673_ is true for the source.
     * Otherwise it returns exactly what the parent's m_6469_ returns for the same source and
     * amount.
     */
    @Override 
    public boolean m_6469_(DamageSource source, float amount) { 
        // Пробросьте удар (и урон) родителю
        return this.m_6673_(source) ? false : this.getParent().m_6469_(source, amount);
    }

    @Override 
    public boolean m_7306_(Entity entity) { 
        // Matching either the part itself or its parent lets checks aimed at the colossus also
        // accept its parts.
        return this == entity || this.getParent() == entity; 
    }

    @SuppressWarnings("unchecked")
    @Override 
    public Packet<ClientGamePacketListener> m_5654_() { 
        // Throws every time a packet is requested, so parts must never go through this path.
        throw new UnsupportedOperationException("EnderColossusPart does not send spawn packet");
    }

    @Override 
    public EntityDimensions m_6972_(Pose pose) { 
        return this.size; 
    }

    @Override public boolean m_142391_() { return false; }
    @Override public boolean m_6094_() { return false; }
    @Override public boolean m_5829_() { return false; }
    
    @Nonnull
    public VoxelShape getCollisionShape(@Nonnull CollisionContext context) {
        // Ignores the context and always returns Shapes.m_83040_(), the same shape for every
        // caller.
        return Shapes.m_83040_();
    }

    @Override
    public boolean m_6097_() { 
        return true; 
    }

    /**
     * Возвращает родительский EnderColossus для прокси-интерфейса.
     */
    @Override
    public HighHealthEntity getHighHealthParent() {
        return this.getParent();
    }
}
