/*
 * Static lookup from EntityType to its Family and UnitTier. It is filled once in the static block
 * and read by FamilyCapability when capabilities are attached. Each type object maps to exactly
 * one Assignment, and a later put for the same type replaces the earlier one.
 */
package net.torrario.titan_mod.entity.custom.normalspawns;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Optional;

import net.torrario.titan_mod.entity.ModEntites;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;

/** ======================= 登録テーブル ======================= */
public final class FamilyRegistry {
    private FamilyRegistry() {}
    public record Assignment(Family family, UnitTier tier) {}

    /**
     * Identity comparison means a lookup succeeds only with the same EntityType instance that was
     * put.
     */
    private static final Map<EntityType<?>, Assignment> MAP = new IdentityHashMap<>();
    /**
     * A call made after class load affects only mobs whose capability is attached afterwards.
     * Existing Providers keep the values they were built with.
     */
    public static void put(EntityType<?> type, Family family, UnitTier tier) { MAP.put(type, new Assignment(family, tier)); }

    static {
        // ▼ Spider系
        put(EntityType.f_20479_,            Family.SPIDER, UnitTier.LOYALIST);
        put(EntityType.f_20554_,            Family.SPIDER, UnitTier.LOYALIST);

        // ▼ Skeleton系
        put(EntityType.f_20524_,            Family.SKELETON, UnitTier.LOYALIST);

        // ▼ Illager系
        put(EntityType.f_20513_,            Family.ILLAGER, UnitTier.LOYALIST);

        // ▼ Nether系
        put(EntityType.f_20453_,            Family.GHAST, UnitTier.LOYALIST);
        // The static block calls get() on ModEntites entries, so this class must first load only
        // after those entries exist.
        put(ModEntites.GHAST_LOYALIST.get(), Family.GHAST, UnitTier.LOYALIST);

        // ▼ Zombie系（拡張含む）
        put(EntityType.f_20501_,            Family.ZOMBIE, UnitTier.LOYALIST);
        put(EntityType.f_20458_,            Family.ZOMBIE, UnitTier.LOYALIST);
        put(EntityType.f_20562_,            Family.ZOMBIE, UnitTier.LOYALIST);
        // ★ 魔女
        put(EntityType.f_20495_,                                Family.WITCH,   UnitTier.LOYALIST);
        put(ModEntites.WITCH_LOYALIST.get(), Family.WITCH, UnitTier.LOYALIST);
        put(ModEntites.ZOMBIE_LOYALIST.get(),      Family.ZOMBIE, UnitTier.LOYALIST);
        // Custom zombie variants differ by tier: PRIEST, ZEALOT, BISHOP and GUARDIAN all share the
        // ZOMBIE family, so code branching on tier, not Family, tells them apart.
        put(ModEntites.ZOMBIE_PREIST.get(),       Family.ZOMBIE, UnitTier.PRIEST);
        put(ModEntites.ZOMBIE_ZEALOT.get(),       Family.ZOMBIE, UnitTier.ZEALOT);
        put(ModEntites.ZOMBIE_BISHOP.get(),       Family.ZOMBIE, UnitTier.BISHOP);
        put(ModEntites.ZOMBIE_GUARDIAN.get(),     Family.ZOMBIE, UnitTier.GUARDIAN);
        // WK
        put(EntityType.f_20497_, Family.WITHER_SKELETON, UnitTier.LOYALIST);
        put(ModEntites.WITHER_SKELETON_LOYALIST.get(), Family.WITHER_SKELETON, UnitTier.LOYALIST);
        //WK Zealot
        put(EntityType.f_20496_, Family.WITHER_SKELETON, UnitTier.ZEALOT);
        // Blaze
        put(EntityType.f_20551_,            Family.BLAZE, UnitTier.LOYALIST);
        put(ModEntites.BLAZE_LOYALIST.get(),             Family.BLAZE, UnitTier.LOYALIST);
        // Creeper
        put(EntityType.f_20558_,            Family.CREEPER,   UnitTier.LOYALIST);
        put(ModEntites.CREEPER_LOYALIST.get(),         Family.CREEPER, UnitTier.LOYALIST);
        put(ModEntites.CREEPER_PREIST.get(),                Family.CREEPER, UnitTier.PRIEST);
         put(ModEntites.CREEPER_ZEALOT.get(),          Family.CREEPER, UnitTier.ZEALOT);
         // Listed among the creeper entries but assigned to the ZOMBIE family; its position in the
         // block has no effect.
         put(ModEntites.ZOMBIE_TEMPLAR.get(),          Family.ZOMBIE, UnitTier.TEMPLAR);
        // Enderman
        put(ModEntites.ENDERMAN_MINION.get(),          Family.ENDERMAN, UnitTier.LOYALIST);
    }

    public static Optional<Assignment> assignmentFor(Mob mob) {
        // An unregistered type yields an empty Optional rather than a default family.
        return Optional.ofNullable(MAP.get(mob.m_6095_()));
    }
    
    /** ついでに登録済みかどうかの判定用（null→未登録） */
    public static Assignment assignmentForType(EntityType<?> type) { return MAP.get(type); }
}
