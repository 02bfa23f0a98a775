/*
 * A gravity-free arrow that flies for 8 ticks and then, on the server, replaces itself with five
 * MicroDartEntity projectiles. Through IBulletEntity, setSpec supplies the damage the darts derive
 * from, and setAmmo stores a one-item stack that each dart receives. The darts launch from the
 * carrier's position along the shooter's rotation, and the nearest living entities are handed out
 * as targets, one per dart.
 */
package net.torrario.titan_mod.entity.custom.ammunition;

import java.util.Comparator;
import java.util.List;

import net.torrario.titan_mod.entity.ModEntites;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class HunterSeekerCarrierEntity extends AbstractArrow implements IBulletEntity {
    /**
     * Used when setSpec is never called; its damage of 14 gives each dart max(1, 4.9) = 4.9.
     */
    private IAmmunition.ProjectileSpec spec = new IAmmunition.ProjectileSpec(4.0f, 14f, 0.02f, 0f, 0f, 0, null, false, 0);
    private ItemStack ammo = ItemStack.f_41583_;

    public HunterSeekerCarrierEntity(EntityType<? extends HunterSeekerCarrierEntity> type, Level level) {
        super(type, level);
        this.m_20242_(true); // no gravity
    }

    public HunterSeekerCarrierEntity(Level level, LivingEntity shooter) {
        super(ModEntites.HUNTER_SEEKER_CARRIER.get(), shooter, level);
        this.m_20242_(true);
    }

    @Override public void setSpec(IAmmunition.ProjectileSpec s) { this.spec = s; }
    @Override public void setAmmo(ItemStack a)    { this.ammo = a.m_255036_(1); }
    /**
     * The inherited item-stack override returns the empty stack rather than the stored ammo.
     */
    @Override public ItemStack m_7941_()          { return ItemStack.f_41583_; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Only the server splits, and the carrier is discarded in the same tick, so darts are
        // spawned exactly once per carrier.
        if (!this.m_9236_().f_46443_ && this.f_19797_ >= 8) { // split after 8 ticks
            splitIntoDarts();
            this.m_146870_();
        }
    }

    private void splitIntoDarts() {
        // With no living shooter no darts are made, yet the caller still discards the carrier, so
        // the shot simply vanishes.
        LivingEntity shooter = (this.m_19749_() instanceof LivingEntity le) ? le : null;
        if (shooter == null) return;

        // Find living targets within 24 blocks, closest first
        List<LivingEntity> candidates = this.m_9236_().m_6443_(
                LivingEntity.class,
                this.m_20191_().m_82400_(24.0D),
                e -> e.m_6084_() && e != shooter
        );
        // Nearest first, by squared distance to the carrier. The search box grows 24 on each side,
        // so its corners reach farther than 24 blocks.
        candidates.sort(Comparator.comparingDouble(e -> e.m_20280_(this)));

        // Always five darts. With two candidates, darts 0 and 1 get targets and darts 2 to 4 fly
        // without one.
        int count = 5;
        for (int i = 0; i < count; i++) {
            MicroDartEntity dart = new MicroDartEntity(this.m_9236_(), shooter);
            // Darts start at the carrier's position but take their direction from the shooter's
            // rotation, not the carrier's heading.
            dart.m_6034_(this.m_20185_(), this.m_20186_(), this.m_20189_());
            dart.m_5602_(shooter);

            // ~35% damage per dart, never below 1
            float perDartDamage = Math.max(1f, spec.damage() * 0.35f);
            // Only damage varies per dart. Spec damage 150 gives 52.5 per dart, and anything below
            // about 2.86 is raised to the floor of 1. Velocity 3.2 and inaccuracy 0.02 also feed
            // the launch call below.
            IAmmunition.ProjectileSpec dartSpec = new IAmmunition.ProjectileSpec(3.2f, perDartDamage, 0.02f, 0f, 0f, 0, null, false, 0);
            dart.setSpec(dartSpec);
            dart.setAmmo(this.ammo);

            // initial launch along the shooter's look direction
            dart.m_37251_(
                    shooter,
                    shooter.m_146909_(),
                    shooter.m_146908_(),
                    0.0F,
                    dartSpec.velocity(),
                    dartSpec.inaccuracy()
            );

            // assign target (if available)
            if (i < candidates.size()) dart.setTarget(candidates.get(i));
            // Each dart is added to the world after its spec, ammo and target are set, so it
            // enters already configured.
            this.m_9236_().m_7967_(dart);
        }
    }
}
