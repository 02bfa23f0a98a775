/*
 * EndCrystal subclass that runs a step whenever f_19797_ is a multiple of HEAL_INTERVAL and the
 * level's f_46443_ flag is false. The step passes HEAL_AMOUNT to m_5634_ on the nearest qualifying
 * Mob within HEAL_RADIUS. It then spawns particles there and records that mob's block position.
 * The position is set as the parent's synced beam target, which m_31064_ returns on both sides, so
 * the beam follows whichever mob was chosen last, or is null when none qualified. Damage handling
 * goes unchanged to the parent.
 */
package net.torrario.titan_mod.entity.custom.misc;

import java.util.List;

import net.torrario.titan_mod.entity.ModEntites;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.boss.enderdragon.EndCrystal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class HealingCrystalEntity extends EndCrystal {
    private static final int HEAL_INTERVAL = 20; // 1秒ごとに回復
    private static final int HEAL_RADIUS = 16;
    private static final float HEAL_AMOUNT = 40.0F; // 1回の回復量
    private BlockPos beamTargetPos = null;

    public HealingCrystalEntity(EntityType<? extends EndCrystal> entityType, Level level) {
        super(entityType, level);
    }
    
    public HealingCrystalEntity(Level level, double x, double y, double z) {
        this(ModEntites.HEALING_CRYSTAL.get(), level);
        this.m_6034_(x, y, z);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Fires when f_19797_ is 0, 20, 40 and so on, so the step runs at a fixed interval rather
        // than continuously.
        if (!this.m_9236_().f_46443_ && this.f_19797_ % HEAL_INTERVAL == 0) {
            healAndSetBeamTarget();
        }
    }

    private void healAndSetBeamTarget() {
        // The crystal's own box grows by 16 on every side, so reach is a box, not a sphere.
        // Players are excluded even though the list is typed as LivingEntity.
        AABB box = this.m_20191_().m_82400_(HEAL_RADIUS);
        List<LivingEntity> nearby = this.m_9236_().m_6443_(LivingEntity.class, box, entity -> entity.m_6084_() && entity instanceof Mob && !(entity instanceof Player));

        LivingEntity nearest = null;
        double nearestDistSq = Double.MAX_VALUE;

        for (LivingEntity entity : nearby) {
            // Only mobs whose m_21223_ is below m_21233_ compete. The strict comparison means a
            // tie in squared distance keeps the first mob found.
            if (entity.m_21223_() < entity.m_21233_()) {
                double distSq = entity.m_20280_(this);
                if (distSq < nearestDistSq) {
                    nearestDistSq = distSq;
                    nearest = entity;
                }
            }
        }

        if (nearest != null) {
            nearest.m_5634_(HEAL_AMOUNT);
            // サーバー側でパーティクルを発生させてクライアントに通知
            ((ServerLevel)this.m_9236_()).m_8767_(ParticleTypes.f_123750_,
                nearest.m_20185_(), nearest.m_20186_() + 1.0, nearest.m_20189_(),
                2, 0.5, 0.5, 0.5, 0.0);
            beamTargetPos = nearest.m_20183_(); // ターゲットの位置を保存
        } else {
            // Clearing the field when no mob qualifies keeps m_31064_ from returning a stale
            // position.
            beamTargetPos = null;
        }
        this.m_31052_(beamTargetPos);
    }

    @Override
    public BlockPos m_31064_() {
        return super.m_31064_(); // ビーム描画用にターゲット位置を返す
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        return super.m_6469_(source, amount);
    }
}
