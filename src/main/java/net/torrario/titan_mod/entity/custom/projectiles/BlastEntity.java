/*
 * A projectile that moves itself by casting a ray from its position along its velocity each
 * update, stops at the first entity or block the ray meets, and on the side where the level's
 * f_46443_ is false turns that hit into a blast. explode builds a radius-6 Explosion. It then
 * damages every entity in a box around the projectile, using baseDamage or a fixed huge value for
 * high-health targets. Finally it launches six BulletEntity shots along the axes. baseDamage is
 * the only mutable state and only matters if set before the hit.
 */
package net.torrario.titan_mod.entity.custom.projectiles;

import java.util.List;

import net.torrario.titan_mod.customapi.HighHealthEntity;
import net.torrario.titan_mod.customapi.IHighHealthProxy;
import net.torrario.titan_mod.entity.ModEntites;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class BlastEntity extends Projectile implements ItemSupplier {

    /**
     * Damage given to ordinary entities caught by the blast and replaced by setBaseDamage; the six
     * bullets spawned by explode do not inherit it and always get 90.
     */
    private float baseDamage = 130.5F;

    public BlastEntity(EntityType<? extends BlastEntity> type, Level world) {
        super(type, world);
    }

    public BlastEntity(Level world, LivingEntity shooter) {
        super(ModEntites.ONYX_BLAST.get(), world);
        // Only this constructor passes a shooter to m_5602_; entities built by the first
        // constructor have none set here.
        this.m_5602_(shooter);
    }

    public void setBaseDamage(float damage) {
        this.baseDamage = damage;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Partículas (client)
        if (this.m_9236_().f_46443_) {
            for (int i = 0; i < 4; ++i) {
                // Each coordinate gets a random offset of (r - 0.5) * 0.5, so the four points per
                // update scatter within ±0.25 of the projectile, three particle types each.
                double px = this.m_20185_() + (this.f_19796_.m_188500_() - 0.5D) * 0.5D;
                double py = this.m_20186_() + (this.f_19796_.m_188500_() - 0.5D) * 0.5D;
                double pz = this.m_20189_() + (this.f_19796_.m_188500_() - 0.5D) * 0.5D;
                this.m_9236_().m_7106_(ParticleTypes.f_123762_, px, py, pz, 0.0D, 0.0D, 0.0D);
                this.m_9236_().m_7106_(ParticleTypes.f_123744_, px, py, pz, 0.0D, 0.0D, 0.0D);
                this.m_9236_().m_7106_(ParticleTypes.f_123797_, px, py, pz, 0.0D, 0.0D, 0.0D);
            }
        }

        // Raycast real para colisão
        Vec3 start = this.m_20182_();
        Vec3 move = this.m_20184_();
        // end is where the projectile would be after one velocity step; it is pulled back to the
        // block hit point so the entity search below cannot reach past a wall.
        Vec3 end = start.m_82549_(move);
        HitResult blockHit = m_9236_().m_45547_(new ClipContext(start, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        if (blockHit.m_6662_() != HitResult.Type.MISS) {
            end = blockHit.m_82450_();
        }
        // Entities are searched between start and end inside the box swept by move and grown by 1
        // on every side; the filter rejects entities whose m_5833_ is true, whose m_6087_ is
        // false, or that are the m_19749_ entity.
        EntityHitResult entityHit = ProjectileUtil.m_37304_(this.m_9236_(), this, start, end, this.m_20191_().m_82369_(move).m_82400_(1.0), e -> !e.m_5833_() && e.m_6087_() && e != this.m_19749_());
        // An entity hit is handled first because end was already clipped to any block; returning
        // skips the manual move, so the projectile is not carried past the impact.
        if (entityHit != null) {
            this.m_5790_(entityHit);
            return;
        } else if (blockHit.m_6662_() == HitResult.Type.BLOCK) {
            this.m_8060_((BlockHitResult) blockHit);
            return;
        }

        // Movimento manual
        this.m_6034_(end.f_82479_, end.f_82480_, end.f_82481_);
        if (!this.m_20068_()) {
            this.m_20256_(this.m_20184_().m_82520_(0, -0.05, 0));
        }
        // Removed once f_19797_ passes 100 even if nothing was hit.
        if(f_19797_ > 100) {
            this.m_146870_();
        }
    }

    @Override
    protected void m_5790_(EntityHitResult hit) {
        // Both hit handlers explode and remove only when f_46443_ is false; otherwise they do
        // nothing.
        if (!this.m_9236_().f_46443_) {
            explode(hit.m_82450_());
            this.m_146870_();
        }

    }

    @Override
    protected void m_8060_(BlockHitResult hit) {
        if (!this.m_9236_().f_46443_) {
            explode(hit.m_82450_());
            this.m_146870_();
        }
    }

    private void explode(Vec3 pos) {
        System.out.println("BlastEntity exploded at " + pos); // Log para debug

        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            int particleCount = 120;
            for (int i = 0; i < particleCount; i++) {
                double dx = (this.f_19796_.m_188500_() - 0.5) * 3.0; // entre -1.5 e +1.5
                double dy = (this.f_19796_.m_188500_() - 0.5) * 3.0;
                double dz = (this.f_19796_.m_188500_() - 0.5) * 3.0;
                serverLevel.m_8767_(ParticleTypes.f_123813_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 0, dx, dy, dz, 1.0D);
                serverLevel.m_8767_(ParticleTypes.f_123744_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 0, dx * 0.2, dy * 0.2, dz * 0.2, 1.0D);
                serverLevel.m_8767_(ParticleTypes.f_123756_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 0, dx * 0.1, dy * 0.1, dz * 0.1, 1.0D);
                serverLevel.m_8767_(ParticleTypes.f_123762_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 0, dx * 0.1, dy * 0.1, dz * 0.1, 1.0D);
            }
        }

        // Size 6, the m_19749_ entity as source and DESTROY block interaction; m_46061_ and then
        // m_46075_(true) are called in that order on the same instance.
        Explosion explosion = new Explosion(this.m_9236_(), this.m_19749_(), pos.f_82479_, pos.f_82480_, pos.f_82481_, 6.0F, false, Explosion.BlockInteraction.DESTROY);
        explosion.m_46061_();
        explosion.m_46075_(true);

        // The search box is inflated by 6 on each side of the projectile's bounding box; the dmg
        // below reads the field.
        float searchRadius = 6.0F;
        List<Entity> entities = this.m_9236_().m_45933_(this, this.m_20191_().m_82400_(searchRadius));
        for (Entity entity : entities) {
            if (entity == this.m_19749_()) continue;
            float dmg = this.baseDamage;
            // HighHealthEntity targets, and IHighHealthProxy targets with a non-null parent, get a
            // fixed 9,562,499,000,000 instead of baseDamage; a proxy whose parent is null gets
            // baseDamage.
            if (entity instanceof HighHealthEntity) {
                dmg = 9_562_499_000_000F;
            }
            if (entity instanceof IHighHealthProxy proxy && proxy.getHighHealthParent() != null) {
                dmg = 9_562_499_000_000F;
            }
            // The damage source is built from the explosion, so every entity in the box is hit
            // with the same source.
            entity.m_6469_(entity.m_269291_().m_269093_(explosion), dmg);
        }

        // One unit vector per axis direction; each bullet starts 0.1 above the blast point with
        // damage 90 and is given 2.5F and 0.0F through m_6686_.
        Vec3[] directions = new Vec3[] {
                new Vec3(1, 0, 0), new Vec3(-1, 0, 0),
                new Vec3(0, 1, 0), new Vec3(0, -1, 0),
                new Vec3(0, 0, 1), new Vec3(0, 0, -1)
        };
        for (Vec3 dir : directions) {
            BulletEntity bullet = new BulletEntity(ModEntites.BULLET.get(), this.m_9236_());
            bullet.m_6034_(pos.f_82479_, pos.f_82480_ + 0.1, pos.f_82481_);
            bullet.setBaseDamage(90.0F);
            bullet.m_6686_(dir.f_82479_, dir.f_82480_, dir.f_82481_, 2.5F, 0.0F);
            this.m_9236_().m_7967_(bullet);
        }
    }

    @Override
    protected void m_8097_() {}

    protected Item getDefaultItem() {
        return Items.f_42613_;
    }

    public ItemStack getPickupItem() {
        return ItemStack.f_41583_;
    }

    @Override
    public ItemStack m_7846_() {
        return new ItemStack(Items.f_42613_);
    }
}
