/*
 * A homing projectile that, on the server, steers each call toward a target remembered by UUID. It
 * deals its stored damage once it is within 1.8 of the target or strikes it. It removes itself if
 * no target id is set, the target is missing or not alive, the damage lands, or any hit is
 * reported. Call setTarget before it ticks, or the first server-side m_8119_ discards it. Target
 * and damage persist under the "Target" and "Damage" tags.
 */
package net.torrario.titan_mod.entity.custom.titans.Greater.mature.wither_skeleton_titan_all;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractHurtingProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class MarkedWitherSkullEntity extends AbstractHurtingProjectile {
    private UUID targetId;
    /**
     * The default 1.0E20f stays in effect until setDamage or a loaded "Damage" tag replaces it.
     */
    private float damage = 1.0E20f;

    public MarkedWitherSkullEntity(EntityType<? extends MarkedWitherSkullEntity> type, Level level) {
        super(type, level);
        this.m_20242_(true);
    }

    public void setShooter(LivingEntity shooter) {
        this.m_5602_(shooter);
    }

    public void setTarget(LivingEntity target) {
        this.targetId = target.m_20148_();
    }

    public void setDamage(float damage) {
        this.damage = damage;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) {
            return;
        }
        if (!(this.m_9236_() instanceof ServerLevel server)) return;
        if (this.targetId == null) {
            this.m_146870_();
            return;
        }
        // The lookup runs only on this ServerLevel, so a target elsewhere reads as null and ends
        // the skull.
        LivingEntity target = (LivingEntity) server.m_8791_(this.targetId);
        if (target == null || !target.m_6084_()) {
            this.m_146870_();
            return;
        }
        // The aim point is raised by half of m_20206_. For example, a target 2.0 tall is aimed at
        // 1.0 above its position.
        Vec3 center = target.m_20182_().m_82520_(0.0D, (double)(target.m_20206_() * 0.5F), 0.0D);
        Vec3 toTarget = center.m_82546_(this.m_20182_()).m_82541_();
        // The velocity keeps 90% of itself and adds 0.25 of the unit direction. Against a still
        // target the speed settles where v = 0.9v + 0.25, which is 2.5 per call.
        this.m_20256_(this.m_20184_().m_82490_(0.9D).m_82549_(toTarget.m_82490_(0.25D)));
        // The position is advanced here by the new velocity, on top of whatever super.m_8119_
        // already moved.
        this.m_146884_(this.m_20182_().m_82549_(this.m_20184_()));

        // This 1.8 distance check triggers the hit without any collision, so the skull never needs
        // to touch the target.
        if (this.m_20270_(target) < 1.8D) {
            onMarkedHit(target);
        }
    }

    private void onMarkedHit(LivingEntity target) {
        target.m_6469_(this.m_9236_().m_269111_().m_269425_(), this.damage);
        this.m_146870_();
    }

    @Override
    protected void m_6532_(HitResult hitResult) {
        super.m_6532_(hitResult);
        if (!this.m_9236_().f_46443_) {
            if (hitResult instanceof EntityHitResult hit && hit.m_82443_() instanceof LivingEntity target && target.m_20148_().equals(this.targetId)) {
                this.onMarkedHit(target);
            }
            this.m_146870_();
        }
    }

    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        if (this.targetId != null) {
            compound.m_128362_("Target", this.targetId);
        }
        compound.m_128350_("Damage", this.damage);
    }

    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        if (compound.m_128403_("Target")) {
            this.targetId = compound.m_128342_("Target");
        }
        if (compound.m_128441_("Damage")) {
            this.damage = compound.m_128457_("Damage");
        }
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return super.m_5654_();
    }
}
