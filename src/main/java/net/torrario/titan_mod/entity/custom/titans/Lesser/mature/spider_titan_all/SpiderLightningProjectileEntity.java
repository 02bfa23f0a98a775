/*
 * A thrown projectile with two impact paths. When f_46443_ is false, it damages a living target or
 * places a block above its own block. It then sets off a strength-15 explosion, spawns a lightning
 * bolt, particles and a sound, and removes itself. When f_46443_ is true, the impact only calls
 * ImpactFrame.trigger(). Each tick it counts its own age and discards itself after 100 ticks,
 * emitting 8 scattered particles per tick on the f_46443_ side.
 */
package net.torrario.titan_mod.entity.custom.titans.Lesser.mature.spider_titan_all;

import net.torrario.titan_mod.huds.ImpactFrame;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public class SpiderLightningProjectileEntity extends ThrowableProjectile {

    /**
     * Applied as is to a living entity that is hit directly; block hits never use it.
     */
    public static final float DAMAGE = 1.00E12f;

    public SpiderLightningProjectileEntity(EntityType<? extends ThrowableProjectile> entityType, Level level) {
        super(entityType, level);
    }

    public SpiderLightningProjectileEntity(EntityType<? extends ThrowableProjectile> entityType, Level level, LivingEntity shooter) {
        // The base constructor takes the shooter before the level, so the arguments are passed in
        // a different order from this signature.
        super(entityType, shooter, level);
    }

    @Override
    protected void m_6532_(HitResult result) {
        // All world changes happen only in this branch; the other branch touches nothing but
        // ImpactFrame.
        if (!this.m_9236_().f_46443_) {
            // Daño enorme
            if (result.m_6662_() == HitResult.Type.ENTITY) {
                EntityHitResult er = (EntityHitResult) result;
                // A non-living entity that is hit gets neither damage nor m_20254_, but still gets
                // the explosion, bolt and sound below.
                if (er.m_82443_() instanceof LivingEntity le) {
                    le.m_6469_(le.m_269291_().m_269548_(), DAMAGE);
                    le.m_20254_(5);
                }
            } else if (result.m_6662_() == HitResult.Type.BLOCK) {
                // Encender fuego sobre el punto de impacto
                this.m_9236_().m_7731_(this.m_20183_().m_7494_(), Blocks.f_50083_.m_49966_(), 3);
            }

            // Causar una explosión grande mientras explota
            this.m_9236_().m_254849_(this, this.m_20185_(), this.m_20186_(), this.m_20189_(), 15.0F, Level.ExplosionInteraction.TNT);

            // Invocar un rayo en el punto de impacto
            LightningBolt bolt = EntityType.f_20465_.m_20615_(this.m_9236_());
            // m_20615_ can return null, so the bolt is positioned and added only when creation
            // succeeds.
            if (bolt != null) {
                bolt.m_20219_(this.m_20182_());
                this.m_9236_().m_7967_(bolt);
            }
            // partículas como rayo en impacto
            if (this.m_9236_() instanceof ServerLevel s) {
                s.m_8767_(ParticleTypes.f_175830_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 40, 1.0, 1.0, 1.0, 0.2);
            }
            this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_12089_, SoundSource.WEATHER, 2f, 1f);

            // Discarded last, so every effect above still reads this projectile's position.
            this.m_146870_();
        } else {
            ImpactFrame.trigger();
        }
    }

    @Override protected void m_8097_() {}

    // Vida útil limitada para que no vague eternamente
    private int life = 0;
    @Override public void m_8119_() {
        super.m_8119_();
        this.life++;
        // life goes up once per m_8119_ call, so a projectile that hits nothing is discarded on
        // its 101st tick.
        if (this.life > 100) this.m_146870_();
        if (this.m_9236_().f_46443_) {
            for (int i=0;i<8;i++){
                double spread = 0.7;
                // Each offset is (random value in [0,1) minus 0.5) times 0.7, which keeps
                // particles within ±0.35 of the centre on each axis; for example, a roll of 0.9
                // gives +0.28.
                double px = this.m_20185_() + (this.m_9236_().f_46441_.m_188500_()-0.5)*spread;
                double py = this.m_20186_() + (this.m_9236_().f_46441_.m_188500_()-0.5)*spread;
                double pz = this.m_20189_() + (this.m_9236_().f_46441_.m_188500_()-0.5)*spread;
                this.m_9236_().m_7106_(ParticleTypes.f_175830_, px, py, pz, 0,0,0);
            }
        }
    }

    @Override public boolean m_142038_() { return true; }
}
