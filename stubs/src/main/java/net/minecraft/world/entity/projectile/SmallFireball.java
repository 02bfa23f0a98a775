// Stand-in for Minecraft's SmallFireball: lets titan_mod compile and run without the game.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class SmallFireball extends AbstractHurtingProjectile {
    public SmallFireball(Level level, LivingEntity shooter, double dx, double dy, double dz) { super(null, shooter, dx, dy, dz, level); }
}
