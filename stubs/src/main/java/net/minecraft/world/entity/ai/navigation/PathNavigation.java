// Stand-in for Minecraft's PathNavigation: lets titan_mod compile and run without the game.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    private final Mob mob;
    private Entity targetEntity;
    private Vec3 targetPos;
    private double speed;
    public PathNavigation(Mob mob) { this.mob = mob; }
    public boolean moveTo(Entity entity, double speed) { return m_5624_(entity, speed); }
    public boolean m_5624_(Entity entity, double speed) { if (entity == null) return false; targetEntity = entity; targetPos = null; this.speed = speed; return true; }
    public boolean m_26519_(double x, double y, double z, double speed) { targetEntity = null; targetPos = new Vec3(x, y, z); this.speed = speed; return true; }
    public boolean m_26571_() { return targetEntity == null && targetPos == null; }
    public void stop() { m_26573_(); }
    public void m_26573_() { targetEntity = null; targetPos = null; }
    public void m_7008_(boolean canFloat) {}
    // No terrain: each tick the mob goes straight toward the point, or up to the entity's side, its movement speed times the given speed per tick.
    public void tick() {
        if (m_26571_()) return;
        if (targetEntity != null && targetEntity.isRemoved()) { m_26573_(); return; }
        Vec3 to = targetEntity != null ? targetEntity.m_20182_() : targetPos, from = mob.m_20182_(), way = to.m_82546_(from);
        double left = way.m_82553_() - (targetEntity != null ? (mob.m_20205_() + targetEntity.m_20205_()) / 2 : 0), step = mob.m_21133_(Attributes.f_22279_) * speed;
        if (left > 0) mob.m_146922_((float) Math.toDegrees(Math.atan2(way.f_82481_, way.f_82479_)) - 90.0F);
        if (left <= step) { if (left > 0) mob.m_146884_(from.m_82549_(way.m_82541_().m_82490_(left))); m_26573_(); }
        else mob.m_146884_(from.m_82549_(way.m_82541_().m_82490_(step)));
    }
}
