/*
 * A rocket that moves by its own velocity in m_8119_, ends itself outside the -64 to 320 height
 * band, and runs its own ray test so that whichever is nearer, the first block or the first entity
 * along the next step, triggers the matching hit method. Both hit paths run explodeAndEffects and
 * then m_146870_. explodeAndEffects damages a directly hit target by an amount chosen by
 * HighHealthEntity, calls m_254849_ with power 8, adds dust, a firework and lightning where
 * f_46443_ is false, and launches two NuclearityBeamEntity instances in random directions.
 */
package net.torrario.titan_mod.entity.custom.projectiles;

import net.torrario.titan_mod.customapi.HighHealthEntity;
import net.torrario.titan_mod.entity.ModEntites;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public class NuclearityRocketEntity extends Projectile {
    /**
     * Kept because it is the second argument of the damage source built in explodeAndEffects; null
     * when the two-argument constructor is used.
     */
    private final LivingEntity shooter;

    public NuclearityRocketEntity(EntityType<? extends NuclearityRocketEntity> type, Level world) {
        super(type, world);
        this.shooter = null;
    }

    public NuclearityRocketEntity(EntityType<? extends NuclearityRocketEntity> type, Level world, LivingEntity shooter) {
        super(type, world);
        this.shooter = shooter;
        this.m_5602_(shooter);
        // Starts at the shooter's x and z, 0.1 below m_20188_(); this constructor sets no
        // velocity.
        this.m_6034_(shooter.m_20185_(), shooter.m_20188_() - 0.1, shooter.m_20189_());
    }

    @Override
    protected void m_8097_() {}

    @Override
    public void m_8119_() {
        super.m_8119_();
        // 直线飞行
        this.m_6478_(MoverType.SELF, this.m_20184_());
        // 越界检测
        if (!this.m_9236_().f_46443_ && (this.m_20186_() < -64 || this.m_20186_() > 320)) {
            this.m_146870_();
            return;
        }
        // 自定义碰撞检测
        Vec3 start = this.m_20182_();
        Vec3 end = start.m_82549_(this.m_20184_());
        ClipContext clipContext = new ClipContext(start, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this);
        HitResult blockHit = this.m_9236_().m_45547_(clipContext);
        // The search box is the rocket's box stretched along its velocity and grown by 1.0 on
        // every side; the filter drops the owner, entities whose m_5833_ is true, and those whose
        // m_6087_ is false.
        EntityHitResult entityHit = ProjectileUtil.m_37304_(
                this.m_9236_(),
                this,
                start,
                end,
                this.m_20191_().m_82369_(this.m_20184_()).m_82400_(1.0),
                e -> !e.m_5833_() && e.m_6087_() && e != this.m_19749_()
        );
        // The entity wins when there is no block result or it lies nearer to start, e.g. an entity
        // at distance 2 and a block at 3 take the entity path; the block branch checks the type
        // because a non-null result may still be MISS.
        if (entityHit != null && (blockHit == null || entityHit.m_82450_().m_82554_(start) < blockHit.m_82450_().m_82554_(start))) {
            this.m_5790_(entityHit);
        } else if (blockHit != null && blockHit.m_6662_() != HitResult.Type.MISS) {
            this.m_8060_((BlockHitResult) blockHit);
        }
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
        // Null skips the direct-damage step; the explosion, effects and beams still run.
        explodeAndEffects(null);
        this.m_146870_();
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        Entity target = result.m_82443_();
        explodeAndEffects(target);
        this.m_146870_();
    }

    /**
     * Damage comes before m_254849_, so a directly hit target takes the fixed hit before the
     * blast.
     */
    private void explodeAndEffects(Entity target) {
        // 直接对命中目标造成伤害
        if (target != null) {
            // 5625 by default; HighHealthEntity targets get about 5.98E14 instead, which still
            // fits in a float, whose range reaches about 3.4E38.
            double damage = 750 * 7.5;
            if (target instanceof HighHealthEntity) {
                damage = 5.976562129121E14;
            }
            target.m_6469_(this.m_269291_().m_269036_(this, shooter), (float) damage);
            if (target instanceof HighHealthEntity highHealth) {
                applyAura(highHealth, 10000000000000.0, 4); // 10^13/s，持续4秒
            }
        }
        // 爆炸
        this.m_9236_().m_254849_(this, this.m_20185_(), this.m_20186_(), this.m_20189_(), 8.0F, Level.ExplosionInteraction.BLOCK);
        // 烟花粒子效果（球状展开）
        if (!this.m_9236_().f_46443_) {
            // The ServerLevel cast below is reached only inside this branch, where f_46443_ is
            // false.
            for (int i = 0; i < 200; i++) {
                // Speed falls in [1.5, 3.0), theta covers a full turn and phi spans [-pi/2, pi/2),
                // so directions spread over a sphere; e.g. theta = 0 and phi = 0 give dx = speed,
                // dy = 0, dz = 0.
                double speed = 1.5 + this.m_9236_().f_46441_.m_188500_() * 1.5;
                double theta = this.m_9236_().f_46441_.m_188500_() * Math.PI * 2;
                double phi = this.m_9236_().f_46441_.m_188500_() * Math.PI - Math.PI / 2;
                double dx = Math.cos(theta) * Math.cos(phi) * speed;
                double dy = Math.sin(phi) * speed;
                double dz = Math.sin(theta) * Math.cos(phi) * speed;
                // 两种颜色交替的尘埃粒子
                float r = (i % 2 == 0) ? 1.0F : 1.0F;
                // Even i gives (1.0, 0.1, 0.2), odd i gives (1.0, 0.3, 0.8), so the 200 particles
                // split 100 and 100 between the two colours.
                float g = (i % 2 == 0) ? 0.1F : 0.3F;
                float b = (i % 2 == 0) ? 0.2F : 0.8F;
                ((ServerLevel) this.m_9236_()).m_8767_(
                        new DustParticleOptions(new Vector3f(r, g, b), 2.0F),
                        this.m_20185_(), this.m_20186_(), this.m_20189_(), 1, dx, dy, dz, 0.1);
            }
            // 烟花弹爆炸
            ItemStack firework = new ItemStack(Items.f_42688_);
            // Built from a default ItemStack of Items.f_42688_ and placed at the rocket's current
            // position.
            FireworkRocketEntity fe = new FireworkRocketEntity(this.m_9236_(), this.m_20185_(), this.m_20186_(), this.m_20189_(), firework);
            this.m_9236_().m_7967_(fe);
            // 闪电效果
            LightningBolt lightning = EntityType.f_20465_.m_20615_(this.m_9236_());
            // m_20615_ may return null, so the bolt is positioned and added only when one was
            // created.
            if (lightning != null) {
                lightning.m_6027_(this.m_20185_(), this.m_20186_(), this.m_20189_());
                this.m_9236_().m_7967_(lightning);
            }
        }
        // 生成2道核能光线
        for (int i = 0; i < 2; i++) {
            // Each beam starts at the rocket's position at the moment of impact.
            NuclearityBeamEntity beam = new NuclearityBeamEntity(
                    ModEntites.NUCLEARITY_BEAM.get(),
                    this.m_9236_(),
                    this.m_20185_(),
                    this.m_20186_(),
                    this.m_20189_()
            );
            // 让光线向随机方向射出
            double dx = (this.m_9236_().f_46441_.m_188500_() - 0.5) * 2.0;
            double dy = (this.m_9236_().f_46441_.m_188500_() - 0.5) * 2.0;
            double dz = (this.m_9236_().f_46441_.m_188500_() - 0.5) * 2.0;
            beam.m_6686_(dx, dy, dz, 2.0F, 1.0F);
            this.m_9236_().m_7967_(beam);
        }
    }

    // 持续伤害机制（需在高血量生物实体的 tick 或事件中实现）
    private void applyAura(LivingEntity target, double dps, int seconds) {
    }
}
