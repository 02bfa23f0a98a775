/*
 * A projectile that pierces and loses strength with each entity it hits. After the shooter
 * constructor, setSpec passes spec.damage() to m_36781_ and the pierce count to m_36767_. m_5790_
 * then lowers the m_36789_ value by 10% on every entity hit.
 */
package net.torrario.titan_mod.entity.custom.ammunition;

import net.torrario.titan_mod.entity.ModEntites;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;

public class QuartzRailBulletEntity extends AbstractArrow implements IBulletEntity {
    private IAmmunition.ProjectileSpec spec = new IAmmunition.ProjectileSpec(6.5f, 18.0f, 0.0f, 0.0f, 0.0f, 4, null, false, 0);
    private ItemStack ammo = ItemStack.f_41583_;

    public QuartzRailBulletEntity(EntityType<? extends QuartzRailBulletEntity> type, Level level) {
        super(type, level);
        this.m_20242_(true);
    }
    public QuartzRailBulletEntity(Level level, LivingEntity shooter) {
        super(ModEntites.QUARTZ_RAIL_BULLET.get(), shooter, level);
        this.m_20242_(true);
    }

    @Override
    public void setSpec(IAmmunition.ProjectileSpec spec) {
        this.spec = spec;
        this.m_36781_(spec.damage());
        // Negative pierce values are clamped to 0 before the byte cast.
        this.m_36767_((byte) Math.max(0, spec.pierce()));
    }

    @Override
    public void setAmmo(ItemStack stack) { this.ammo = stack.m_255036_(1); }

    @Override
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);
        // This runs after super.m_5790_, so the current hit still uses the full value and only
        // later hits see the cut. The cut compounds, so 10 becomes 9 and then 8.1.
        this.m_36781_(this.m_36789_() * 0.9);
    }

    @Override
    public ItemStack m_7941_() { return ItemStack.f_41583_; }
}
