/*
 * Spawns count skeleton-family mobs around a block position by weighted draw from a five-entry
 * table, and organizes them as one DEFENSIVE squad. The leader is the owner's UUID or, without an
 * owner, the UUID of the mob at index 0; later members read that value from a one-element array.
 * When a target is given, the commander at index 0 broadcasts both a formation and a focus-target
 * order. Mobs lacking the family capability get the same leader, squad, commander and stance data
 * in their persistent tag.
 */
package net.torrario.titan_mod.entity.custom.normalspawns.worshipers;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import net.torrario.titan_mod.entity.ModEntites;
import net.torrario.titan_mod.entity.custom.normalspawns.FamilyAPI;
import net.torrario.titan_mod.entity.custom.normalspawns.FormationType;
import net.torrario.titan_mod.entity.custom.normalspawns.OrderType;
import net.torrario.titan_mod.entity.custom.normalspawns.Stance;
import net.torrario.titan_mod.entity.custom.normalspawns.ThreatSource;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public final class SkeletonWorshipers {
    private SkeletonWorshipers() {}

        private static final class Entry {
        final EntityType<? extends Mob> type; final int weight; final Consumer<Mob> init;
        Entry(EntityType<? extends Mob> type, int weight, Consumer<Mob> init) { this.type=type; this.weight=weight; this.init=init; }
    }
    private static final List<Entry> ENTRIES = new ArrayList<>();
    private static int TOTAL_WEIGHT = 0;
    static {
        add(ModEntites.SKELETON_PREIST.get(), 8, m -> {});
        add(ModEntites.SKELETON_ZEALOT.get(), 7, m -> {});
        add(ModEntites.SKELETON_LOYALIST.get(), 10, m -> {});
        add(EntityType.f_20524_, 12, m -> {});
        add(EntityType.f_20481_, 6, m -> {});}

    private static void add(EntityType<? extends Mob> type, int weight, Consumer<Mob> init) {
        ENTRIES.add(new Entry(type, weight, init));
        TOTAL_WEIGHT += weight;
    }
    /**
     * Weights 8, 7, 10, 12, 6 sum to 43, giving running sums 8, 15, 25, 37, 43. A roll of 30
     * therefore selects the fourth entry, and any roll of 43 or more falls back to the first.
     */
    private static Entry pick(RandomSource random) {
        int roll = random.m_188503_(TOTAL_WEIGHT);
        int acc = 0;
        for (Entry entry : ENTRIES) {
            acc += entry.weight;
            if (roll < acc) return entry;
        }
        return ENTRIES.get(0);
    }

    public static List<Mob> spawn(ServerLevel level, BlockPos pos, int count, LivingEntity owner, LivingEntity target) {
        List<Mob> out = new ArrayList<>(count);
        UUID squadId = UUID.randomUUID();
        // This is an array because the capability lambda must update a value that later iterations
        // read; a plain local captured by the lambda could not be reassigned inside it.
        final UUID[] leaderUuid = { owner != null ? owner.m_20148_() : null };

        // Ring for large squads, line otherwise
        FormationType formation = count > 8 ? FormationType.RING : FormationType.LINE;
        double spacing = 2.0;
        // With the threshold above, a count of 9 gives RING and a count of 8 gives LINE; this 200
        // is passed as the formation duration.
        final int formationDuration = 200;
        // Caps the formation at 12, so a squad of 20 passes 12 and a squad of 5 passes 5.
        int maxMembers = Math.min(count, 12);

        for (int i = 0; i < count; i++) {
            Entry entry = pick(level.f_46441_);
            Mob mob = entry.type.m_20615_(level);
            // Only index 0 can claim commander, or leader when there is no owner. If that creation
            // yields null, neither role is ever set.
            if (mob == null) continue;
            mob.m_7678_(pos.m_123341_() + level.f_46441_.m_188503_(3) - 1, pos.m_123342_(),
                       pos.m_123343_() + level.f_46441_.m_188503_(3) - 1, level.f_46441_.m_188501_() * 360F, 0F);

            final int finalI = i;
            boolean viaCap = FamilyAPI.of(mob).map(f -> {
                // Index 0 claims leadership only when no owner was given, and later members then
                // reuse its UUID.
                if (leaderUuid[0] == null && finalI == 0) leaderUuid[0] = mob.m_20148_();
                if (leaderUuid[0] != null) f.setLeaderUuid(leaderUuid[0]);
                f.setSquadId(squadId);
                f.setStance(Stance.DEFENSIVE);
                if (finalI == 0) f.setCommander(true);
                if (target != null) {
                    f.addThreat(target, 12.0, ThreatSource.ORDER);
                    // The commander sends both broadcasts only when a target exists, so without a
                    // target no formation is sent at all. The order cap is Math.min(count, 8): a
                    // squad of 10 passes 8.
                    if (finalI == 0) {
                        // Commander broadcasts the formation
                        f.broadcastFormation(formation, spacing, formationDuration, 0.0, maxMembers);
                        // Also order to focus target
                        f.broadcastOrder(OrderType.FOCUS_TARGET, target, null,
                            140, 12.0, 0.0, true,
                            Math.min(count, 8), 0.5, 1);
                    }
                }
                return true;
            }).orElse(false);

            if (!viaCap) {
                CompoundTag tag = mob.getPersistentData();
                // Mirrors the capability branch's leader rule. When the first mob takes this path
                // without an owner, its own UUID is written as both leader_uuid and boss_owner.
                if (leaderUuid[0] == null && i == 0) leaderUuid[0] = mob.m_20148_();
                if (leaderUuid[0] != null) {
                    tag.m_128362_("leader_uuid", leaderUuid[0]);
                    tag.m_128362_("boss_owner", leaderUuid[0]);
                }
                tag.m_128362_("squad_uuid", squadId);
                if (i == 0) tag.m_128379_("is_commander", true);
                tag.m_128359_("stance", Stance.DEFENSIVE.name());
            }

            if (target != null) mob.m_6710_(target);
            // The hook runs after squad data and targeting, before the mob is handed to the level.
            entry.init.accept(mob);
            level.m_7967_(mob);
            out.add(mob);
        }
        return out;
    }
}
