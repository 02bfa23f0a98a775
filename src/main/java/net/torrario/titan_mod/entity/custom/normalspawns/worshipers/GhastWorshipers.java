/*
 * Spawns count ghasts around a block position, choosing each type by weighted draw from a
 * two-entry table built in the static block. Members with the family capability share a squad id,
 * the SKIRMISHER stance and the owner's UUID as leader, and the member at index 0 is commander.
 * There is no persistent-tag fallback, so a mob without the capability receives only the target.
 */
package net.torrario.titan_mod.entity.custom.normalspawns.worshipers;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import net.torrario.titan_mod.entity.ModEntites;
import net.torrario.titan_mod.entity.custom.normalspawns.FamilyAPI;
import net.torrario.titan_mod.entity.custom.normalspawns.OrderType;
import net.torrario.titan_mod.entity.custom.normalspawns.Stance;
import net.torrario.titan_mod.entity.custom.normalspawns.ThreatSource;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Ghast;

public final class GhastWorshipers {
    private GhastWorshipers() {}

    private static final class Entry {
        final EntityType<? extends Ghast> type; final int weight; final Consumer<Ghast> init;
        Entry(EntityType<? extends Ghast> type, int weight, Consumer<Ghast> init) { this.type=type; this.weight=weight; this.init=init; }
    }

        private static final List<Entry> ENTRIES = new ArrayList<>();
    /**
     * Running total that pick draws against; the weights 8 and 12 make it 20.
     */
    private static int TOTAL_WEIGHT = 0;

    static {
        add(ModEntites.GHAST_LOYALIST.get(), 8, g -> {});
        add(EntityType.f_20453_, 12, g -> {});
    }

    private static void add(EntityType<? extends Ghast> type, int weight, Consumer<Ghast> init) {
        ENTRIES.add(new Entry(type, weight, init));
        TOTAL_WEIGHT += weight;
    }

    /**
     * A roll below 8 yields the first entry and a roll from 8 through 19 yields the second; any
     * roll of 20 or more falls back to the first.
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

    public static List<Ghast> spawn(ServerLevel level, BlockPos pos, int count, LivingEntity owner, LivingEntity target) {
        List<Ghast> out = new ArrayList<>(count);
        UUID squadId = UUID.randomUUID();
        for (int i = 0; i < count; i++) {
            Entry entry = pick(level.f_46441_);
            Ghast entity = entry.type.m_20615_(level);
            // Skipped indices are not retried, so the returned list may hold fewer than count
            // ghasts.
            if (entity == null) continue;
            entity.m_7678_(pos.m_123341_() + level.f_46441_.m_188503_(3) - 1, pos.m_123342_(),
                pos.m_123343_() + level.f_46441_.m_188503_(3) - 1, level.f_46441_.m_188501_() * 360F, 0F);
            final int finalI = i;
            FamilyAPI.of(entity).ifPresent(f -> {
                // The leader is written even when owner is null, in which case null is passed
                // rather than the call being skipped.
                f.setLeaderUuid(owner == null ? null : owner.m_20148_());
                f.setSquadId(squadId);
                f.setStance(Stance.SKIRMISHER);
                if (finalI == 0) f.setCommander(true);
                if (target != null) {
                    f.addThreat(target, 15.0, ThreatSource.ORDER);
                    // Every member that has a target broadcasts, not only the commander. Each one
                    // passes Math.min(count, 6), so a squad of 10 gives 6 and a squad of 4 gives
                    // 4.
                    f.broadcastOrder(OrderType.FOCUS_TARGET, target, null,
                        120, 12.0, 0.0, true,
                        Math.min(count, 6), 0.5, 1);
                }
            });
            // Immediate aggro
            if (target != null) entity.m_6710_(target);
            // The hook runs after capability setup and targeting, just before the entity is handed
            // to the level.
            entry.init.accept(entity);
            level.m_7967_(entity);
            out.add(entity);
        }
        return out;
    }
}
