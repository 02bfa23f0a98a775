// Stand-in for Minecraft's WitherSkull: lets titan_mod compile and run without the game.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public class WitherSkull extends AbstractHurtingProjectile {
    public WitherSkull(EntityType<? extends WitherSkull> type, Level level) { super(type, level); }
    public WitherSkull(Level level, LivingEntity shooter, double dx, double dy, double dz) { super(EntityType.f_20498_, shooter, dx, dy, dz, level); }
    public void m_37629_(boolean dangerous) {}
    // The entity it flies into is hurt by the skull for its owner; any hit ends its flight.
    protected void m_5790_(EntityHitResult result) { result.m_82443_().m_6469_(m_269291_().m_269299_(this, m_19749_() instanceof LivingEntity owner ? owner : null), 8); }
    protected void m_6532_(HitResult result) { super.m_6532_(result); m_146870_(); }
}
