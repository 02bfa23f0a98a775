/*
 * Lobs a bomb that gains 0.05 of downward speed each tick. It explodes with power 7 after 30 ticks
 * or on touching an entity. On the server it scatters FlamingShardEntity projectiles that carry
 * the bomb's owner.
 */
package net.torrario.titan_mod.entity.custom.projectiles;

import net.torrario.titan_mod.entity.ModEntites;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class ClusterBombEntity extends Projectile {
    private int ticksAlive = 0;

    public ClusterBombEntity(EntityType<? extends ClusterBombEntity> entityType, Level level) {
        super(entityType, level);
    }

    public ClusterBombEntity(Level level, LivingEntity shooter) {
        super(ModEntites.CLUSTER_BOMB.get(), level);
        this.m_5602_(shooter);
    }

    @Override
    protected void m_8097_() {}

    @Override
    public void m_8119_() {
        super.m_8119_();
        ticksAlive++;

        Vec3 motion = this.m_20184_();
        this.m_20256_(motion.m_82520_(0, -0.05, 0)); // gravity
        HitResult hit = ProjectileUtil.m_278158_(this, this::m_5603_);
        if (hit.m_6662_() != HitResult.Type.MISS) this.m_6532_(hit);
        this.m_6478_(MoverType.SELF, this.m_20184_());

        // ticksAlive is incremented before this check, so the bomb explodes on its 31st tick,
        // unless an entity hit has already exploded and removed it.
        if (ticksAlive > 30 && !this.m_213877_()) { // Explode after 1.5 seconds
            this.explode();
            this.m_146870_();
        }
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        // An entity hit skips the timer and explodes at once.
        this.explode();
        this.m_146870_();
    }

    private void explode() {
        // Create a large explosion
        this.m_9236_().m_254849_(this, this.m_20185_(), this.m_20186_(), this.m_20189_(), 7.0F, Level.ExplosionInteraction.NONE);

        // Spawn multiple Flaming Shards on explosion
        if (!this.m_9236_().f_46443_) {
            // Spawns 2 plus m_188503_(2) shards. Each horizontal speed is (r - 0.5) * 1.2 and the
            // upward speed is r * 0.8 + 0.2, so a draw of 0.5 gives 0 horizontally and 0.6 upward.
            int shardCount = 2 + this.m_9236_().f_46441_.m_188503_(2);
            for (int i = 0; i < shardCount; i++) {
                FlamingShardEntity shard = new FlamingShardEntity(this.m_9236_(), (LivingEntity) this.m_19749_());
                shard.m_6034_(this.m_20185_(), this.m_20186_(), this.m_20189_());
                shard.m_20334_((this.m_9236_().f_46441_.m_188500_() - 0.5) * 1.2,
                        (this.m_9236_().f_46441_.m_188500_()) * 0.8 + 0.2,
                        (this.m_9236_().f_46441_.m_188500_() - 0.5) * 1.2);
                this.m_9236_().m_7967_(shard);
            }
        }
    }

}
