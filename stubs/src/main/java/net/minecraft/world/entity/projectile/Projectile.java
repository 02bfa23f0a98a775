// Stand-in for Minecraft's Projectile: lets titan_mod compile and run without the game.
package net.minecraft.world.entity.projectile;

import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.ProjectileImpactEvent;

public class Projectile extends Entity {
    private Entity owner;
    private UUID ownerUUID;
    public Projectile(EntityType<? extends Projectile> type, Level level) { super(type, level); }
    public void setOwner(Entity owner) { m_5602_(owner); }
    public void m_5602_(Entity owner) { this.owner = owner; ownerUUID = owner == null ? null : owner.m_20148_(); }
    public Entity m_19749_() {
        if (owner == null && ownerUUID != null && m_9236_() instanceof ServerLevel level) owner = level.m_8791_(ownerUUID);
        return owner;
    }
    public void shoot(double x, double y, double z, float velocity, float inaccuracy) { m_6686_(x, y, z, velocity, inaccuracy); }
    /**
     * Ignores inaccuracy, which adds random spread in the game.
     */
    public void m_6686_(double x, double y, double z, float velocity, float inaccuracy) { m_20256_(new Vec3(x, y, z).m_82541_().m_82490_(velocity)); }
    public void shootFromRotation(Entity shooter, float xRot, float yRot, float zOffset, float velocity, float inaccuracy) { m_37251_(shooter, xRot, yRot, zOffset, velocity, inaccuracy); }
    /**
     * Ignores the shooter and zOffset; the game also adds the shooter's own motion.
     */
    public void m_37251_(Entity shooter, float xRot, float yRot, float zOffset, float velocity, float inaccuracy) { Vec3 d = Vec3.m_82498_(xRot, yRot); shoot(d.f_82479_, d.f_82480_, d.f_82481_, velocity, inaccuracy); }
    /**
     * Never hits its owner, while the game allows that once the projectile has left the owner.
     */
    protected boolean m_5603_(Entity target) { return target != null && !target.m_5833_() && target.m_6084_() && target.m_6087_() && target != m_19749_(); }
    void fly(double drag, Vec3 pull) {
        HitResult hit = ProjectileUtil.m_278158_(this, this::m_5603_);
        if (hit.m_6662_() != HitResult.Type.MISS && !MinecraftForge.EVENT_BUS.post(new ProjectileImpactEvent(this, hit))) m_6532_(hit);
        if (isRemoved()) return;
        m_146884_(m_20182_().m_82549_(m_20184_()));
        m_20256_(m_20184_().m_82490_(drag).m_82549_(pull));
    }
    protected void m_6532_(HitResult result) {
        if (result instanceof EntityHitResult e) m_5790_(e); else if (result instanceof BlockHitResult b && b.m_6662_() == HitResult.Type.BLOCK) m_8060_(b);
    }
    protected void m_5790_(EntityHitResult result) {}
    protected void m_8060_(BlockHitResult result) {}
    protected void m_7380_(CompoundTag tag) { if (ownerUUID != null) tag.m_128362_("Owner", ownerUUID); }
    protected void m_7378_(CompoundTag tag) { UUID id = tag.m_128342_("Owner"); if (id != null) { ownerUUID = id; owner = null; } }
}
