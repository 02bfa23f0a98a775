/*
 * Spawns count spiders around a block position by weighted draw from a three-entry table built in
 * the static block. Members with the family capability share a squad id and use the owner's UUID
 * as leader, index 0 is commander, and no stance is set. When a target is given, every such member
 * adds threat and broadcasts its own focus order. Spiders without the capability get no fallback
 * data, only the target.
 */
package net.torrario.titan_mod.entity.custom.normalspawns.worshipers;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import net.torrario.titan_mod.entity.ModEntites;
import net.torrario.titan_mod.entity.custom.normalspawns.FamilyAPI;
import net.torrario.titan_mod.entity.custom.normalspawns.OrderType;
import net.torrario.titan_mod.entity.custom.normalspawns.ThreatSource;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Spider;

public final class SpiderWorshipers {
    private SpiderWorshipers() {}

    private static final class Entry {
        final EntityType<? extends Spider> type;
        final int weight;
        final Consumer<Spider> init;
        Entry(EntityType<? extends Spider> type, int weight, Consumer<Spider> init) {
            this.type = type; this.weight = weight; this.init = init;
        }
    }

    private static final List<Entry> ENTRIES = new ArrayList<>();
    /**
     * Weights 10, 12 and 8 make a total of 30.
     */
    private static int TOTAL_WEIGHT = 0;

    static {
        add(ModEntites.SPIDER_LOYALIST.get(), 10, s -> {});
        add(EntityType.f_20479_, 12, s -> {});
        add(EntityType.f_20554_, 8, s -> {});
}

    private static void add(EntityType<? extends Spider> type, int weight, Consumer<Spider> init) {
        ENTRIES.add(new Entry(type, weight, init));
        TOTAL_WEIGHT += weight;
    }

    /**
     * Running sums are 10, 22, 30. A draw of 9 returns the first entry, 10 returns the second and
     * 25 returns the third, while any draw of 30 or more falls back to the first.
     */
    private static Entry pick(RandomSource random) {
        int roll = random.m_188503_(TOTAL_WEIGHT);
        int acc = 0;
        for (Entry e : ENTRIES) { acc += e.weight; if (roll < acc) return e; }
        return ENTRIES.get(0);
    }

    public static List<Spider> spawn(ServerLevel level, BlockPos pos, int count,
                                     LivingEntity owner, LivingEntity target) {
        List<Spider> out = new ArrayList<>(count);
        UUID squadId = UUID.randomUUID();

        for (int i = 0; i < count; i++) {
            Entry entry = pick(level.f_46441_);
            Spider spider = entry.type.m_20615_(level);
            // A failed creation is not retried, so the result can be shorter than count.
            if (spider == null) continue;
            spider.m_7678_(pos.m_123341_() + level.f_46441_.m_188503_(3) - 1, pos.m_123342_(),
                          pos.m_123343_() + level.f_46441_.m_188503_(3) - 1, level.f_46441_.m_188501_() * 360F, 0F);

            final int finalI = i;
            FamilyAPI.of(spider).ifPresent(f -> {
                // A null owner passes null as the leader instead of skipping the call.
                f.setLeaderUuid(owner == null ? null : owner.m_20148_());
                f.setSquadId(squadId);
                if (finalI == 0) f.setCommander(true);
                if (target != null) {
                    f.addThreat(target, 12.0, ThreatSource.ORDER);
                    // Unlike most of the sibling spawners, the cap here is a fixed 6 and the last
                    // argument is 0 whatever count is. Every member with a target sends this
                    // broadcast, not only the commander.
                    f.broadcastOrder(OrderType.FOCUS_TARGET, target, null,
                        100,
                        10.0,
                        0.0,
                        true,
                        6, 0.5, 0);
                }
            });
            // Immediate aggro
            if (target != null) spider.m_6710_(target);
            // The hook runs last, just before the spider is handed to the level.
            entry.init.accept(spider);
            level.m_7967_(spider);
            out.add(spider);
        }
        return out;
    }
}
