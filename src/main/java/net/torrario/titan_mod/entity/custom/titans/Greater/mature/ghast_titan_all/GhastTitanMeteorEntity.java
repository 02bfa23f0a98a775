/*
 * Drops a projectile straight down at a fixed speed. When it strikes a block or an entity on the
 * server, it damages and ignites nearby living entities, explodes and removes itself. The tick
 * overwrites the velocity every time, so any motion given at launch is replaced. Three hit
 * overrides lead to explodeMeteor. A meteor that hits nothing removes itself after MAX_LIFE ticks.
 */
package net.torrario.titan_mod.entity.custom.titans.Greater.mature.ghast_titan_all;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public class GhastTitanMeteorEntity extends Projectile {
    /**
     * A fixed amount, unlike the fireball's random range. It is applied to each living entity in
     * the blast cube that is not a GhastTitan.
     */
    public static final float DAMAGE = 9.6e18f;

    private int life = 0;
    private static final int MAX_LIFE = 200; // 10 sec

    public GhastTitanMeteorEntity(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }


    @Override
    public void m_8119_() {
        super.m_8119_();
        
        // Це гігантське ядро, воно падає прямо вниз
        this.m_20334_(0, -3.5, 0);
        HitResult hit = ProjectileUtil.m_278158_(this, this::m_5603_);
        if (hit.m_6662_() != HitResult.Type.MISS) {
            this.m_6532_(hit);
        }
        this.m_6478_(MoverType.SELF, this.m_20184_());

        // Counts on both sides, so a meteor with no impact is removed once life reaches 201.
        life++;
        if (life > MAX_LIFE) {
            this.m_146870_();
        }
    }

    @Override
    protected void m_6532_(HitResult result) {
        if (!this.m_9236_().f_46443_) {
            // Only BLOCK and ENTITY results explode. A MISS result does nothing.
            if (result.m_6662_() == HitResult.Type.BLOCK || result.m_6662_() == HitResult.Type.ENTITY) {
                explodeMeteor();
            }
        }
    }

    @Override
    protected void m_5790_(EntityHitResult entityHitResult) {
        // Replaces the superclass handling and explodes on any entity hit on the server.
        if (!this.m_9236_().f_46443_) {
            explodeMeteor();
        }
    }

    @Override
    protected void m_8060_(BlockHitResult blockHitResult) {
        // Replaces the superclass handling and explodes on any block hit on the server.
        if (!this.m_9236_().f_46443_) {
            explodeMeteor();
        }
    }

    private void explodeMeteor() {
        // A cube 12 wide centred on the meteor. Its corners are about 10.4 from the centre.
        AABB area = new AABB(
            this.m_20185_() - 6.0, this.m_20186_() - 6.0, this.m_20189_() - 6.0,
            this.m_20185_() + 6.0, this.m_20186_() + 6.0, this.m_20189_() + 6.0
        );
        List<LivingEntity> entities = this.m_9236_().m_6443_(LivingEntity.class, area, e -> e.m_6084_());
        for (LivingEntity entity : entities) {
            if (entity instanceof GhastTitan) continue;
            entity.m_6469_(this.m_9236_().m_269111_().m_269564_(this), DAMAGE);
            entity.m_20254_(6); // fire
        }

        // Explosion strength
        this.m_9236_().m_254849_(this, this.m_20185_(), this.m_20186_(), this.m_20189_(), 15.0f, Level.ExplosionInteraction.MOB);
        
        // Cataclysmic effect
        ((ServerLevel)this.m_9236_()).m_8767_(ParticleTypes.f_123756_, 
            this.m_20185_(), this.m_20186_(), this.m_20189_(), 
            80, 3.0, 3.0, 3.0, 0.5);

        this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_12032_, SoundSource.HOSTILE, 6.0F, 0.5F);
        // Removed immediately after its blast, so the entity ends on the server at its first
        // explosion.
        this.m_146870_();
    }

    @Override
    protected void m_8097_() {}
}
