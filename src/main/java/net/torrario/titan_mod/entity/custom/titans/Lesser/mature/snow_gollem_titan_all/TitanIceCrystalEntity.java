/*
 * An entity that sets two flags when it is built and, on every tick on a ServerLevel, spawns 8
 * f_123810_ particles at its position with a 0.5 spread on each axis and speed 0.1. It keeps no
 * synced or saved data, and any hit on the server removes it.
 */
package net.torrario.titan_mod.entity.custom.titans.Lesser.mature.snow_gollem_titan_all;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class TitanIceCrystalEntity extends Entity {
    
    public TitanIceCrystalEntity(EntityType<?> type, Level level) {
        super(type, level);
        this.m_20331_(false);
        this.m_20242_(true);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // The instanceof check both limits particle sending to a ServerLevel and supplies the
        // typed reference needed for m_8767_.
        if (m_9236_() instanceof ServerLevel s) {
            s.m_8767_(ParticleTypes.f_123810_, m_20185_(), m_20186_(), m_20189_(), 8, 0.5, 0.5, 0.5, 0.1);
        }
    }

    @Override protected void m_8097_() {}
    @Override protected void m_7378_(CompoundTag tag) {}
    @Override protected void m_7380_(CompoundTag tag) {}

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (!this.m_9236_().f_46443_) this.m_146870_();
        return true;
    }
}
