// Stand-in for Minecraft's AbstractHurtingProjectile: lets titan_mod compile and run without the game.
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class AbstractHurtingProjectile extends Projectile {
    private Vec3 acceleration = Vec3.f_82478_;
    protected AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, Level level) { super(type, level); }
    public AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, double x, double y, double z, double dx, double dy, double dz, Level level) { this(type, level); m_6034_(x, y, z); acceleration = new Vec3(dx, dy, dz).m_82541_().m_82490_(0.1); }
    public AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, LivingEntity shooter, double dx, double dy, double dz, Level level) { this(type, shooter.m_20185_(), shooter.m_20186_(), shooter.m_20189_(), dx, dy, dz, level); m_5602_(shooter); }
    /**
     * Moves with no drag (factor 1), unlike the game, where these projectiles lose speed each tick
     * by an inertia factor.
     */
    public void m_8119_() { super.m_8119_(); fly(1, acceleration); }
    protected boolean m_5931_() { return false; }
    public void m_7380_(CompoundTag tag) { super.m_7380_(tag); }
    public void m_7378_(CompoundTag tag) { super.m_7378_(tag); }
}
