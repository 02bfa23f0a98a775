// Stand-in for Minecraft's ProjectileUtil: lets titan_mod compile and run without the game.
package net.minecraft.world.entity.projectile;

import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class ProjectileUtil {
    public static HitResult m_278158_(Entity projectile, Predicate<Entity> filter) { Vec3 end = projectile.m_20182_().m_82549_(projectile.m_20184_()); return BlockHitResult.m_82426_(end, Direction.UP, BlockPos.m_274446_(end)); }
    public static EntityHitResult m_37304_(Level level, Entity projectile, Vec3 from, Vec3 to, AABB box, Predicate<Entity> filter) { return null; }
    public static EntityHitResult m_37287_(Entity shooter, Vec3 from, Vec3 to, AABB box, Predicate<Entity> filter, double maxDistSqr) { return null; }
}
