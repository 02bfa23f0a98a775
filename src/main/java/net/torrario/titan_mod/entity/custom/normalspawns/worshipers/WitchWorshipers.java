/*
 * Spawns count witch-family mobs around a block position by weighted draw from a two-entry table
 * built in the static block. Each member shares one squad id and the SKIRMISHER stance, the
 * owner's UUID is used as leader when an owner exists, and index 0 is commander. When a target is
 * given, each member records it as threat and takes it as target, and only the commander
 * broadcasts a focus order. Mobs without the family capability receive the same squad data through
 * their persistent tag instead.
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
import net.minecraft.world.entity.Mob;

public final class WitchWorshipers {
    private WitchWorshipers() {}

    private static final class Entry {
        final EntityType<? extends Mob> type; final int weight; final Consumer<Mob> init;
        Entry(EntityType<? extends Mob> type, int weight, Consumer<Mob> init) { this.type=type; this.weight=weight; this.init=init; }
    }

        private static final List<Entry> ENTRIES = new ArrayList<>();
    /**
     * Running total that pick draws against; the weights 10 and 12 make it 22.
     */
    private static int TOTAL_WEIGHT = 0;

    static {
        add(ModEntites.WITCH_LOYALIST.get(), 10, m -> {});
        add(EntityType.f_20495_, 12, m -> {});
    }

    private static void add(EntityType<? extends Mob> type, int weight, Consumer<Mob> init) {
        ENTRIES.add(new Entry(type, weight, init));
        TOTAL_WEIGHT += weight;
    }

    /**
     * Rolls 0 through 9 return the first entry and 10 through 21 the second. A roll of 22 or more
     * falls back to the first.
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
        for (int i = 0; i < count; i++) {
            Entry entry = pick(level.f_46441_);
            Mob mob = entry.type.m_20615_(level);
            // A null creation skips this index without a retry, and if the skipped index is 0 the
            // squad has no commander.
            if (mob == null) continue;
            mob.m_7678_(pos.m_123341_() + level.f_46441_.m_188503_(3) - 1, pos.m_123342_(),
                       pos.m_123343_() + level.f_46441_.m_188503_(3) - 1, level.f_46441_.m_188501_() * 360F, 0F);

            final int finalI = i;
            boolean viaCap = FamilyAPI.of(mob).map(f -> {
                // The leader is set only for a non-null owner, so with no owner the call is
                // skipped rather than given null.
                if (owner != null) f.setLeaderUuid(owner.m_20148_());
                f.setSquadId(squadId);
                f.setStance(Stance.SKIRMISHER);
                if (finalI == 0) f.setCommander(true);
                if (target != null) {
                    f.addThreat(target, 10.0, ThreatSource.ORDER);
                    // Only the commander broadcasts, with cap Math.min(count, 6): a squad of 9
                    // passes 6 and a squad of 2 passes 2.
                    if (finalI == 0) f.broadcastOrder(OrderType.FOCUS_TARGET, target, null,
                        120, 12.0, 0.0, true,
                        Math.min(count, 6), 0.5, 1);
                }
                return true;
            }).orElse(false);

            // Fallback for mobs without the capability: the squad id, commander flag and
            // SKIRMISHER name go into the persistent tag, and the owner's UUID is stored under
            // both leader_uuid and boss_owner.
            if (!viaCap) {
                CompoundTag tag = mob.getPersistentData();
                if (owner != null) { tag.m_128362_("leader_uuid", owner.m_20148_()); tag.m_128362_("boss_owner", owner.m_20148_()); }
                tag.m_128362_("squad_uuid", squadId);
                if (i == 0) tag.m_128379_("is_commander", true);
                tag.m_128359_("stance", Stance.SKIRMISHER.name());
            }
            // Immediate aggro
            if (target != null) mob.m_6710_(target);
            // The hook runs after squad data and targeting, just before the level call.
            entry.init.accept(mob);
            level.m_7967_(mob);
            out.add(mob);
        }
        return out;
    }
}
