// Stand-in for Minecraft's ThrowableProjectile: lets titan_mod compile and run without the game.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ThrowableProjectile extends Projectile {
    public ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, Level level) { super(type, level); }
    public ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, double x, double y, double z, Level level) { this(type, level); m_6034_(x, y, z); }
    public ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, LivingEntity shooter, Level level) { this(type, shooter.m_20185_(), shooter.m_20188_(), shooter.m_20189_(), level); m_5602_(shooter); }
    protected float m_7139_() { return 0.03F; }
    /**
     * No drag here; the game multiplies motion by 0.99 each tick, or 0.8 in water.
     */
    public void m_8119_() { super.m_8119_(); fly(1, new Vec3(0, m_20068_() ? 0 : -m_7139_(), 0)); }
}
