/*
 * Spawns a squad of count endermen around a block position. Each member's type comes from a
 * weighted random draw over a fixed table that the static block fills once. Every member gets a
 * shared squad id and the INTERCEPTOR stance, plus a leader taken from owner when one is given,
 * and the member at index 0 becomes commander. When a target is given, each member records it as
 * threat and takes it as target. Mobs the family capability does not cover get the same squad data
 * written into their persistent tag, and the spawned members are returned in creation order.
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
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.EnderMan;

public final class EndermanWorshipers {
    private EndermanWorshipers() {}

    /**
     * One weighted table row: the type to create, its share of the draw, and a hook that runs on
     * each new member before the level call; every hook registered here does nothing.
     */
    private static final class Entry {
        final EntityType<? extends EnderMan> type; final int weight; final Consumer<EnderMan> init;
        Entry(EntityType<? extends EnderMan> type, int weight, Consumer<EnderMan> init) { this.type=type; this.weight=weight; this.init=init; }
    }
    private static final List<Entry> ENTRIES = new ArrayList<>();
    /**
     * Sum of all weights, grown only by add. pick draws against it, so entries must go through add
     * to keep the list and this total in step.
     */
    private static int TOTAL_WEIGHT = 0;
    static {
        add(ModEntites.ENDERMAN_MINION.get(), 9, e -> {});
        add(ModEntites.ENDERMAN_PREIST.get(), 8, e -> {});
        add(ModEntites.ENDERMAN_LOYALIST.get(), 10, e -> {});
        add(EntityType.f_20566_, 12, e -> {});
    }

        private static void add(EntityType<? extends EnderMan> type, int weight, Consumer<EnderMan> init) {
        ENTRIES.add(new Entry(type, weight, init));
        TOTAL_WEIGHT += weight;
    }
    /**
     * Walks the running weight sums and returns the first entry whose sum exceeds the roll. With
     * weights 9, 8, 10, 12 the sums are 9, 17, 27, 39, so a roll of 15 picks the second entry. A
     * roll not below 39 falls back to the first entry.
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

    public static List<EnderMan> spawn(ServerLevel level, BlockPos pos, int count, LivingEntity owner, LivingEntity target) {
        List<EnderMan> out = new ArrayList<>(count);
        UUID squadId = UUID.randomUUID();
        for (int i = 0; i < count; i++) {
            Entry choice = pick(level.f_46441_);
            EnderMan entity = choice.type.m_20615_(level);
            // A null creation skips this index without a retry, so the list can be shorter than
            // count, and if index 0 fails no member becomes commander.
            if (entity == null) continue;
            entity.m_7678_(pos.m_123341_() + level.f_46441_.m_188503_(3) - 1, pos.m_123342_(),
                pos.m_123343_() + level.f_46441_.m_188503_(3) - 1, level.f_46441_.m_188501_() * 360F, 0F);
            final int finalI = i;
            boolean viaCap = FamilyAPI.of(entity).map(f -> {
                if (owner != null) f.setLeaderUuid(owner.m_20148_());
                f.setSquadId(squadId);
                f.setStance(Stance.INTERCEPTOR);
                if (finalI == 0) f.setCommander(true);
                if (target != null) {
                    f.addThreat(target, 14.0, ThreatSource.ORDER);
                    // Only the commander broadcasts, capped at Math.min(count, 8): a squad of 12
                    // passes 8 and a squad of 3 passes 3.
                    if (finalI == 0) f.broadcastOrder(OrderType.FOCUS_TARGET, target, null,
                        140, 16.0, 0.0, true,
                        Math.min(count, 8), 0.5, 1);
                }
                return true;
            }).orElse(false);
            // Fallback for mobs without the capability: the squad id, commander flag and stance
            // name go into the persistent tag, and the owner's UUID is stored under both
            // leader_uuid and boss_owner.
            if (!viaCap) {
                CompoundTag tag = entity.getPersistentData();
                if (owner != null) {
                    tag.m_128362_("leader_uuid", owner.m_20148_());
                    tag.m_128362_("boss_owner", owner.m_20148_());
                }
                tag.m_128362_("squad_uuid", squadId);
                if (i == 0) tag.m_128379_("is_commander", true);
                tag.m_128359_("stance", Stance.INTERCEPTOR.name());
            }
            // Immediate aggro
            if (target != null) entity.m_6710_(target);
            // The type's hook runs after all squad data is set and before the entity is handed to
            // the level.
            choice.init.accept(entity);
            level.m_7967_(entity);
            out.add(entity);
        }
        return out;
    }
}
