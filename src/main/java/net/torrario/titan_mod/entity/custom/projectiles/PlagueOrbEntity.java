/*
 * Places a short-lived orb that explodes with strength 1.5 and MOB block interaction 20 ticks
 * after it is created, then removes itself. The fuse is not saved, so a reloaded orb restarts at
 * the field's value of 20.
 */
package net.torrario.titan_mod.entity.custom.projectiles;

import net.torrario.titan_mod.entity.ModEntites;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class PlagueOrbEntity extends Entity {
    private int fuse = 20;

    public PlagueOrbEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    public PlagueOrbEntity(Level level, Vec3 pos) {
        this(ModEntites.PLAGUE_ORB.get(), level);
        this.m_146884_(pos);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Countdown and explode on server
        if (--fuse <= 0 && !this.m_9236_().f_46443_) {
            this.m_9236_().m_254849_(
                    this,
                    this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    1.5F, Level.ExplosionInteraction.MOB
            );
            this.m_146870_();
        }
    }


    @Override protected void m_8097_() { /* no data */ }
    @Override protected void m_7378_(CompoundTag tag) { /* no load data */ }
    @Override protected void m_7380_(CompoundTag tag) { /* no save data */ }
}
