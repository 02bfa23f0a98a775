/*
 * Spawns count mobs around a block position, choosing each type by weighted draw from a four-entry
 * table built in the static block. Setup is lighter than in the other worshiper spawners: there is
 * no squad id, stance, commander or threat order. The only data set is the boss owner, when the
 * mob implements IFamily, plus the target.
 */
package net.torrario.titan_mod.entity.custom.normalspawns.worshipers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.torrario.titan_mod.entity.ModEntites;
import net.torrario.titan_mod.entity.custom.normalspawns.IFamily;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public final class IllagerWorshipers {
    private IllagerWorshipers() {}

    private static final class Entry {
        final EntityType<? extends Mob> type; final int weight; final Consumer<Mob> init;
        Entry(EntityType<? extends Mob> type, int weight, Consumer<Mob> init) { this.type=type; this.weight=weight; this.init=init; }
    }

    /**
     * Rows are kept in insertion order, and pick's running sums depend on that order.
     */
    private static final List<Entry> ENTRIES = new ArrayList<>();
    private static int TOTAL_WEIGHT = 0;

    static {
        add(ModEntites.ILLAGER_LOYALIST.get(), 8, m -> {});
        add(EntityType.f_20513_, 10, m -> {});
        add(EntityType.f_20493_, 8, m -> {});
        add(EntityType.f_20568_, 6, m -> {});
    }
    private static void add(EntityType<? extends Mob> type, int weight, Consumer<Mob> init) {
        ENTRIES.add(new Entry(type, weight, init));
        TOTAL_WEIGHT += weight;
    }
    
    /**
     * Weights 8, 10, 8, 6 give running sums 8, 18, 26, 32 against a TOTAL_WEIGHT of 32, so a roll
     * of 20 lands on the third entry. A roll of 32 or more falls back to the first entry.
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
        for (int i = 0; i < count; i++) {
            Entry entry = pick(level.f_46441_);
            Mob mob = entry.type.m_20615_(level);
            // A null creation is skipped without a retry, leaving fewer than count mobs in the
            // result.
            if (mob == null) continue;
            mob.m_7678_(pos.m_123341_() + level.f_46441_.m_188503_(3) - 1, pos.m_123342_(),
                       pos.m_123343_() + level.f_46441_.m_188503_(3) - 1, level.f_46441_.m_188501_() * 360F, 0F);
            // The owner link is set through a direct interface check rather than FamilyAPI, and a
            // null owner writes null.
            if (mob instanceof IFamily f) f.setBossOwner(owner == null ? null : owner.m_20148_());
            // Immediate aggro
            if (target != null) mob.m_6710_(target);
            entry.init.accept(mob);
            level.m_7967_(mob);
            out.add(mob);
        }
        return out;
    }
}
