/*
 * Builds a squad of blazes for a caller: for each of count slots it draws a weighted entry,
 * creates that type, scatters it near pos, ties it to one shared squad UUID and adds it to the
 * level. Squad data goes through the FamilyAPI capability when one is present, or otherwise into
 * the entity's persistent data under fixed string keys. The first slot becomes commander and, when
 * a target is given, issues a focus order.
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
import net.minecraft.world.entity.monster.Blaze;

/** Spawns a small cult of blazes (loyalists + vanilla). */
public final class BlazeWorshipers {
    private BlazeWorshipers(){}

    /**
     * Table row holding an entity type, its draw weight and a hook run on each created blaze
     * before it is added to the level; both rows here use empty hooks.
     */
    private static final class Entry {
        final EntityType<? extends Blaze> type;
        final int weight;
        final Consumer<Blaze> init;
        Entry(EntityType<? extends Blaze> type, int weight, Consumer<Blaze> init) {
            this.type = type; this.weight = weight; this.init = init;
        }
    }

    private static final List<Entry> ENTRIES = new ArrayList<>();
    /**
     * Running sum of all weights, kept in step with ENTRIES by add; here 10 + 12 = 22.
     */
    private static int TOTAL_WEIGHT = 0;

    static {
        // Runs when the class loads, so ModEntites.BLAZE_LOYALIST.get() is called the first time
        // this class is used.
        add(ModEntites.BLAZE_LOYALIST.get(), 10, b -> {});
        add(EntityType.f_20551_, 12, b -> {});
    }

    private static void add(EntityType<? extends Blaze> t, int w, Consumer<Blaze> init) {
        ENTRIES.add(new Entry(t, w, init));
        TOTAL_WEIGHT += w;
    }

    private static Entry pick(RandomSource r) {
        // Cumulative draw over 0–21: rolls 0–9 pick the loyalist and 10–21 the vanilla blaze, e.g.
        // roll 10 fails acc 10 and matches at acc 22. The final acc equals TOTAL_WEIGHT, so the
        // return after the loop is reached only if no entry matched.
        int roll = r.m_188503_(TOTAL_WEIGHT);
        int acc = 0;
        for (Entry e : ENTRIES) {
            acc += e.weight;
            if (roll < acc) return e;
        }
        return ENTRIES.get(0);
    }

    public static List<Blaze> spawn(ServerLevel level, BlockPos pos, int count,
                                              LivingEntity owner,
                                              LivingEntity target) {
        // The list holds only the entities actually created, so it can be shorter than count.
        List<Blaze> out = new ArrayList<>(count);
        UUID squadId = UUID.randomUUID();
        for (int i = 0; i < count; i++) {
            Entry choice = pick(level.f_46441_);
            Blaze e = choice.type.m_20615_(level);
            if (e == null) continue;
            // Offsets x and z by −1, 0 or +1 from pos, keeps pos's y and picks a random yaw in [0,
            // 360).
            e.m_7678_(pos.m_123341_() + level.f_46441_.m_188503_(3) - 1, pos.m_123342_(), pos.m_123343_() + level.f_46441_.m_188503_(3) - 1, level.f_46441_.m_188501_() * 360f, 0f);

            // idx copies i for the lambda; commander status depends on i == 0 alone, so if that
            // creation returned null, no member is marked commander.
            final int idx = i;
            boolean viaCap = FamilyAPI.of(e).map(c -> {
                if (owner != null) c.setLeaderUuid(owner.m_20148_());
                c.setSquadId(squadId);
                c.setStance(Stance.SKIRMISHER);
                if (idx == 0) c.setCommander(true);
                if (target != null) {
                    c.addThreat(target, 12.0D, ThreatSource.ORDER);
                    if (idx == 0) {
                        c.broadcastOrder(OrderType.FOCUS_TARGET, target, null, 120, 12.0D, 0.0D, true, Math.min(count, 6), 0.5D, 1);
                    }
                }
                return true;
            }).orElse(false);

            // Fallback when FamilyAPI yields nothing: the same data goes into tags, with the owner
            // stored as both leader_uuid and boss_owner; no threat or focus order is recorded on
            // this path.
            if (!viaCap) {
                CompoundTag tag = e.getPersistentData();
                if (owner != null) { tag.m_128362_("leader_uuid", owner.m_20148_()); tag.m_128362_("boss_owner", owner.m_20148_()); }
                tag.m_128362_("squad_uuid", squadId);
                if (i == 0) tag.m_128379_("is_commander", true);
                tag.m_128359_("stance", Stance.SKIRMISHER.name());
            }
            // Target, init hook and tags are all set before m_7967_ adds the entity to the level.
            if (target != null) e.m_6710_(target);
            choice.init.accept(e);
            level.m_7967_(e);
            out.add(e);
        }
        return out;
    }
}
