/*
 * An AI goal that runs while the titan's target is non-null and passes m_6084_, and it claims move
 * and look control. Each tick it faces the target. Within 4 blocks it stops horizontal motion and
 * calls meleeAttack at most once every 20 ticks. Farther away it sets a straight horizontal
 * velocity toward the target. After more than 60 ticks in a row spent out of range, it clears the
 * titan's target.
 */
package net.torrario.titan_mod.entity.custom.titans.Lesser.mature.spider_titan_all;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;

public class SpiderTitanMeleeGoal extends Goal {
    private final SpiderTitan spiderTitan;
    private LivingEntity target;
    /**
     * Not reset in m_8056_ or m_8041_, so a cooldown can carry over into the next activation; it
     * only counts down while m_8037_ runs.
     */
    private int attackCooldown = 0;
    private int stuckTicks = 0;
    
    public SpiderTitanMeleeGoal(SpiderTitan spiderTitan) {
        this.spiderTitan = spiderTitan;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }
    
    @Override
    public boolean m_8036_() {
        LivingEntity target = spiderTitan.m_5448_();
        return target != null && target.m_6084_();
    }
    
    @Override
    public void m_8056_() {
        this.target = spiderTitan.m_5448_();
        this.stuckTicks = 0;
    }
    
    @Override
    public void m_8041_() {
        this.target = null;
        this.stuckTicks = 0;
    }
    
    @Override
    public void m_8037_() {
        target = spiderTitan.m_5448_();
        if (target == null) return;
        
        // Mirar hacia el objetivo
        spiderTitan.m_21563_().m_24960_(target, 30, 30);
        
        double distanceSq = spiderTitan.m_20280_(target);
        
        // 16 is a squared distance, so the range is 4 blocks; any new threshold must be squared as
        // well.
        if (distanceSq < 16.0) { // A 4 bloques de distancia
            // Detenerse y atacar cuerpo a cuerpo
            spiderTitan.m_20334_(0, spiderTitan.m_20184_().f_82480_, 0);
            
            if (attackCooldown <= 0) {
                spiderTitan.meleeAttack(target);
                attackCooldown = 20;
            }
            this.stuckTicks = 0;
        } else {
            // Movimiento directo terrestre
            // Calcular vector directo hacia el objetivo ignorando altura
            Vec3 direction = target.m_20182_().m_82546_(spiderTitan.m_20182_());
            // Only the horizontal length is used. For example, an offset of (3, 10, 4) gives 5, so
            // the velocity becomes (2.1, current y, 2.8) at walkSpeed 3.5.
            double dirLength = Math.sqrt(direction.f_82479_ * direction.f_82479_ + direction.f_82481_ * direction.f_82481_);
            
            // Avoids dividing by a near-zero length when the target is almost straight above or
            // below.
            if (dirLength > 0.01) {
                 double walkSpeed = 3.5;
                 // Mantener componente Y del movimiento actual para gravedad y saltos
                 spiderTitan.m_20334_(
                    (direction.f_82479_ / dirLength) * walkSpeed,
                    spiderTitan.m_20184_().f_82480_,
                    (direction.f_82481_ / dirLength) * walkSpeed
                 );
            }
            
            // Every out-of-range tick counts, whether or not the titan is moving, so any chase
            // longer than 60 ticks drops the target.
            this.stuckTicks++;
            if (this.stuckTicks > 60) { // 3 segundos atascado persiguiendo
                spiderTitan.m_6710_(null);
                this.stuckTicks = 0;
            }
        }
        
        if (attackCooldown > 0) {
            attackCooldown--;
        }
    }
}
