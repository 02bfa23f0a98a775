/*
 * Registers attribute sets and natural spawn placement rules for the mod's custom entities on the
 * mod event bus. registerAttributes pairs each entity type from ModEntites with the attribute set
 * that a static factory on that entity's class returns, and stores each pair in the creation
 * event. The nested ModSpawnPlacements waits for common setup, then queues placement registrations
 * that use one of three rule shapes: the plain Monster check, that same check gated by the
 * BossTracker flags, or a rule that accepts every spawn. Both handlers resolve each entity type
 * with get() when their event fires, not when the class loads.
 */
package net.torrario.titan_mod.events;

import net.torrario.titan_mod.entity.ModEntites;
import net.torrario.titan_mod.entity.custom.minions.EndermanMinion;
import net.torrario.titan_mod.entity.custom.normalspawns.bishoptier4.ZombieBishop;
import net.torrario.titan_mod.entity.custom.normalspawns.guardianstier5.ZombieGuardian;
import net.torrario.titan_mod.entity.custom.normalspawns.loyaliststier1.BlazeLoyalist;
import net.torrario.titan_mod.entity.custom.normalspawns.loyaliststier1.Endermanloyalist;
import net.torrario.titan_mod.entity.custom.normalspawns.loyaliststier1.GhastLoyalist;
import net.torrario.titan_mod.entity.custom.normalspawns.loyaliststier1.IllagerLoyalist;
import net.torrario.titan_mod.entity.custom.normalspawns.loyaliststier1.Skeletonloyalist;
import net.torrario.titan_mod.entity.custom.normalspawns.loyaliststier1.Spiderloyalist;
import net.torrario.titan_mod.entity.custom.normalspawns.loyaliststier1.WitchLoyalist;
import net.torrario.titan_mod.entity.custom.normalspawns.loyaliststier1.WitherSkeletonLoyalist;
import net.torrario.titan_mod.entity.custom.normalspawns.loyaliststier1.Zombieloyalist;
import net.torrario.titan_mod.entity.custom.normalspawns.preiststier2.CreeperPriest;
import net.torrario.titan_mod.entity.custom.normalspawns.preiststier2.Endermanpreist;
import net.torrario.titan_mod.entity.custom.normalspawns.preiststier2.Skeletonpriest;
import net.torrario.titan_mod.entity.custom.normalspawns.preiststier2.SpiderPriest;
import net.torrario.titan_mod.entity.custom.normalspawns.preiststier2.ZombiePriest;
import net.torrario.titan_mod.entity.custom.normalspawns.templartier6.ZombieTemplar;
import net.torrario.titan_mod.entity.custom.normalspawns.zealotstier3.CreeperZealot;
import net.torrario.titan_mod.entity.custom.normalspawns.zealotstier3.SkeletonZealot;
import net.torrario.titan_mod.entity.custom.normalspawns.zealotstier3.ZombieZealot;
import net.torrario.titan_mod.entity.custom.overridenbosses.TitanbossWither;
import net.torrario.titan_mod.entity.custom.summonedmobs.BonePillarTotemEntity;
import net.torrario.titan_mod.entity.custom.summonedmobs.BoneTurretEntity;
import net.torrario.titan_mod.entity.custom.summonedmobs.NecroticChainTotemEntity;
import net.torrario.titan_mod.entity.custom.summonedmobs.SummonedMiniWitherEntity;
import net.torrario.titan_mod.entity.custom.summonedmobs.SummonedSilverlingEntity;
import net.torrario.titan_mod.entity.custom.summonedmobs.SummonedSkeletonLoyalist;
import net.torrario.titan_mod.entity.custom.titans.Average.mature.creeper_titan_all.CreeperTitan;
import net.torrario.titan_mod.entity.custom.titans.Average.mature.skeleton_titan_all.SkeletonTitan;
import net.torrario.titan_mod.entity.custom.titans.Average.mature.zombie_titan_all.ZombieTitan;
import net.torrario.titan_mod.entity.custom.titans.Greater.mature.enderman_titan_all.EnderColossus;
import net.torrario.titan_mod.entity.custom.titans.Greater.mature.ghast_titan_all.GhastTitan;
import net.torrario.titan_mod.entity.custom.titans.Greater.mature.iron_golem_titan_all.IronGolemTitan;
import net.torrario.titan_mod.entity.custom.titans.Greater.mature.wither_skeleton_titan_all.WitherSkeletonTitan;
import net.torrario.titan_mod.entity.custom.titans.Lesser.mature.omegafish_all.SilverfishTitan;
import net.torrario.titan_mod.entity.custom.titans.Lesser.mature.slime_titan_all.SlimeTitan;
import net.torrario.titan_mod.entity.custom.titans.Lesser.mature.snow_gollem_titan_all.SnowGolemTitan;
import net.torrario.titan_mod.entity.custom.titans.Lesser.mature.spider_titan_all.SpiderTitan;
import net.torrario.titan_mod.entity.custom.titans.Lesser.mature.spider_titan_all.WebDomeEntity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

/**
 * Subscribed on the MOD bus, which is where EntityAttributeCreationEvent is posted during loading.
 */
@Mod.EventBusSubscriber(modid = "titan_mod", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModEventBusEvents {

    /**
     * Each put stores one type-to-attributes pair: the type comes from ModEntites through get(),
     * and the attributes come from a static factory on the entity's class, finished with m_22265_
     * before being stored. Each type is its own key, so the order of these lines does not change
     * the result.
     */
    @SubscribeEvent
    public static void registerAttributes(EntityAttributeCreationEvent event) {
        event.put(ModEntites.SKELETON_LOYALIST.get(), Skeletonloyalist.createAttributes().m_22265_());
        event.put(ModEntites.CREEPER_ZEALOT.get(), CreeperZealot.m_32318_().m_22265_());
        // CREEPER_LOYALIST calls m_32318_ on vanilla Creeper itself, not on a class of its own.
        // CREEPER_ZEALOT and CREEPER_PREIST call the same method name through their own classes.
        event.put(ModEntites.CREEPER_LOYALIST.get(), Creeper.m_32318_().m_22265_());
        event.put(ModEntites.ZOMBIE_LOYALIST.get(), Zombieloyalist.createAttributes().m_22265_());
        // The loyalist, ENDERMAN_MINION on the next line and ENDERMAN_PREIST further down all call
        // the static m_32541_ factory name, so each gets whatever that method returns for the
        // class it is called on.
        event.put(ModEntites.ENDERMAN_LOYALIST.get(), Endermanloyalist.m_32541_().m_22265_());
        event.put(ModEntites.ENDERMAN_MINION.get(), EndermanMinion.m_32541_().m_22265_());
        event.put(ModEntites.SPIDER_LOYALIST.get(), Spiderloyalist.m_33815_().m_22265_());
        event.put(ModEntites.WITCH_LOYALIST.get(), WitchLoyalist.createAttributes().m_22265_());
        event.put(ModEntites.BLAZE_LOYALIST.get(), BlazeLoyalist.m_32238_().m_22265_());
        event.put(ModEntites.ILLAGER_LOYALIST.get(), IllagerLoyalist.m_32657_().m_22265_());
        event.put(ModEntites.WITHER_SKELETON_LOYALIST.get(), WitherSkeletonLoyalist.createAttributes().m_22265_());
        event.put(ModEntites.GHAST_LOYALIST.get(), GhastLoyalist.m_32752_().m_22265_());

        event.put(ModEntites.ZOMBIE_PREIST.get(), ZombiePriest.createAttributes().m_22265_());
        event.put(ModEntites.SKELETON_PREIST.get(), Skeletonpriest.createAttributes().m_22265_());
        event.put(ModEntites.SPIDER_PREIST.get(), SpiderPriest.createAttributes().m_22265_());
        event.put(ModEntites.ZOMBIE_TITAN.get(), ZombieTitan.createAttributes().m_22265_());
        event.put(ModEntites.ENDER_COLOSSUS.get(), EnderColossus.createAttributes().m_22265_());
        event.put(ModEntites.CREEPER_TITAN.get(), CreeperTitan.createAttributes().m_22265_());
        event.put(ModEntites.CREEPER_PREIST.get(), CreeperPriest.m_32318_().m_22265_());
        event.put(ModEntites.SNOW_GOLEM_TITAN.get(), SnowGolemTitan.createAttributes().m_22265_());
        event.put(ModEntites.IRON_GOLEM_TITAN.get(), IronGolemTitan.createAttributes().m_22265_());
        event.put(ModEntites.SPIDER_TITAN.get(), SpiderTitan.createAttributes().m_22265_());
        event.put(ModEntites.WEB_DOME.get(), WebDomeEntity.createAttributes().m_22265_());
        event.put(ModEntites.SUMMONED_SKELETON_LOYALIST.get(), SummonedSkeletonLoyalist.createAttributes().m_22265_());
        event.put(ModEntites.ENDERMAN_PREIST.get(), Endermanpreist.m_32541_().m_22265_());
        event.put(ModEntites.ZOMBIE_ZEALOT.get(), ZombieZealot.createAttributes().m_22265_());
        event.put(ModEntites.ZOMBIE_BISHOP.get(), ZombieBishop.createAttributes().m_22265_());
        event.put(ModEntites.SKELETON_ZEALOT.get(), SkeletonZealot.createAttributes().m_22265_());
        event.put(ModEntites.SKELETON_TITAN.get(), SkeletonTitan.createAttributes().m_22265_());
        event.put(ModEntites.GHAST_TITAN.get(), GhastTitan.createAttributes().m_22265_());
        event.put(ModEntites.ZOMBIE_GUARDIAN.get(), ZombieGuardian.createAttributes().m_22265_());
        event.put(ModEntites.SLIME_TITAN.get(), SlimeTitan.createAttributes().m_22265_());
        event.put(ModEntites.SILVERFISH_TITAN.get(), SilverfishTitan.createAttributes().m_22265_());
        // SUMMONED_SILVERLING takes its set from m_33551_ on SummonedSilverlingEntity, unlike the
        // titans around it, which use createAttributes.
        event.put(ModEntites.SUMMONED_SILVERLING.get(), SummonedSilverlingEntity.m_33551_().m_22265_());
        // WITHER maps to TitanbossWither through the m_31501_ factory name, which
        // SUMMONED_MINI_WITHER below also uses.
        event.put(ModEntites.TITANBOSS_WITHER.get(), TitanbossWither.m_31501_().m_22265_());
        event.put(ModEntites.NECROTIC_CHAIN_TOTEM.get(), NecroticChainTotemEntity.createAttributes().m_22265_());
        event.put(ModEntites.BONE_PILLAR_TOTEM.get(), BonePillarTotemEntity.createAttributes().m_22265_());
        event.put(ModEntites.BONE_TURRET.get(), BoneTurretEntity.createAttributes().m_22265_());
        event.put(ModEntites.WITHER_SKELETON_TITAN.get(), WitherSkeletonTitan.createAttributes().m_22265_());
        event.put(ModEntites.SUMMONED_MINI_WITHER.get(), SummonedMiniWitherEntity.m_31501_().m_22265_());
        event.put(ModEntites.ZOMBIE_TEMPLAR.get(), ZombieTemplar.createAttributes().m_22265_());
    }

    /**
     * A separate MOD bus subscriber for spawn placements. Its helpers differ only in the placement
     * type and the predicate they pass to SpawnPlacements.m_21754_. All of them use the
     * MOTION_BLOCKING_NO_LEAVES heightmap.
     */
    @Mod.EventBusSubscriber(modid = "titan_mod", bus = Mod.EventBusSubscriber.Bus.MOD)
    public class ModSpawnPlacements {
        @SubscribeEvent
        public static void onCommonSetup(FMLCommonSetupEvent event) {
            // enqueueWork defers the block until after the parallel setup dispatch, so these
            // registrations run one after another on the main thread rather than on a setup
            // worker.
            event.enqueueWork(() -> {
                // The boolean selects which Monster check the type uses. It is false for the
                // skeleton, creeper, zombie, spider and witch loyalists.
                registerUnrestricted(ModEntites.SKELETON_LOYALIST.get(), false);
                registerUnrestricted(ModEntites.CREEPER_LOYALIST.get(), false);
                registerUnrestricted(ModEntites.ZOMBIE_LOYALIST.get(), false);
                // true here and for the illager, blaze and wither skeleton loyalists, so these
                // four use Monster::m_219019_ instead of Monster::m_219013_.
                registerUnrestricted(ModEntites.ENDERMAN_LOYALIST.get(), true);
                registerUnrestricted(ModEntites.SPIDER_LOYALIST.get(), false);
                registerUnrestricted(ModEntites.WITCH_LOYALIST.get(), false);
                registerUnrestricted(ModEntites.ILLAGER_LOYALIST.get(), true);
                registerUnrestricted(ModEntites.BLAZE_LOYALIST.get(), true);
                registerUnrestricted(ModEntites.WITHER_SKELETON_LOYALIST.get(), true);

                // All five priests pass false, so they share the m_219013_ check with most
                // loyalists.
                registerUnrestricted(ModEntites.ZOMBIE_PREIST.get(), false);
                registerUnrestricted(ModEntites.SKELETON_PREIST.get(), false);
                registerUnrestricted(ModEntites.CREEPER_PREIST.get(), false);
                registerUnrestricted(ModEntites.ENDERMAN_PREIST.get(), false);
                registerUnrestricted(ModEntites.SPIDER_PREIST.get(), false);

                registerAfterAnyBoss(ModEntites.SKELETON_ZEALOT.get());
                registerAfterAnyBoss(ModEntites.ZOMBIE_ZEALOT.get());
                registerAfterAnyBoss(ModEntites.CREEPER_ZEALOT.get());
                registerAfterAllBosses(ModEntites.ZOMBIE_BISHOP.get());

                // These types are accepted at every position, for every reason and with every
                // random source, because registerNoRestrictions ignores all of the predicate's
                // inputs.
                registerNoRestrictions(ModEntites.ENDERMAN_MINION.get());
                registerNoRestrictions(ModEntites.SUMMONED_SKELETON_LOYALIST.get());
                registerNoRestrictions(ModEntites.ZOMBIE_TITAN.get());
                registerNoRestrictions(ModEntites.CREEPER_TITAN.get());
                registerNoRestrictions(ModEntites.ENDER_COLOSSUS.get());
                registerNoRestrictions(ModEntites.GHAST_TITAN.get());
                registerNoRestrictions(ModEntites.SKELETON_TITAN.get());
                registerNoRestrictions(ModEntites.SNOW_GOLEM_TITAN.get());
            });
        }

        /**
         * Ground placement. anyLight true passes Monster::m_219019_ and false passes
         * Monster::m_219013_. m_219013_ is also the first test in both boss-gated helpers. The
         * Monster bound means only Monster subclasses compile here.
         */
        private static <T extends Monster> void registerUnrestricted(EntityType<T> type, boolean anyLight) {
            SpawnPlacements.m_21754_(type, SpawnPlacements.Type.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, anyLight ? Monster::m_219019_ : Monster::m_219013_);
        }

        private static <T extends Monster> void registerAfterAnyBoss(EntityType<T> type) {
            // The predicate receives the entity type, level, spawn reason, position and random
            // source, and forwards all five unchanged to the base check.
            SpawnPlacements.m_21754_(type, SpawnPlacements.Type.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, (etype, world, reason, pos, rand) -> {
                // The base Monster check runs first and short-circuits. The BossTracker flags are
                // read only for spawns that already pass it, and a failed base check returns false
                // whatever the flags hold.
                if (!Monster.m_219013_(etype, world, reason, pos, rand)) return false;
                // Any one flag is enough. With DRAGON true and WITHER and WARDEN false, a spawn
                // passes here but is refused by registerAfterAllBosses. The flags are read each
                // time the predicate runs, not captured at registration.
                return BossTracker.DRAGON || BossTracker.WITHER || BossTracker.WARDEN;
            });
        }

        /**
         * Same placement type and heightmap as registerAfterAnyBoss. Only the combination of flags
         * differs.
         */
        private static <T extends Monster> void registerAfterAllBosses(EntityType<T> type) {
            SpawnPlacements.m_21754_(type, SpawnPlacements.Type.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, (etype, world, reason, pos, rand) -> {
                if (!Monster.m_219013_(etype, world, reason, pos, rand)) return false;
                // All three flags must be true. If any one is false, the spawn is refused even
                // after the Monster check passes.
                return BossTracker.DRAGON && BossTracker.WITHER && BossTracker.WARDEN;
            });
        }

        /**
         * The bound is Mob rather than Monster, so types that are not Monster subclasses can be
         * registered here.
         */
        private static <T extends Mob> void registerNoRestrictions(EntityType<T> type) {
            // Uses the NO_RESTRICTIONS placement type with a predicate that returns true for any
            // input, so none of the Monster checks used by the other helpers is applied.
            SpawnPlacements.m_21754_(type, SpawnPlacements.Type.NO_RESTRICTIONS, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, (e, w, r, p, rand) -> true);
        }
    }
}
