// Stand-in for Minecraft's Creeper: lets titan_mod compile and run without the game.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Creeper extends Monster {
    public Creeper(EntityType<? extends Creeper> type, Level level) { super(type, level); }
    private static final EntityDataAccessor<Boolean> f_32278_ = SynchedEntityData.m_135353_(Creeper.class, EntityDataSerializers.f_135035_);
    private int droppedSkulls;
    public static AttributeSupplier.Builder m_32318_() { return m_33035_().m_22268_(Attributes.f_22279_, 0.25); }
    protected void m_8097_() { super.m_8097_(); f_19804_.m_135372_(f_32278_, false); }
    public boolean m_7090_() { return f_19804_.m_135370_(f_32278_); }
    public void m_32283_(int dir) { }
    public void m_32312_() { }
    public boolean m_32313_() { return m_7090_() && droppedSkulls == 0; }
    public boolean canDropMobsSkull() { return m_32313_(); }
    public void increaseDroppedSkulls() { m_32314_(); }
    public void m_32314_() { droppedSkulls++; }
}
