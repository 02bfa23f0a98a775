/*
 * An arrow that steers toward the nearest living entity, applies an element effect on entity hits,
 * can pass through several entities and heals its owner. Where f_46443_ is false, it re-aims every
 * third update, blending its velocity 12% toward the target while keeping its speed. An entity hit
 * deals the m_36789_ value, or highHealthDamage to HighHealthEntity targets. The element effect
 * follows, and then the pierce count decides removal. Setters for element, high-health damage and
 * pierce count must be called before it flies; hasLifeSteal and hasExplosion have no setters and
 * stay true.
 */
package net.torrario.titan_mod.entity.custom.projectiles;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.torrario.titan_mod.customapi.HighHealthEntity;
import net.torrario.titan_mod.entity.ModEntites;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public class CeruliteArrowEntity extends AbstractArrow {
    public enum ElementType {
        NORMAL, FIRE, ICE, LIGHTNING
    }

    private ElementType elementType = ElementType.NORMAL;
    /**
     * Used instead of m_36789_ for HighHealthEntity targets; it stays 0 until setHighHealthDamage
     * is called.
     */
    private float highHealthDamage = 0.0F;
    /**
     * Extra entities the arrow may pass through: with pierceLevel 2 it is removed on the third
     * entity hit.
     */
    private int pierceLevel = 0;
    private int entitiesPierced = 0;
    private final Set<Integer> piercedEntityIds = new HashSet<>();
    private boolean hasLifeSteal = true;
    private boolean hasExplosion = true;

    private static final double HOMING_STRENGTH = 0.12; // 12% por atualização
    private static final double HOMING_RADIUS = 7.0;

    private static final int MAX_LIFETIME = 600; // 30 segundos de voo

    public CeruliteArrowEntity(EntityType<? extends AbstractArrow> type, Level world) {
        super(type, world);
        this.m_20242_(false);
        this.m_146915_(true);
        // Both constructors grow the bounding box by 0.3 on each axis in both directions after the
        // two flag calls.
        this.m_20011_(this.m_142242_());
    }

    public CeruliteArrowEntity(Level world, LivingEntity shooter) {
        super(ModEntites.CERULITE_ARROW.get(), shooter, world);
        this.m_20242_(false);
        this.m_146915_(true);
        this.m_20011_(this.m_142242_());
    }

    @Override
    protected AABB m_142242_() {
        return super.m_142242_().m_82377_(0.3, 0.3, 0.3);
    }

    @Override
    protected boolean m_5603_(Entity entity) {
        return super.m_5603_(entity) && !piercedEntityIds.contains(entity.m_19879_());
    }

    public void setElementType(ElementType type) {
        this.elementType = type;
    }

    public void setHighHealthDamage(float damage) {
        this.highHealthDamage = damage;
    }

    public void setPiercingLevel(int level) {
        this.pierceLevel = level;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Limite de tempo de voo
        if (f_19797_ > MAX_LIFETIME) {
            this.m_146870_();
            return;
        }

        // Homing: interpola a direção rumo ao alvo vivo mais próximo

        if (!this.m_9236_().f_46443_ && this.m_19749_() != null && this.m_6084_()) {
            if (f_19797_ % 3 == 0) { // update a cada 3 ticks para balancear performance/smoothness
                List<LivingEntity> targets = this.m_9236_().m_6443_(
                    LivingEntity.class,
                    this.m_20191_().m_82400_(HOMING_RADIUS),
                    entity -> entity != this.m_19749_() && entity.m_6084_()
                );

                if (!targets.isEmpty()) {
                    // Linear scan by m_20280_; with equal distances the earlier entry is kept.
                    LivingEntity closest = targets.get(0);
                    double minDist = this.m_20280_(closest);

                    for (LivingEntity target : targets) {
                        double dist = this.m_20280_(target);
                        if (dist < minDist) {
                            closest = target;
                            minDist = dist;
                        }
                    }

                    Vec3 arrowVec = this.m_20184_();
                    // Aims at the target's mid-height (position plus half of m_20206_) and
                    // normalizes to a unit vector.
                    Vec3 toTarget = closest.m_20182_()
                        .m_82520_(0, closest.m_20206_() / 2, 0)
                        .m_82546_(this.m_20182_())
                        .m_82541_();

                    // Lerp com factor 12% (fluido, sem snap)
                    Vec3 newMotion = arrowVec.m_82490_(1.0 - HOMING_STRENGTH)
                                            .m_82549_(toTarget.m_82490_(HOMING_STRENGTH));

                    // Rescaling to the old length changes only direction, so homing never speeds
                    // the arrow up or slows it down.
                    this.m_20256_(newMotion.m_82541_().m_82490_(arrowVec.m_82553_()));
                }
            }
        }

        if (this.m_9236_().f_46443_) {
            this.m_9236_().m_7106_(ParticleTypes.f_123810_, m_20185_(), m_20186_(), m_20189_(), 0.0, 0.0, 0.0);
        }
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        Entity target = result.m_82443_();
        float damage = (float) this.m_36789_();

        if (target instanceof HighHealthEntity) {
            target.m_6469_(this.m_269291_().m_269418_(this, this.m_19749_()), highHealthDamage);
        } else {
            target.m_6469_(this.m_269291_().m_269418_(this, this.m_19749_()), damage);
        }

        // --- Lifesteal pessoal ---
        if (hasLifeSteal && this.m_19749_() instanceof LivingEntity owner) {
            // Based on damage, the m_36789_ value, even when the target received highHealthDamage
            // instead; damage 10 heals the owner by 2.
            float stealAmount = damage * 0.20F;
            owner.m_5634_(stealAmount);
        }

        switch (elementType) {
            // FIRE passes 5 to m_20254_; ICE applies only to LivingEntity targets.
            case FIRE -> target.m_20254_(5);
            case ICE -> {
                if (target instanceof LivingEntity living) {
                    living.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 2)); // 5s slow
                }
            }
            case LIGHTNING -> {
                // The lightning goes to the target's position, while the strength-2 explosion with
                // NONE interaction is centred on the arrow itself.
                if (!this.m_9236_().f_46443_) {
                    LightningBolt lightning = EntityType.f_20465_.m_20615_(this.m_9236_());
                    lightning.m_20219_(target.m_20182_());
                    this.m_9236_().m_7967_(lightning);
                    if (hasExplosion) {
                        this.m_9236_().m_254849_(this, this.m_20185_(), this.m_20186_(), this.m_20189_(), 2.0F, Level.ExplosionInteraction.NONE);
                    }
                }
            }
            default -> {}
        }

        // Counted after the damage and element effect, so the final hit still applies both.
        piercedEntityIds.add(target.m_19879_());
        entitiesPierced++;
        if (entitiesPierced > pierceLevel) this.m_146870_();
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
        // The block-hit handling in super runs first; FIRE then places f_50083_ in the cell next
        // to the struck face, and only if m_46859_ holds there.
        super.m_8060_(result);
        if (elementType == ElementType.FIRE) {
            BlockPos pos = result.m_82425_().m_121945_(result.m_82434_());
            if (this.m_9236_().m_46859_(pos)) {
                this.m_9236_().m_7731_(pos, Blocks.f_50083_.m_49966_(), 11);
            }
        }
        // Any block hit ends the arrow regardless of element or pierce count.
        this.m_146870_();
    }

    @Override
    protected ItemStack m_7941_() {
        return ItemStack.f_41583_;
    }

    @Override
    public boolean m_20068_() {
        return f_19797_ < 10;
    }
}
