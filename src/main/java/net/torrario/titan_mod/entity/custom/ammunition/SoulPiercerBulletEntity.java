/*
 * A piercing projectile whose damage is scaled by what it strikes and whose kills heal its owner.
 * setSpec passes the damage and clamped pierce values to m_36781_ and m_36767_. m_5790_ scales the
 * m_36789_ value only for the duration of super.m_5790_.
 */
package net.torrario.titan_mod.entity.custom.ammunition;

import net.torrario.titan_mod.entity.ModEntites;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;

public class SoulPiercerBulletEntity extends AbstractArrow implements IBulletEntity {

    // Параметры выстрела (дефолт)
    private IAmmunition.ProjectileSpec spec = new IAmmunition.ProjectileSpec(3.8f, 16.0f, 0.01f, 0.0f, 0.0f, 2, null, false, 0);
    private ItemStack ammo = ItemStack.f_41583_;

    public SoulPiercerBulletEntity(EntityType<? extends SoulPiercerBulletEntity> type, Level level) {
        super(type, level);
        this.m_20242_(true);
    }
    public SoulPiercerBulletEntity(Level level, LivingEntity shooter) {
        super(ModEntites.SOUL_PIERCER_BULLET.get(), shooter, level);
        this.m_20242_(true);
    }

    @Override
    public void setSpec(IAmmunition.ProjectileSpec spec) {
        this.spec = spec;
        this.m_36781_(spec.damage());
        this.m_36767_((byte) Math.max(0, spec.pierce()));
    }

    @Override
    public void setAmmo(ItemStack stack) { this.ammo = stack.m_255036_(1); }

    @Override
    protected void m_5790_(EntityHitResult result) {
        Entity entity = result.m_82443_();
        double original = this.m_36789_();
        double adjusted = original;

        // Non-living targets keep the unscaled value. The two factors multiply, so a target that
        // passes both checks takes 2.52 times, turning 10 into 25.2.
        if (entity instanceof LivingEntity living) {
            // +40% against Undead mobs
            if (living.m_6336_() == MobType.f_21641_) {
                adjusted *= 1.4;
            }
            // +80% against the Wither
            if (living instanceof WitherBoss) {
                adjusted *= 1.8;
            }
            this.m_36781_(adjusted);
        }

        // The scaled value must be set before this call for it to apply. The kill check must come
        // after it so that m_21224_ reflects this hit.
        super.m_5790_(result);

        // Healing runs only when f_46443_ is false and the owner is a LivingEntity.
        if (!this.m_9236_().f_46443_) {
            // +2 HP on kill
            if (entity instanceof LivingEntity victim && victim.m_21224_()) {
                if (this.m_19749_() instanceof LivingEntity owner) {
                    owner.m_5634_(2.0f);
                }
            }
        }

        // Restore base damage for the next pierced target
        this.m_36781_(original);
    }

    @Override
    public ItemStack m_7941_() { return ItemStack.f_41583_; }
}
