/*
 * A fireball thrown in a given direction. When it hits anything on the server it damages and
 * pushes back every living entity except its owner within radius + 0.5 of its position, then
 * removes itself. damage and radius are set only by the six-argument constructor; the two-argument
 * one leaves both at 0. It draws one trail particle per tick where f_46443_ is set, and spawns
 * through Forge's NetworkHooks packet.
 */
package net.torrario.titan_mod.entity.custom.projectiles;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

public class TemplarFireball extends ThrowableItemProjectile {
    /**
     * Set only by the owner constructor; stays 0 otherwise, like radius.
     */
    private float damage;
    private float radius;

    public TemplarFireball(EntityType<? extends TemplarFireball> type, Level level) {
        super(type, level);
    }

    public TemplarFireball(EntityType<? extends TemplarFireball> type, Level level, LivingEntity owner, Vec3 dir, float damage, float radius) {
        super(type, owner, level);
        this.damage = damage;
        this.radius = radius;
        // Only the direction of dir matters, since it is normalized and scaled to 0.9: (3, 0, 4)
        // becomes (0.54, 0, 0.72).
        this.m_20256_(dir.m_82541_().m_82490_(0.9D));
    }

    @Override
    protected Item m_7881_() { return Items.f_42613_; }

    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        if (!m_9236_().f_46443_ && !m_213877_()) {
            explode();
            m_146870_();
        }
    }

    @Override
    protected void m_5790_(EntityHitResult hit) {
        super.m_5790_(hit);
        if (!m_9236_().f_46443_) {
            explode();
            m_146870_();
        }
    }

    private void explode() {
        if (m_9236_() instanceof ServerLevel server) {
            Vec3 c = m_20182_();
            // Particle spread grows with radius: radius 4 gives 1.2 horizontally for the first
            // type and 1.6 for the second.
            server.m_8767_(ParticleTypes.f_123799_, c.f_82479_, c.f_82480_, c.f_82481_, 24, radius*0.3, 0.2, radius*0.3, 0.02);
            server.m_8767_(ParticleTypes.f_123762_, c.f_82479_, c.f_82480_, c.f_82481_, 18, radius*0.4, 0.1, radius*0.4, 0.02);

            // With no living owner, owner is null and the filter below excludes no one.
            LivingEntity owner = (this.m_19749_() instanceof LivingEntity le) ? le : null;
            // The box is the fireball's m_20191_ grown by radius. The distance test below trims it
            // to a sphere of radius + 0.5 around c, so with radius 3 an entity 3.4 away is hit and
            // one 3.6 away is not.
            AABB box = this.m_20191_().m_82400_(radius);
            for (LivingEntity e : m_9236_().m_6443_(LivingEntity.class, box, ent -> ent != owner)) {
                double d = Math.sqrt(e.m_20238_(c));
                if (d <= radius + 0.5) {
                    // A new source is made for each entity, with the fireball as direct source and
                    // owner as cause.
                    DamageSource src = this.m_269291_().m_269104_(this, owner);
                    e.m_6469_(src, damage);
                    // The push is normalized in 3D before only x and z are used, so horizontal
                    // push is at most 0.6 and nearly 0 for an entity straight above; vertical push
                    // is always 0.15.
                    Vec3 kb = e.m_20182_().m_82546_(c).m_82541_().m_82490_(0.6);
                    e.m_5997_(kb.f_82479_, 0.15, kb.f_82481_);
                }
            }
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_9236_().f_46443_) {
            m_9236_().m_7106_(ParticleTypes.f_123745_, m_20185_(), m_20186_(), m_20189_(), 0, 0, 0);
        }
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // Forge's spawning packet is used for this modded entity type, instead of the default.
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
