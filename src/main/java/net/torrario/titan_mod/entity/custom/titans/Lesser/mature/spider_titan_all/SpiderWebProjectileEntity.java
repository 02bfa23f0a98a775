/*
 * A projectile that moves itself each tick by its own velocity and adds 0.05 downward unless
 * m_20068_ is true. On every second server tick it sets f_50033_ at each position in a 3x3 layer
 * around it that passes m_46859_. On impact it damages a living target, fills a 3x3 layer around
 * the hit point the same way, and discards itself.
 */
package net.torrario.titan_mod.entity.custom.titans.Lesser.mature.spider_titan_all;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public class SpiderWebProjectileEntity extends Projectile {

    public static final float DAMAGE = 9.00E10f;

    public SpiderWebProjectileEntity(EntityType<? extends Projectile> entityType, Level level) {
        super(entityType, level);
    }

    
    /**
     * Counts server ticks in flight; only even values lay the trail, so the 3x3 fill runs on every
     * other tick.
     */
    private int webTickCounter = 0;

    @Override
    protected void m_6532_(HitResult result) {
        if (!this.m_9236_().f_46443_) {
            BlockPos hitPos;
            if (result.m_6662_() == HitResult.Type.ENTITY) {
                // Si golpea un bicho, hacemos daño y cae la web en el bloque donde quedó
                EntityHitResult er = (EntityHitResult) result;
                if (er.m_82443_() instanceof LivingEntity le) {
                    // A projectile with no owner, as the spider titan fires them, deals the damage
                    // with no attacker.
                    le.m_6469_(le.m_269291_().m_269333_((LivingEntity) this.m_19749_()), DAMAGE);
                }
                // La posición donde coló al bicho
                hitPos = er.m_82443_().m_20183_(); 
            } else if (result.m_6662_() == HitResult.Type.BLOCK) {
                hitPos = this.m_20183_(); // Justo donde chocó con el suelo/pared
            } else {
                // Any other hit type falls back to the projectile's own block, the same as a block
                // hit.
                hitPos = this.m_20183_();
            }

            // Expansión de área de web (3x3) centralizada en el hitPos
            for (int x=-1;x<=1;x++){
                for (int z=-1;z<=1;z++){
                    // Offsets from -1 to 1 on x and z at the same y give nine positions centred on
                    // hitPos.
                    BlockPos p = hitPos.m_7918_(x, 0, z);
                    if (this.m_9236_().m_46859_(p)) {
                        this.m_9236_().m_7731_(p, Blocks.f_50033_.m_49966_(), 3);
                    }
                }
            }
            this.m_146870_();
        }
    }

    @Override protected void m_8097_() {}

    @Override public void m_8119_() {
        super.m_8119_();
        HitResult hit = ProjectileUtil.m_278158_(this, this::m_5603_);
        if (hit.m_6662_() != HitResult.Type.MISS) this.m_6532_(hit);
        // Avanzar según la velocidad y aplicar gravedad artificial
        this.m_6034_(this.m_20185_() + this.m_20184_().f_82479_, this.m_20186_() + this.m_20184_().f_82480_, this.m_20189_() + this.m_20184_().f_82481_);
        // The position moves before gravity is added, so the downward step only affects the next
        // tick's move.
        if (!this.m_20068_()) this.m_20256_(this.m_20184_().m_82520_(0.0,-0.05,0.0));
        // Partícula simple
        if (this.m_9236_().f_46443_) {
            this.m_9236_().m_7106_(ParticleTypes.f_123753_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 0,0,0);
        }
        // Mientras vuela, crear pequeñas manchas de telaraña bajo sí mismo para simular estela rápida.
        if (!this.m_9236_().f_46443_ && !this.m_213877_()) {
            webTickCounter++;
            if (webTickCounter % 2 == 0) {
                BlockPos base = this.m_20183_();
                for (int x=-1;x<=1;x++){
                    for (int z=-1;z<=1;z++){
                        BlockPos p = base.m_7918_(x, 0, z);
                        if (this.m_9236_().m_46859_(p)) {
                            this.m_9236_().m_7731_(p, Blocks.f_50033_.m_49966_(), 3);
                        }
                    }
                }
            }
        }
    }
}
