/*
 * Thrown phial that on impact spawns a lingering cloud carrying the caller's effects, hits nearby
 * living entities for impactDamage and sends a particle flare before it is removed. The full
 * constructor supplies impactDamage, the effect list, the cloud radius and duration, and the
 * starting velocity. The two-argument constructor leaves all of these at their defaults. Both
 * m_6532_ and m_5790_ call spawnCloudAndDamage and then m_146870_ when f_46443_ is false, m_6532_
 * only if the phial is not removed yet. m_5654_ builds the spawn packet through Forge's
 * NetworkHooks.
 */
package net.torrario.titan_mod.entity.custom.projectiles;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

public class UnholyPhial extends ThrowableItemProjectile {

    private float impactDamage;
    private List<MobEffectInstance> effects = List.of();
    private float cloudRadius;
    private int cloudDuration;

    public UnholyPhial(EntityType<? extends UnholyPhial> type, Level level) {
        super(type, level);
    }

    /**
     * dir is used as the starting velocity as given, so its length is the speed.
     */
    public UnholyPhial(EntityType<? extends UnholyPhial> type, Level level, LivingEntity owner, Vec3 dir, float impactDamage, List<MobEffectInstance> effects, float cloudRadius, int cloudDuration) {
        super(type, owner, level);
        this.impactDamage = impactDamage;
        this.effects = effects;
        this.cloudRadius = cloudRadius;
        this.cloudDuration = cloudDuration;
        // Set direction and speed
        this.m_20256_(dir);
    }

    @Override
    protected Item m_7881_() { return Items.f_42736_; }

    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        if (!m_9236_().f_46443_ && !m_213877_()) {
            spawnCloudAndDamage();
            this.m_146870_();
        }
    }

    @Override
    protected void m_5790_(EntityHitResult hit) {
        super.m_5790_(hit);
        if (!m_9236_().f_46443_) {
            spawnCloudAndDamage();
            this.m_146870_();
        }
    }

    private void spawnCloudAndDamage() {
        // The owner is kept only if it is a LivingEntity; otherwise it is null, which also turns
        // off the impact damage below.
        LivingEntity owner = m_19749_() instanceof LivingEntity le ? le : null;
        if (m_9236_() instanceof ServerLevel server) {
            // The cloud takes cloudRadius and cloudDuration from the constructor, uses fixed
            // values of -0.02F and 0 for two other setters, and is credited to the owner, which
            // may be null.
            AreaEffectCloud cloud = new AreaEffectCloud(m_9236_(), m_20185_(), m_20186_(), m_20189_());
            cloud.m_19712_(cloudRadius);
            cloud.m_19732_(-0.02F);
            cloud.m_19740_(0);
            cloud.m_19734_(cloudDuration);
            cloud.m_19718_(owner);
            // Each effect is added exactly as given; the list reference from the constructor is
            // stored directly.
            for (MobEffectInstance e : effects) {
                cloud.m_19716_(e);
            }
            server.m_7967_(cloud);

            // Impact damage
            if (owner != null) {
                // Targets every LivingEntity inside the cloud's bounding box grown by 1.5 on every
                // side, except the owner, so a box 6 wide is searched as 9 wide. Each target takes
                // impactDamage once per call.
                for (LivingEntity e : m_9236_().m_6443_(LivingEntity.class, cloud.m_20191_().m_82400_(1.5D), ent -> ent != owner)) {
                    // A new source is built for each target, with the phial as the direct cause
                    // and the owner as the attacker.
                    DamageSource src = this.m_269291_().m_269104_(this, owner);
                    e.m_6469_(src, impactDamage);
                }
            }

            // Particle flares
            server.m_8767_(ParticleTypes.f_123809_, m_20185_(), m_20186_(), m_20189_(), 12, 0.3, 0.2, 0.3, 0.02);
        }
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // Uses Forge's spawn packet so the client can create this entity type.
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
