/*
 * Static helpers shared by family AI. They cover ally lookup, entity counting, and replaceable
 * attribute auras keyed by fixed UUIDs. They also resolve a UUID to an entity on a ServerLevel and
 * shuffle a list in place using the game's RandomSource.
 */
package net.torrario.titan_mod.entity.custom.normalspawns;

import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

/** 共通ユーティリティ */
public final class FamilyAIUtil {
    private FamilyAIUtil() {}
    /**
     * Fixed identifiers let applyAttr find and remove the previous modifier before adding a new
     * one, so repeated aura calls never stack.
     */
    public static final UUID AURA_SPEED_UUID  = UUID.fromString("e1f6104e-8a06-414b-8f08-0e4ab43c0d10");
    public static final UUID AURA_KB_RES_UUID = UUID.fromString("a9c637a5-5066-4c0b-9c45-0aaf15418e04");

    /**
     * Applies max before min, so if min exceeds max the result is min. Example: clamp(0.8, 0, 0.6)
     * returns 0.6.
     */
    public static double clamp(double v, double min, double max) { return Math.max(min, Math.min(max, v)); }

    public static List<Mob> getNearbyAllies(Mob self, double radius, Predicate<Mob> extra) {
        // An ally is any other Mob in the inflated box that FamilyAPI resolves, whatever its
        // Family, and it is filtered further by extra.
        return self.m_9236_().m_6443_(Mob.class, self.m_20191_().m_82400_(radius),
                e -> e != self && FamilyAPI.of(e).isPresent() && extra.test(e));
    }
    public static int countNearby(Mob self, double radius, Predicate<Entity> pred) {
        return self.m_9236_().m_6249_(self, self.m_20191_().m_82400_(radius), pred).size();
    }

    public static void applySpeedAura(Mob mob, double strength) {
        applyAttr(mob, Attributes.f_22279_, AURA_SPEED_UUID, "family_lead_speed", strength, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }
    public static void applyKnockbackAura(Mob mob, double strength) {
        // Strength is halved and held between 0 and 0.6. Example: strength 2.0 halves to 1.0,
        // which is capped to 0.6.
        applyAttr(mob, Attributes.f_22278_, AURA_KB_RES_UUID, "family_lead_kb", clamp(strength * 0.5, 0, 0.6), AttributeModifier.Operation.ADDITION);
    }

    private static void applyAttr(Mob mob, Attribute attribute,
                                  UUID id, String name, double amount, AttributeModifier.Operation op) {
        var inst = mob.m_21051_(attribute); if (inst == null) return;
        var existing = inst.m_22111_(id); if (existing != null) inst.m_22130_(existing);
        // Amounts within 1e-4 of zero add nothing, so passing 0 just removes any existing aura.
        if (Math.abs(amount) > 1e-4) inst.m_22118_(new AttributeModifier(id, name, amount, op));
    }

    public static LivingEntity resolveLiving(Level level, UUID id) {
        Entity e = resolveEntity(level, id);
        return (e instanceof LivingEntity le) ? le : null;
    }
    public static Entity resolveEntity(Level level, UUID id) {
        // Any level that is not a ServerLevel always yields null.
        if (level instanceof ServerLevel sl) return sl.m_8791_(id);
        return null;
    }
    public static <T> void shuffle(List<T> list, RandomSource rand) {
        // Fisher–Yates shuffle: walking from the end, each position swaps with a uniformly chosen
        // index at or below it.
        for (int i = list.size()-1; i > 0; --i) {
            int j = rand.m_188503_(i+1); if (i != j) { Collections.swap(list, i, j); }
        }
    }
}
