// Stand-in for Minecraft's ProjectileUtil: lets titan_mod compile and run without the game.
package net.minecraft.world.entity.projectile;

import java.util.function.Predicate;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class ProjectileUtil {
    public static HitResult m_278158_(Entity projectile, Predicate<Entity> filter) {
        Vec3 from = projectile.m_20182_(), motion = projectile.m_20184_();
        HitResult block = projectile.m_9236_().m_45547_(new ClipContext(from, from.m_82549_(motion), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, projectile));
        EntityHitResult entity = m_37304_(projectile.m_9236_(), projectile, from, block.m_82450_(), projectile.m_20191_().m_82369_(motion).m_82400_(1), filter);
        return entity != null ? entity : block;
    }
    public static EntityHitResult m_37304_(Level level, Entity projectile, Vec3 from, Vec3 to, AABB box, Predicate<Entity> filter) { return nearest(level, projectile, from, to, box, filter, Double.MAX_VALUE); }
    /**
     * Minecraft grows each box by that entity's pick radius, zero by default, where this stub
     * always uses 0.3.
     */
    public static EntityHitResult m_37287_(Entity shooter, Vec3 from, Vec3 to, AABB box, Predicate<Entity> filter, double maxDistSqr) { return nearest(shooter.m_9236_(), shooter, from, to, box, filter, maxDistSqr); }
    private static EntityHitResult nearest(Level level, Entity except, Vec3 from, Vec3 to, AABB box, Predicate<Entity> filter, double maxDistSqr) {
        EntityHitResult best = null;
        double bestDist = maxDistSqr;
        for (Entity e : level.m_6249_(except, box, filter)) {
            Vec3 at = entry(e.m_20191_().m_82400_(0.3), from, to);
            // In m_37304_ a grown box that already holds from is hit at from here, while Minecraft
            // finds no hit in it.
            if (at != null && at.m_82557_(from) <= bestDist) { bestDist = at.m_82557_(from); best = new EntityHitResult(e, at); }
        }
        return best;
    }
    private static Vec3 entry(AABB b, Vec3 from, Vec3 to) {
        double[] f = {from.x, from.y, from.z}, d = {to.x - from.x, to.y - from.y, to.z - from.z}, lo = {b.f_82288_, b.f_82289_, b.f_82290_}, hi = {b.f_82291_, b.f_82292_, b.f_82293_};
        double enter = 0, leave = 1;
        for (int i = 0; i < 3; i++) {
            if (d[i] == 0) { if (f[i] < lo[i] || f[i] > hi[i]) return null; continue; }
            double t1 = (lo[i] - f[i]) / d[i], t2 = (hi[i] - f[i]) / d[i];
            enter = Math.max(enter, Math.min(t1, t2));
            leave = Math.min(leave, Math.max(t1, t2));
        }
        return enter <= leave ? from.m_165921_(to, enter) : null;
    }
}
