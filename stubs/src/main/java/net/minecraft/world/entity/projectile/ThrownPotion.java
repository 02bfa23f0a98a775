// Stand-in for Minecraft's ThrownPotion: lets titan_mod compile and run without the game.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class ThrownPotion extends ThrowableItemProjectile {
    public ThrownPotion(Level level, LivingEntity shooter) { super(null, shooter, level); }
}
