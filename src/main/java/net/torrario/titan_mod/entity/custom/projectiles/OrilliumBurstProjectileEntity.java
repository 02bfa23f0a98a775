/*
 * A short-lived homing projectile. Where f_46443_ is false, each m_8119_ call counts down the
 * per-target cooldowns and ages the projectile, ending it after 40 calls. It then steers toward
 * the nearest living entity near it that is neither the owner nor one for which m_7307_(owner) is
 * true, applies 0.98 drag, moves, and damages whatever it overlaps. Where f_46443_ is true it only
 * spawns trail particles. Damage comes from checkEntityCollisions through applyDamageWithCooldown
 * or from the m_5790_ override; both deal 6 and end the projectile.
 */
package net.torrario.titan_mod.entity.custom.projectiles;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.torrario.titan_mod.entity.ModEntites;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public class OrilliumBurstProjectileEntity extends Projectile {
    /**
     * Set by the shooter constructor or restored from m_19749_ on tick, and homing runs only while it is non-null;
     * checkEntityCollisions and m_5790_ use m_19749_ instead.
     */
    private LivingEntity owner;
    private int life = 0;
    /**
     * Compared with life > MAX_LIFE, so m_146870_ runs on the 41st server-side call.
     */
    private static final int MAX_LIFE = 40;

    /**
     * Maps target UUID to the calls left before it can be hurt again; values are clamped at 0 but
     * entries are never removed.
     */
    private final Map<UUID, Integer> damageCooldowns = new HashMap<>();

    /**
     * Leaves owner null until m_8119_ restores it from m_19749_.
     */
    public OrilliumBurstProjectileEntity(EntityType<? extends OrilliumBurstProjectileEntity> type, Level level) {
        super(type, level);
        owner = null;
    }
    /**
     * Stores the owner both through m_5602_ and in the field that enables homing.
     */
    public OrilliumBurstProjectileEntity(Level level, LivingEntity owner) {
        this(ModEntites.BURST_PROJECTILE.get(), level);
        this.m_5602_(owner);
        this.owner = owner;
    }

    @Override
    protected void m_8097_() {}
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) {
            // Each of the two passes adds one particle jittered within ±0.15 of the centre and one
            // at the centre with velocity components within ±0.1.
            for (int i = 0; i < 2; i++) { // 每tick生成粒子
                this.m_9236_().m_7106_(ParticleTypes.f_123797_,
                    this.m_20185_() + (this.f_19796_.m_188500_() - 0.5) * 0.3,
                    this.m_20186_() + (this.f_19796_.m_188500_() - 0.5) * 0.3,
                    this.m_20189_() + (this.f_19796_.m_188500_() - 0.5) * 0.3,
                    0, 0, 0);
                this.m_9236_().m_7106_(ParticleTypes.f_123809_,
                    this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    (this.f_19796_.m_188500_() - 0.5) * 0.2,
                    (this.f_19796_.m_188500_() - 0.5) * 0.2,
                    (this.f_19796_.m_188500_() - 0.5) * 0.2);
            }
        }
        if (!this.m_9236_().f_46443_) {
            // 冷却计时
            damageCooldowns.replaceAll((uuid, ticks) -> Math.max(ticks - 1, 0));
            life++;
            if (life > MAX_LIFE) {
                this.m_146870_();
                return;
            }
            // 主动寻敌
            if (owner == null && this.m_19749_() instanceof LivingEntity shooter) owner = shooter;
            if (owner != null) {
                LivingEntity target = findNearestEnemy();
                if (target != null) {
                    // The unit vector toward the target's mid-height is scaled to 0.15, added to
                    // the velocity, and the sum is normalised to 0.4; e.g. velocity (0.4, 0, 0)
                    // with the target straight above gives (0.4, 0.15, 0), which becomes about
                    // (0.375, 0.140, 0).
                    Vec3 toTarget = target.m_20182_().m_82520_(0, target.m_20206_() * 0.5, 0).m_82546_(this.m_20182_()).m_82541_().m_82490_(0.15); // 加速度
                    this.m_20256_(this.m_20184_().m_82549_(toTarget).m_82541_().m_82490_(0.4)); // 限速
                }
            }
            // 空气阻力，逐渐减速
            this.m_20256_(this.m_20184_().m_82490_(0.98));
            // 移动
            this.m_6478_(MoverType.SELF, this.m_20184_());
            // 检查多次碰撞
            checkEntityCollisions();
        }
    }

    // 寻找最近的敌人
    private LivingEntity findNearestEnemy() {
        if (owner == null) return null;
        var level = this.m_9236_();
        // Grown by 6 on each side, so candidates lie within 6 along every axis, and the box
        // corners reach farther than 6 in straight-line distance.
        var box = this.m_20191_().m_82400_(6.0);
        var entities = level.m_6443_(LivingEntity.class, box, e ->
            e != null && e.m_6084_() && e != owner && !e.m_7307_(owner));
        // The smallest m_20280_ wins; an empty list gives null and leaves the velocity to drag
        // alone.
        return entities.stream()
                .min(Comparator.comparingDouble(e -> this.m_20280_(e)))
                .orElse(null);
    }

    // 检查实体碰撞，支持多次伤害和独立冷却
    private void checkEntityCollisions() {
        var level = this.m_9236_();
        // Uses the unexpanded box, so only overlapping entities count; the owner excluded here is
        // m_19749_, not the owner field.
        var entities = level.m_6249_(this, this.m_20191_(),
            entity -> entity != this.m_19749_() && entity instanceof LivingEntity && entity.m_6084_());
        for (Entity entity : entities) {
            if (entity instanceof LivingEntity target) {
                applyDamageWithCooldown(target);
            }
        }
    }

    // 对目标应用伤害，带独立冷却和提示
    private void applyDamageWithCooldown(LivingEntity target) {
        UUID targetId = target.m_20148_();
        int cd = damageCooldowns.getOrDefault(targetId, 0);
        // Returning here also skips m_146870_, so a target still on cooldown does not end the
        // projectile.
        if (cd > 0) return; // 冷却中
        float damage = 6.0F;
        // Effects and the 4-call cooldown follow only a successful hit, but m_146870_ below runs
        // either way once the cooldown check passes.
        boolean hurt = target.m_6469_(this.m_269291_().m_269390_(this, (LivingEntity) this.m_19749_()), damage);
        if (hurt) {
            // 命中特效
            ((ServerLevel) this.m_9236_()).m_8767_(ParticleTypes.f_123797_, target.m_20185_(), target.m_20186_() + target.m_20206_() * 0.5, target.m_20189_(), 1, 0, 0, 0, 0);
            ((ServerLevel) this.m_9236_()).m_8767_(ParticleTypes.f_123808_, target.m_20185_(), target.m_20186_() + 0.5, target.m_20189_(), 0, 0, 0.1, 0, 1.0);
            // 命中音效
            this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                SoundEvents.f_11928_, SoundSource.PLAYERS, 0.5F, 1.5F);
            // 冷却4tick
            damageCooldowns.put(targetId, 4);
        }
        // 命中后弹丸消失
        this.m_146870_();
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);
        // Only where f_46443_ is false and m_19749_ is a LivingEntity; this pattern variable hides
        // the owner field.
        if (!this.m_9236_().f_46443_ && this.m_19749_() instanceof LivingEntity owner) {
            Entity target = result.m_82443_();
            if (target != owner) {
                float damage = 6.0F;
                boolean hurt = target.m_6469_(this.m_269291_().m_269390_(this, owner), damage);
                if (hurt) {
                    ((ServerLevel) this.m_9236_()).m_8767_(ParticleTypes.f_123797_, target.m_20185_(), target.m_20186_() + target.m_20206_() * 0.5, target.m_20189_(), 1, 0, 0, 0, 0);
                    this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 0.7F, 1.2F);
                }
                // Runs even when m_6469_ returns false, so any non-owner hit ends the projectile.
                this.m_146870_();
            }
        }
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
        super.m_8060_(result);
        if (!this.m_9236_().f_46443_) {
            this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 0.7F, 1.2F);
            this.m_9236_().m_7106_(ParticleTypes.f_123813_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 0, 0, 0);
            // Only where f_46443_ is false, after the sound and particle.
            this.m_146870_();
        }
    }

    @Override
    public boolean m_6087_() { return true; }
    @Override
    public boolean m_6783_(double dist) { return dist < 128.0 * 128.0; }
    @Override
    public float m_6143_() { return 0.5F; }
}
