/*
 * Declares every custom entity type of the titan_mod namespace as a static RegistryObject, each
 * queued on the single Forge DeferredRegister for entity types. Each field passes a registry name
 * and a supplier that builds the type through an EntityType.Builder chain. Forge runs those
 * suppliers only when it fires the entity type registry event, so the fields hold no value until
 * then, and calling get on one earlier fails. Loading the class runs every field initialiser in
 * declaration order and queues all entries, and the first call to register does that loading.
 * Other code then reaches a type through the field, for example CERULITE_ARROW.get() for
 * titan_mod:cerulite_arrow.
 */
package net.torrario.titan_mod.entity;

import net.torrario.titan_mod.entity.custom.ammunition.HunterSeekerCarrierEntity;
import net.torrario.titan_mod.entity.custom.ammunition.MicroDartEntity;
import net.torrario.titan_mod.entity.custom.ammunition.QuartzRailBulletEntity;
import net.torrario.titan_mod.entity.custom.ammunition.RailBeamEntity;
import net.torrario.titan_mod.entity.custom.ammunition.SoulPiercerBulletEntity;
import net.torrario.titan_mod.entity.custom.minions.EndermanMinion;
import net.torrario.titan_mod.entity.custom.misc.ColoredLightningBoltEntity;
import net.torrario.titan_mod.entity.custom.misc.HealingCrystalEntity;
import net.torrario.titan_mod.entity.custom.normalspawns.bishoptier4.ZombieBishop;
import net.torrario.titan_mod.entity.custom.normalspawns.guardianstier5.ZombieGuardian;
import net.torrario.titan_mod.entity.custom.normalspawns.loyaliststier1.BlazeLoyalist;
import net.torrario.titan_mod.entity.custom.normalspawns.loyaliststier1.Creeperloyalist;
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
import net.torrario.titan_mod.entity.custom.projectiles.BlastEntity;
import net.torrario.titan_mod.entity.custom.projectiles.BulletEntity;
import net.torrario.titan_mod.entity.custom.projectiles.CeruliteArrowEntity;
import net.torrario.titan_mod.entity.custom.projectiles.CeruliteChakramEntity;
import net.torrario.titan_mod.entity.custom.projectiles.CeruliteHammerEntity;
import net.torrario.titan_mod.entity.custom.projectiles.ClusterBombEntity;
import net.torrario.titan_mod.entity.custom.projectiles.DripstoneBoltEntity;
import net.torrario.titan_mod.entity.custom.projectiles.FlamingShardEntity;
import net.torrario.titan_mod.entity.custom.projectiles.LightningBoltProjectileEntity;
import net.torrario.titan_mod.entity.custom.projectiles.LoyalistFireballEntity;
import net.torrario.titan_mod.entity.custom.projectiles.LucentBeamEntity;
import net.torrario.titan_mod.entity.custom.projectiles.LucentBoltEntity;
import net.torrario.titan_mod.entity.custom.projectiles.MainRocketEntity;
import net.torrario.titan_mod.entity.custom.projectiles.NeedleRocketEntity;
import net.torrario.titan_mod.entity.custom.projectiles.NuclearityBeamEntity;
import net.torrario.titan_mod.entity.custom.projectiles.NuclearityRocketEntity;
import net.torrario.titan_mod.entity.custom.projectiles.OrilliumBurstProjectileEntity;
import net.torrario.titan_mod.entity.custom.projectiles.OrilliumSawEntity;
import net.torrario.titan_mod.entity.custom.projectiles.PhantomBlast;
import net.torrario.titan_mod.entity.custom.projectiles.PhotosynergyShardEntity;
import net.torrario.titan_mod.entity.custom.projectiles.PlagueArrowEntity;
import net.torrario.titan_mod.entity.custom.projectiles.PlagueOrbEntity;
import net.torrario.titan_mod.entity.custom.projectiles.SeekingTNTEntity;
import net.torrario.titan_mod.entity.custom.projectiles.SerumProjectileEntity;
import net.torrario.titan_mod.entity.custom.projectiles.ShadeCloudEntity;
import net.torrario.titan_mod.entity.custom.projectiles.SideRocketEntity;
import net.torrario.titan_mod.entity.custom.projectiles.SkyBeamEntity;
import net.torrario.titan_mod.entity.custom.projectiles.SnowstormProjectileEntity;
import net.torrario.titan_mod.entity.custom.projectiles.SolarflareRocketEntity;
import net.torrario.titan_mod.entity.custom.projectiles.SonicArrowEntity;
import net.torrario.titan_mod.entity.custom.projectiles.SpectralHammerEntity;
import net.torrario.titan_mod.entity.custom.projectiles.SuperchargedTidescourgeTorpedoEntity;
import net.torrario.titan_mod.entity.custom.projectiles.TemplarFireball;
import net.torrario.titan_mod.entity.custom.projectiles.TidescourgeShrapnelEntity;
import net.torrario.titan_mod.entity.custom.projectiles.TidescourgeTorpedoEntity;
import net.torrario.titan_mod.entity.custom.projectiles.TritonSpearEntity;
import net.torrario.titan_mod.entity.custom.projectiles.UnholyPhial;
import net.torrario.titan_mod.entity.custom.projectiles.VelkariteCannonBallEntity;
import net.torrario.titan_mod.entity.custom.projectiles.VelkariteHammerEntity;
import net.torrario.titan_mod.entity.custom.projectiles.VelkariteSpectralHammerEntity;
import net.torrario.titan_mod.entity.custom.projectiles.VoidfallSwordEntity;
import net.torrario.titan_mod.entity.custom.projectiles.homing.Cerulite_Bullet;
import net.torrario.titan_mod.entity.custom.projectiles.homing.FlamebornRocketEntity;
import net.torrario.titan_mod.entity.custom.projectiles.homing.GlowingEchoArrowEntity;
import net.torrario.titan_mod.entity.custom.projectiles.homing.RainbowArrowEntity;
import net.torrario.titan_mod.entity.custom.projectiles.homing.TriggerArrowEntity;
import net.torrario.titan_mod.entity.custom.summonedmobs.BonePillarTotemEntity;
import net.torrario.titan_mod.entity.custom.summonedmobs.BoneTurretEntity;
import net.torrario.titan_mod.entity.custom.summonedmobs.NecroticChainTotemEntity;
import net.torrario.titan_mod.entity.custom.summonedmobs.SummonedMiniWitherEntity;
import net.torrario.titan_mod.entity.custom.summonedmobs.SummonedSilverlingEntity;
import net.torrario.titan_mod.entity.custom.summonedmobs.SummonedSkeletonLoyalist;
import net.torrario.titan_mod.entity.custom.titans.Average.mature.creeper_titan_all.CreeperTitan;
import net.torrario.titan_mod.entity.custom.titans.Average.mature.skeleton_titan_all.SkeletonTitan;
import net.torrario.titan_mod.entity.custom.titans.Average.mature.skeleton_titan_all.SkeletonTitanArrowEntity;
import net.torrario.titan_mod.entity.custom.titans.Average.mature.skeleton_titan_all.SkeletonTitanPart;
import net.torrario.titan_mod.entity.custom.titans.Average.mature.zombie_titan_all.ZombieTitan;
import net.torrario.titan_mod.entity.custom.titans.Average.mature.zombie_titan_all.ZombieTitanPart;
import net.torrario.titan_mod.entity.custom.titans.Greater.mature.enderman_titan_all.EnderColossus;
import net.torrario.titan_mod.entity.custom.titans.Greater.mature.enderman_titan_all.EnderColossusPart;
import net.torrario.titan_mod.entity.custom.titans.Greater.mature.enderman_titan_all.LightningBallAoEEntity;
import net.torrario.titan_mod.entity.custom.titans.Greater.mature.ghast_titan_all.GhastTitan;
import net.torrario.titan_mod.entity.custom.titans.Greater.mature.ghast_titan_all.GhastTitanCrystalEntity;
import net.torrario.titan_mod.entity.custom.titans.Greater.mature.ghast_titan_all.GhastTitanFireballEntity;
import net.torrario.titan_mod.entity.custom.titans.Greater.mature.ghast_titan_all.GhastTitanMeteorEntity;
import net.torrario.titan_mod.entity.custom.titans.Greater.mature.iron_golem_titan_all.IronGolemTitan;
import net.torrario.titan_mod.entity.custom.titans.Greater.mature.iron_golem_titan_all.IronGolemTitanPart;
import net.torrario.titan_mod.entity.custom.titans.Greater.mature.iron_golem_titan_all.ThrownIronBlockEntity;
import net.torrario.titan_mod.entity.custom.titans.Greater.mature.wither_skeleton_titan_all.MarkedWitherSkullEntity;
import net.torrario.titan_mod.entity.custom.titans.Greater.mature.wither_skeleton_titan_all.WitherCrystalEntity;
import net.torrario.titan_mod.entity.custom.titans.Greater.mature.wither_skeleton_titan_all.WitherSkeletonTitan;
import net.torrario.titan_mod.entity.custom.titans.Lesser.mature.omegafish_all.SilverfishTitan;
import net.torrario.titan_mod.entity.custom.titans.Lesser.mature.slime_titan_all.SlimeGlobProjectileEntity;
import net.torrario.titan_mod.entity.custom.titans.Lesser.mature.slime_titan_all.SlimeTitan;
import net.torrario.titan_mod.entity.custom.titans.Lesser.mature.snow_gollem_titan_all.ExplosiveSnowballEntity;
import net.torrario.titan_mod.entity.custom.titans.Lesser.mature.snow_gollem_titan_all.SnowGolemTitan;
import net.torrario.titan_mod.entity.custom.titans.Lesser.mature.snow_gollem_titan_all.SnowGolemTitanPart;
import net.torrario.titan_mod.entity.custom.titans.Lesser.mature.snow_gollem_titan_all.TitanIceCrystalEntity;
import net.torrario.titan_mod.entity.custom.titans.Lesser.mature.spider_titan_all.SpiderLightningProjectileEntity;
import net.torrario.titan_mod.entity.custom.titans.Lesser.mature.spider_titan_all.SpiderTitan;
import net.torrario.titan_mod.entity.custom.titans.Lesser.mature.spider_titan_all.SpiderTitanPart;
import net.torrario.titan_mod.entity.custom.titans.Lesser.mature.spider_titan_all.SpiderWebProjectileEntity;
import net.torrario.titan_mod.entity.custom.titans.Lesser.mature.spider_titan_all.WebDomeEntity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Every member is static and there is no instance state, so the fields act as shared handles that
 * any class can read once the registry event has run.
 */
public class ModEntites {
    /**
     * All fields below add to this one register. The names they pass become paths under the
     * titan_mod namespace, so "bullet" ends up as titan_mod:bullet. Each name may be used only
     * once in it, and it must be lower-case and valid as a resource location path. Entries have to
     * be queued before register(IEventBus) hands it to the bus, and the static initialisers above
     * that method guarantee this order.
     */
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "titan_mod");

    /**
     * The chain always ends in m_20712_, whose result the supplier returns, so that call yields
     * the finished EntityType and the calls before it only adjust the builder. The explicit
     * <CeruliteArrowEntity> fixes the builder's type parameter to match the field. The pair 4 and
     * 20 given to m_20702_ and m_20717_ appears elsewhere only on GLOWING_ECHO_ARROW, which
     * repeats this chain exactly.
     */
    public static final RegistryObject<EntityType<CeruliteArrowEntity>> CERULITE_ARROW =
            ENTITY_TYPES.register("cerulite_arrow", () -> EntityType.Builder.<CeruliteArrowEntity>m_20704_(CeruliteArrowEntity::new, MobCategory.MISC)
                    .m_20699_(0.5f, 0.5f)
                    .m_20702_(4)
                    .m_20717_(20)
                    .m_20712_("cerulite_arrow"));

    /**
     * Shares every number in its chain (0.5, 0.5, 8, 2) with VELKARITE_SPECTRAL_HAMMER and
     * CERULITE_CHAKRAM_ENTITY, so a change meant to keep these throwables alike has to be made in
     * all three places.
     */
    public static final RegistryObject<EntityType<VelkariteHammerEntity>> VELKARITE_HAMMER =
            ENTITY_TYPES.register("velkarite_hammer", () -> EntityType.Builder.<VelkariteHammerEntity>m_20704_(VelkariteHammerEntity::new, MobCategory.MISC)
                    .m_20699_(0.5f, 0.5f)
                    .m_20702_(8)
                    .m_20717_(2)
                    .m_20712_("velkarite_hammer"));


    /**
     * Uses MobCategory.MONSTER like the other living mobs here. It has no m_20717_ call, so that
     * setting keeps whatever default the builder holds. 64 goes to m_20702_.
     */
    public static final RegistryObject<EntityType<SummonedMiniWitherEntity>> SUMMONED_MINI_WITHER =
            ENTITY_TYPES.register("summoned_mini_wither", () -> EntityType.Builder.<SummonedMiniWitherEntity>m_20704_(SummonedMiniWitherEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.7F, 1.2F) // Slightly smaller than full Wither
                    .m_20702_(64)
                    .m_20712_("summoned_mini_wither"));

    /**
     * No type witness is given here, so the builder's type parameter is inferred from the
     * WitherSkeletonTitan::new constructor reference. 384 passed to m_20702_ is the largest such
     * value in the file, three times the 128 most titans use.
     */
    public static final RegistryObject<EntityType<WitherSkeletonTitan>> WITHER_SKELETON_TITAN = ENTITY_TYPES.register("wither_skeleton_titan",
            () -> EntityType.Builder.m_20704_(WitherSkeletonTitan::new, MobCategory.MONSTER)
                    .m_20699_(6.0F, 20.0F)
                    .m_20702_(384)
                    .m_20717_(3)
                    .m_20712_("titan_mod:wither_skeleton_titan"));

    /**
     * Only m_20699_ is called before m_20712_, so both m_20702_ and m_20717_ stay at the builder's
     * defaults for this crystal. The same holds for the wither skull and templar fireball below.
     */
    public static final RegistryObject<EntityType<WitherCrystalEntity>> WITHER_CRYSTAL = ENTITY_TYPES.register("wither_crystal",
            () -> EntityType.Builder.m_20704_(WitherCrystalEntity::new, MobCategory.MISC)
                    .m_20699_(2.0F, 3.0F)
                    .m_20712_("titan_mod:wither_crystal"));

    /**
     * The chain (0.6 and 0.6, nothing else) is identical to TEMPLAR_FIREBALL's, and both rely on
     * type inference from their constructor references rather than an explicit witness.
     */
    public static final RegistryObject<EntityType<MarkedWitherSkullEntity>> MARKED_WITHER_SKULL = ENTITY_TYPES.register("marked_wither_skull",
            () -> EntityType.Builder.m_20704_(MarkedWitherSkullEntity::new, MobCategory.MISC)
                    .m_20699_(0.6f, 0.6f)
                    .m_20712_("titan_mod:marked_wither_skull"));

    /**
     * Same bare chain as MARKED_WITHER_SKULL, registered under the key templar_fireball.
     */
    public static final RegistryObject<EntityType<TemplarFireball>> TEMPLAR_FIREBALL = ENTITY_TYPES.register("templar_fireball",
            () -> EntityType.Builder.m_20704_(TemplarFireball::new, MobCategory.MISC)
                    .m_20699_(0.6f, 0.6f)
                    .m_20712_("titan_mod:templar_fireball"));

    /**
     * The chain 0.25, 0.25, 64, 1 is shared by seven entries: this one, QUARTZ_RAIL_BULLET,
     * HUNTER_SEEKER_CARRIER, NUCLEARITY_BEAM, BULLET, LUCENT_BOLT and TRIGGER_ARROW.
     */
    public static final RegistryObject<EntityType<SoulPiercerBulletEntity>> SOUL_PIERCER_BULLET =
            ENTITY_TYPES.register("soul_piercer_bullet", () -> EntityType.Builder.<SoulPiercerBulletEntity>m_20704_(SoulPiercerBulletEntity::new, MobCategory.MISC)
                    .m_20699_(0.25f, 0.25f)
                    .m_20702_(64)
                    .m_20717_(1) // High update rate
                    .m_20712_("soul_piercer_bullet"));

    /**
     * Same chain as SOUL_PIERCER_BULLET. The two differ only in their key and factory class.
     */
    public static final RegistryObject<EntityType<QuartzRailBulletEntity>> QUARTZ_RAIL_BULLET =
            ENTITY_TYPES.register("quartz_rail_bullet", () -> EntityType.Builder.<QuartzRailBulletEntity>m_20704_(QuartzRailBulletEntity::new, MobCategory.MISC)
                    .m_20699_(0.25f, 0.25f)
                    .m_20702_(64)
                    .m_20717_(1)
                    .m_20712_("quartz_rail_bullet"));

    /**
     * 0.1 for both floats ties PHANTOM_BLAST for the smallest non-zero pair here. 96 for m_20702_
     * is used by no other entry.
     */
    public static final RegistryObject<EntityType<RailBeamEntity>> RAIL_BEAM =
            ENTITY_TYPES.register("rail_beam", () -> EntityType.Builder.<RailBeamEntity>m_20704_(RailBeamEntity::new, MobCategory.MISC)
                    .m_20699_(0.1f, 0.1f)
                    .m_20702_(96) // Very long tracking range
                    .m_20717_(1)
                    .m_20712_("rail_beam"));

    /**
     * Uses the same 0.25, 64, 1 chain as the bullets. The dart it pairs with by name is registered
     * next.
     */
    public static final RegistryObject<EntityType<HunterSeekerCarrierEntity>> HUNTER_SEEKER_CARRIER =
            ENTITY_TYPES.register("hunter_seeker_carrier", () -> EntityType.Builder.<HunterSeekerCarrierEntity>m_20704_(HunterSeekerCarrierEntity::new, MobCategory.MISC)
                    .m_20699_(0.25f, 0.25f)
                    .m_20702_(64)
                    .m_20717_(1)
                    .m_20712_("hunter_seeker_carrier"));

    /**
     * The field and the key say hunter_seeker_dart while the class is MicroDartEntity, so a search
     * by class name reaches this entry only through its import and constructor reference.
     */
    public static final RegistryObject<EntityType<MicroDartEntity>> HUNTER_SEEKER_DART =
            ENTITY_TYPES.register("hunter_seeker_dart", () -> EntityType.Builder.<MicroDartEntity>m_20704_(MicroDartEntity::new, MobCategory.MISC)
                    .m_20699_(0.2f, 0.2f)
                    .m_20702_(64)
                    .m_20717_(1)
                    .m_20712_("hunter_seeker_dart"));

    /**
     * m_20717_ gets 10 here, the value the slow-thrown projectiles in this file share, against 1
     * for the fast bullets and rockets.
     */
    public static final RegistryObject<EntityType<SlimeGlobProjectileEntity>> SLIME_GLOB_PROJECTILE =
            ENTITY_TYPES.register("slime_glob_projectile", () -> EntityType.Builder.<SlimeGlobProjectileEntity>m_20704_(SlimeGlobProjectileEntity::new, MobCategory.MISC)
                    .m_20699_(0.6f, 0.6f)
                    .m_20702_(64)
                    .m_20717_(10)
                    .m_20712_("titan_mod:slime_glob_projectile"));

    /**
     * The class name Cerulite_Bullet comes from the homing package. The chain 0.5, 64, 1 matches
     * the rocket entries below.
     */
    public static final RegistryObject<EntityType<Cerulite_Bullet>> CERULITE_BULLET =
            ENTITY_TYPES.register("cerulite_bullet", () -> EntityType.Builder.<Cerulite_Bullet>m_20704_(Cerulite_Bullet::new, MobCategory.MISC)
                    .m_20699_(0.5f, 0.5f)
                    .m_20702_(64)
                    .m_20717_(1)
                    .m_20712_("cerulite_bullet"));

    /**
     * Identical chain to SONIC_ARROW (0.5, 64, 2). Only the key and factory differ.
     */
    public static final RegistryObject<EntityType<DripstoneBoltEntity>> DRIPSTONE_BOLT =
            ENTITY_TYPES.register("dripstone_bolt", () -> EntityType.Builder.<DripstoneBoltEntity>m_20704_(DripstoneBoltEntity::new, MobCategory.MISC)
                    .m_20699_(0.5f, 0.5f) // The hitbox size
                    .m_20702_(64)
                    .m_20717_(2)
                    .m_20712_("dripstone_bolt"));

    /**
     * Same numbers as DRIPSTONE_BOLT. The 2 given to m_20717_ is shared only with these two, the
     * hammers and the chakram, PHOTOSYNERGY_SHARD and SOLARFLARE_ROCKET.
     */
    public static final RegistryObject<EntityType<SonicArrowEntity>> SONIC_ARROW =
            ENTITY_TYPES.register("sonic_arrow", () -> EntityType.Builder.<SonicArrowEntity>m_20704_(SonicArrowEntity::new, MobCategory.MISC)
                    .m_20699_(0.5f, 0.5f) // The hitbox size
                    .m_20702_(64)
                    .m_20717_(2)
                    .m_20712_("sonic_arrow"));

    /**
     * The only entry in MobCategory.CREATURE. The silverfish titan and every other living mob here
     * use MONSTER, so this type is counted in a different category from its summoner.
     */
    public static final RegistryObject<EntityType<SummonedSilverlingEntity>> SUMMONED_SILVERLING =
            ENTITY_TYPES.register("summoned_silverling", () -> EntityType.Builder.<SummonedSilverlingEntity>m_20704_(SummonedSilverlingEntity::new, MobCategory.CREATURE)
                    .m_20699_(0.4F, 0.3F) // Standard Silverfish hitbox
                    .m_20702_(64)
                    .m_20712_("summoned_silverling"));

    /**
     * The explicit witness <SilverfishTitan> fixes the type parameter. There is no m_20717_ call,
     * unlike SLIME_TITAN and SKELETON_TITAN's neighbours that pass 3.
     */
    public static final RegistryObject<EntityType<SilverfishTitan>> SILVERFISH_TITAN =
            ENTITY_TYPES.register("silverfish_titan",
                    () -> EntityType.Builder.<SilverfishTitan>m_20704_(SilverfishTitan::new, MobCategory.MONSTER)
                            .m_20699_(3.0F, 2.0F) // Hitbox size for the large entity
                            .m_20702_(128) // Large tracking range for visibility
                            .m_20712_("silverfish_titan"));

    /**
     * 8 and 8 match GHAST_TITAN's floats. Unlike the ghast, this entry also passes 3 to m_20717_.
     */
    public static final RegistryObject<EntityType<SlimeTitan>> SLIME_TITAN = ENTITY_TYPES.register("slime_titan",
            () -> EntityType.Builder.m_20704_(SlimeTitan::new, MobCategory.MONSTER)
                    .m_20699_(8.0F, 8.0F)
                    .m_20702_(128)
                    .m_20717_(3)
                    .m_20712_("titan_mod:slime_titan"));

    /**
     * Shares the 0.4, 64, 1 chain with CLUSTER_BOMB, LUCENT_BEAM and SIDE_ROCKET.
     */
    public static final RegistryObject<EntityType<ShadeCloudEntity>> SHADE_CLOUD =
            ENTITY_TYPES.register("shade_cloud", () -> EntityType.Builder.<ShadeCloudEntity>m_20704_(ShadeCloudEntity::new, MobCategory.MISC)
                    .m_20699_(0.4f, 0.4f) // The hitbox size
                    .m_20702_(64)
                    .m_20717_(1)
                    .m_20712_("shade_cloud"));

    /**
     * The TitanbossWither type, under the key titanbosswither. 10 goes to m_20702_.
     */
    public static final RegistryObject<EntityType<TitanbossWither>> TITANBOSS_WITHER =
            ENTITY_TYPES.register("titanbosswither", () -> EntityType.Builder.m_20704_(TitanbossWither::new, MobCategory.MONSTER)
                    .m_20699_(0.9F, 3.5F)
                    .m_20702_(10)
                    .m_20712_("titan_mod:titanbosswither"));

    /**
     * Though the class lives in the summonedmobs package, it is registered as MobCategory.MISC,
     * the same as the bone pillar totem and bone turret that follow. All three pass 8 to m_20702_.
     */
    public static final RegistryObject<EntityType<NecroticChainTotemEntity>> NECROTIC_CHAIN_TOTEM =
            ENTITY_TYPES.register("necrotic_chain_totem", () -> EntityType.Builder.m_20704_(NecroticChainTotemEntity::new, MobCategory.MISC)
                    .m_20699_(0.9F, 2.0F)
                    .m_20702_(8)
                    .m_20712_("titan_mod:necrotic_chain_totem"));

    /**
     * Differs from NECROTIC_CHAIN_TOTEM only in its second float, 2.2 instead of 2.0.
     */
    public static final RegistryObject<EntityType<BonePillarTotemEntity>> BONE_PILLAR_TOTEM =
            ENTITY_TYPES.register("bone_pillar_totem", () -> EntityType.Builder.m_20704_(BonePillarTotemEntity::new, MobCategory.MISC)
                    .m_20699_(0.9F, 2.2F) // 2.2 blocks tall
                    .m_20702_(8)
                    .m_20712_("titan_mod:bone_pillar_totem"));

    /**
     * Third MISC summon in a row. Its floats 0.8 and 1.6 are the smallest of the three.
     */
    public static final RegistryObject<EntityType<BoneTurretEntity>> BONE_TURRET =
            ENTITY_TYPES.register("bone_turret", () -> EntityType.Builder.m_20704_(BoneTurretEntity::new, MobCategory.MISC)
                    .m_20699_(0.8F, 1.6F)
                    .m_20702_(8)
                    .m_20712_("titan_mod:bone_turret"));

    /**
     * The only type from the projectiles package whose two floats differ (0.5 and 1.5). Every
     * other projectile passes an equal pair.
     */
    public static final RegistryObject<EntityType<VoidfallSwordEntity>> VOIDFALL_SWORD =
            ENTITY_TYPES.register("voidfall_sword", () -> EntityType.Builder.<VoidfallSwordEntity>m_20704_(VoidfallSwordEntity::new, MobCategory.MISC)
                    .m_20699_(0.5F, 1.5F)
                    .m_20702_(64)
                    .m_20717_(1)
                    .m_20712_("titan_mod:voidfall_sword"));

    /**
     * 128 for m_20702_ is twice the usual projectile value of 64, and GHAST_TITAN_METEOR and
     * SOLARFLARE_ROCKET are the only other projectiles that use it.
     */
    public static final RegistryObject<EntityType<GhastTitanFireballEntity>> GHAST_TITAN_FIREBALL =
            ENTITY_TYPES.register("ghast_titan_fireball", () -> EntityType.Builder.<GhastTitanFireballEntity>m_20704_(GhastTitanFireballEntity::new, MobCategory.MISC)
                    .m_20699_(2.0F, 2.0F) // Large hitbox for the big fireball
                    .m_20702_(128)
                    .m_20717_(1)
                    .m_20712_("titan_mod:ghast_titan_fireball"));

    /**
     * 3 and 3 are larger than the fireball's 2 and 2. The m_20702_ and m_20717_ values match the
     * fireball's.
     */
    public static final RegistryObject<EntityType<GhastTitanMeteorEntity>> GHAST_TITAN_METEOR =
            ENTITY_TYPES.register("ghast_titan_meteor", () -> EntityType.Builder.<GhastTitanMeteorEntity>m_20704_(GhastTitanMeteorEntity::new, MobCategory.MISC)
                    .m_20699_(3.0F, 3.0F) // Massive hitbox for the falling streak
                    .m_20702_(128)
                    .m_20717_(1)
                    .m_20712_("ghast_titan_meteor"));

    /**
     * Same floats as SLIME_TITAN, but no m_20717_ call, so that setting keeps the builder default.
     */
    public static final RegistryObject<EntityType<GhastTitan>> GHAST_TITAN =
            ENTITY_TYPES.register("ghast_titan", () -> EntityType.Builder.m_20704_(GhastTitan::new, MobCategory.MONSTER)
                    .m_20699_(8.0F, 8.0F) // Massive hitbox
                    .m_20702_(128)
                    .m_20712_("titan_mod:ghast_titan"));

    /**
     * 2 and 4 give this crystal the tallest pair among the crystal entries. Lookups go through the
     * register key ghast_titan_crystal.
     */
    public static final RegistryObject<EntityType<GhastTitanCrystalEntity>> GHAST_TITAN_CRYSTAL =
            ENTITY_TYPES.register("ghast_titan_crystal", () -> EntityType.Builder.<GhastTitanCrystalEntity>m_20704_(GhastTitanCrystalEntity::new, MobCategory.MISC)
                    .m_20699_(2.0F, 4.0F)
                    .m_20702_(64)
                    .m_20717_(1)
                    .m_20712_("titan_mod:ghast_titan_crystal"));

    /**
     * Same numbers as VELKARITE_HAMMER, with the titan_mod: prefixed string passed to m_20712_.
     */
    public static final RegistryObject<EntityType<VelkariteSpectralHammerEntity>> VELKARITE_SPECTRAL_HAMMER =
            ENTITY_TYPES.register("velkarite_spectral_hammer", () -> EntityType.Builder.<VelkariteSpectralHammerEntity>m_20704_(VelkariteSpectralHammerEntity::new, MobCategory.MISC)
                    .m_20699_(0.5f, 0.5f)
                    .m_20702_(8)
                    .m_20717_(2)
                    .m_20712_("titan_mod:velkarite_spectral_hammer"));

    /**
     * m_20719_ is called on just five entries: this one, SPIDER_TITAN, SNOW_GOLEM_TITAN,
     * ENDER_COLOSSUS and BLAZE_LOYALIST. Its floats 14 and 40 are identical to SPIDER_TITAN's.
     */
    public static final RegistryObject<EntityType<SkeletonTitan>> SKELETON_TITAN = ENTITY_TYPES.register("skeleton_titan",
            () -> EntityType.Builder.m_20704_(SkeletonTitan::new, MobCategory.MONSTER)
                    .m_20699_(14.0F, 40.0F)
                    .m_20702_(128)
                    .m_20719_()
                    .m_20712_("titan_mod:skeleton_titan"));

    /**
     * The 0.5, 64, 1 chain recurs on NUCLEARITY_ROCKET, MAIN_ROCKET, ONYX_BLAST,
     * SNOWSTORM_PROJECTILE, VELKARITE_CANNONBALL and CERULITE_BULLET.
     */
    public static final RegistryObject<EntityType<FlamebornRocketEntity>> FLAMEBORN_ROCKET =
            ENTITY_TYPES.register("flameborn_rocket", () -> EntityType.Builder.<FlamebornRocketEntity>m_20704_(FlamebornRocketEntity::new, MobCategory.MISC)
                    .m_20699_(0.5F, 0.5F)
                    .m_20702_(64)
                    .m_20717_(1)
                    .m_20712_("titan_mod:flameborn_rocket"));

    /**
     * 10 for m_20717_ matches the web, slime glob and thrown block projectiles rather than the 1
     * used by the other titan projectiles.
     */
    public static final RegistryObject<EntityType<SkeletonTitanArrowEntity>> SKELETON_TITAN_ARROW =
            ENTITY_TYPES.register("skeleton_titan_arrow", () -> EntityType.Builder.<SkeletonTitanArrowEntity>m_20704_(SkeletonTitanArrowEntity::new, MobCategory.MISC)
                    .m_20699_(1.0f, 1.0f) // A bit larger than a normal arrow
                    .m_20702_(64)
                    .m_20717_(10)
                    .m_20712_("titan_mod:skeleton_titan_arrow"));

    /**
     * Same chain as SHADE_CLOUD, LUCENT_BEAM and SIDE_ROCKET.
     */
    public static final RegistryObject<EntityType<ClusterBombEntity>> CLUSTER_BOMB =
            ENTITY_TYPES.register("cluster_bomb", () -> EntityType.Builder.<ClusterBombEntity>m_20704_(ClusterBombEntity::new, MobCategory.MISC)
                    .m_20699_(0.4f, 0.4f)
                    .m_20702_(64)
                    .m_20717_(1)
                    .m_20712_("titan_mod:cluster_bomb"));

    /**
     * 0.2 and 0.2 with 64 and 1 are exactly HUNTER_SEEKER_DART's values.
     */
    public static final RegistryObject<EntityType<FlamingShardEntity>> FLAMING_SHARD =
            ENTITY_TYPES.register("flaming_shard", () -> EntityType.Builder.<FlamingShardEntity>m_20704_(FlamingShardEntity::new, MobCategory.MISC)
                    .m_20699_(0.2f, 0.2f)
                    .m_20702_(64)
                    .m_20717_(1)
                    .m_20712_("titan_mod:flaming_shard"));

    /**
     * Same chain as FLAMEBORN_ROCKET, registered under nuclearity_rocket.
     */
    public static final RegistryObject<EntityType<NuclearityRocketEntity>> NUCLEARITY_ROCKET =
            ENTITY_TYPES.register("nuclearity_rocket", () -> EntityType.Builder.<NuclearityRocketEntity>m_20704_(NuclearityRocketEntity::new, MobCategory.MISC)
                    .m_20699_(0.5F, 0.5F)
                    .m_20702_(64)
                    .m_20717_(1)
                    .m_20712_("titan_mod:nuclearity_rocket"));

    /**
     * The smaller 0.25 pair, paired with the rocket above under the same nuclearity prefix.
     */
    public static final RegistryObject<EntityType<NuclearityBeamEntity>> NUCLEARITY_BEAM =
            ENTITY_TYPES.register("nuclearity_beam", () -> EntityType.Builder.<NuclearityBeamEntity>m_20704_(NuclearityBeamEntity::new, MobCategory.MISC)
                    .m_20699_(0.25f, 0.25f)
                    .m_20702_(64)
                    .m_20717_(1)
                    .m_20712_("titan_mod:nuclearity_beam"));

    /**
     * Same floats and calls as SKELETON_TITAN, including m_20719_ and 128. The key used for
     * lookups is spider_titan.
     */
    public static final RegistryObject<EntityType<SpiderTitan>> SPIDER_TITAN = ENTITY_TYPES.register("spider_titan",
            () -> EntityType.Builder.m_20704_(SpiderTitan::new, MobCategory.MONSTER)
                    .m_20699_(14.0F, 40.0F) // Massive hitbox
                    .m_20702_(128)
                    .m_20719_()
                    .m_20712_("titan_mod:spider_titan"));

    /**
     * The key is simply bullet, distinct from soul_piercer_bullet, quartz_rail_bullet and
     * cerulite_bullet, which all have their own classes.
     */
    public static final RegistryObject<EntityType<BulletEntity>> BULLET =
            ENTITY_TYPES.register("bullet", () -> EntityType.Builder.<BulletEntity>m_20704_(BulletEntity::new, MobCategory.MISC)
                    .m_20699_(0.25f, 0.25f)
                    .m_20702_(64)
                    .m_20717_(1)
                    .m_20712_("titan_mod:bullet"));

    /**
     * The field and key say onyx_blast while the class is BlastEntity, so the class name does not
     * reveal which key it is stored under.
     */
    public static final RegistryObject<EntityType<BlastEntity>> ONYX_BLAST =
            ENTITY_TYPES.register("onyx_blast", () -> EntityType.Builder.<BlastEntity>m_20704_(BlastEntity::new, MobCategory.MISC)
                    .m_20699_(0.5f, 0.5f)
                    .m_20702_(64)
                    .m_20717_(1)
                    .m_20712_("titan_mod:onyx_blast"));

    /**
     * Standard 0.5, 64, 1 projectile chain.
     */
    public static final RegistryObject<EntityType<SnowstormProjectileEntity>> SNOWSTORM_PROJECTILE =
            ENTITY_TYPES.register("snowstorm_projectile", () -> EntityType.Builder.<SnowstormProjectileEntity>m_20704_(SnowstormProjectileEntity::new, MobCategory.MISC)
                    .m_20699_(0.5f, 0.5f)
                    .m_20702_(64)
                    .m_20717_(1)
                    .m_20712_("titan_mod:snowstorm_projectile"));

    /**
     * Passes only 4 to m_20702_, like CERULITE_ARROW, and 10 to m_20717_. The 0.7 pair is the
     * largest among the plain thrown projectiles.
     */
    public static final RegistryObject<EntityType<SerumProjectileEntity>> SERUM_PROJECTILE =
            ENTITY_TYPES.register("serum_projectile", () -> EntityType.Builder.<SerumProjectileEntity>m_20704_(SerumProjectileEntity::new, MobCategory.MISC)
                    .m_20699_(0.7f, 0.7f)
                    .m_20702_(4)
                    .m_20717_(10)
                    .m_20712_("titan_mod:serum_projectile"));

    /**
     * Same 0.5, 64, 1 chain as the rockets.
     */
    public static final RegistryObject<EntityType<VelkariteCannonBallEntity>> VELKARITE_CANNONBALL =
            ENTITY_TYPES.register("velkarite_cannonball", () -> EntityType.Builder.<VelkariteCannonBallEntity>m_20704_(VelkariteCannonBallEntity::new, MobCategory.MISC)
                    .m_20699_(0.5f, 0.5f)
                    .m_20702_(64)
                    .m_20717_(1)
                    .m_20712_("titan_mod:velkarite_cannonball"));

    /**
     * Identical numbers to SPIDER_LIGHTNING_PROJECTILE (0.5, 64, 10), so the spider titan's two
     * projectile types differ only by class and key.
     */
    public static final RegistryObject<EntityType<SpiderWebProjectileEntity>> SPIDER_WEB_PROJECTILE =
            ENTITY_TYPES.register("spider_web_projectile", () -> EntityType.Builder.<SpiderWebProjectileEntity>m_20704_(SpiderWebProjectileEntity::new, MobCategory.MISC)
                    .m_20699_(0.5f, 0.5f)
                    .m_20702_(64)
                    .m_20717_(10)
                    .m_20712_("titan_mod:spider_web_projectile"));

    /**
     * Mirror of SPIDER_WEB_PROJECTILE's chain.
     */
    public static final RegistryObject<EntityType<SpiderLightningProjectileEntity>> SPIDER_LIGHTNING_PROJECTILE =
            ENTITY_TYPES.register("spider_lightning_projectile", () -> EntityType.Builder.<SpiderLightningProjectileEntity>m_20704_(SpiderLightningProjectileEntity::new, MobCategory.MISC)
                    .m_20699_(0.5f, 0.5f)
                    .m_20702_(64)
                    .m_20717_(10)
                    .m_20712_("titan_mod:spider_lightning_projectile"));

    /**
     * Registered under MISC with 3 and 3, the same pair as GHAST_TITAN_METEOR and
     * LIGHTNING_BALL_AOE.
     */
    public static final RegistryObject<EntityType<WebDomeEntity>> WEB_DOME =
            ENTITY_TYPES.register("web_dome", () -> EntityType.Builder.<WebDomeEntity>m_20704_(WebDomeEntity::new, MobCategory.MISC)
                    .m_20699_(3.0F, 3.0F) // A large hitbox to represent the web area
                    .m_20702_(64)
                    .m_20717_(10)
                    .m_20712_("titan_mod:web_dome"));

    /**
     * The key keeps the _entity suffix (cerulite_chakram_entity), unlike most keys here. Its
     * numbers match the velkarite hammers.
     */
    public static final RegistryObject<EntityType<CeruliteChakramEntity>> CERULITE_CHAKRAM_ENTITY =
            ENTITY_TYPES.register("cerulite_chakram_entity", () -> EntityType.Builder.<CeruliteChakramEntity>m_20704_(CeruliteChakramEntity::new, MobCategory.MISC)
                    .m_20699_(0.5f, 0.5f) // Size of the projectile's hitbox
                    .m_20702_(8)
                    .m_20717_(2)
                    .m_20712_("titan_mod:cerulite_chakram_entity"));

    /**
     * Only m_20699_ is called, so both other settings keep the builder defaults. The pair 0.6 and
     * 1.99 is shared with SKELETON_ZEALOT, SKELETON_PREIST and SUMMONED_SKELETON_LOYALIST.
     */
    public static final RegistryObject<EntityType<Skeletonloyalist>> SKELETON_LOYALIST =
            ENTITY_TYPES.register("skeletonloyalist",
                    () -> EntityType.Builder.<Skeletonloyalist>m_20704_(Skeletonloyalist::new, MobCategory.MONSTER)
                            .m_20699_(0.6F, 1.99F)
                            .m_20712_("titan_mod:skeletonloyalist"));

    /**
     * Its floats 0.7 and 1.9 are far below those of every other titan here. It still gets 128 and
     * m_20719_ like SKELETON_TITAN.
     */
    public static final RegistryObject<EntityType<SnowGolemTitan>> SNOW_GOLEM_TITAN = ENTITY_TYPES.register("snow_golem_titan",
            () -> EntityType.Builder.m_20704_(SnowGolemTitan::new, MobCategory.MONSTER)
                    .m_20699_(0.7F, 1.9F)
                    .m_20702_(128)
                    .m_20719_()
                    .m_20712_("titan_mod:snow_golem_titan"));

    /**
     * 0.8 and 2.1 sit between CREEPER_LOYALIST's 0.6 and 1.7 and CREEPER_PRIEST's 0.8 and 2.3.
     */
    public static final RegistryObject<EntityType<CreeperZealot>> CREEPER_ZEALOT =
            ENTITY_TYPES.register("creeper_zealot",
                    () -> EntityType.Builder.<CreeperZealot>m_20704_(CreeperZealot::new, MobCategory.MONSTER)
                            .m_20699_(0.8F, 2.1F)
                            .m_20712_("titan_mod:creeper_zealot"));

    /**
     * No type witness. The type comes from the ExplosiveSnowballEntity::new reference, and 1, 64,
     * 1 complete the chain.
     */
    public static final RegistryObject<EntityType<ExplosiveSnowballEntity>> EXPLOSIVE_SNOWBALL = ENTITY_TYPES.register("explosive_snowball",
            () -> EntityType.Builder.m_20704_(ExplosiveSnowballEntity::new, MobCategory.MISC)
                    .m_20699_(1.0F, 1.0F) // Hitbox size for a projectile
                    .m_20702_(64)
                    .m_20717_(1)
                    .m_20712_("titan_mod:explosive_snowball"));

    /**
     * Registered under skeletonzealot without an underscore, unlike the creeper_zealot and
     * zombie_zealot keys.
     */
    public static final RegistryObject<EntityType<SkeletonZealot>> SKELETON_ZEALOT =
            ENTITY_TYPES.register("skeletonzealot",
                    () -> EntityType.Builder.<SkeletonZealot>m_20704_(SkeletonZealot::new, MobCategory.MONSTER)
                            .m_20699_(0.6F, 1.99F)
                            .m_20712_("titan_mod:skeletonzealot"));

    /**
     * 64 goes to m_20702_, but there is no m_20717_ call, unlike the ghast and wither crystals
     * that pass it.
     */
    public static final RegistryObject<EntityType<TitanIceCrystalEntity>> TITAN_ICE_CRYSTAL =
            ENTITY_TYPES.register("titan_ice_crystal",
                    () -> EntityType.Builder.<TitanIceCrystalEntity>m_20704_(TitanIceCrystalEntity::new, MobCategory.MISC)
                            .m_20699_(2.0F, 2.0F)
                            .m_20702_(64)

                            .m_20712_("titan_mod:titan_ice_crystal"));

    /**
     * Same single m_20699_ call and pair as SKELETON_LOYALIST. It has its own class and key, so
     * the summoned and naturally spawning skeletons are separate types.
     */
    public static final RegistryObject<EntityType<SummonedSkeletonLoyalist>> SUMMONED_SKELETON_LOYALIST =
            ENTITY_TYPES.register("summoned_skeleton_loyalist",
                    () -> EntityType.Builder.<SummonedSkeletonLoyalist>m_20704_(SummonedSkeletonLoyalist::new, MobCategory.MONSTER)
                            .m_20699_(0.6F, 1.99F) // Hitbox size from original Skeletonloyalist

                            .m_20712_("titan_mod:summoned_skeleton_loyalist"));

    /**
     * 22.5 and 72 are the largest floats in the file. The chain also includes m_20719_ and 128,
     * like the other m_20719_ titans.
     */
    public static final RegistryObject<EntityType<EnderColossus>> ENDER_COLOSSUS = ENTITY_TYPES.register("ender_colossus",
            () -> EntityType.Builder.m_20704_(EnderColossus::new, MobCategory.MONSTER)
                    .m_20699_(22.5F, 72.0F)
                    .m_20702_(128)

                    .m_20719_()
                    .m_20712_("titan_mod:ender_colossus"));

    /**
     * The field and key are spelled preist while the class is Skeletonpriest. Lookups by name must
     * use skeletonpreist exactly as written.
     */
    public static final RegistryObject<EntityType<Skeletonpriest>> SKELETON_PREIST =
            ENTITY_TYPES.register("skeletonpreist",
                    () -> EntityType.Builder.<Skeletonpriest>m_20704_(Skeletonpriest::new, MobCategory.MONSTER)
                            .m_20699_(0.6F, 1.99F)
                            .m_20712_("titan_mod:skeletonpreist"));

    /**
     * The 0.4, 64, 1 chain matches CLUSTER_BOMB's.
     */
    public static final RegistryObject<EntityType<LucentBeamEntity>> LUCENT_BEAM =
            ENTITY_TYPES.register("lucent_beam", () -> EntityType.Builder.<LucentBeamEntity>m_20704_(LucentBeamEntity::new, MobCategory.MISC)
                    .m_20699_(0.4f, 0.4f)
                    .m_20702_(64)
                    .m_20717_(1)
                    .m_20712_("titan_mod:lucent_beam"));

    /**
     * 0.6 and 0.6 with 64 and 1. No other entry pairs 0.6 with m_20702_ and m_20717_ calls.
     */
    public static final RegistryObject<EntityType<SkyBeamEntity>> SKY_BEAM =
            ENTITY_TYPES.register("sky_beam", () -> EntityType.Builder.<SkyBeamEntity>m_20704_(SkyBeamEntity::new, MobCategory.MISC)
                    .m_20699_(0.6f, 0.6f)
                    .m_20702_(64)
                    .m_20717_(1)
                    .m_20712_("titan_mod:sky_beam"));

    /**
     * One of the seven 0.25, 64, 1 entries listed at SOUL_PIERCER_BULLET.
     */
    public static final RegistryObject<EntityType<LucentBoltEntity>> LUCENT_BOLT =
            ENTITY_TYPES.register("lucent_bolt", () -> EntityType.Builder.<LucentBoltEntity>m_20704_(LucentBoltEntity::new, MobCategory.MISC)
                    .m_20699_(0.25f, 0.25f)
                    .m_20702_(64)
                    .m_20717_(1)
                    .m_20712_("titan_mod:lucent_bolt"));

    /**
     * Only m_20699_ is called. 0.6 and 1.7 are the smallest pair among the creeper entries.
     */
    public static final RegistryObject<EntityType<Creeperloyalist>> CREEPER_LOYALIST =
            ENTITY_TYPES.register("creeperloyalist",
                    () -> EntityType.Builder.<Creeperloyalist>m_20704_(Creeperloyalist::new, MobCategory.MONSTER)
                            .m_20699_(0.6F, 1.7F)
                            .m_20712_("titan_mod:creeperloyalist"));

    /**
     * The key is creepierpreist, which differs from the field name CREEPER_PREIST. Data files and
     * commands must use the key.
     */
    public static final RegistryObject<EntityType<CreeperPriest>> CREEPER_PREIST =
            ENTITY_TYPES.register("creepierpreist",
                    () -> EntityType.Builder.<CreeperPriest>m_20704_(CreeperPriest::new, MobCategory.MONSTER)
                            .m_20699_(0.8F, 2.3F)
                            .m_20712_("titan_mod:creepierpreist"));

    /**
     * From here on most strings passed to m_20712_ carry no titan_mod: prefix, while the keys
     * still land under titan_mod through the register.
     */
    public static final RegistryObject<EntityType<Zombieloyalist>> ZOMBIE_LOYALIST =
            ENTITY_TYPES.register("zombieloyalist",
                    () -> EntityType.Builder.<Zombieloyalist>m_20704_(Zombieloyalist::new, MobCategory.MONSTER)
                            .m_20699_(0.6F, 1.95F)
                            .m_20712_("zombieloyalist"));

    /**
     * 0.6 and 2.9 match ENDERMAN_PREIST. There are no m_20702_ or m_20717_ calls.
     */
    public static final RegistryObject<EntityType<Endermanloyalist>> ENDERMAN_LOYALIST =
            ENTITY_TYPES.register("enderman_loyalist",
                    () -> EntityType.Builder.<Endermanloyalist>m_20704_(Endermanloyalist::new, MobCategory.MONSTER)
                            .m_20699_(0.6F, 2.9F)
                            .m_20712_("enderman_loyalist"));

    /**
     * 0.4 and 2.5 are narrower and shorter than the loyalist's, and 10 goes to m_20702_.
     */
    public static final RegistryObject<EntityType<EndermanMinion>> ENDERMAN_MINION =
            ENTITY_TYPES.register("enderman_minion",
                    () -> EntityType.Builder.<EndermanMinion>m_20704_(EndermanMinion::new, MobCategory.MONSTER)
                            .m_20699_(0.4F, 2.5F)
                            .m_20702_(10)
                            .m_20712_("enderman_minion"));

    /**
     * The only mob whose first float (1.4) exceeds its second (0.9). It passes 8 to m_20702_.
     */
    public static final RegistryObject<EntityType<Spiderloyalist>> SPIDER_LOYALIST =
            ENTITY_TYPES.register("spider_loyalist",
                    () -> EntityType.Builder.<Spiderloyalist>m_20704_(Spiderloyalist::new, MobCategory.MONSTER)
                            .m_20699_(1.4F, 0.9F)
                            .m_20702_(8)
                            .m_20712_("spider_loyalist"));

    /**
     * Same pair as ZOMBIE_LOYALIST and ILLAGER_LOYALIST, with 8 for m_20702_.
     */
    public static final RegistryObject<EntityType<WitchLoyalist>> WITCH_LOYALIST =
            ENTITY_TYPES.register("witch_loyalist",
                    () -> EntityType.Builder.<WitchLoyalist>m_20704_(WitchLoyalist::new, MobCategory.MONSTER)
                            .m_20699_(0.6F, 1.95F)
                            .m_20702_(8)
                            .m_20712_("witch_loyalist"));

    /**
     * A MISC type passing 0.98 for both floats, 10 to m_20702_ and 1 to m_20717_.
     */
    public static final RegistryObject<EntityType<SeekingTNTEntity>> SEEKING_TNT =
            ENTITY_TYPES.register("seeking_tnt",
                    () -> EntityType.Builder.<SeekingTNTEntity>m_20704_(SeekingTNTEntity::new, MobCategory.MISC)
                            .m_20699_(0.98F, 0.98F)
                            .m_20702_(10)
                            .m_20717_(1)
                            .m_20712_("seeking_tnt"));

    /**
     * Calls m_20719_ before m_20702_, the reverse of the order the titans use. Both calls act on
     * the same builder before m_20712_.
     */
    public static final RegistryObject<EntityType<BlazeLoyalist>> BLAZE_LOYALIST = ENTITY_TYPES.register("blaze_loyalist",
            () -> EntityType.Builder.<BlazeLoyalist>m_20704_(BlazeLoyalist::new, MobCategory.MONSTER)
                    .m_20699_(0.6F, 1.8F)

                    .m_20719_()
                    .m_20702_(10)
                    .m_20712_("blaze_loyalist"));

    /**
     * 0.6 and 1.95 with 10, matching WITCH_LOYALIST apart from the m_20702_ value.
     */
    public static final RegistryObject<EntityType<IllagerLoyalist>> ILLAGER_LOYALIST =
            ENTITY_TYPES.register("illager_loyalist",
                    () -> EntityType.Builder.<IllagerLoyalist>m_20704_(IllagerLoyalist::new, MobCategory.MONSTER)
                            .m_20699_(0.6F, 1.95F)
                            .m_20702_(10)
                            .m_20712_("illager_loyalist"));

    /**
     * 0.7 and 2.4 are larger than the plain skeleton loyalist's pair.
     */
    public static final RegistryObject<EntityType<WitherSkeletonLoyalist>> WITHER_SKELETON_LOYALIST =
            ENTITY_TYPES.register("wither_skeleton_loyalist",
                    () -> EntityType.Builder.<WitherSkeletonLoyalist>m_20704_(WitherSkeletonLoyalist::new, MobCategory.MONSTER)
                            .m_20699_(0.7F, 2.4F)
                            .m_20702_(10)
                            .m_20712_("wither_skeleton_loyalist"));

    /**
     * 4 and 4 make this the largest loyalist, but it keeps the same 10 for m_20702_ as the other
     * loyalists.
     */
    public static final RegistryObject<EntityType<GhastLoyalist>> GHAST_LOYALIST =
            ENTITY_TYPES.register("ghast_loyalist",
                    () -> EntityType.Builder.<GhastLoyalist>m_20704_(GhastLoyalist::new, MobCategory.MONSTER)
                            .m_20699_(4.0F, 4.0F)
                            .m_20702_(10)
                            .m_20712_("ghast_loyalist"));

    /**
     * Has no type witness. 0.9 and 3.0 with 64 for m_20702_.
     */
    public static final RegistryObject<EntityType<ZombieTemplar>> ZOMBIE_TEMPLAR = ENTITY_TYPES.register("zombie_templar",
            () -> EntityType.Builder.m_20704_(ZombieTemplar::new, MobCategory.MONSTER)
                    .m_20699_(0.9F, 3.0F)
                    .m_20702_(64)

                    .m_20712_("zombie_templar"));

    /**
     * 0.25 with 64 and 10. The 10 for m_20717_ differs from the 1 used by the other 0.25
     * projectiles.
     */
    public static final RegistryObject<EntityType<UnholyPhial>> UNHOLY_PHIAL =
            ENTITY_TYPES.register("unholy_phial", () -> EntityType.Builder.<UnholyPhial>m_20704_(UnholyPhial::new, MobCategory.MISC)
                    .m_20699_(0.25f, 0.25f)
                    .m_20702_(64)
                    .m_20717_(10)
                    .m_20712_("unholy_phial"));

    /**
     * Same 0.1 pair as RAIL_BEAM, but with 10 rather than 1 for m_20717_.
     */
    public static final RegistryObject<EntityType<PhantomBlast>> PHANTOM_BLAST =
            ENTITY_TYPES.register("phantom_blast", () -> EntityType.Builder.<PhantomBlast>m_20704_(PhantomBlast::new, MobCategory.MISC)
                    .m_20699_(0.1f, 0.1f)
                    .m_20702_(64)
                    .m_20717_(10)
                    .m_20712_("phantom_blast"));


    /**
     * 1 and 1 with 64 and 10, matching THROWN_IRON_BLOCK's numbers.
     */
    public static final RegistryObject<EntityType<LoyalistFireballEntity>> LOYALIST_FIREBALL =
            ENTITY_TYPES.register("loyalist_fireball",
                    () -> EntityType.Builder.<LoyalistFireballEntity>m_20704_(LoyalistFireballEntity::new, MobCategory.MISC)
                            .m_20699_(1.0F, 1.0F) // Size of the fireball hitbox
                            .m_20702_(64)
                            .m_20717_(10)
                            .m_20712_("loyalist_fireball"));

    /**
     * Only m_20699_ is called, with the same 0.6 and 1.95 as ZOMBIE_LOYALIST. The key is
     * zombiepreist.
     */
    public static final RegistryObject<EntityType<ZombiePriest>> ZOMBIE_PREIST =
            ENTITY_TYPES.register("zombiepreist",
                    () -> EntityType.Builder.<ZombiePriest>m_20704_(ZombiePriest::new, MobCategory.MONSTER)
                            .m_20699_(0.6F, 1.95F)
                            .m_20712_("zombiepreist"));

    /**
     * The spider pair 1.4 and 0.9 of SPIDER_LOYALIST, under the key spider_preist.
     */
    public static final RegistryObject<EntityType<SpiderPriest>> SPIDER_PREIST =
            ENTITY_TYPES.register("spider_preist",
                    () -> EntityType.Builder.<SpiderPriest>m_20704_(SpiderPriest::new, MobCategory.MONSTER)
                            .m_20699_(1.4F, 0.9F)
                            .m_20712_("spider_preist"));

    // Part types have no factory; parts are created by their parent entity
    public static final RegistryObject<EntityType<ZombieTitanPart>> ZOMBIE_TITAN_PART = ENTITY_TYPES.register("zombie_titan_part",
            () -> EntityType.Builder.<ZombieTitanPart>m_20704_((type, level) -> null, MobCategory.MISC)
                    .m_20699_(1.0F, 1.0F)
                    .m_20702_(16)
                    .m_20717_(3)
                    .m_20716_()
                    .m_20698_()
                    .m_20712_("snow_golem_part"));

    /**
     * The factory lambda ignores both arguments and returns null, so any path that asks this type
     * to create an instance gets no entity. The explicit <SnowGolemTitanPart> is needed because a
     * null-returning lambda gives the compiler nothing to infer the type from. m_20716_ and
     * m_20698_ appear only on the five part types, which all share 1, 1, 16, 3.
     */
    public static final RegistryObject<EntityType<SnowGolemTitanPart>> SNOW_GOLEM_PART = ENTITY_TYPES.register("snow_golem_part",
            () -> EntityType.Builder.<SnowGolemTitanPart>m_20704_((type, level) -> null, MobCategory.MISC)
                    .m_20699_(1.0F, 1.0F)
                    .m_20702_(16)
                    .m_20717_(3)
                    .m_20716_()
                    .m_20698_()
                    .m_20712_("snow_golem_part"));

    /**
     * 12 and 32 with no m_20702_ call. This is the only titan here that leaves that setting at the
     * builder default.
     */
    public static final RegistryObject<EntityType<IronGolemTitan>> IRON_GOLEM_TITAN = ENTITY_TYPES.register("iron_golem_titan",
            () -> EntityType.Builder.m_20704_(IronGolemTitan::new, MobCategory.MONSTER)
                    .m_20699_(12.0F, 32.0F)
                    .m_20712_("iron_golem_titan"));

    /**
     * Same null factory and chain as the other part types. Only the key and the type argument
     * differ.
     */
    public static final RegistryObject<EntityType<SkeletonTitanPart>> SKELETON_TITAN_PART = ENTITY_TYPES.register("skeleton_titan_part",
            () -> EntityType.Builder.<SkeletonTitanPart>m_20704_((type, level) -> null, MobCategory.MISC)
                    .m_20699_(1.0F, 1.0F)
                    .m_20702_(16)
                    .m_20717_(3)
                    .m_20716_()
                    .m_20698_()
                    .m_20712_("skeleton_titan_part"));

    /**
     * Identical part chain, typed to SpiderTitanPart.
     */
    public static final RegistryObject<EntityType<SpiderTitanPart>> SPIDER_TITAN_PART = ENTITY_TYPES.register("spider_titan_part",
            () -> EntityType.Builder.<SpiderTitanPart>m_20704_((type, level) -> null, MobCategory.MISC)
                    .m_20699_(1.0F, 1.0F)
                    .m_20702_(16)
                    .m_20717_(3)
                    .m_20716_()
                    .m_20698_()
                    .m_20712_("spider_titan_part"));

    /**
     * Identical part chain, typed to IronGolemTitanPart, for use alongside IRON_GOLEM_TITAN.
     */
    public static final RegistryObject<EntityType<IronGolemTitanPart>> IRON_GOLEM_TITAN_PART = ENTITY_TYPES.register("iron_golem_titan_part",
            () -> EntityType.Builder.<IronGolemTitanPart>m_20704_((type, level) -> null, MobCategory.MISC)
                    .m_20699_(1.0F, 1.0F)
                    .m_20702_(16)
                    .m_20717_(3)
                    .m_20716_()
                    .m_20698_()
                    .m_20712_("iron_golem_titan_part"));

    /**
     * The type is inferred from the ThrownIronBlockEntity::new reference. 1, 1, 64, 10 match
     * LOYALIST_FIREBALL.
     */
    public static final RegistryObject<EntityType<ThrownIronBlockEntity>> THROWN_IRON_BLOCK = ENTITY_TYPES.register("thrown_iron_block",
            () -> EntityType.Builder.m_20704_(ThrownIronBlockEntity::new, MobCategory.MISC)
                    .m_20699_(1.0F, 1.0F) // Hitbox size for a cube
                    .m_20702_(64)
                    .m_20717_(10)
                    .m_20712_("thrown_iron_block"));

    /**
     * The field is ENDERCOLOSSUS_PART while the key is ender_colossus_part. Naming the lambda's
     * second parameter world instead of level changes nothing, since it is ignored and null is
     * returned.
     */
    public static final RegistryObject<EntityType<EnderColossusPart>> ENDERCOLOSSUS_PART = ENTITY_TYPES.register("ender_colossus_part",
            () -> EntityType.Builder.<EnderColossusPart>m_20704_((type, world) -> null, MobCategory.MISC)
                    .m_20699_(1.0F, 1.0F) // Hitbox size for a part
                    .m_20702_(16)
                    .m_20717_(3)
                    .m_20716_()
                    .m_20698_()
                    .m_20712_("ender_colossus_part"));


    /**
     * 1.1 and 2.45 with 256 for m_20702_, the second-largest value in the file after
     * WITHER_SKELETON_TITAN's 384, and 3 for m_20717_.
     */
    public static final RegistryObject<EntityType<ZombieTitan>> ZOMBIE_TITAN = ENTITY_TYPES.register("zombie_titan",
            () -> EntityType.Builder.m_20704_(ZombieTitan::new, MobCategory.MONSTER)
                    .m_20699_(1.1F, 2.45F)
                    .m_20702_(256)
                    .m_20717_(3)
                    .m_20712_("zombie_titan"));

    /**
     * 4 and 4 with only 8 for m_20702_. This pairs large floats with the short value the other
     * thrown weapons use.
     */
    public static final RegistryObject<EntityType<CeruliteHammerEntity>> CERULITE_HAMMER =
            ENTITY_TYPES.register("cerulite_hammer", () -> EntityType.Builder.<CeruliteHammerEntity>m_20704_(CeruliteHammerEntity::new, MobCategory.MISC)
                    .m_20699_(4.0f, 4.0f)
                    .m_20702_(8)
                    .m_20717_(10)
                    .m_20712_("cerulite_hammer"));

    /**
     * Doubles CERULITE_HAMMER's floats to 8 and 8 while keeping its 8 and 10.
     */
    public static final RegistryObject<EntityType<SpectralHammerEntity>> SPECTRAL_HAMMER =
            ENTITY_TYPES.register("spectral_hammer", () -> EntityType.Builder.<SpectralHammerEntity>m_20704_(SpectralHammerEntity::new, MobCategory.MISC)
                    .m_20699_(8.0f, 8.0f)
                    .m_20702_(8)
                    .m_20717_(10)
                    .m_20712_("spectral_hammer"));

    /**
     * 0.8 pair with the fast 64, 1 settings.
     */
    public static final RegistryObject<EntityType<OrilliumSawEntity>> ORILLIUM_SAW =
            ENTITY_TYPES.register("orillium_saw", () -> EntityType.Builder.<OrilliumSawEntity>m_20704_(OrilliumSawEntity::new, MobCategory.MISC)
                    .m_20699_(0.8f, 0.8f)
                    .m_20702_(64)
                    .m_20717_(1)
                    .m_20712_("orillium_saw"));

    /**
     * The field is BURST_PROJECTILE but the key is orillium_burst. 32 for m_20702_ appears on no
     * other entry.
     */
    public static final RegistryObject<EntityType<OrilliumBurstProjectileEntity>> BURST_PROJECTILE = ENTITY_TYPES
            .register("orillium_burst", () -> EntityType.Builder.<OrilliumBurstProjectileEntity>m_20704_(OrilliumBurstProjectileEntity::new, MobCategory.MISC)
                    .m_20699_(0.3F, 0.3F)
                    .m_20702_(32)
                    .m_20717_(1)
                    .m_20712_("orillium_burst"));

    /**
     * Exact copy of CERULITE_ARROW's chain (0.5, 4, 20) under its own key and homing-package
     * class.
     */
    public static final RegistryObject<EntityType<GlowingEchoArrowEntity>> GLOWING_ECHO_ARROW =
            ENTITY_TYPES.register("glowing_echo_arrow", () -> EntityType.Builder.<GlowingEchoArrowEntity>m_20704_(GlowingEchoArrowEntity::new, MobCategory.MISC)
                    .m_20699_(0.5f, 0.5f)
                    .m_20702_(4)
                    .m_20717_(20)
                    .m_20712_("glowing_echo_arrow"));

    /**
     * Largest of the three rocket sizes: main 0.5, side 0.4, needle 0.3, all with 64 and 1.
     */
    public static final RegistryObject<EntityType<MainRocketEntity>> MAIN_ROCKET =
            ENTITY_TYPES.register("main_rocket", () -> EntityType.Builder.<MainRocketEntity>m_20704_(MainRocketEntity::new, MobCategory.MISC)
                    .m_20699_(0.5F, 0.5F)
                    .m_20702_(64)
                    .m_20717_(1)
                    .m_20712_("main_rocket"));

    /**
     * The middle rocket size, 0.4, which also matches CLUSTER_BOMB's chain.
     */
    public static final RegistryObject<EntityType<SideRocketEntity>> SIDE_ROCKET =
            ENTITY_TYPES.register("side_rocket", () -> EntityType.Builder.<SideRocketEntity>m_20704_(SideRocketEntity::new, MobCategory.MISC)
                    .m_20699_(0.4F, 0.4F)
                    .m_20702_(64)
                    .m_20717_(1)
                    .m_20712_("side_rocket"));

    /**
     * The smallest rocket at 0.3, the same pair as BURST_PROJECTILE but with 64 instead of 32.
     */
    public static final RegistryObject<EntityType<NeedleRocketEntity>> NEEDLE_ROCKET =
            ENTITY_TYPES.register("needle_rocket", () -> EntityType.Builder.<NeedleRocketEntity>m_20704_(NeedleRocketEntity::new, MobCategory.MISC)
                    .m_20699_(0.3F, 0.3F)
                    .m_20702_(64)
                    .m_20717_(1)
                    .m_20712_("needle_rocket"));

    /**
     * 8 for m_20702_ and no m_20717_ call, unlike the other homing arrows, which pass one.
     */
    public static final RegistryObject<EntityType<RainbowArrowEntity>> RAINBOW_ARROW =
            ENTITY_TYPES.register("rainbow_arrow", () -> EntityType.Builder.<RainbowArrowEntity>m_20704_(RainbowArrowEntity::new, MobCategory.MISC)
                    .m_20699_(0.5f, 0.5f)
                    .m_20702_(8)
                    .m_20712_("rainbow_arrow"));

    /**
     * The explicit witness is placed on the second line here, but the chain is the usual 0.25, 64,
     * 1.
     */
    public static final RegistryObject<EntityType<TriggerArrowEntity>> TRIGGER_ARROW = ENTITY_TYPES.register("trigger_arrow",
            () -> EntityType.Builder.<TriggerArrowEntity>m_20704_(TriggerArrowEntity::new, MobCategory.MISC)
                    .m_20699_(0.25f, 0.25f)
                    .m_20702_(64)
                    .m_20717_(1)
                    .m_20712_("trigger_arrow"));

    /**
     * 0.5 with 8 and no m_20717_, exactly like SUPERCHARGED_TIDESCOURGE_TORPEDO. The two differ
     * only by class and key.
     */
    public static final RegistryObject<EntityType<TidescourgeTorpedoEntity>> TIDESCOURGE_TORPEDO =
            ENTITY_TYPES.register("tidescourge_torpedo", () -> EntityType.Builder.<TidescourgeTorpedoEntity>m_20704_(TidescourgeTorpedoEntity::new, MobCategory.MISC)
                    .m_20699_(0.5F, 0.5F)
                    .m_20702_(8)
                    .m_20712_("tidescourge_torpedo"));

    /**
     * Half the torpedo's floats, at 0.25, with the same 8 and no m_20717_ call.
     */
    public static final RegistryObject<EntityType<TidescourgeShrapnelEntity>> TIDESCOURGE_SHRAPNEL =
            ENTITY_TYPES.register("tidescourge_shrapnel", () -> EntityType.Builder.<TidescourgeShrapnelEntity>m_20704_(TidescourgeShrapnelEntity::new, MobCategory.MISC)
                    .m_20699_(0.25F, 0.25F)
                    .m_20702_(8)
                    .m_20712_("tidescourge_shrapnel"));

    // Triton
    public static final RegistryObject<EntityType<TritonSpearEntity>> TRITON_SPEAR =
            ENTITY_TYPES.register("triton_spear", () -> EntityType.Builder.<TritonSpearEntity>m_20704_(TritonSpearEntity::new, MobCategory.MISC)
                    .m_20699_(0.5f, 0.5f)
                    .m_20702_(8)
                    .m_20717_(1)
                    .m_20712_("triton_spear"));

    /**
     * Same chain as TIDESCOURGE_TORPEDO. The supercharged variant is a separate type with its own
     * key, not a flag on the plain torpedo.
     */
    public static final RegistryObject<EntityType<SuperchargedTidescourgeTorpedoEntity>> SUPERCHARGED_TIDESCOURGE_TORPEDO =
            ENTITY_TYPES.register("supercharged_tidescourge_torpedo", () -> EntityType.Builder.<SuperchargedTidescourgeTorpedoEntity>m_20704_(SuperchargedTidescourgeTorpedoEntity::new, MobCategory.MISC)
                    .m_20699_(0.5f, 0.5f)
                    .m_20702_(8)
                    .m_20712_("supercharged_tidescourge_torpedo"));

    // Plague
    public static final RegistryObject<EntityType<PlagueArrowEntity>> PLAGUE_ARROW =
            ENTITY_TYPES.register("plague_arrow", () -> EntityType.Builder.<PlagueArrowEntity>m_20704_(PlagueArrowEntity::new, MobCategory.MISC)
                    .m_20699_(0.5F, 0.5F)
                    .m_20712_("plague_arrow"));

    /**
     * Only m_20699_ is called, like PLAGUE_ARROW above, so both other settings stay at the builder
     * defaults.
     */
    public static final RegistryObject<EntityType<PlagueOrbEntity>> PLAGUE_ORB =
            ENTITY_TYPES.register("plague_orb", () -> EntityType.Builder.<PlagueOrbEntity>m_20704_(PlagueOrbEntity::new, MobCategory.MISC)
                    .m_20699_(0.3F, 0.3F)
                    .m_20712_("plague_orb"));

    /**
     * 0.25 with 64 and 2, the only 0.25 projectile that passes 2 to m_20717_.
     */
    public static final RegistryObject<EntityType<PhotosynergyShardEntity>> PHOTOSYNERGY_SHARD =
            ENTITY_TYPES.register("photosynergy_shard", () -> EntityType.Builder.<PhotosynergyShardEntity>m_20704_(PhotosynergyShardEntity::new, MobCategory.MISC)
                    .m_20699_(0.25f, 0.25f)
                    .m_20702_(64)
                    .m_20717_(2)
                    .m_20712_("photosynergy_shard"));

    /**
     * 128 for m_20702_ matches the ghast fireball and meteor. m_20717_ gets 2 rather than the 1
     * the other rockets use.
     */
    public static final RegistryObject<EntityType<SolarflareRocketEntity>> SOLARFLARE_ROCKET =
            ENTITY_TYPES.register("solarflare_rocket", () -> EntityType.Builder.<SolarflareRocketEntity>m_20704_(SolarflareRocketEntity::new, MobCategory.MISC)
                    .m_20699_(0.5F, 0.5F)
                    .m_20702_(128)
                    .m_20717_(2)
                    .m_20712_("solarflare_rocket"));


    /**
     * Same 0.6 and 2.9 as ENDERMAN_LOYALIST, under the key endermanpreist.
     */
    public static final RegistryObject<EntityType<Endermanpreist>> ENDERMAN_PREIST =
            ENTITY_TYPES.register("endermanpreist",
                    () -> EntityType.Builder.<Endermanpreist>m_20704_(Endermanpreist::new, MobCategory.MONSTER)
                            .m_20699_(0.6F, 2.9F)
                            .m_20712_("endermanpreist"));

    /**
     * Only m_20699_, with the zombie pair 0.6 and 1.95. The key zombie_zealot has an underscore,
     * unlike skeletonzealot.
     */
    public static final RegistryObject<EntityType<ZombieZealot>> ZOMBIE_ZEALOT =
            ENTITY_TYPES.register("zombie_zealot",
                    () -> EntityType.Builder.<ZombieZealot>m_20704_(ZombieZealot::new, MobCategory.MONSTER)
                            .m_20699_(0.6F, 1.95F)
                            .m_20712_("zombie_zealot"));

    /**
     * 1.0 and 3.2 with 12 for m_20702_, exactly the same numbers as ZOMBIE_GUARDIAN below.
     */
    public static final RegistryObject<EntityType<ZombieBishop>> ZOMBIE_BISHOP =
            ENTITY_TYPES.register("zombie_bishop",
                    () -> EntityType.Builder.<ZombieBishop>m_20704_(ZombieBishop::new, MobCategory.MONSTER)
                            .m_20699_(1.0F, 3.2F)
                            .m_20702_(12)
                            .m_20712_("zombie_bishop"));

    // Guardian
    public static final RegistryObject<EntityType<ZombieGuardian>> ZOMBIE_GUARDIAN =
            ENTITY_TYPES.register("zombie_guardian",
                    () -> EntityType.Builder.<ZombieGuardian>m_20704_(ZombieGuardian::new, MobCategory.MONSTER)
                            .m_20699_(1.0F, 3.2F)
                            .m_20702_(12)
                            .m_20712_("zombie_guardian"));

    /**
     * Passes 0 for both floats, the only zero pair in the file, and 16 for m_20702_.
     */
    public static final RegistryObject<EntityType<ColoredLightningBoltEntity>> COLORED_LIGHTNING =
            ENTITY_TYPES.register("colored_lightning", () -> EntityType.Builder.<ColoredLightningBoltEntity>m_20704_(ColoredLightningBoltEntity::new, MobCategory.MISC)
                    .m_20699_(0.0F, 0.0F) // Lightning has no physical size
                    .m_20702_(16)
                    .m_20712_("colored_lightning"));

    /**
     * 2 and 2 with 10 and 1. It lives in the misc package next to COLORED_LIGHTNING.
     */
    public static final RegistryObject<EntityType<HealingCrystalEntity>> HEALING_CRYSTAL =
            ENTITY_TYPES.register("healing_crystal", () -> EntityType.Builder.<HealingCrystalEntity>m_20704_(HealingCrystalEntity::new, MobCategory.MISC)
                    .m_20699_(2.0f, 2.0f)
                    .m_20702_(10)
                    .m_20717_(1)
                    .m_20712_("healing_crystal"));

    /**
     * The field and key say erratic_lightning_bolt while the class is
     * LightningBoltProjectileEntity.
     */
    public static final RegistryObject<EntityType<LightningBoltProjectileEntity>> ERRATIC_LIGHTNING_BOLT =
            ENTITY_TYPES.register("erratic_lightning_bolt", () -> EntityType.Builder.<LightningBoltProjectileEntity>m_20704_(LightningBoltProjectileEntity::new, MobCategory.MISC)
                    .m_20699_(0.5f, 0.5f)
                    .m_20702_(8)
                    .m_20717_(1)
                    .m_20712_("erratic_lightning_bolt"));

    /**
     * Only m_20699_ is called, with 3 and 3, so the two other settings keep the builder defaults.
     */
    public static final RegistryObject<EntityType<LightningBallAoEEntity>> LIGHTNING_BALL_AOE =
            ENTITY_TYPES.register("lightning_ball_aoe", () -> EntityType.Builder.<LightningBallAoEEntity>m_20704_(LightningBallAoEEntity::new, MobCategory.MISC)
                    .m_20699_(3.0f, 3.0f)
                    .m_20712_("lightning_ball_aoe"));

    /**
     * 15 and 15 with 80 for m_20702_. 80 sits between the usual 64 and the 128 most other titans
     * use.
     */
    public static final RegistryObject<EntityType<CreeperTitan>> CREEPER_TITAN = ENTITY_TYPES.register("creeper_titan",
            () -> EntityType.Builder.m_20704_(CreeperTitan::new, MobCategory.MONSTER)
                    .m_20699_(15.0F, 15.0F)
                    .m_20702_(80) // Large tracking range for a major boss
                    .m_20712_("creeper_titan")
    );


    /**
     * Pass the mod's own event bus, and call this during mod construction, before the registry
     * events fire. Because this is the first static method most callers touch, calling it also
     * loads the class, which runs every field initialiser above and queues all entries before the
     * register subscribes.
     */
    public static void register(IEventBus eventBus) {
        ENTITY_TYPES.register(eventBus);
    }

    public static void registerSpawnPlacements(FMLCommonSetupEvent event) {
    }
}
