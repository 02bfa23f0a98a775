/*
 * Creates an area effect that, on the server, damages nearby living entities every tick, plays a
 * sound every 20th tick and removes itself after DURATION_TICKS. On the client it only draws a
 * ring of particles. The owner given to setOwner is spared. setDamage can change damagePerTick at
 * any time. The CompoundTag hooks are empty, so owner, damage and age are neither written nor read
 * there.
 */
package net.torrario.titan_mod.entity.custom.titans.Greater.mature.enderman_titan_all;

import java.util.List;
import java.util.Random;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class LightningBallAoEEntity extends Entity {

    /**
     * A plain field compared by reference in m_8119_. While it is null, no target is spared on
     * that account.
     */
    private Entity owner;
    private static final int DURATION_TICKS = 200; // 10 seconds
    /**
     * Applied to every target on every server tick it stays inside the damage box, not once per
     * target. The total is damagePerTick times the ticks spent inside.
     */
    private float damagePerTick = 4.0e17f;
    private final Random random = new Random();

    public LightningBallAoEEntity(EntityType<?> type, Level level) {
        super(type, level);
        this.f_19794_ = true; // Make non-solid
    }

    public void setDamage(float damage) {
        this.damagePerTick = damage;
    }

    public float getDamage() {
        return damagePerTick;
    }

    @Override
    protected void m_8097_() {}

    @Override
    protected void m_7378_(CompoundTag pCompound) {}

    @Override
    protected void m_7380_(CompoundTag pCompound) {}

    @Override
    public boolean m_6783_(double pDistance) {
        // The argument is compared with 512 squared (262144), so it is treated as a squared
        // distance.
        return pDistance < 512.0 * 512.0;
    }

    public void setOwner(Entity owner) {
        this.owner = owner;
    }

    @Override
    public AABB m_6921_() {
        // Grows the box by 20 on each side. This covers both the damage box, grown by 12, and the
        // particle ring, which reaches up to 12 out horizontally.
        return this.m_20191_().m_82400_(20.0); // Slightly larger for culling
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // The client branch only spawns particles. Sound, damage and removal run only on the
        // server.
        if (this.m_9236_().f_46443_) {
            this.spawnParticles();
        } else {
            // Server-side logic: damage nearby entities
            if (this.f_19797_ % 20 == 0) {
                // Plays when f_19797_ is a multiple of 20, such as 0, 20 or 40. The pitch is
                // random between 0.6 and 0.8.
                this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_12090_, SoundSource.HOSTILE, 6.0F, 0.6F + this.random.nextFloat() * 0.2F);
            }

            AABB damageArea = this.m_20191_().m_82400_(12.0);
            // The box is grown by 12 on every axis, including height. The filter drops entities
            // that fail m_6084_ and the entity returned by m_20202_. The owner is skipped
            // separately in the loop.
            List<LivingEntity> targets = this.m_9236_().m_6443_(
                    LivingEntity.class,
                    damageArea,
                    e -> e.m_6084_() && !e.equals(this.m_20202_())
            );

            for (LivingEntity target : targets) {
                if (target != owner) {
                    target.m_6469_(this.m_9236_().m_269111_().m_269425_(), damagePerTick);
                }
            }

            // The check is strict, so with DURATION_TICKS at 200 removal comes once f_19797_ is
            // 201, after that tick has already dealt its damage.
            if (this.f_19797_ > DURATION_TICKS) {
                this.m_146870_();
            }
        }
    }

    private void spawnParticles() {
        // Each call places 40 particles at random angles on a ring of radius 10 to 12, at heights
        // 0 to 6 above the entity. Each particle drifts inward at 3% of its offset, so dx 10 gives
        // an x speed of -0.3.
        for (int i = 0; i < 40; i++) {
            double angle = random.nextDouble() * Math.PI * 2;
            double radius = 10.0 + random.nextDouble() * 2.0; // Large ring particle effect
            double dx = Math.cos(angle) * radius;
            double dz = Math.sin(angle) * radius;
            
            this.m_9236_().m_7106_(
                    ParticleTypes.f_175830_,
                    this.m_20185_() + dx,
                    this.m_20186_() + random.nextDouble() * 6.0,
                    this.m_20189_() + dz,
                    -dx * 0.03, 0.01, -dz * 0.03
            );
        }
    }
}
