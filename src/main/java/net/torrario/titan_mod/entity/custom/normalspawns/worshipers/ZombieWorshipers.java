/*
 * Spawns a squad of weighted-random mobs around a point and finalizes each as a summoned spawn. It
 * then records the squad id, stance, leader and target through the FamilyAPI capability or, when
 * that is absent, in persistent NBT. Each member is picked, built and added in a single pass, and
 * only an owner can become the leader. A member's stance follows the tier that FamilyRegistry
 * holds for its type.
 */
package net.torrario.titan_mod.entity.custom.normalspawns.worshipers;

import java.util.function.Consumer;

import net.torrario.titan_mod.entity.ModEntites;
import net.torrario.titan_mod.entity.custom.normalspawns.FamilyAPI;
import net.torrario.titan_mod.entity.custom.normalspawns.FamilyRegistry;
import net.torrario.titan_mod.entity.custom.normalspawns.FormationType;
import net.torrario.titan_mod.entity.custom.normalspawns.OrderType;
import net.torrario.titan_mod.entity.custom.normalspawns.Stance;
import net.torrario.titan_mod.entity.custom.normalspawns.ThreatSource;
import net.torrario.titan_mod.entity.custom.normalspawns.UnitTier;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;

public final class ZombieWorshipers {
    private ZombieWorshipers() {}

    private static final class Entry {
        final EntityType<? extends Mob> type;
        final int weight;
        final Consumer<Mob> init;
        Entry(EntityType<? extends Mob> type, int weight, Consumer<Mob> init) {
            this.type = type;
            this.weight = weight;
            this.init = init;
        }
    }

    private static final java.util.List<Entry> ENTRIES = new java.util.ArrayList<>();
    /**
     * The running sum of the nine weights, 59 here; pick draws its roll against it.
     */
    private static int TOTAL_WEIGHT = 0;

    private static void add(EntityType<? extends Mob> type, int weight, Consumer<Mob> init) {
        ENTRIES.add(new Entry(type, weight, init));
        TOTAL_WEIGHT += weight;
    }

    static {
        add(ModEntites.ZOMBIE_TEMPLAR.get(),    3,  m -> {});
        add(ModEntites.ZOMBIE_GUARDIAN.get(),   4,  m -> {});
        add(ModEntites.ZOMBIE_BISHOP.get(),     5,  m -> {});
        add(ModEntites.ZOMBIE_ZEALOT.get(),     6,  m -> {});
        add(ModEntites.ZOMBIE_PREIST.get(),    7,  m -> {});
        add(ModEntites.ZOMBIE_LOYALIST.get(),  10,  m -> {});

        add(EntityType.f_20501_,   12,  m -> {});
        add(EntityType.f_20458_,    6,  m -> {});
        add(EntityType.f_20562_,    6,  m -> {});

    }

    /**
     * Returns the first entry whose running total exceeds the roll. A roll of 20 passes 3, 7, 12
     * and 18 and stops at 25, giving the ZOMBIE_PREIST entry.
     */
    private static Entry pick(RandomSource random) {
        int roll = random.m_188503_(TOTAL_WEIGHT);
        int acc = 0;
        for (Entry e : ENTRIES) {
            acc += e.weight;
            if (roll < acc) return e;
        }
        return ENTRIES.get(0);
    }

    /** Spawns a varied zombie squad near pos; the owner, if given, becomes the leader. */
    public static java.util.List<Mob> spawn(ServerLevel level, BlockPos pos, int count,
                                            LivingEntity owner, LivingEntity initialTarget) {
        java.util.List<Mob> out = new java.util.ArrayList<>(count);
        java.util.UUID squadId = java.util.UUID.randomUUID();

        for (int i = 0; i < count; i++) {
            Entry choice = pick(level.f_46441_);
            Mob entity = choice.type.m_20615_(level);
            if (entity == null) continue;

            // Each axis offset is a bound-5 roll minus 2, so a roll of 0 gives -2 and a roll of 4
            // gives +2.
            entity.m_7678_(pos.m_123341_() + level.f_46441_.m_188503_(5) - 2,
                    pos.m_123342_(),
                    pos.m_123343_() + level.f_46441_.m_188503_(5) - 2,
                    level.f_46441_.m_188501_() * 360F, 0);

            // Finalization runs before any squad data is written, passing the level's value for
            // pos, MOB_SUMMONED as the reason and null for the last two arguments.
            entity.m_6518_(level, level.m_6436_(pos),
                    MobSpawnType.MOB_SUMMONED, null, null);

            // The stance is computed once, outside the lambda, so the capability path and the NBT
            // path store the same value.
            final Stance stance = preferredStanceForType(choice.type);
            final int  index = i;

            boolean didCap = FamilyAPI.of(entity).map(f -> {
                // Without an owner, no leader UUID is set; this squad has no fallback leader.
                if (owner != null) f.setLeaderUuid(owner.m_20148_());
                f.setSquadId(squadId);
                f.setStance(stance);
                if (index == 0) f.setCommander(true);

                if (initialTarget != null) {
                    // Threat 10.0 is added for every member that has the capability, not only for
                    // the commander.
                    f.addThreat(initialTarget, 10.0, ThreatSource.ORDER);
                }
                if (index == 0 && initialTarget != null) {
                    f.broadcastOrder(OrderType.FOCUS_TARGET, initialTarget, null, 120, 12.0, 0.0, true, Math.min(count, 8), 0.5, 1);
                }
                // A commander spawned with a target also broadcasts a WEDGE formation alongside
                // the focus order.
                if (index == 0 && initialTarget != null) {
                    f.setCommander(true);
                    f.broadcastFormation(FormationType.WEDGE, 1.6, 160, 0.0, 12);
                    if (initialTarget != null) {
                        f.broadcastOrder(OrderType.FOCUS_TARGET, initialTarget, null, 120, 12.0, 0.0, true, Math.min(count, 8), 0.5, 1);
                    }
                }
                return true;
            }).orElse(false);

            // Fallback when the entity has no family capability: store the squad data in persistent NBT
            if (!didCap) {
                // Both owner keys hold the owner's UUID and are written only when there is an
                // owner. The squad id, the slot-0 commander flag and the stance name are always
                // written.
                var tag = entity.getPersistentData();
                if (owner != null) {
                    tag.m_128362_("leader_uuid", owner.m_20148_());
                    tag.m_128362_("boss_owner",  owner.m_20148_());
                }
                tag.m_128362_("squad_uuid", squadId);
                if (i == 0) tag.m_128379_("is_commander", true);
                tag.m_128359_("stance", stance.name());
            }

            // The target is set directly on every member, whichever path stored its squad data.
            if (initialTarget != null) entity.m_6710_(initialTarget);

            choice.init.accept(entity);
            // Adding to the level comes last, after the hook, so the mob enters fully configured.
            level.m_7967_(entity);
            out.add(entity);
        }
        return out;
    }

    private static Stance preferredStanceForType(EntityType<?> type) {
        UnitTier tier = null;
        // A null assignment, or any Throwable from the lookup, leaves tier null, which maps to
        // AGGRESSIVE.
        try {
            var assignment = FamilyRegistry.assignmentForType(type);
            if (assignment != null) tier = assignment.tier();
        } catch (Throwable ignored) {}

        if (tier == null) return Stance.AGGRESSIVE;
        return switch (tier) {
            case GUARDIAN      -> Stance.BODYGUARD;
            case PRIEST        -> Stance.DEFENSIVE;
            case BISHOP        -> Stance.DEFENSIVE;
            case ZEALOT        -> Stance.AGGRESSIVE;
            case TEMPLAR       -> Stance.DEFENSIVE;
            // Tiers that are not listed fall to AGGRESSIVE, the same result as an unknown tier.
            default            -> Stance.AGGRESSIVE;
        };
    }
}
