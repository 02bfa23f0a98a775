/*
 * Stationary turret that first checks its parent pillar on each serverTick and removes itself if
 * the pillar is gone. It then picks the nearest eligible living entity in a box grown by 18 around
 * it, turns toward it, and fires a wither skull at most every 12 ticks. Eligibility excludes
 * itself, entities failing m_6084_, the owner, and anything SummonedData treats as allied, which
 * covers the owner's other summons. Lifespan and owner checks run in the base class before
 * serverTick.
 */
package net.torrario.titan_mod.entity.custom.summonedmobs;

import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.WitherSkull;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class BoneTurretEntity extends AbstractSummonedTotemEntity {
    private static final double RANGE = 18.0D;
    private static final int FIRE_INTERVAL = 12;
    /**
     * Compared with f_19797_; starting at 0, the first shot needs f_19797_ to reach 12. It is not
     * saved.
     */
    private int lastShotTick = 0;
    /**
     * Not written to the entity tag, so after a reload it is null and the parent check is skipped.
     */
    @Nullable private UUID parentId;

    public BoneTurretEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        // Repeats two calls the base constructor already makes with the same arguments.
        this.m_21557_(true);
        this.m_20242_(true);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return AbstractSummonedTotemEntity.createAttributes().m_22268_(Attributes.f_22276_, 8.0D);
    }

    public void setParent(UUID parent) { this.parentId = parent; }

    @Override
    protected void serverTick() {
        // Remove the turret once its pillar is gone
        if (parentId != null && this.m_9236_() instanceof ServerLevel serverLevel) {
            // A null lookup counts as gone, as does a parent failing m_6084_.
            Entity parent = serverLevel.m_8791_(parentId);
            if (parent == null || !parent.m_6084_()) {
                this.m_146870_();
                return;
            }
        }

        LivingEntity target = findTarget();
        if (target == null) {
            return;
        }

        Vec3 dir = target.m_146892_().m_82546_(this.m_146892_());
        // atan2(z, x) minus 90 turns the horizontal direction into a yaw. A target along +z gives
        // atan2(1, 0) = 90 degrees, so yaw 0; a target along +x gives yaw -90.
        float yaw = (float) (Math.toDegrees(Math.atan2(dir.f_82481_, dir.f_82479_)) - 90.0D);
        this.m_146922_(yaw);
        // f_20883_ and f_20885_ get the same yaw so all three rotation values agree.
        this.f_20883_ = yaw;
        this.f_20885_ = yaw;

        // lastShotTick is kept when targets change, so a new target can be shot at once if 12
        // ticks have already passed.
        if (this.f_19797_ - lastShotTick >= FIRE_INTERVAL) {
            shootWitherSkull(dir);
            lastShotTick = this.f_19797_;
        }
    }

    private boolean canTarget(Entity e) {
        if (!(e instanceof LivingEntity living)) return false;
        if (!living.m_6084_()) return false;
        if (living == this) return false;
        // Compared by UUID, so the owner is excluded even if a different Player instance is passed
        // in.
        if (getOwner() != null && living.m_20148_().equals(getOwner().m_20148_())) return false;
        if (summoned.isAlliedTo(this, living)) return false;
        return true;
    }

    @Nullable
    private LivingEntity findTarget() {
        // The box grows by RANGE on every side of the bounding box, making it a cube, not a
        // sphere. The stream's min over m_20280_ picks a single entity.
        AABB box = this.m_20191_().m_82400_(RANGE);
        List<LivingEntity> list = this.m_9236_().m_6443_(LivingEntity.class, box, this::canTarget);
        if (list.isEmpty()) return null;
        return list.stream().min(Comparator.comparingDouble(this::m_20280_)).orElse(null);
    }

    private void shootWitherSkull(Vec3 dir) {
        if (!(this.m_9236_() instanceof ServerLevel server)) return;

        // Normalised, then scaled to length 0.5, whatever the distance. A target 10 blocks away
        // along +x gives (0.5, 0, 0).
        Vec3 norm = dir.m_82541_().m_82490_(0.5);
        WitherSkull skull = new WitherSkull(server, this, norm.f_82479_, norm.f_82480_, norm.f_82481_);
        skull.m_6034_(this.m_20185_(), this.m_20188_() - 0.1, this.m_20189_());
        skull.m_37629_(false);
        server.m_7967_(skull);

        this.m_5496_(SoundEvents.f_12558_, 0.6F, 1.0F);
    }
}
