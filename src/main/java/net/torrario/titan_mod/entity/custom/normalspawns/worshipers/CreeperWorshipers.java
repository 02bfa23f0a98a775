/*
 * Builds a squad of creepers from four weighted types, places each near pos, joins them under one
 * squad UUID and adds them to the level in a wedge formation. When no owner is given, the first
 * creeper's own UUID becomes the leader for every member, held in a one-element array so the
 * capability lambda can write it. Through FamilyAPI, the commander broadcasts the formation and a
 * focus order; on the tag fallback, each member records its own formation data and receives a
 * numbered slot.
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
import net.minecraft.world.entity.monster.Creeper;

/** Spawns a cult of creepers (zealots/priests/loyalists + vanilla). */
public final class CreeperWorshipers {
    private CreeperWorshipers(){}

    private static final class Entry {
        final EntityType<? extends Creeper> type;
        final int weight;
        final Consumer<Creeper> init;
        Entry(EntityType<? extends Creeper> type, int weight, Consumer<Creeper> init) {
            this.type = type; this.weight = weight; this.init = init;
        }
    }

    private static final List<Entry> ENTRIES = new ArrayList<>();
    /**
     * 37 after the static block: 7 + 8 + 10 + 12.
     */
    private static int TOTAL_WEIGHT = 0;

    static {
        add(ModEntites.CREEPER_ZEALOT.get(), 7, c -> {});
        add(ModEntites.CREEPER_PREIST.get(), 8, c -> {});
        add(ModEntites.CREEPER_LOYALIST.get(), 10, c -> {});
        add(EntityType.f_20558_, 12, c -> {});
    }

    private static void add(EntityType<? extends Creeper> t, int w, Consumer<Creeper> init) {
        ENTRIES.add(new Entry(t, w, init));
        TOTAL_WEIGHT += w;
    }

    private static Entry pick(RandomSource r) {
        // Roll ranges: 0–6 zealot, 7–14 priest, 15–24 loyalist and 25–36 vanilla creeper; e.g.
        // roll 20 passes acc 7 and 15 and stops at acc 25, the loyalist.
        int roll = r.m_188503_(TOTAL_WEIGHT);
        int acc = 0;
        for (Entry e : ENTRIES) {
            acc += e.weight;
            if (roll < acc) return e;
        }
        return ENTRIES.get(0);
    }

    public static List<Creeper> spawn(ServerLevel level, BlockPos pos, int count,
                                                LivingEntity owner,
                                                LivingEntity target) {
        List<Creeper> out = new ArrayList<>(count);
        UUID squadId = UUID.randomUUID();
        // With a null owner this stays null until the creature at i == 0 stores its own UUID, so
        // the commander leads itself and all later members; if that first creation returned null,
        // no leader is ever written.
        final UUID[] leaderUuid = new UUID[] { owner != null ? owner.m_20148_() : null };
        FormationType form = FormationType.WEDGE;
        double spacing = 1.6D;
        int formDur = 200;
        // Formation parameters shared by both paths; slots caps the numbered positions at 12.
        int slots = Math.min(count, 12);
        // Next free slot on the tag path; only non-commander members that were actually created
        // consume one.
        int slotCounter = 0;
        for (int i = 0; i < count; i++) {
            Entry choice = pick(level.f_46441_);
            Creeper e = choice.type.m_20615_(level);
            if (e == null) continue;
            // Same scatter as the blaze squad: x and z shifted by −1 to +1, pos's y, random yaw.
            e.m_7678_(pos.m_123341_() + level.f_46441_.m_188503_(3) - 1, pos.m_123342_(), pos.m_123343_() + level.f_46441_.m_188503_(3) - 1, level.f_46441_.m_188501_() * 360f, 0f);

            final int idx = i;
            boolean viaCap = FamilyAPI.of(e).map(c -> {
                if (leaderUuid[0] == null && idx == 0) leaderUuid[0] = e.m_20148_();
                if (leaderUuid[0] != null) c.setLeaderUuid(leaderUuid[0]);
                c.setSquadId(squadId);
                c.setStance(Stance.AGGRESSIVE);
                // Only the commander broadcasts the formation, once, passing the shared form,
                // spacing, duration and slot count.
                if (idx == 0) {
                    c.setCommander(true);
                    // Broadcast formation to squad
                    c.broadcastFormation(form, spacing, formDur, 0.0D, slots);
                }
                // Every member records the target as a 12.0 ORDER threat; only the commander also
                // broadcasts FOCUS_TARGET, passing Math.min(count, 8).
                if (target != null) {
                    c.addThreat(target, 12.0D, ThreatSource.ORDER);
                    // Broadcast a swarm focus order
                    if (idx == 0) c.broadcastOrder(OrderType.FOCUS_TARGET, target, null, 120, 14.0D, 0.0D, true, Math.min(count, 8), 0.5D, 1);
                }
                return true;
            }).orElse(false);

            // Tag fallback: the leader UUID doubles as boss_owner, which is the commander itself
            // when no owner was given.
            if (!viaCap) {
                CompoundTag tag = e.getPersistentData();
                if (leaderUuid[0] == null && i == 0) leaderUuid[0] = e.m_20148_();
                if (leaderUuid[0] != null) { tag.m_128362_("leader_uuid", leaderUuid[0]); tag.m_128362_("boss_owner", leaderUuid[0]); }
                tag.m_128362_("squad_uuid", squadId);
                // formation info
                if (i == 0) {
                    // The commander takes slot −1, so it holds no numbered position.
                    tag.m_128379_("is_commander", true);
                    tag.m_128359_("formation_type", form.name());
                    tag.m_128405_("formation_slot", -1);
                    tag.m_128347_("formation_spacing", spacing);
                    // formation_end is the level's game time plus 200.
                    tag.m_128405_("formation_end", (int) level.m_46467_() + formDur);
                } else if (slotCounter < slots) {
                    tag.m_128359_("formation_type", form.name());
                    tag.m_128405_("formation_slot", slotCounter++);
                    tag.m_128347_("formation_spacing", spacing);
                    tag.m_128405_("formation_end", (int) level.m_46467_() + formDur);
                }
                tag.m_128359_("stance", Stance.AGGRESSIVE.name());
            }
            if (target != null) e.m_6710_(target);
            choice.init.accept(e);
            // The entity is added to the level only after its tags, target and init hook are set.
            level.m_7967_(e);
            out.add(e);
        }
        return out;
    }
}
