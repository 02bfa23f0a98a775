// Stand-in for Minecraft's Explosion: lets titan_mod compile and run without the game.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Explosion {
    private final Level level;
    private final Entity source;
    private final Vec3 center;
    private final float radius;
    public Explosion(Level level, Entity source, double x, double y, double z, float radius, boolean fire, BlockInteraction interaction) { this.level = level; this.source = source; center = new Vec3(x, y, z); this.radius = radius; }
    /**
     * Damage and push here depend only on distance; Minecraft also scales damage by how exposed
     * each entity is and breaks blocks.
     */
    public void m_46061_() {
        if (radius <= 0) return;
        Entity cause = source instanceof Projectile p ? p.m_19749_() : source;
        for (LivingEntity e : level.m_6443_(LivingEntity.class, new AABB(center, center).m_82400_(radius), e -> e != source)) {
            Vec3 away = e.m_20191_().m_82399_().m_82546_(center);
            double closeness = 1 - away.m_82553_() / radius;
            if (closeness <= 0) continue;
            e.m_6469_(level.m_269111_().m_269036_(source, cause), (float) (closeness * radius * 2));
            Vec3 push = away.m_82541_().m_82490_(closeness);
            e.m_5997_(push.f_82479_, push.f_82480_, push.f_82481_);
        }
    }
    public void m_46075_(boolean particles) { }
    public enum BlockInteraction { DESTROY }
}
