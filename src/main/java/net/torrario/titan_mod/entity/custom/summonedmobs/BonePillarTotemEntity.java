/*
 * Pillar totem that, on its first serverTick, places three BoneTurretEntity instances around
 * itself and keeps their UUIDs so it can remove them. Each turret gets the same owner and
 * remaining lifespan and is linked back to the pillar by UUID. The spawnedTurrets flag is written
 * into the entity tag so a reloaded pillar does not spawn a second ring. turretIds is not saved,
 * so after a reload the removal loop has nothing to iterate.
 */
package net.torrario.titan_mod.entity.custom.summonedmobs;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.torrario.titan_mod.entity.ModEntites;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class BonePillarTotemEntity extends AbstractSummonedTotemEntity {

    private boolean spawnedTurrets = false;
    private final List<UUID> turretIds = new ArrayList<>();

    /**
     * 240 ticks of lifespan, decremented once per tickServer call by SummonedData.
     */
    private static final int DURATION_TICKS = 240;

    public BonePillarTotemEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        this.summoned.setLifespanTicks(DURATION_TICKS);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Re-applies 20.0 to f_22276_, the same value the base builder already sets.
        return AbstractSummonedTotemEntity.createAttributes()
                .m_22268_(Attributes.f_22276_, 20.0D);
    }

    @Override
    protected void serverTick() {
        if (!spawnedTurrets) {
            spawnTurrets();
            spawnedTurrets = true;
        }

        // Removes each tracked turret that can still be found once the remaining lifespan is 0 or
        // less; ids that resolve to null are skipped.
        if (this.summoned.getLifespanTicks() <= 0 && !this.m_9236_().f_46443_ && this.m_9236_() instanceof ServerLevel serverLevel) {
            turretIds.forEach(id -> {
                Entity e = serverLevel.m_8791_(id);
                if (e != null) e.m_146870_();
            });
        }
    }

    // Three turrets evenly spaced on a circle around the pillar
    private void spawnTurrets() {
        if (!(this.m_9236_() instanceof ServerLevel server)) return;

        // Angles are 0, 120 and 240 degrees at radius 1.75. Turret 0 sits at (+1.75, +0.25, 0)
        // from the pillar and turret 1 at about (-0.875, +0.25, +1.52).
        double radius = 1.75D;
        for (int i = 0; i < 3; i++) {
            double angle = (Math.PI * 2 / 3) * i;
            Vec3 off = new Vec3(Math.cos(angle) * radius, 0, Math.sin(angle) * radius);
            Vec3 pos = this.m_20182_().m_82520_(off.f_82479_, 0.25D, off.f_82481_);

            BoneTurretEntity turret = new BoneTurretEntity(ModEntites.BONE_TURRET.get(), this.m_9236_());
            // Yaw is the placement angle in degrees plus 90, giving 90, 210 and 330 for the three
            // turrets.
            turret.m_7678_(pos.f_82479_, pos.f_82480_, pos.f_82481_, (float) Math.toDegrees(angle) + 90F, 0);
            turret.setOwner(this.getOwner());
            // Turrets copy the pillar's remaining life at spawn time. setParent lets each turret
            // remove itself once the pillar no longer resolves or fails m_6084_.
            turret.setLifespanTicks(this.summoned.getLifespanTicks());
            turret.setParent(this.m_20148_());
            server.m_7967_(turret);

            turretIds.add(turret.m_20148_());
        }
    }

    // save/load
    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Only the flag is stored; the turret UUID list starts empty after loading.
        tag.m_128379_("spawnedTurrets", spawnedTurrets);
    }
    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        spawnedTurrets = tag.m_128471_("spawnedTurrets");
    }
}
