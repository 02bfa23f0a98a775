/*
 * Gives a mob group behaviour (hierarchy, orders, threat tracking, morale, dodging, formations and
 * succession), keeping all state in the mob's persistent data under the keys below so it survives
 * saving. Every method re-reads that data rather than caching it. Implementers supply only family,
 * tier and the backing mob. Commander-level mobs push orders and formations to allies they can
 * command. Those allies store the order and feed their own threat table, and the highest-scoring
 * threat then drives the attack target. tickFamilyAI is the per-tick entry point and runs threat
 * decay, target choice, order expiry, auras and morale, and stamina regeneration in that order.
 */
package net.torrario.titan_mod.entity.custom.normalspawns;

import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

/**
 * Integrated family/AI API for Titan Mod mobs.
 *
 * - Persistent "leader/boss" = leader_uuid, with legacy boss_owner compatibility.
 * - Commander check uses only the commander flag.
 * - War cry uses tier boss (9+) or commander.
 */
public interface IFamily {
    // ======== Persistent keys ========
    // New unified boss key
    String NBT_LEADER                = "leader_uuid";
    // Legacy compatibility
    String NBT_BOSS_OWNER_COMPAT     = "boss_owner";

    /**
     * Cooldowns and timers under these keys are stored as absolute tick numbers and compared with
     * the level's game time, which is saved and shared by all mobs, not counted down.
     */
    String NBT_SQUAD                 = "squad_uuid";
    String NBT_IS_COMMANDER          = "is_commander";
    String NBT_CMD_CD_END            = "command_cd_end";
    String NBT_LAST_ALERT            = "last_alert_tick";
    String NBT_STANCE                = "stance";
    String NBT_ORDER                 = "order";

    // Shared morale/threat state
    String NBT_MORALE                = "morale";
    String NBT_WAR_CRY_END           = "war_cry_end";
    String NBT_WAR_CRY_CD_END        = "war_cry_cd_end";
    /**
     * Entries are upserted by addThreat, pruned by decayThreats and scanned by getPrimaryTarget; a
     * score is floored at zero whenever it is written.
     */
    String NBT_THREATS               = "threats"; // ListTag of CompoundTags {id: UUID, score: double, last: int, src: String}

    // Dodge state
    String NBT_DODGE_CD_END          = "dodge_cd_end";
    /**
     * Stamina is spent one unit per successful dodge and refilled by regenDodgeStamina up to the
     * tier's base value; the tier base is also used when the key is absent.
     */
    String NBT_DODGE_STAMINA         = "dodge_stamina";
    String NBT_DODGE_VULN_END        = "dodge_vuln_end";

    // Formation state
    String NBT_FORMATION_TYPE        = "formation_type";
    /**
     * Slot -1 marks the commander's anchor; spacing falls back to 1.5 when absent; the end value
     * is an absolute tick.
     */
    String NBT_FORMATION_SLOT        = "formation_slot";
    String NBT_FORMATION_SPACING     = "formation_spacing";
    String NBT_FORMATION_END         = "formation_end";

    // ======== Abstracts ========
    Family family();
    /**
     * The tier level sets the command radius, the leadership aura and the dodge stats, and it
     * gates commanding, war cries and promotion.
     */
    UnitTier tier();
    /**
     * All stored state lives on the mob returned here, so it should be the same mob on every call.
     */
    Mob asMob();

    // Convenience
    default int tierLevel() { return tier().level(); }

    // Alias for boss ownership
    default void setBossOwner(@Nullable UUID uuid) { setLeaderUuid(uuid); }

    // ---------- Hierarchy / identity ----------
    default void setLeaderUuid(@Nullable UUID uuid) {
        // Only the new key is written or removed, so a legacy boss_owner value stays in place;
        // after clearing with null, getLeaderUuid still returns that legacy UUID.
        CompoundTag tag = asMob().getPersistentData();
        if (uuid == null) {
            tag.m_128473_(NBT_LEADER);
        } else {
            tag.m_128362_(NBT_LEADER, uuid);
        }
    }

    /**
     * Returns the effective leader/boss UUID.
     * Reads new key first, then falls back to legacy 'boss_owner' for compatibility.
     */
    @Nullable default UUID getLeaderUuid() {
        CompoundTag tag = asMob().getPersistentData();
        // The new key wins whenever both keys are present.
        if (tag.m_128441_(NBT_LEADER)) {
            return tag.m_128342_(NBT_LEADER);
        }
        if (tag.m_128441_(NBT_BOSS_OWNER_COMPAT)) {
            return tag.m_128342_(NBT_BOSS_OWNER_COMPAT);
        }
        return null;
    }

    default void setSquadId(@Nullable UUID uuid) {
        CompoundTag tag = asMob().getPersistentData();
        if (uuid == null) {
            tag.m_128473_(NBT_SQUAD);
        } else {
            tag.m_128362_(NBT_SQUAD, uuid);
        }
    }

    @Nullable
    default UUID getSquadId() {
        CompoundTag tag = asMob().getPersistentData();
        return tag.m_128441_(NBT_SQUAD) ? tag.m_128342_(NBT_SQUAD) : null;
    }

    // Commander flag (authoritative)
    default boolean isCommander() {
        return asMob().getPersistentData().m_128471_(NBT_IS_COMMANDER);
    }

    default void setCommander(boolean commander) {
        asMob().getPersistentData().m_128379_(NBT_IS_COMMANDER, commander);
    }

    default boolean isOnCommandCooldown() {
        // The cooldown is active while the current tick is below the stored end tick.
        return (int) asMob().m_9236_().m_46467_() < asMob().getPersistentData().m_128451_(NBT_CMD_CD_END);
    }

    default void setCommandCooldown(int ticks) {
        // Negative durations are clamped to zero, which ends the cooldown immediately; for
        // example, tick 500 with 60 stores 560.
        asMob().getPersistentData().m_128405_(NBT_CMD_CD_END, (int) asMob().m_9236_().m_46467_() + Math.max(0, ticks));
    }

    // ---------- Stance ----------
    default Stance getStance() {
        String s = asMob().getPersistentData().m_128461_(NBT_STANCE);
        // A missing or unknown stance name makes valueOf throw, and any exception falls back to
        // AGGRESSIVE.
        try { return Stance.valueOf(s); } catch (Exception e) { return Stance.AGGRESSIVE; }
    }
    default void setStance(Stance stance) {
        asMob().getPersistentData().m_128359_(NBT_STANCE, stance.name());
    }

    // ---------- Orders ----------
    default void setOrder(@Nullable Order order) {
        CompoundTag tag = asMob().getPersistentData();
        if (order == null) {
            tag.m_128473_(NBT_ORDER);
        } else {
            // The order is nested as its own compound, and getOrder rebuilds it with fromTag.
            tag.m_128365_(NBT_ORDER, order.toTag());
        }
    }
    @Nullable default Order getOrder() {
        CompoundTag tag = asMob().getPersistentData();
        // 10 = compound tag type
        if (!tag.m_128425_(NBT_ORDER, 10)) return null;
        return Order.fromTag(tag.m_128469_(NBT_ORDER));
    }
    default boolean isOrderActive() {
        Order o = getOrder();
        // The order is active for durationTicks ticks from its start: start 1000 with duration 100
        // is active through tick 1099.
        return o != null && (int) asMob().m_9236_().m_46467_() < (o.startTick() + o.durationTicks());
    }

    // ---------- Relationships ----------
    default boolean isAlliedWith(Entity other) {
        // A mob counts as its own ally, so isValidEnemy never accepts the mob itself.
        if (other == asMob()) return true;

        // Fast API path
        IFamily otherFam = FamilyAPI.of(other).orElse(null);
        // When both sides expose the API, the result is decided in this block: same squad, a
        // direct leader link either way, then the family relation.
        if (otherFam != null) {
            // Same squad
            UUID mySquad = getSquadId();
            UUID theirSquad = otherFam.getSquadId();
            // A null squad on this side never matches here, so two squadless mobs are not allied
            // by this test.
            if (mySquad != null && mySquad.equals(theirSquad)) return true;

            // Either identifies the other as leader/boss
            UUID myLeader   = getLeaderUuid();
            UUID theirLeader= otherFam.getLeaderUuid();
            if (myLeader != null && myLeader.equals(other.m_20148_())) return true;      // I follow them
            if (theirLeader != null && theirLeader.equals(asMob().m_20148_())) return true; // They follow me

            // Same/compatible family
            if (FamilyRelations.areAllied(this.family(), otherFam.family())) return true;
            return false;
        }

        // Fallback for non-IFamily entities using persistent data
        if (other instanceof Mob m) {
            // For mobs without the API, only their raw persistent keys are compared; sharing the
            // same leader under either key also counts as allied.
            CompoundTag otherTag = m.getPersistentData();

            // Same squad
            UUID mySquad = getSquadId();
            if (mySquad != null && otherTag.m_128403_(NBT_SQUAD) &&
                    mySquad.equals(otherTag.m_128342_(NBT_SQUAD))) return true;

            // Either side references the other as leader (new key or legacy boss_owner)
            UUID myLeader = getLeaderUuid();
            if (myLeader != null) {
                if (myLeader.equals(other.m_20148_())) return true;
                // The other side's new and legacy keys are checked separately because
                // getLeaderUuid cannot be called on a non-family mob.
                if (otherTag.m_128403_(NBT_LEADER) && otherTag.m_128342_(NBT_LEADER).equals(myLeader)) return true;
                if (otherTag.m_128403_(NBT_BOSS_OWNER_COMPAT) && otherTag.m_128342_(NBT_BOSS_OWNER_COMPAT).equals(myLeader)) return true;
            }
        }

        // Also support "I follow them" if I have a valid leader_uuid and they match
        UUID myLeader = getLeaderUuid();
        return myLeader != null && myLeader.equals(other.m_20148_());
    }

    default boolean isValidEnemy(LivingEntity target) {
        // Rejects null and allied targets; the remaining check is the target entity's own.
        return target != null && target.m_6084_() && !isAlliedWith(target);
    }

    // ---------- Common commander alert helper ----------
    /**
     * Standard commander alert:
     * - Adds a persistent threat
     * - Broadcasts a FOCUS_TARGET order (line of sight required, distance vetting enabled)
     */
    default void alertAlliesToTarget(@Nullable LivingEntity target, double overrideRadius) {
        // Invalid targets are dropped before any threat or order is written.
        if (target == null || !isValidEnemy(target)) return;

        // If the broadcast below succeeds, it adds threatBias 10 again to this mob's table, so the
        // caller ends with 20 threat; if a gate stops the broadcast, it keeps only this 10.
        addThreat(target, 10.0, ThreatSource.ORDER);

        broadcastOrder(
                OrderType.FOCUS_TARGET,
                target,
                null,
                100,
                10.0,
                overrideRadius, // 0 = auto commander radius
                true,            // line of sight required for alerts
                8,               // cap number of allies alerted
                0.5,             // distance vetting tolerance
                0                // do not propagate
        );
    }

    default void alertAlliesToTarget(@Nullable LivingEntity target) {
        // A radius of 0 makes broadcastOrder use commandRadius.
        alertAlliesToTarget(target, 0.0);
    }

    // ---------- Leadership (commanders) ----------
    default boolean canCommand(IFamily other) {
        if (other == null) return false;
        // Objects.equals treats two null squads as equal, so squadless mobs pass this gate, unlike
        // in isAlliedWith.
        boolean sameSquad = Objects.equals(this.getSquadId(), other.getSquadId());
        boolean sameFamily = this.family() == other.family();
        if (!(sameSquad || sameFamily)) return false;

        int selfTier = this.tierLevel();
        int otherTier= other.tierLevel();

        // A higher tier always commands and a lower tier never does. At equal tiers a commander
        // outranks a non-commander, and between two commanders the smaller UUID wins. A mob can
        // never command itself.
        if (selfTier > otherTier) return true;
        if (selfTier == otherTier) {
            if (this.isCommander() && !other.isCommander()) return true;
            if (this.isCommander() && other.isCommander()) {
                return this.asMob().m_20148_().compareTo(other.asMob().m_20148_()) < 0;
            }
        }
        return false;
    }

    // Only the top-ranked nearby ally of the same squad or family holds the token
    default boolean hasLeadershipToken(@Nullable LivingEntity target, double radius) {
        // The caller holds the token only if it sorts first in this list; an empty list or another
        // mob in first place gives false.
        List<Mob> leaders = FamilyAIUtil.getNearbyAllies(asMob(), radius,
                e -> {
                    IFamily f = FamilyAPI.of(e).orElse(null);
                    if (f == null) return false;
                    // Only similar family or same squad
                    return Objects.equals(getSquadId(), f.getSquadId())
                            || f.family() == this.family();
                });

        // The caller competes for the token too.
        leaders.add(this.asMob());

        // Deterministic ordering: tier desc, then distance asc, then UUID asc
        leaders.sort((a, b) -> {
            IFamily fa = FamilyAPI.of(a).orElse(null);
            IFamily fb = FamilyAPI.of(b).orElse(null);
            // Mobs without the API compare as equal to any other mob.
            if (fa == null || fb == null) return 0;

            int t = Integer.compare(fb.tierLevel(), fa.tierLevel());
            if (t != 0) return t;

            // Distance is measured to the target when one is given, otherwise to the caller, so
            // among equal tiers the mob nearest the threat leads.
            double da = (target != null)
                    ? a.m_20280_(target)
                    : a.m_20280_(asMob());
            double db = (target != null)
                    ? b.m_20280_(target)
                    : b.m_20280_(asMob());

            int d = Double.compare(da, db);
            if (d != 0) return d;

            // Stable final tie-breaker
            return a.m_20148_().compareTo(b.m_20148_());
        });

        return !leaders.isEmpty() && leaders.get(0) == this.asMob();
    }

    default double commandRadius() {
        // Tier 1 gives 12 and each tier above adds 4: tier 4 gives 24, and 42 while a war cry is
        // active.
        double base = 12.0 + 4.0 * (tierLevel() - 1);

        // War cry expands leadership reach temporarily
        if (isWarCryActive()) base *= 1.75;

        return base;
    }

    /**
     * Broadcast an order nearby.
     */
    default void broadcastOrder(OrderType type,
                                @Nullable LivingEntity target,
                                @Nullable Vec3 pos,
                                int durationTicks,
                                double threatBias,
                                double overrideRadius,
                                boolean requireLoS, // TRUE to require line of sight to the target
                                int maxToAlert,     // cap number of allies to alert to reduce spam
                                double minAllyDistanceToTarget, // e.g., 0.5 => target may be up to 1.5x as far as the ally's current target
                                int propagationDepth) {
        if (type == null) return;

        // Must be commander or tier >= 4 to alert at all
        if (!this.isCommander() && this.tierLevel() < 4) return;

        // The gates run in order: rank, cooldown, token, then throttle. The throttle tick is
        // stamped only after the earlier gates pass.
        if (isOnCommandCooldown()) return;

        double radius = overrideRadius > 0 ? overrideRadius : commandRadius();
        if (!hasLeadershipToken(target, radius)) return;

        // Anti-spam throttle
        CompoundTag tag = asMob().getPersistentData();
        int now = (int) asMob().m_9236_().m_46467_();
        int last = tag.m_128451_(NBT_LAST_ALERT);
        // Alerts need at least 40 ticks between them: last 100 and now 130 is refused, now 140
        // passes.
        if (now - last < 40) return; // 2s at 20 TPS
        tag.m_128405_(NBT_LAST_ALERT, now);

        // Allies eligible to receive
        List<Mob> allies = FamilyAIUtil.getNearbyAllies(asMob(), radius, e -> {
            // Allies are filtered by hierarchy first, then optionally by line of sight, then by
            // distance vetting.
            if (e == asMob()) return false; // don't alert self
            IFamily f = FamilyAPI.of(e).orElse(null);
            if (f == null) return false;
            if (!canCommand(f)) return false; // hierarchy gate

            if (requireLoS && target != null && !e.m_142582_(target)) return false;

            // Vetting: skip allies for whom the new target is much farther than their current live target
            if (target != null && minAllyDistanceToTarget > 0.0) {
                double da = e.m_20280_(target);
                LivingEntity cur = e.m_5448_();
                if (cur != null && !cur.m_213877_()) {
                    double db = e.m_20280_(cur);
                    // With a tolerance of 0.5 and a current-target distance of 10, a new target
                    // measuring 15 is kept and 16 is skipped; allies without a current target are
                    // never skipped by this test.
                    if (da > db * (1.0 + minAllyDistanceToTarget) * (1.0 + minAllyDistanceToTarget)) return false;
                }
            }
            return true;
        });

        // Randomize which allies get alerted
        FamilyAIUtil.shuffle(allies, asMob().m_217043_());
        if (maxToAlert > 0 && allies.size() > maxToAlert) {
            allies = allies.subList(0, maxToAlert);
        }

        // Store my current order too
        Order order = new Order(type, target != null ? target.m_20148_() : null, pos, now, durationTicks, threatBias);
        setOrder(order);

        // Also feed my local threat table
        if (target != null) addThreat(target, threatBias, ThreatSource.ORDER);

        // Deliver to allies
        for (Mob ally : allies) {
            // Each ally stores the order and adds its own threat through receiveOrder.
            FamilyAPI.of(ally).ifPresent(f -> f.receiveOrder(order));
        }

        // Optional propagation to other high-level commanders (soft depth)
        if (propagationDepth > 0) {
            List<Mob> otherLeaders = FamilyAIUtil.getNearbyAllies(asMob(), radius * 1.1, e -> {
                if (e == asMob()) return false;
                IFamily f = FamilyAPI.of(e).orElse(null);
                return f != null && (f.isCommander() || f.tierLevel() >= 4);
            });
            for (Mob leader : otherLeaders) {
                FamilyAPI.of(leader).ifPresent(lf -> lf.broadcastOrder(
                        type, target, pos, Math.max(40, durationTicks / 2), threatBias * 0.5, radius * 0.9,
                        requireLoS, Math.max(2, maxToAlert / 2), minAllyDistanceToTarget, propagationDepth - 1
                ));
            }
        }

        // The cooldown is set even when no ally was reached.
        setCommandCooldown(60); // 3 seconds
    }

    // Called on allies to persist an order and merge it into their threat table
    default void receiveOrder(Order order) {
        if (order == null) return;
        setOrder(order);
        // The target is looked up by UUID in this mob's own level. The order is stored even when
        // the target is missing or not a valid enemy; in that case only the threat step is
        // skipped.
        LivingEntity target = order.targetUuid() != null
                ? FamilyAIUtil.resolveLiving(asMob().m_9236_(), order.targetUuid()) : null;
        if (target != null && isValidEnemy(target)) {
            addThreat(target, order.threatBias(), ThreatSource.ORDER);
        }
    }

    // ---------- Threat Table ----------
    default void addThreat(LivingEntity target, double amount, ThreatSource source) {
        if (target == null || !target.m_6084_()) return;
        // Allies are never added to the threat table.
        if (isAlliedWith(target)) return;

        CompoundTag tag = asMob().getPersistentData();
        // Type 10 selects compound entries; the list is written back after the upsert, so changes
        // are kept whether or not it is a live view.
        ListTag list = tag.m_128437_(NBT_THREATS, 10);

        // Upsert target entry
        boolean found = false;
        for (int i = 0; i < list.size(); i++) {
            CompoundTag t = list.m_128728_(i);
            if (!t.m_128403_("id")) continue;
            if (t.m_128342_("id").equals(target.m_20148_())) {
                double s = t.m_128459_("score");
                // Negative amounts can lower a score but never below zero: 3 plus -5 stores 0.
                t.m_128347_("score", Math.max(0, s + amount));
                t.m_128405_("last", asMob().f_19797_);
                t.m_128359_("src", source.name());
                found = true;
                break;
            }
        }
        if (!found) {
            CompoundTag t = new CompoundTag();
            t.m_128362_("id", target.m_20148_());
            t.m_128347_("score", Math.max(0, amount));
            t.m_128405_("last", asMob().f_19797_);
            t.m_128359_("src", source.name());
            list.add(t);
        }
        tag.m_128365_(NBT_THREATS, list);

        // The attack target is re-pointed after every change, so a stronger threat takes over at
        // once.
        LivingEntity best = getPrimaryTarget();
        if (best != null && asMob().m_5448_() != best) {
            asMob().m_6710_(best);
        }
    }

    default void decayThreats() {
        CompoundTag tag = asMob().getPersistentData();
        ListTag list = tag.m_128437_(NBT_THREATS, 10);
        ListTag out = new ListTag();

        int now = asMob().f_19797_;
        for (int i = 0; i < list.size(); i++) {
            CompoundTag t = list.m_128728_(i);
            double score = t.m_128459_("score");
            int last = t.m_128451_("last");
            int dt = Math.max(0, now - last);
            // The score is multiplied by 0.9 per 20 ticks since the entry's last refresh: 40 ticks
            // gives 0.81.
            double decayFactor = Math.pow(0.90, dt / 20.0);
            double newScore = score * decayFactor;
            // Entries at 0.5 or below are dropped. A score of 10 left for 22 seconds becomes about
            // 0.98 and is kept; left for 30 seconds it becomes about 0.42 and is removed.
            if (newScore > 0.5) {
                t.m_128347_("score", newScore);
                t.m_128405_("last", now);
                out.add(t);
            }
        }
        tag.m_128365_(NBT_THREATS, out);
    }

    @Nullable default LivingEntity getPrimaryTarget() {
        CompoundTag tag = asMob().getPersistentData();
        ListTag list = tag.m_128437_(NBT_THREATS, 10);
        // Starting at 0 means zero-score entries never win, and a tie keeps the entry listed
        // first.
        double bestScore = 0;
        UUID bestId = null;
        for (int i = 0; i < list.size(); i++) {
            CompoundTag t = list.m_128728_(i);
            double s = t.m_128459_("score");
            if (t.m_128403_("id") && s > bestScore) {
                bestScore = s; bestId = t.m_128342_("id");
            }
        }
        if (bestId == null) return null;
        // Returns null when the best UUID cannot be resolved, even if its score is high.
        return FamilyAIUtil.resolveLiving(asMob().m_9236_(), bestId);
    }

    // ---------- War Cry (9+ tiers) ----------
    default boolean isWarCryActive() {
        return (int) asMob().m_9236_().m_46467_() < asMob().getPersistentData().m_128451_(NBT_WAR_CRY_END);
    }

    default boolean tryWarCry() {
        // Only tier 9 and above or commanders may war cry.
        if (tierLevel() < 9 && !isCommander()) return false; // bosses/commanders only
        int now = (int) asMob().m_9236_().m_46467_();
        if (now < asMob().getPersistentData().m_128451_(NBT_WAR_CRY_CD_END)) return false;

        // Buff nearby allies within an extended command radius
        List<Mob> allies = FamilyAIUtil.getNearbyAllies(asMob(), commandRadius() * 1.25,
                e -> {
                    IFamily f = FamilyAPI.of(e).orElse(null);
                    return f != null && canCommand(f); // only hierarchy and same-squad/family
                });

        for (Mob ally : allies) {
            FamilyAPI.of(ally).ifPresent(f -> {
                // canCommand on itself is always false, so the caller never gets this morale buff.
                f.modifyMorale(+20);
            });
        }

        // Both timers start from the same tick: the war cry lasts 200 ticks and the next one is
        // allowed after 1200.
        asMob().getPersistentData().m_128405_(NBT_WAR_CRY_END, now + 200);
        asMob().getPersistentData().m_128405_(NBT_WAR_CRY_CD_END, now + 1200);
        return true;
    }

    // ---------- Morale ----------
    default void modifyMorale(double delta) {
        // Morale is clamped to 0..100 on every write and reads as 60 when unset.
        setMorale(FamilyAIUtil.clamp(getMorale() + delta, 0, 100));
    }
    default double getMorale() {
        return asMob().getPersistentData().m_128441_(NBT_MORALE) ? asMob().getPersistentData().m_128459_(NBT_MORALE) : 60.0;
    }
    default void setMorale(double morale) {
        asMob().getPersistentData().m_128347_(NBT_MORALE, FamilyAIUtil.clamp(morale, 0, 100));
    }
    default boolean isPanicked() { return getMorale() < 20; }

    // ---------- Leadership aura + morale tick ----------
    default void tickAurasAndMorale() {
        // Only tier 4 and above or commanders emit the aura, with a strength taken from the tier.
        if (tierLevel() >= 4 || isCommander()) {
            double strength = tier().leadershipAuraStrength();
            double radius   = commandRadius();

            List<Mob> allies = FamilyAIUtil.getNearbyAllies(asMob(), radius, e -> {
                IFamily f = FamilyAPI.of(e).orElse(null);
                return f != null && canCommand(f);
            });

            for (Mob ally : allies) {
                FamilyAIUtil.applySpeedAura(ally, strength);
                FamilyAIUtil.applyKnockbackAura(ally, strength * 0.75);
                // A strength of 2 adds 0.06 morale per call.
                FamilyAPI.of(ally).ifPresent(f -> f.modifyMorale(+0.03 * strength));
            }
        }

        int allyCount = FamilyAIUtil.countNearby(asMob(), 16.0,
                e -> e instanceof LivingEntity le && isAlliedWith(le));
        int enemyCount = FamilyAIUtil.countNearby(asMob(), 16.0,
                e -> e instanceof LivingEntity le && isValidEnemy(le));

        double delta = 0.0;
        // Eight enemies against two allies exceeds 2 + 2, giving -0.6; three or more allies add
        // 0.05 each, counting at most six, so at most +0.3.
        if (enemyCount > allyCount + 2) delta -= 0.10 * (enemyCount - allyCount);
        if (allyCount >= 3)             delta += 0.05 * Math.min(allyCount, 6);
        if (isWarCryActive())           delta += 0.20;

        modifyMorale(delta);
    }

    // ---------- Dodge / Evasion ----------
    default boolean tryDodge(DodgeContext ctx) {
        int now = (int) asMob().m_9236_().m_46467_();
        CompoundTag tag = asMob().getPersistentData();

        // The cooldown and the vulnerability window both block a dodge. After a success the
        // vulnerability window (16 ticks) outlasts the projectile cooldown (12), so the next dodge
        // opens at 16 ticks after a projectile dodge and at 18 after any other.
        if (now < tag.m_128451_(NBT_DODGE_CD_END)) return false;

        if (now < tag.m_128451_(NBT_DODGE_VULN_END)) return false;

        double stamina = tag.m_128441_(NBT_DODGE_STAMINA) ? tag.m_128459_(NBT_DODGE_STAMINA) : tier().baseDodgeStamina();
        // Less than one stamina unit blocks dodging.
        if (stamina < 1.0) return false;

        double base = tier().dodgeChance();
        double familyMod = FamilyTraits.getFamilyDodgeMod(family());
        double ctxMod = ctx.contextMultiplier();
        double moraleMod = (getMorale() < 25) ? 1.15 : 1.0;

        // For example, 0.2 times a family modifier of 1.5, a context of 2.0 and the low-morale
        // 1.15 gives 0.69; any product is capped at 0.95.
        double chance = FamilyAIUtil.clamp(base * familyMod * ctxMod * moraleMod, 0.0, 0.95);
        boolean success = asMob().m_217043_().m_188500_() < chance;

        if (success) {
            stamina = Math.max(0.0, stamina - 1.0);
            tag.m_128347_(NBT_DODGE_STAMINA, stamina);
            tag.m_128405_(NBT_DODGE_CD_END, now + (ctx.attackType()== DodgeContext.AttackType.PROJECTILE ? 12 : 18));
            tag.m_128405_(NBT_DODGE_VULN_END, now + 16);
            return true;
        }
        return false;
    }

    default boolean rollDodge() {
        // Fixed context for a light melee hit.
        return tryDodge(new DodgeContext(DodgeContext.AttackType.MELEE_LIGHT, true, 2.5));
    }

    default void regenDodgeStamina() {
        CompoundTag tag = asMob().getPersistentData();
        double stamina = tag.m_128441_(NBT_DODGE_STAMINA) ? tag.m_128459_(NBT_DODGE_STAMINA) : tier().baseDodgeStamina();
        double max = tier().baseDodgeStamina();
        if (stamina < max) {
            // Regenerating one stamina unit takes 50 calls.
            stamina = Math.min(max, stamina + 0.02);
            tag.m_128347_(NBT_DODGE_STAMINA, stamina);
        }
    }

    // ---------- Formations ----------
    default void setFormation(FormationType type, int slotIndex, double spacing, int durationTicks) {
        CompoundTag tag = asMob().getPersistentData();

        // Null, NONE or a duration of zero or less removes all four formation keys.
        if (type == null || type == FormationType.NONE || durationTicks <= 0) {
            // Clear formation
            tag.m_128473_(NBT_FORMATION_TYPE);
            tag.m_128473_(NBT_FORMATION_SLOT);
            tag.m_128473_(NBT_FORMATION_SPACING);
            tag.m_128473_(NBT_FORMATION_END);
            return;
        }

        tag.m_128359_(NBT_FORMATION_TYPE, type.name());
        tag.m_128405_(NBT_FORMATION_SLOT, slotIndex);
        tag.m_128347_(NBT_FORMATION_SPACING, spacing);
        // The end is an absolute tick.
        tag.m_128405_(NBT_FORMATION_END, (int) asMob().m_9236_().m_46467_() + durationTicks);
    }

    // Additional helpful accessors
    default FormationType getFormationType() {
        String s = asMob().getPersistentData().m_128461_(NBT_FORMATION_TYPE);
        // A missing or unknown name falls back to NONE.
        try { return FormationType.valueOf(s); } catch (Exception e) { return FormationType.NONE; }
    }
    default int getFormationSlot() {
        return asMob().getPersistentData().m_128451_(NBT_FORMATION_SLOT);
    }
    default double getFormationSpacing() {
        return asMob().getPersistentData().m_128441_(NBT_FORMATION_SPACING)
                ? asMob().getPersistentData().m_128459_(NBT_FORMATION_SPACING) : 1.5;
    }
    default boolean isFormationActive() {
        int end = asMob().getPersistentData().m_128451_(NBT_FORMATION_END);
        // Both an unexpired end tick and a stored type are required.
        return end > (int) asMob().m_9236_().m_46467_() && getFormationType() != FormationType.NONE;
    }
    default void clearFormation() {
        // The zero duration routes to the clearing branch of setFormation.
        setFormation(FormationType.NONE, -1, 0, 0);
    }

    /**
     * Compute the target world position for this entity given its current formation (leader + slot/type).
     * Returns null if no valid leader or no formation type is set.
     */
    default Vec3 getFormationTargetPos() {
        UUID leaderId = getLeaderUuid();
        if (leaderId == null) return null;

        LivingEntity leader = FamilyAIUtil.resolveLiving(asMob().m_9236_(), leaderId);
        if (leader == null) return null;

        FormationType type = getFormationType();
        if (type == FormationType.NONE) return null;

        // The anchor slot -1 is clamped to 0 here, so a mob with slot -1 targets the slot-0
        // position around its own leader.
        int slot = Math.max(0, getFormationSlot());
        // Spacing never goes below 0.5.
        double spacing = Math.max(0.5, getFormationSpacing());

        // Local offset in leader-local space
        Vec3 local = type.localOffset(slot, spacing);
        // Rotate into world around Y by the leader's yaw
        Vec3 rotated = FormationType.rotateAroundY(local, leader.m_146908_());

        // The slot offset is built in the leader's local frame, turned by the leader's yaw, then
        // added to the leader's position.
        return leader.m_20182_().m_82549_(rotated);
    }

    // ---------- Formation commands (broadcast) ----------
    /**
     * Commander broadcast to apply the same formation to nearby allies within radius.
     * Slots are assigned by distance order to avoid overlap.
     */
    default void broadcastFormation(FormationType type, double spacing, int durationTicks, double overrideRadius, int maxMembers) {
        // Formations need the same rank and cooldown as orders but skip the token and the alert
        // throttle.
        if (type == null || type == FormationType.NONE) return;
        if (!isCommander() && tierLevel() < 4) return;
        if (isOnCommandCooldown()) return;

        double radius = overrideRadius > 0 ? overrideRadius : commandRadius();

        // Gather allies
        List<Mob> allies = FamilyAIUtil.getNearbyAllies(asMob(), radius, e -> {
            if (e == asMob()) return false;
            IFamily f = FamilyAPI.of(e).orElse(null);
            return f != null && canCommand(f);
        });

        // Stable slot assignment: sort by distance, then by UUID for determinism
        allies.sort((a, b) -> {
            double da = a.m_20280_(asMob());
            double db = b.m_20280_(asMob());
            int d = Double.compare(da, db);
            if (d != 0) return d;
            return a.m_20148_().compareTo(b.m_20148_());
        });
        // The cap is applied after sorting, so the nearest maxMembers allies are kept.
        if (maxMembers > 0 && allies.size() > maxMembers) {
            allies = allies.subList(0, maxMembers);
        }

        // A mutable counter is needed inside the lambda; each ally gets the next index.
        AtomicInteger slot = new AtomicInteger(); // slot index assignment
        for (Mob ally : allies) {
            FamilyAPI.of(ally).ifPresent(f -> f.setFormation(type, slot.getAndIncrement(), spacing, durationTicks));
        }

        // Commander also takes anchor slot -1
        setFormation(type, -1, spacing, durationTicks);

        // A shorter cooldown than the one after an order broadcast.
        setCommandCooldown(40); // brief CD
    }

    // ---------- Command succession ----------
    default void onLeaderDeath(@Nullable LivingEntity leader) {
        // Morale shock
        modifyMorale(-25);

        // Promote a same-family ally of at least my tier within 16 blocks
        double r = 16.0;
        // Only allies of the same family within 16 are considered for promotion.
        List<Mob> allies = FamilyAIUtil.getNearbyAllies(asMob(), r, e -> {
            IFamily f = FamilyAPI.of(e).orElse(null);
            return f != null && this.family() == f.family();
        });

        // Highest tier first
        allies.sort((a, b) -> {
            IFamily fa = FamilyAPI.of(a).orElse(null);
            IFamily fb = FamilyAPI.of(b).orElse(null);
            // Sorted by tier, highest first; mobs without the API count as tier 0.
            return Integer.compare(fb != null ? fb.tierLevel() : 0, fa != null ? fa.tierLevel() : 0);
        });

        for (Mob m : allies) {
            if (m == asMob() || m == leader) continue;
            IFamily f = FamilyAPI.of(m).orElse(null);
            // Only the first ally at or above this mob's tier is promoted; the caller itself and the
            // dead leader are skipped and lower tiers are never promoted.
            if (f != null && f.tierLevel() >= this.tierLevel()) {
                f.setCommander(true);
                f.modifyMorale(+10);
                break;
            }
        }
    }

    // ---------- Target acquisition ----------
    default void autoAcquireTarget() {
        Mob self = asMob();
        // Runs only on every tenth tick.
        if (self.f_19797_ % 10 != 0) return; // every 0.5s
        // Stops when a threat target exists, an attack target is set or an order is active.
        if (getPrimaryTarget() != null) return;
        if (self.m_5448_() != null) return;
        if (isOrderActive()) return; // follows order instead

        // The radius is 16 plus 2 per tier above 1: tier 5 gives 24.
        double radius = 16.0 + 2.0 * Math.max(0, tierLevel() - 1);
        // Candidates must be valid enemies; players passing either of the two player checks are
        // excluded.
        List<LivingEntity> candidates = self.m_9236_().m_6443_(
                LivingEntity.class,
                self.m_20191_().m_82400_(radius),
                e -> e.m_6084_() && isValidEnemy(e) && !(e instanceof Player p && (p.m_7500_() || p.m_5833_()))
        );

        if (candidates.isEmpty()) return;

        LivingEntity nearest = null;
        double best = Double.MAX_VALUE;
        for (LivingEntity e : candidates) {
            double d = self.m_20280_(e);
            if (d < best) { best = d; nearest = e; }
        }
        if (nearest != null) {
            // The proximity threat of 6 may already set the attack target inside addThreat, which
            // is why the fallback below only applies when no target is set.
            addThreat(nearest, 6.0, ThreatSource.PROXIMITY);
            if (self.m_5448_() == null) self.m_6710_(nearest);
        }
    }

    // ---------- Shared tick ----------
    default void tickFamilyAI() {
        // Nothing below runs when the level flag checked here is set.
        if (asMob().m_9236_().f_46443_) return;

        // Decay runs first so stale entries cannot win the selection below.
        decayThreats();

        LivingEntity best = getPrimaryTarget();
        // The target's validity is checked again here, since an entry may have become allied or
        // invalid after it was added.
        if (best != null && isValidEnemy(best) && asMob().m_5448_() != best) {
            asMob().m_6710_(best);
        }

        autoAcquireTarget();

        // Expired orders are removed, so getOrder returns null afterwards.
        if (!isOrderActive()) {
            setOrder(null);
        }

        tickAurasAndMorale();

        regenDodgeStamina();
    }
}
