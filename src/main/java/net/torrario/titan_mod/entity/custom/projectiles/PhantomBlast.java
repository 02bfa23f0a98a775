/*
 * Holds a delayed area blast. After fuse server ticks it shows a centre particle and a spread of
 * particles, damages every LivingEntity except the owner within about radius blocks, then removes
 * itself. Owner, radius, damage and fuse come only from the long constructor and are never written
 * to or read from save data, so they exist only in memory.
 */
package net.torrario.titan_mod.entity.custom.projectiles;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.network.NetworkHooks;

public class PhantomBlast extends Entity {

    private LivingEntity owner;
    private float radius;
    private float damage;
    private int fuse;

    public PhantomBlast(EntityType<? extends PhantomBlast> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
    }

    public PhantomBlast(EntityType<? extends PhantomBlast> type,
                        Level level,
                        LivingEntity owner,
                        double x, double y, double z,
                        float radius, float damage, int fuseTicks) {
        this(type, level);
        this.owner = owner;
        this.radius = radius;
        this.damage = damage;
        this.fuse = fuseTicks;
        this.m_6034_(x, y, z);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // purely server-side logic & particle
        if (m_9236_().f_46443_) return;

        // decrement and check fuse
        if (--fuse <= 0) {
            // Damage is dealt before the entity is removed.
            detonate();
            this.m_146870_();
        }
    }

    /** Runs on the server at fuse end to deal damage */
    private void detonate() {
        if (!(m_9236_() instanceof ServerLevel server)) return;

        // 1) spawn a single particle at the center
        server.m_8767_(
                ParticleTypes.f_123813_,
                m_20185_(), m_20186_(), m_20189_(),
                1,  // one particle
                0.0, 0.0, 0.0,
                0.0  // no extra spread
        );

        // 2) a spread of particles across the blast radius
        server.m_8767_(
                ParticleTypes.f_123762_,
                m_20185_(), m_20186_() + 0.1, m_20189_(),
                20, radius * 0.4, 0.2, radius * 0.4, 0.02
        );

        // 3) AoE damage
        AABB box = m_20191_().m_82400_(radius);
        // The box is a cube grown by radius on every side, and the distance test below trims it to
        // a sphere. A null owner excludes no one.
        for (LivingEntity e : m_9236_().m_6443_(LivingEntity.class, box, ent -> ent != owner)) {
            double d2 = e.m_20238_(m_20182_());
            // Compares squared distances with one block² of slack: radius 3 accepts d2 up to 10,
            // about 3.16 blocks from the blast's position.
            if (d2 <= radius * radius + 1.0f) {
                e.m_6469_(m_269291_().m_269425_(), damage);
            }
        }
    }

    // needed by Entity subclasses
    @Override protected void m_8097_() { /* no data */ }
    @Override protected void m_7378_(CompoundTag tag) { /* no NBT */ }
    @Override protected void m_7380_(CompoundTag tag) { /* no NBT */ }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
