/*
 * Builds a squad of weighted-random mobs from three fixed entries and adds each to the level with
 * its position, squad id, leader, stance and target set. spawn draws every pick first. With no
 * owner, it moves an f_20496_ pick to the front, then creates and configures the members in order.
 * Squad data goes through the FamilyAPI capability when the entity has it, and into persistent NBT
 * otherwise.
 */
package net.torrario.titan_mod.entity.custom.normalspawns.worshipers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.torrario.titan_mod.entity.ModEntites;
import net.torrario.titan_mod.entity.custom.normalspawns.FamilyAPI;
import net.torrario.titan_mod.entity.custom.normalspawns.OrderType;
import net.torrario.titan_mod.entity.custom.normalspawns.Stance;
import net.torrario.titan_mod.entity.custom.normalspawns.ThreatSource;
import net.torrario.titan_mod.entity.custom.normalspawns.UnitTier;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public final class WitherSkeletonWorshipers {
    private WitherSkeletonWorshipers() {}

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

    private static final List<Entry> ENTRIES = new ArrayList<>();
    /**
     * The sum of all entry weights, kept in step by add; pick needs it to be above zero.
     */
    private static int TOTAL_WEIGHT = 0;

    private static void add(EntityType<? extends Mob> type, int weight, Consumer<Mob> init) {
        ENTRIES.add(new Entry(type, weight, init));
        TOTAL_WEIGHT += weight;
    }

    static {
        add(ModEntites.WITHER_SKELETON_LOYALIST.get(), 10, m -> {});
        add(EntityType.f_20497_,                         12, m -> {});
        add(EntityType.f_20496_,                         10, m -> {});
    }

    /**
     * Returns the first entry whose running total exceeds the roll. With weights 10, 12 and 10
     * (total 32), a roll of 15 passes 10 and stops at 22, giving the second entry. The
     * ENTRIES.get(0) return is reached only if the roll is not below the full total.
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

    /**
     * Spawns a squad near pos; the owner, or else the first spawned Wither, becomes the leader.
     */
    public static java.util.List<Mob> spawn(ServerLevel level, BlockPos pos, int count,
                                             LivingEntity owner, LivingEntity initialTarget) {

        java.util.List<Mob> out = new java.util.ArrayList<>(count);
        java.util.UUID squadId = java.util.UUID.randomUUID();

        java.util.List<Entry> picks = new java.util.ArrayList<>(count);
        for (int i = 0; i < count; i++) picks.add(pick(level.f_46441_));

        // Without an owner, move the first Wither to the front so it becomes the commander
        int witherIdx = -1;
        for (int i = 0; i < picks.size(); i++) {
            if (picks.get(i).type == EntityType.f_20496_) { witherIdx = i; break; }
        }
        // witherIdx > 0 skips both the no-match value -1 and a match already in slot 0; with an
        // owner, the order stays as drawn.
        if (owner == null && witherIdx > 0) {
            Entry tmp = picks.get(0);
            picks.set(0, picks.get(witherIdx));
            picks.set(witherIdx, tmp);
        }

        java.util.UUID leaderUuid = owner != null ? owner.m_20148_() : null;

        for (int i = 0; i < picks.size(); i++) {
            Entry choice = picks.get(i);
            Mob entity = choice.type.m_20615_(level);
            // A type that yields no entity is skipped without a retry, so the returned list can be
            // shorter than count.
            if (entity == null) continue;

            entity.m_7678_(pos.m_123341_() + level.f_46441_.m_188503_(3) - 1,
                    pos.m_123342_(),
                    pos.m_123343_() + level.f_46441_.m_188503_(3) - 1,
                    level.f_46441_.m_188501_() * 360F, 0);

            // After the swap above, the first f_20496_ member sits in slot 0 when there is no
            // owner. It claims leadership and so records itself as its own leader.
            if (leaderUuid == null && entity.m_6095_() == EntityType.f_20496_) {
                leaderUuid = entity.m_20148_();
            }

            // leaderUuid is reassigned in the loop, so the lambda needs these effectively final
            // copies.
            final int index = i;
            final java.util.UUID leader = leaderUuid;

            boolean viaCap = FamilyAPI.of(entity).map(f -> {
                if (leader != null) f.setLeaderUuid(leader);
                f.setSquadId(squadId);
                f.setStance(preferredStance(choice.type));
                if (index == 0) f.setCommander(true);

                if (initialTarget != null) f.addThreat(initialTarget, 12.0, ThreatSource.ORDER);
                if (index == 0 && initialTarget != null) {
                    // Only the slot-0 member broadcasts, passing count capped at 8; a squad of 12
                    // passes 8.
                    f.broadcastOrder(OrderType.FOCUS_TARGET, initialTarget, null, 140, 14.0, 0.0, true, Math.min(count, 8), 0.5, 1);
                    // The war cry is tried only when the commander's tier level is at least
                    // BISHOP's.
                    if (f.tierLevel() >= UnitTier.BISHOP.level()) f.tryWarCry();
                }
                return true;
            }).orElse(false);

            // Fallback when the entity has no family capability: store the squad data in persistent NBT
            if (!viaCap) {
                // leader_uuid and boss_owner hold the same UUID, and the stance is stored as its
                // enum name string.
                CompoundTag tag = entity.getPersistentData();
                if (leaderUuid != null) {
                    tag.m_128362_("leader_uuid", leaderUuid);
                    tag.m_128362_("boss_owner", leaderUuid);
                }
                tag.m_128362_("squad_uuid", squadId);
                if (i == 0) tag.m_128379_("is_commander", true);
                tag.m_128359_("stance", preferredStance(choice.type).name());
            }

            if (initialTarget != null) entity.m_6710_(initialTarget);
            choice.init.accept(entity);

            // The entity is added to the level only after its data, target and hook are applied,
            // so it enters already configured.
            level.m_7967_(entity);
            out.add(entity);
        }
        return out;
    }

    private static Stance preferredStance(EntityType<?> type) {
        // Only the f_20496_ type gets AGGRESSIVE; every other entry, including the loyalist, gets
        // INTERCEPTOR.
        if (type == EntityType.f_20496_) return Stance.AGGRESSIVE;
        return Stance.INTERCEPTOR; // skeletal line
    }
}
