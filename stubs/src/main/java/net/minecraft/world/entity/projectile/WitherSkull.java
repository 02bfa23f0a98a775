// Stand-in for Minecraft's WitherSkull: lets titan_mod compile and run without the game.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class WitherSkull extends AbstractHurtingProjectile {
    public WitherSkull(EntityType<? extends WitherSkull> type, Level level) { super(type, level); }
    public WitherSkull(Level level, LivingEntity shooter, double dx, double dy, double dz) { super(EntityType.f_20498_, shooter, dx, dy, dz, level); }
    public void m_37629_(boolean dangerous) {}
}
