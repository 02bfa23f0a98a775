/*
 * Declares every item of the titan_mod mod as a static RegistryObject created through the single
 * DeferredRegister ITEMS. Each field only records an id and a supplier; Forge calls the suppliers
 * later, when its item registration event fires, so no Item object exists while the class loads.
 * Static initializers run top to bottom, so ITEMS must be initialized before any field that
 * registers into it. The helper egg funnels most spawn eggs through the same register. register
 * attaches ITEMS to the mod event bus, and until that has happened and the event has fired, every
 * RegistryObject here is empty.
 */
package net.torrario.titan_mod.item;

import java.util.List;

import net.torrario.titan_mod.block.ModBlocks;
import net.torrario.titan_mod.entity.ModEntites;
import net.torrario.titan_mod.entity.custom.ammunition.CeruliteAmmoItem;
import net.torrario.titan_mod.entity.custom.ammunition.HunterSeekerAmmoItem;
import net.torrario.titan_mod.entity.custom.ammunition.QuartzRailAmmoItem;
import net.torrario.titan_mod.entity.custom.ammunition.RailBeamAmmoItem;
import net.torrario.titan_mod.entity.custom.ammunition.SoulPiercerAmmoItem;
import net.torrario.titan_mod.entity.custom.summonedmobs.SummonOwnedEntityItem;
import net.torrario.titan_mod.entity.custom.summonedmobs.WitherCommandWarhornItem;
import net.torrario.titan_mod.item.custom.DashSwordBase;
import net.torrario.titan_mod.item.custom.FuelItem;
import net.torrario.titan_mod.item.custom.MetalDetectorItem;
import net.torrario.titan_mod.item.custom.ModArmorItem;
import net.torrario.titan_mod.item.custom.TestPickaxeItem;
import net.torrario.titan_mod.item.custom.customarmoritem.HealthBoostArmorItem;
import net.torrario.titan_mod.item.custom.customarmoritem.InveranonArmorItem;
import net.torrario.titan_mod.item.custom.customarmoritem.VelkariteArmorItem;
import net.torrario.titan_mod.item.custom.customarmoritem.VoidclothCowlItem;
import net.torrario.titan_mod.item.custom.customarmoritem.VolcarionArmorItem;
import net.torrario.titan_mod.item.custom.itemscustom.AbyssalRequiemItem;
import net.torrario.titan_mod.item.custom.itemscustom.AscendedShieldCoreItem;
import net.torrario.titan_mod.item.custom.itemscustom.CataclysmArrayItem;
import net.torrario.titan_mod.item.custom.itemscustom.CeruliteChakramItem;
import net.torrario.titan_mod.item.custom.itemscustom.CeruliteHammerItem;
import net.torrario.titan_mod.item.custom.itemscustom.CeruliteShieldCoreItem;
import net.torrario.titan_mod.item.custom.itemscustom.CrackedShieldCoreItem;
import net.torrario.titan_mod.item.custom.itemscustom.DripstoneLauncherItem;
import net.torrario.titan_mod.item.custom.itemscustom.EndersWrathItem;
import net.torrario.titan_mod.item.custom.itemscustom.ErraticShockItem;
import net.torrario.titan_mod.item.custom.itemscustom.ExplosiveStaffItem;
import net.torrario.titan_mod.item.custom.itemscustom.FlamebornCallItem;
import net.torrario.titan_mod.item.custom.itemscustom.FlamethrowerItem;
import net.torrario.titan_mod.item.custom.itemscustom.FridonPickaxeItem;
import net.torrario.titan_mod.item.custom.itemscustom.Fridon_Shield;
import net.torrario.titan_mod.item.custom.itemscustom.FrostCoreItem;
import net.torrario.titan_mod.item.custom.itemscustom.GildedHelixItem;
import net.torrario.titan_mod.item.custom.itemscustom.GrowthSerumItem;
import net.torrario.titan_mod.item.custom.itemscustom.HandmadeScattergunItem;
import net.torrario.titan_mod.item.custom.itemscustom.HiveResonatorStaffItem;
import net.torrario.titan_mod.item.custom.itemscustom.LucentConvergenceItem;
import net.torrario.titan_mod.item.custom.itemscustom.NuclearityProtocolItem;
import net.torrario.titan_mod.item.custom.itemscustom.OrilliumSawLauncherItem;
import net.torrario.titan_mod.item.custom.itemscustom.PhotosynergyItem;
import net.torrario.titan_mod.item.custom.itemscustom.PrismaticDevastatorItem;
import net.torrario.titan_mod.item.custom.itemscustom.RadiantVerdictItem;
import net.torrario.titan_mod.item.custom.itemscustom.RefinedShieldCoreItem;
import net.torrario.titan_mod.item.custom.itemscustom.ScalpelItem;
import net.torrario.titan_mod.item.custom.itemscustom.SolarflareBarragerItem;
import net.torrario.titan_mod.item.custom.itemscustom.StoneheartFocusItem;
import net.torrario.titan_mod.item.custom.itemscustom.StonewaveStaffItem;
import net.torrario.titan_mod.item.custom.itemscustom.SyringeGunItem;
import net.torrario.titan_mod.item.custom.itemscustom.SyringeItem;
import net.torrario.titan_mod.item.custom.itemscustom.TidescourgeBarragerItem;
import net.torrario.titan_mod.item.custom.itemscustom.TotemOfRetreatItem;
import net.torrario.titan_mod.item.custom.itemscustom.TritonSpearWandItem;
import net.torrario.titan_mod.item.custom.itemscustom.VelkariteHammerItem;
import net.torrario.titan_mod.item.custom.itemscustom.VelkariteWarhammerItem;
import net.torrario.titan_mod.item.custom.itemscustom.Velkarite_cannon;
import net.torrario.titan_mod.item.custom.itemscustom.Velkarite_glaive;
import net.torrario.titan_mod.item.custom.itemscustom.bows.CeruliteBow;
import net.torrario.titan_mod.item.custom.itemscustom.bows.CeruliteLongbow;
import net.torrario.titan_mod.item.custom.itemscustom.bows.CosmicBurstBowItem;
import net.torrario.titan_mod.item.custom.itemscustom.bows.ReinforcedCrossbowItem;
import net.torrario.titan_mod.item.custom.itemscustom.bows.ResonantBowItem;
import net.torrario.titan_mod.item.custom.itemscustom.bows.SporeburstVortexItem;
import net.torrario.titan_mod.item.custom.itemscustom.bows.VelkaraWarbowItem;
import net.torrario.titan_mod.item.custom.itemscustom.bows.VerdantSplinterbow;
import net.torrario.titan_mod.item.custom.itemscustom.meleeweapons.BurrowSpearItem;
import net.torrario.titan_mod.item.custom.itemscustom.meleeweapons.CarverDaggerItem;
import net.torrario.titan_mod.item.custom.itemscustom.meleeweapons.CataclysmEdgeItem;
import net.torrario.titan_mod.item.custom.itemscustom.meleeweapons.ChitinScytheItem;
import net.torrario.titan_mod.item.custom.itemscustom.meleeweapons.FangOfTheMoonlightItem;
import net.torrario.titan_mod.item.custom.itemscustom.meleeweapons.FrostforgedBladeItem;
import net.torrario.titan_mod.item.custom.itemscustom.meleeweapons.GlowmetalSwordItem;
import net.torrario.titan_mod.item.custom.itemscustom.meleeweapons.InveranonSword;
import net.torrario.titan_mod.item.custom.itemscustom.meleeweapons.SoulReaperScytheItem;
import net.torrario.titan_mod.item.custom.itemscustom.meleeweapons.SpiderTitanFangItem;
import net.torrario.titan_mod.item.custom.itemscustom.meleeweapons.TremorMaulItem;
import net.torrario.titan_mod.item.custom.itemscustom.meleeweapons.Velkarite_sword;
import net.torrario.titan_mod.item.custom.itemscustom.summoning_class.HivecallerHornItem;
import net.torrario.titan_mod.item.custom.itemscustom.summoning_class.SummoningStaffItem;
import net.torrario.titan_mod.item.custom.itemscustom.tools.QuarryDrillItem;
import net.torrario.titan_mod.item.custom.itemscustom.tools.SeismicPickItem;
import net.torrario.titan_mod.sound.ModSounds;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.RecordItem;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Holds only static members, so the first touch of the class runs every ITEMS.register call below
 * in source order; that work just stores names and suppliers, which makes early class loading
 * cheap. Other code reads an item through the field's get() once registration has finished.
 */
public class ModItems {

    /**
     * Shared by every field below and by egg. The "titan_mod" namespace prefixes each registered
     * name, so "raw_aluminum" becomes titan_mod:raw_aluminum. DeferredRegister rejects a second
     * entry under a name it already holds with an IllegalArgumentException, so every id string in
     * this class must be unique.
     */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "titan_mod");

    /**
     * The string, not the field name, is the persistent id that saved stacks and any id-based
     * lookups refer to. Renaming RAW_ALUMINUM only touches Java references, while changing
     * "raw_aluminum" leaves existing stacks pointing at an id that no longer exists. Each supplier
     * must build a new Item on every call, as this one does.
     */
    public static final RegistryObject<Item> RAW_ALUMINUM = ITEMS.register("raw_aluminum",
            () -> new Item(new Item.Properties().m_41497_(Rarity.COMMON)));

    /**
     * All four builder calls chain on one Item.Properties instance created inside the lambda, so
     * each item gets its own Properties. The int passed to m_41503_ is 204898554, well under
     * Integer.MAX_VALUE (2147483647), so it compiles as a plain int literal.
     */
    public static final RegistryObject<Item> SPIDER_TITAN_FANG = ITEMS.register("spider_titan_fang",
            () -> new SpiderTitanFangItem(new Item.Properties()
            .m_41487_(1).m_41503_(204898554).m_41497_(Rarity.EPIC).m_41486_()));

    /**
     * A plain Item with only a Rarity; like the other ingots and shards here, it has no behavior
     * of its own beyond what its Properties carry.
     */
    public static final RegistryObject<Item> ADRINELIUM_INGOT = ITEMS.register("adrinelium_ingot",
            () -> new Item(new Item.Properties().m_41497_(Rarity.EPIC)));

    public static final RegistryObject<Item> CERULITE_INGOT = ITEMS.register("cerulite_ingot",
            () -> new Item(new Item.Properties().m_41497_(Rarity.EPIC)));

    /**
     * Rarity.UNCOMMON rather than EPIC; the Rarity passed is the only thing that differs between
     * these plain material items.
     */
    public static final RegistryObject<Item> OMEGAFISH_CARAPACE_PLATE = ITEMS.register("omegafish_carapace_plate",
            () -> new Item(new Item.Properties().m_41497_(Rarity.UNCOMMON)));

    /**
     * TestPickaxeItem receives vanilla Tiers.IRON plus an int 1 and a float -2.8f, the same
     * argument shape vanilla PickaxeItem takes; how it applies them is decided inside that class.
     */
    public static final RegistryObject<Item> TEST_PICKAXE = ITEMS.register("test_pickaxe",
            () -> new TestPickaxeItem(Tiers.IRON, 1, -2.8f, new Item.Properties()));

    public static final RegistryObject<Item> INVERANON = ITEMS.register("inveranon",
            () -> new Item(new Item.Properties().m_41497_(Rarity.EPIC)));

    /**
     * Same plain-Item pattern, split across lines; the id "cryostone_ingot" matches the field name
     * in lower case.
     */
    public static final RegistryObject<Item> CRYOSTONE_INGOT =
            ITEMS.register("cryostone_ingot",
                    () -> new Item(new Item.Properties().m_41497_(Rarity.EPIC)));

    public static final RegistryObject<Item> STORMSTEEL_INGOT =
            ITEMS.register("stormsteel_ingot",
                    () -> new Item(new Item.Properties().m_41497_(Rarity.EPIC)));

    public static final RegistryObject<Item> IGNIVITE_INGOT =
            ITEMS.register("ignivite_ingot",
                    () -> new Item(new Item.Properties().m_41497_(Rarity.EPIC)));

    /**
     * The supplier calls ModBlocks.ECLIPSE_SPIRE.get() inside the lambda, which works because
     * Forge fires block registration before item registration, so the block exists by the time
     * this runs. Moving that get() out of the lambda into the field initializer would throw, since
     * nothing is registered while the class loads. The field ends in _ITEM, but the id is
     * "eclipse_spire".
     */
    public static final RegistryObject<Item> ECLIPSE_SPIRE_ITEM = ITEMS.register("eclipse_spire",
            () -> new BlockItem(ModBlocks.ECLIPSE_SPIRE.get(), new Item.Properties()));

    /**
     * Same deferred BlockItem pattern as ECLIPSE_SPIRE_ITEM; ModBlocks.AETHERFLARE_BASTION must
     * already be registered when this supplier runs.
     */
    public static final RegistryObject<Item> AETHERFLARE_BASTION_ITEM = ITEMS.register("aetherflare_bastion",
            () -> new BlockItem(ModBlocks.AETHERFLARE_BASTION.get(), new Item.Properties()));

    /**
     * The id "gildedhelix" has no underscore, unlike the field name GILDED_HELIX, so anything that
     * looks this item up by id must use the string exactly as written. 999999999 passed to
     * m_41503_ still fits in an int.
     */
    public static final RegistryObject<Item> GILDED_HELIX =
            ITEMS.register("gildedhelix",
                    () -> new GildedHelixItem(new Item.Properties()
                            .m_41487_(1)
                            .m_41503_(999999999)
                            .m_41486_()));

    /**
     * Plain Item, EPIC; grouped with the other drop materials that carry no behavior.
     */
    public static final RegistryObject<Item> OBLIVIUM_SHARD =
            ITEMS.register("oblivium_shard",
                    () -> new Item(new Item.Properties().m_41497_(Rarity.EPIC)));

    public static final RegistryObject<Item> TITAN_MANDIBLE =
            ITEMS.register("titan_mandible",
                    () -> new Item(new Item.Properties().m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> VELKARITE_GEM =
            ITEMS.register("velkarite_gem",
                    () -> new Item(new Item.Properties().m_41497_(Rarity.EPIC)));

    public static final RegistryObject<Item> SEGMENTED_CHITIN =
            ITEMS.register("segmented_chitin",
                    () -> new Item(new Item.Properties().m_41497_(Rarity.UNCOMMON)));

    /**
     * Built inline rather than through egg(), which lets it add m_41487_(64); egg() passes only a
     * Rarity. Passing the RegistryObject ModEntites.ZOMBIE_TEMPLAR, a Supplier, lets
     * ForgeSpawnEggItem resolve the entity type after entity registration instead of at item
     * construction. 0xB00020 and 0x8B0000 are the egg's two RGB layer colors.
     */
    public static final RegistryObject<Item> ZOMBIE_TEMPLAR_SPAWN_EGG =
            ITEMS.register("zombie_templar_spawn_egg",
                    () -> new ForgeSpawnEggItem(
                            ModEntites.ZOMBIE_TEMPLAR,
                            0xB00020,
                            0x8B0000,
                            new Item.Properties()
                                    .m_41487_(64)
                                    .m_41497_(Rarity.EPIC)
                    ));

    /**
     * Another deferred BlockItem: ModBlocks.OBLIVION_LANCE.get() runs only when Forge calls this
     * supplier, after blocks are registered.
     */
    public static final RegistryObject<Item> OBLIVION_LANCE_ITEM = ITEMS.register("oblivion_lance",
            () -> new BlockItem(ModBlocks.OBLIVION_LANCE.get(), new Item.Properties()));

    /**
     * Plain Item marked RARE; the remaining entries up to VOLCARION_ALLOY follow the same
     * one-Rarity pattern.
     */
    public static final RegistryObject<Item> STONEHEART_CORE =
            ITEMS.register("stoneheart_core",
                    () -> new Item(new Item.Properties().m_41497_(Rarity.RARE)));

    public static final RegistryObject<Item> BURROWER_TENDON =
            ITEMS.register("burrower_tendon",
                    () -> new Item(new Item.Properties().m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> INFESTED_RESIN =
            ITEMS.register("infested_resin",
                    () -> new Item(new Item.Properties().m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> DEEPSLATE_SHARD =
            ITEMS.register("deepslate_shard",
                    () -> new Item(new Item.Properties().m_41497_(Rarity.UNCOMMON)));

    /**
     * Written on one line instead of the three-line form nearby; the layout does not change the
     * result.
     */
    public static final RegistryObject<Item> SCULK_RESONATOR_FRAGMENT = ITEMS.register("sculk_resonator_fragment",
            () -> new Item(new Item.Properties().m_41497_(Rarity.RARE)));

    public static final RegistryObject<Item> DRIPSTONE_CLUSTER =
            ITEMS.register("dripstone_cluster",
                    () -> new Item(new Item.Properties().m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> ECHO_DUST =
            ITEMS.register("echo_dust",
                    () -> new Item(new Item.Properties().m_41497_(Rarity.UNCOMMON)));

    /**
     * Plain EPIC materials through CELESTIRIUM_CRYSTAL below, each a separate id in the titan_mod
     * namespace.
     */
    public static final RegistryObject<Item> VOLCARION_ALLOY =
            ITEMS.register("volcarion_alloy",
                    () -> new Item(new Item.Properties().m_41497_(Rarity.EPIC)));

    public static final RegistryObject<Item> NETHERION_CRYSTAL =
            ITEMS.register("netherion_crystal",
                    () -> new Item(new Item.Properties().m_41497_(Rarity.EPIC)));

    public static final RegistryObject<Item> VOIDRONIUM_CLUSTER =
            ITEMS.register("voidronium_cluster",
                    () -> new Item(new Item.Properties().m_41497_(Rarity.EPIC)));

    public static final RegistryObject<Item> MYTHRENITE_SHARD =
            ITEMS.register("mythrenite_shard",
                    () -> new Item(new Item.Properties().m_41497_(Rarity.EPIC)));

    public static final RegistryObject<Item> CELESTIRIUM_CRYSTAL =
            ITEMS.register("celestirium_crystal",
                    () -> new Item(new Item.Properties().m_41497_(Rarity.EPIC)));

    /**
     * InveranonArmorItem takes, after material, slot and Properties, a double, two floats, two
     * ints, two doubles, two floats, an int and a double. All four Inveranon pieces share 500, 8,
     * 0.6, 1.2 and 1000.0 and vary the rest by slot. Float parameters need the f suffix, because a
     * double literal does not narrow to float implicitly, while int literals such as 500 widen to
     * float or double without one. A float such as 2.46e11f keeps only about seven significant
     * digits.
     */
    public static final RegistryObject<Item> INVERANON_HELMET = ITEMS.register("inveranon_helmet",
            () -> new InveranonArmorItem(ModArmorMaterials.INVERANON, ArmorItem.Type.HELMET, new Item.Properties().m_41497_(Rarity.EPIC),
                    7e15, 2e7f, 2.46e11f, 500, 8,
                    0.6, 1.2,
                    10f, 4f,
                    80,
                    1000.0
            ));

    /**
     * In every slot-varied position the chestplate carries the largest value of the set: the first
     * double runs chestplate 2.2e16, leggings 1.5e16, helmet 7e15, boots 3e15, and the lone int
     * runs 140, 110, 80, 60 in the same order.
     */
    public static final RegistryObject<Item> INVERANON_CHESTPLATE = ITEMS.register("inveranon_chestplate",
            () -> new InveranonArmorItem(ModArmorMaterials.INVERANON, ArmorItem.Type.CHESTPLATE, new Item.Properties().m_41497_(Rarity.EPIC),
                    2.2e16, 8e7f, 1.9997775e13f, 500, 8,
                    0.6, 1.2,
                    13f, 5f,
                    140,
                    1000.0
            ));

    /**
     * Leggings sit second in each slot-varied position: 1.5e16, 5e7f, 1.094e13f, 12f, 4.5f and
     * 110.
     */
    public static final RegistryObject<Item> INVERANON_LEGGINGS = ITEMS.register("inveranon_leggings",
            () -> new InveranonArmorItem(ModArmorMaterials.INVERANON, ArmorItem.Type.LEGGINGS, new Item.Properties().m_41497_(Rarity.EPIC),
                    1.5e16, 5e7f, 1.094e13f, 500, 8,
                    0.6, 1.2,
                    12f, 4.5f,
                    110,
                    1000.0
            ));

    /**
     * Boots hold the smallest slot-varied values of the Inveranon set; the shared tail of 500, 8,
     * 0.6, 1.2 and 1000.0 is unchanged.
     */
    public static final RegistryObject<Item> INVERANON_BOOTS = ITEMS.register("inveranon_boots",
            () -> new InveranonArmorItem(ModArmorMaterials.INVERANON, ArmorItem.Type.BOOTS, new Item.Properties().m_41497_(Rarity.EPIC),
                    3e15, 1e7f, 1.234e11f, 500, 8,
                    0.6, 1.2,
                    8f, 3.5f,
                    60,
                    1000.0
            ));

    /**
     * Plain COMMON Item; RAW_ALUMINUM near the top of the class is a separate id.
     */
    public static final RegistryObject<Item> ALUMINUM_INGOT = ITEMS.register("aluminum_ingot",
            () -> new Item(new Item.Properties().m_41497_(Rarity.COMMON)));

    /**
     * m_41486_ takes no argument and is chained between m_41487_(1) and m_41497_; the same three
     * calls recur on other EPIC weapons such as FROST_CORE.
     */
    public static final RegistryObject<Item> LUCENT_CONVERGENCE = ITEMS.register("lucent_convergence",
            () -> new LucentConvergenceItem(new Item.Properties().m_41487_(1)
            .m_41486_().m_41497_(Rarity.EPIC)));

    /**
     * RAW_TAVON, TAVON_INGOT and TAVON_PLATING are plain items that differ only in id, all
     * UNCOMMON.
     */
    public static final RegistryObject<Item> RAW_TAVON = ITEMS.register("raw_tavon",
            () -> new Item(new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> TAVON_INGOT = ITEMS.register("tavon_ingot",
            () -> new Item(new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> TAVON_PLATING = ITEMS.register("tavon_plating",
            () -> new Item(new Item.Properties().m_41497_(Rarity.UNCOMMON)));

    /**
     * The Fridon, cerulite and orillium raw and refined materials through ORILLIUM_GEM all use
     * Rarity.RARE.
     */
    public static final RegistryObject<Item> RAW_FRIDON = ITEMS.register("raw_fridon",
            () -> new Item(new Item.Properties().m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> FRIDON_INGOT = ITEMS.register("fridon_ingot",
            () -> new Item(new Item.Properties().m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> RAW_CERULITE = ITEMS.register("raw_cerulite",
            () -> new Item(new Item.Properties().m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> RAW_ORILLIUM = ITEMS.register("raw_orillium",
            () -> new Item(new Item.Properties().m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> ORILLIUM_GEM = ITEMS.register("orillium_gem",
            () -> new Item(new Item.Properties().m_41497_(Rarity.RARE)));
    /**
     * "velkarite" is a different id from "velkarite_gem" registered earlier; both are plain Items.
     */
    public static final RegistryObject<Item> VELKARITE = ITEMS.register("velkarite",
            () -> new Item(new Item.Properties().m_41497_(Rarity.UNCOMMON)));

    /**
     * FuelItem receives its Properties plus the int 1900; what it does with that number is up to
     * FuelItem.
     */
    public static final RegistryObject<Item> MOLTEN_FUEL = ITEMS.register("molten_fuel",
            () -> new FuelItem(new Item.Properties().m_41497_(Rarity.UNCOMMON), 1900));

    /**
     * Same plain-Item pattern with the m_41497_ call on its own line.
     */
    public static final RegistryObject<Item> WARPED_FRAGMENT = ITEMS.register("warped_fragment",
            () -> new Item(new Item.Properties()
                    .m_41497_(Rarity.UNCOMMON)));

    // ================================================================
    //  ARMOR — ALUMINUM
    // ================================================================

    public static final RegistryObject<Item> ALUMINUM_HELMET = ITEMS.register("aluminum_helmet",
            () -> new ArmorItem(ModArmorMaterials.ALUMINUM, ArmorItem.Type.HELMET,
                    new Item.Properties().m_41497_(Rarity.COMMON)));

    /**
     * Vanilla ArmorItem takes its defense, toughness and durability from the material and the
     * slot, so the four aluminum pieces differ only in ArmorItem.Type; changing
     * ModArmorMaterials.ALUMINUM changes all four together.
     */
    public static final RegistryObject<Item> ALUMINUM_CHESTPLATE = ITEMS.register("aluminum_chestplate",
            () -> new ArmorItem(ModArmorMaterials.ALUMINUM, ArmorItem.Type.CHESTPLATE,
                    new Item.Properties().m_41497_(Rarity.COMMON)));

    public static final RegistryObject<Item> ALUMINUM_LEGGINGS = ITEMS.register("aluminum_leggings",
            () -> new ArmorItem(ModArmorMaterials.ALUMINUM, ArmorItem.Type.LEGGINGS,
                    new Item.Properties().m_41497_(Rarity.COMMON)));

    public static final RegistryObject<Item> ALUMINUM_BOOTS = ITEMS.register("aluminum_boots",
            () -> new ArmorItem(ModArmorMaterials.ALUMINUM, ArmorItem.Type.BOOTS,
                    new Item.Properties().m_41497_(Rarity.COMMON)));

    // ================================================================
    //  ARMOR — TAVON
    // ================================================================

    public static final RegistryObject<Item> TAVON_HELMET = ITEMS.register("tavon_helmet",
            () -> new ArmorItem(ModArmorMaterials.TAVON, ArmorItem.Type.HELMET,
                    new Item.Properties().m_41497_(Rarity.UNCOMMON)));

    /**
     * The Tavon set repeats the aluminum pattern on ModArmorMaterials.TAVON, with Rarity.UNCOMMON
     * instead of COMMON.
     */
    public static final RegistryObject<Item> TAVON_CHESTPLATE = ITEMS.register("tavon_chestplate",
            () -> new ArmorItem(ModArmorMaterials.TAVON, ArmorItem.Type.CHESTPLATE,
                    new Item.Properties().m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> TAVON_LEGGINGS = ITEMS.register("tavon_leggings",
            () -> new ArmorItem(ModArmorMaterials.TAVON, ArmorItem.Type.LEGGINGS,
                    new Item.Properties().m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> TAVON_BOOTS = ITEMS.register("tavon_boots",
            () -> new ArmorItem(ModArmorMaterials.TAVON, ArmorItem.Type.BOOTS,
                    new Item.Properties().m_41497_(Rarity.UNCOMMON)));

    // ================================================================
    //  ARMOR — FRIDON
    // ================================================================

    public static final RegistryObject<Item> FRIDON_HELMET = ITEMS.register("fridon_helmet",
            () -> new ModArmorItem(ModArmorMaterials.FRIDON, ArmorItem.Type.HELMET,
                    new Item.Properties().m_41497_(Rarity.RARE)));

    /**
     * The Fridon set mixes three classes on one material: ModArmorItem for the helmet,
     * HealthBoostArmorItem for chestplate and leggings, and plain ArmorItem for the boots.
     * HealthBoostArmorItem takes the same fifteen-argument shape as InveranonArmorItem, so each
     * literal's suffix must match the parameter in that position.
     */
    public static final RegistryObject<Item> FRIDON_CHESTPLATE = ITEMS.register("fridon_chestplate",
            () -> new HealthBoostArmorItem(
                    ModArmorMaterials.FRIDON,
                    ArmorItem.Type.CHESTPLATE,
                    new Item.Properties().m_41497_(Rarity.RARE),
                    20.0,
                    0.1f,
                    0.4f,
                    300,
                    80,
                    0.1,
                    0.0,
                    1.0f,
                    1.0f,
                    2,
                    0.0
            ));

    /**
     * The leggings match the chestplate except for the first double (13.0 against 20.0) and the
     * int near the end (1 against 2).
     */
    public static final RegistryObject<Item> FRIDON_LEGGINGS = ITEMS.register("fridon_leggings",
            () -> new HealthBoostArmorItem(
                    ModArmorMaterials.FRIDON,
                    ArmorItem.Type.LEGGINGS,
                    new Item.Properties().m_41497_(Rarity.RARE),
                    13.0,
                    0.1f,
                    0.4f,
                    300,
                    80,
                    0.1,
                    0.0,
                    1.0f,
                    1.0f,
                    1,
                    0.0
            ));

    /**
     * Plain vanilla ArmorItem, so the boots get only what ModArmorMaterials.FRIDON and the BOOTS
     * slot provide.
     */
    public static final RegistryObject<Item> FRIDON_BOOTS = ITEMS.register("fridon_boots",
            () -> new ArmorItem(ModArmorMaterials.FRIDON, ArmorItem.Type.BOOTS,
                    new Item.Properties().m_41497_(Rarity.RARE)));

    /**
     * No Rarity is passed here, unlike the armor around it; Fridon_Shield receives m_41487_(1) and
     * m_41503_(3036) only.
     */
    public static final RegistryObject<Item> FRIDON_SHIELD = ITEMS.register("fridon_shield",
            () -> new Fridon_Shield(new Item.Properties().m_41487_(1).m_41503_(3036)));

    // ================================================================
    //  ARMOR — ORILLIUM
    // ================================================================

    public static final RegistryObject<Item> ORILLIUM_HELMET = ITEMS.register("orillium_helmet",
            () -> new ArmorItem(ModArmorMaterials.ORILLIUM, ArmorItem.Type.HELMET,
                    new Item.Properties().m_41497_(Rarity.RARE)));

    /**
     * All four orillium pieces are plain ArmorItem on ModArmorMaterials.ORILLIUM with Rarity.RARE,
     * so their stats come entirely from that material and the slot.
     */
    public static final RegistryObject<Item> ORILLIUM_CHESTPLATE = ITEMS.register("orillium_chestplate",
            () -> new ArmorItem(ModArmorMaterials.ORILLIUM, ArmorItem.Type.CHESTPLATE,
                    new Item.Properties().m_41497_(Rarity.RARE)));

    public static final RegistryObject<Item> ORILLIUM_LEGGINGS = ITEMS.register("orillium_leggings",
            () -> new ArmorItem(ModArmorMaterials.ORILLIUM, ArmorItem.Type.LEGGINGS,
                    new Item.Properties().m_41497_(Rarity.RARE)));

    public static final RegistryObject<Item> ORILLIUM_BOOTS = ITEMS.register("orillium_boots",
            () -> new ArmorItem(ModArmorMaterials.ORILLIUM, ArmorItem.Type.BOOTS,
                    new Item.Properties().m_41497_(Rarity.RARE)));

    /**
     * Vanilla SwordItem adds the int to the tier's damage bonus and applies the float to the
     * player's base attack speed of 4.0, so this sword deals ALUMINUM's bonus plus 5 and swings at
     * 4.0 - 3 = 1.0 per second.
     */
    public static final RegistryObject<Item> ALUMINUM_SWORD1 = ITEMS.register("aluminum_sword1",
            () -> new SwordItem(ModToolTiers.ALUMINUM, 5, -3f, new Item.Properties().m_41497_(Rarity.COMMON).m_41487_(1)));

    /**
     * With 9 and -2f, the damage is TAVON's bonus plus 9 and the speed is 4.0 - 2 = 2.0 swings per
     * second.
     */
    public static final RegistryObject<Item> TAVON_SWORD1 = ITEMS.register("tavon_sword1",
            () -> new SwordItem(ModToolTiers.TAVON, 9, -2f, new Item.Properties().m_41497_(Rarity.RARE).m_41487_(1)));

    /**
     * DashSwordBase takes a tier, int 800, float -2.4f, double 0.3, double 5.0, int 20, doubles
     * 9.0 and 8.0, int 50, float 8.4999995E13f and Properties. FROSTFORGED_BLADE passes the same
     * argument shape further down.
     */
    public static final RegistryObject<Item> CERULITE_SWORD = ITEMS.register("cerulite_sword",
            () -> new DashSwordBase(ModToolTiers.CERULITE,800,-2.4f,0.3,5.0,20,9.0,8.0,50,8.4999995E13f,new Item.Properties().m_41497_(Rarity.EPIC).m_41487_(1)));

    /**
     * m_41487_ receives 16 here, where the other weapons pass 1; FROST_CORE is the only other
     * entry that passes 16.
     */
    public static final RegistryObject<Item> CERULITE_CHAKRAM = ITEMS.register("cerulite_chakram",
            () -> new CeruliteChakramItem(new Item.Properties().m_41487_(16).m_41497_(Rarity.EPIC)));

    /**
     * The bow and longbow below receive only Properties; any draw or damage values live in
     * CeruliteBow and CeruliteLongbow.
     */
    public static final RegistryObject<Item> CERULITE_BOW = ITEMS.register("cerulite_bow",
            () -> new CeruliteBow(new Item.Properties().m_41497_(Rarity.EPIC).m_41487_(1)));

    public static final RegistryObject<Item> CERULITE_LONGBOW = ITEMS.register("cerulite_longbow",
            () -> new CeruliteLongbow(new Item.Properties().m_41497_(Rarity.EPIC).m_41487_(1)));

    /**
     * TotemOfRetreatItem gets m_41487_(1) and Rarity.EPIC, split over lines in the same style as
     * ZOMBIE_TEMPLAR_SPAWN_EGG.
     */
    public static final RegistryObject<Item> TOTEM_OF_RETREAT =
            ITEMS.register("totem_of_retreat",
                    () -> new TotemOfRetreatItem(
                            new Item.Properties()
                                    .m_41487_(1)
                                    .m_41497_(Rarity.EPIC)
                    ));

    /**
     * EndersWrathItem receives vanilla Tiers.DIAMOND with 5 and -2.4f, the same tier, int and
     * float triple vanilla SwordItem takes.
     */
    public static final RegistryObject<Item> ENDERS_WRATH = ITEMS.register("enders_wrath",
            () -> new EndersWrathItem(Tiers.DIAMOND, 5, -2.4f,
                    new Item.Properties().m_41497_(Rarity.EPIC).m_41486_().m_41487_(1)));

    /**
     * A plain Item with m_41487_(1), so it has no behavior beyond its Properties.
     */
    public static final RegistryObject<Item> ENDER_SIGIL = ITEMS.register("ender_sigil",
            () -> new Item(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));

    /**
     * MetalDetectorItem gets m_41503_(557) and no m_41487_ call.
     */
    public static final RegistryObject<Item> METAL_DETECTOR = ITEMS.register("metal_detector",
            () -> new MetalDetectorItem(new Item.Properties()
                    .m_41503_(557)
                    .m_41497_(Rarity.UNCOMMON)));

    /**
     * Vanilla RecordItem takes a comparator output, the sound as a supplier, Properties and a
     * length in ticks: 6 is what a comparator reads from a jukebox holding it, and 1400 ticks at
     * 20 per second is 70 seconds. The sound is passed as ModSounds.STORM_BEFORE_THE_CALM itself,
     * not resolved here.
     */
    public static final RegistryObject<Item> STORM_BEFORE_THE_CALM_MUSIC_DISC = ITEMS.register("storm_before_the_calm_music_disc",
            () -> new RecordItem(6, ModSounds.STORM_BEFORE_THE_CALM, new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE), 1400));

    // ================================================================
    //  FOOD & CONSUMABLES
    // ================================================================

    public static final RegistryObject<Item> GOLDEN_BREAD =
            ITEMS.register("golden_bread",
                    () -> new Item(new Item.Properties().m_41489_(ModFoods.GOLDEN_BREAD).m_41497_(Rarity.UNCOMMON)));

    /**
     * Each bread, cookie and apple passes to m_41489_ the ModFoods constant of the same name, so
     * adding a food means adding both this entry and that constant.
     */
    public static final RegistryObject<Item> DIAMOND_BREAD =
            ITEMS.register("diamond_bread",
                    () -> new Item(new Item.Properties().m_41489_(ModFoods.DIAMOND_BREAD).m_41497_(Rarity.RARE)));

    public static final RegistryObject<Item> VELKARITE_BREAD =
            ITEMS.register("velkarite_bread",
                    () -> new Item(new Item.Properties().m_41489_(ModFoods.VELKARITE_BREAD).m_41497_(Rarity.RARE)));

    /**
     * The cookies follow the bread pattern; GOLDEN_COOKIE is UNCOMMON, and the rest are RARE or
     * EPIC.
     */
    public static final RegistryObject<Item> GOLDEN_COOKIE =
            ITEMS.register("golden_cookie",
                    () -> new Item(new Item.Properties().m_41489_(ModFoods.GOLDEN_COOKIE).m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> DIAMOND_COOKIE =
            ITEMS.register("diamond_cookie",
                    () -> new Item(new Item.Properties().m_41489_(ModFoods.DIAMOND_COOKIE).m_41497_(Rarity.RARE)));

    public static final RegistryObject<Item> VELKARITE_COOKIE =
            ITEMS.register("velkarite_cookie",
                    () -> new Item(new Item.Properties().m_41489_(ModFoods.VELKARITE_COOKIE).m_41497_(Rarity.RARE)));

    public static final RegistryObject<Item> ORILLIUM_COOKIE =
            ITEMS.register("orillium_cookie",
                    () -> new Item(new Item.Properties().m_41489_(ModFoods.ORILLIUM_COOKIE).m_41497_(Rarity.RARE)));

    /**
     * CERULITE_COOKIE and CERULITE_APPLE are the only foods marked EPIC.
     */
    public static final RegistryObject<Item> CERULITE_COOKIE =
            ITEMS.register("cerulite_cookie",
                    () -> new Item(new Item.Properties().m_41489_(ModFoods.CERULITE_COOKIE).m_41497_(Rarity.EPIC)));

    /**
     * The apples repeat the pairing of id and ModFoods constant used for breads and cookies.
     */
    public static final RegistryObject<Item> VELKARITE_APPLE =
            ITEMS.register("velkarite_apple",
                    () -> new Item(new Item.Properties().m_41489_(ModFoods.VELKARITE_APPLE).m_41497_(Rarity.RARE)));

    public static final RegistryObject<Item> DIAMOND_APPLE =
            ITEMS.register("diamond_apple",
                    () -> new Item(new Item.Properties().m_41489_(ModFoods.DIAMOND_APPLE).m_41497_(Rarity.RARE)));

    public static final RegistryObject<Item> ORILLIUM_APPLE =
            ITEMS.register("orillium_apple",
                    () -> new Item(new Item.Properties().m_41489_(ModFoods.ORILLIUM_APPLE).m_41497_(Rarity.RARE)));

    public static final RegistryObject<Item> CERULITE_APPLE =
            ITEMS.register("cerulite_apple",
                    () -> new Item(new Item.Properties().m_41489_(ModFoods.CERULITE_APPLE).m_41497_(Rarity.EPIC)));

    // ================================================================
    //  SPAWN EGGS
    // ================================================================

    public static final RegistryObject<Item> SKELETON_LOYALIST_SPAWN_EGG = egg("skeleton_loyalist",
            ModEntites.SKELETON_LOYALIST, 0x3A3A3A, 0xE0E0E0, Rarity.UNCOMMON);

    /**
     * egg appends "_spawn_egg", so "creeper_loyalist" registers as
     * titan_mod:creeper_loyalist_spawn_egg; the two hex ints are the egg's primary and secondary
     * RGB colors.
     */
    public static final RegistryObject<Item> CREEPER_LOYALIST_SPAWN_EGG = egg("creeper_loyalist",
            ModEntites.CREEPER_LOYALIST, 0x0DA70B, 0x000000, Rarity.UNCOMMON);

    public static final RegistryObject<Item> ZOMBIE_LOYALIST_SPAWN_EGG = egg("zombie_loyalist",
            ModEntites.ZOMBIE_LOYALIST, 0x4E9331, 0x799C65, Rarity.UNCOMMON);

    public static final RegistryObject<Item> ENDERMAN_LOYALIST_SPAWN_EGG = egg("enderman_loyalist",
            ModEntites.ENDERMAN_LOYALIST, 0x161616, 0x9426FF, Rarity.UNCOMMON);

    public static final RegistryObject<Item> SPIDER_LOYALIST_SPAWN_EGG = egg("spider_loyalist",
            ModEntites.SPIDER_LOYALIST, 0x1B0C0A, 0xAA0000, Rarity.UNCOMMON);

    public static final RegistryObject<Item> WITCH_LOYALIST_SPAWN_EGG = egg("witch_loyalist",
            ModEntites.WITCH_LOYALIST, 0x2E2E2E, 0x5E2D85, Rarity.UNCOMMON);

    /**
     * Each loyalist egg passes its own ModEntites entry; a mismatch between id and entity would
     * compile, so the two must be kept in step by hand.
     */
    public static final RegistryObject<Item> BLAZE_LOYALIST_SPAWN_EGG = egg("blaze_loyalist",
            ModEntites.BLAZE_LOYALIST, 0xF6B201, 0xFF6A00, Rarity.UNCOMMON);

    public static final RegistryObject<Item> ILLAGER_LOYALIST_SPAWN_EGG = egg("illager_loyalist",
            ModEntites.ILLAGER_LOYALIST, 0x2C5059, 0xB1B1B1, Rarity.UNCOMMON);

    public static final RegistryObject<Item> WITHER_SKELETON_LOYALIST_SPAWN_EGG = egg("wither_skeleton_loyalist",
            ModEntites.WITHER_SKELETON_LOYALIST, 0x141414, 0x4C4C4C, Rarity.UNCOMMON);

    public static final RegistryObject<Item> GHAST_LOYALIST_SPAWN_EGG = egg("ghast_loyalist",
            ModEntites.GHAST_LOYALIST, 0xF9F9F9, 0xD5D5D5, Rarity.UNCOMMON);

    /**
     * Uses the same color pair, 0x161616 and 0x4A0077, as ENDER_COLOSSUS_SPAWN_EGG below, so the
     * two eggs share colors.
     */
    public static final RegistryObject<Item> ENDERMAN_MINION_SPAWN_EGG = egg("enderman_minion",
            ModEntites.ENDERMAN_MINION, 0x161616, 0x4A0077, Rarity.UNCOMMON);

    /**
     * The only loyalist egg marked RARE; the other loyalist eggs are UNCOMMON.
     */
    public static final RegistryObject<Item> SUMMONED_SKELETON_LOYALIST_SPAWN_EGG = egg("summoned_skeleton_loyalist",
            ModEntites.SUMMONED_SKELETON_LOYALIST, 0x3A3A3A, 0xB78500, Rarity.RARE);

    public static final RegistryObject<Item> CREEPER_ZEALOT_SPAWN_EGG = egg("creeper_zealot",
            ModEntites.CREEPER_ZEALOT, 0x0DA70B, 0x005500, Rarity.UNCOMMON);

    /**
     * The name "skeletonzealot" has no underscore, so the egg's id is skeletonzealot_spawn_egg
     * even though the field is SKELETON_ZEALOT.
     */
    public static final RegistryObject<Item> SKELETON_ZEALOT_SPAWN_EGG = egg("skeletonzealot",
            ModEntites.SKELETON_ZEALOT, 0xC1C1C1, 0x494949, Rarity.UNCOMMON);

    public static final RegistryObject<Item> ZOMBIE_ZEALOT_SPAWN_EGG = egg("zombie_zealot",
            ModEntites.ZOMBIE_ZEALOT, 0x4E9331, 0x2E6E29, Rarity.UNCOMMON);

    /**
     * The priest eggs use the names as written, "skeletonpreist", "zombiepreist", "endermanpreist",
     * "creeper_preist" and "spider_preist", so their ids are those strings plus "_spawn_egg"; all
     * five share the secondary color 0x7A3AB0.
     */
    public static final RegistryObject<Item> SKELETON_PREIST_SPAWN_EGG = egg("skeletonpreist",
            ModEntites.SKELETON_PREIST, 0xC1C1C1, 0x7A3AB0, Rarity.RARE);

    public static final RegistryObject<Item> ZOMBIE_PREIST_SPAWN_EGG = egg("zombiepreist",
            ModEntites.ZOMBIE_PREIST, 0x4E9331, 0x7A3AB0, Rarity.RARE);

    public static final RegistryObject<Item> ENDERMAN_PREIST_SPAWN_EGG = egg("endermanpreist",
            ModEntites.ENDERMAN_PREIST, 0x161616, 0x7A3AB0, Rarity.RARE);

    public static final RegistryObject<Item> CREEPER_PREIST_SPAWN_EGG = egg("creeper_preist",
            ModEntites.CREEPER_PREIST, 0x0DA70B, 0x7A3AB0, Rarity.RARE);

    public static final RegistryObject<Item> SPIDER_PREIST_SPAWN_EGG = egg("spider_preist",
            ModEntites.SPIDER_PREIST, 0x1B0C0A, 0x7A3AB0, Rarity.RARE);

    /**
     * Guardian and bishop eggs are RARE like the priests; the bishop shares its secondary color
     * 0xB78500 with SUMMONED_SKELETON_LOYALIST_SPAWN_EGG.
     */
    public static final RegistryObject<Item> ZOMBIE_GUARDIAN_SPAWN_EGG = egg("zombie_guardian",
            ModEntites.ZOMBIE_GUARDIAN, 0x4E9331, 0x1E90FF, Rarity.RARE);

    public static final RegistryObject<Item> ZOMBIE_BISHOP_SPAWN_EGG = egg("zombie_bishop",
            ModEntites.ZOMBIE_BISHOP, 0x4E9331, 0xB78500, Rarity.RARE);

    //below is titans
    public static final RegistryObject<Item> SLIME_TITAN_SPAWN_EGG = egg("slime_titan",
            ModEntites.SLIME_TITAN, 0x2ECC71, 0x145A32, Rarity.EPIC);

    /**
     * All titan eggs pass Rarity.EPIC through egg; the only other difference from the loyalist
     * eggs is the entity and the colors.
     */
    public static final RegistryObject<Item> SNOW_GOLEM_TITAN_SPAWN_EGG = egg("snow_golem_titan",
            ModEntites.SNOW_GOLEM_TITAN, 0xE6F4FF, 0xFF8C00, Rarity.EPIC);

    public static final RegistryObject<Item> SPIDER_TITAN_SPAWN_EGG = egg("spider_titan",
            ModEntites.SPIDER_TITAN, 0x1B0C0A, 0x8E44AD, Rarity.EPIC);

    public static final RegistryObject<Item> SKELETON_TITAN_SPAWN_EGG = egg("skeleton_titan",
            ModEntites.SKELETON_TITAN, 0xC1C1C1, 0x000000, Rarity.EPIC);

    public static final RegistryObject<Item> GHAST_TITAN_SPAWN_EGG = egg("ghast_titan",
            ModEntites.GHAST_TITAN, 0xF9F9F9, 0xFF0000, Rarity.EPIC);

    public static final RegistryObject<Item> IRON_GOLEM_TITAN_SPAWN_EGG = egg("iron_golem_titan",
            ModEntites.IRON_GOLEM_TITAN, 0xD9D2C1, 0x9F2B00, Rarity.EPIC);

    /**
     * ENDER_COLOSSUS has no "_titan" suffix in its name, so its id is ender_colossus_spawn_egg.
     */
    public static final RegistryObject<Item> ENDER_COLOSSUS_SPAWN_EGG = egg("ender_colossus",
            ModEntites.ENDER_COLOSSUS, 0x161616, 0x4A0077, Rarity.EPIC);

    public static final RegistryObject<Item> ZOMBIE_TITAN_SPAWN_EGG = egg("zombie_titan",
            ModEntites.ZOMBIE_TITAN, 0x3A7D4D, 0x556B2F, Rarity.EPIC);

    public static final RegistryObject<Item> CREEPER_TITAN_SPAWN_EGG = egg("creeper_titan",
            ModEntites.CREEPER_TITAN, 0x0DA70B, 0x003300, Rarity.EPIC);

    /**
     * Sits after the eggs rather than with the other foods; position in the file only changes the
     * order in which entries are added to ITEMS.
     */
    public static final RegistryObject<Item> ORILLIUM_BREAD =
            ITEMS.register("orillium_bread",
                    () -> new Item(new Item.Properties().m_41489_(ModFoods.ORILLIUM_BREAD).m_41497_(Rarity.RARE)));

    // ================================================================
    //  TOOLS — ALUMINUM & TAVON
    // ================================================================

    public static final RegistryObject<Item> ALUMINUM_AXE = ITEMS.register("aluminum_axe",
            () -> new AxeItem(ModToolTiers.ALUMINUM, 3f, -2f,
                    new Item.Properties().m_41487_(1).m_41497_(Rarity.COMMON)));

    /**
     * Vanilla ShovelItem takes float damage and speed: the damage is ALUMINUM's bonus plus 1.0,
     * and the speed is 4.0 - 3 = 1.0.
     */
    public static final RegistryObject<Item> ALUMINUM_SHOVEL = ITEMS.register("aluminum_shovel",
            () -> new ShovelItem(ModToolTiers.ALUMINUM, 1f, -3f,
                    new Item.Properties().m_41487_(1).m_41497_(Rarity.COMMON)));

    /**
     * A speed of -1f gives 4.0 - 1 = 3.0 swings per second, faster than the other aluminum tools.
     */
    public static final RegistryObject<Item> ALUMINUM_PICKAXE = ITEMS.register("aluminum_pickaxe",
            () -> new PickaxeItem(ModToolTiers.ALUMINUM, 1, -1f,
                    new Item.Properties().m_41487_(1).m_41497_(Rarity.COMMON)));

    /**
     * Vanilla HoeItem takes an int damage: ALUMINUM's bonus plus 2, at 4.0 - 3 = 1.0 swings per
     * second.
     */
    public static final RegistryObject<Item> ALUMINUM_HOE = ITEMS.register("aluminum_hoe",
            () -> new HoeItem(ModToolTiers.ALUMINUM, 2, -3f,
                    new Item.Properties().m_41487_(1).m_41497_(Rarity.COMMON)));

    /**
     * The Tavon axe deals TAVON's bonus plus 7 at 4.0 - 3 = 1.0 speed; the Tavon tools are RARE,
     * while the Tavon armor is UNCOMMON.
     */
    public static final RegistryObject<Item> TAVON_AXE = ITEMS.register("tavon_axe",
            () -> new AxeItem(ModToolTiers.TAVON, 7f, -3f,
                    new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE)));

    public static final RegistryObject<Item> TAVON_SHOVEL = ITEMS.register("tavon_shovel",
            () -> new ShovelItem(ModToolTiers.TAVON, 4f, -2f,
                    new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE)));

    /**
     * 3 and -2f give TAVON's bonus plus 3 damage at 2.0 swings per second.
     */
    public static final RegistryObject<Item> TAVON_PICKAXE = ITEMS.register("tavon_pickaxe",
            () -> new PickaxeItem(ModToolTiers.TAVON, 3, -2f,
                    new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE)));

    /**
     * -1f gives a swing speed of 3.0, the fastest of the Tavon tools.
     */
    public static final RegistryObject<Item> TAVON_HOE = ITEMS.register("tavon_hoe",
            () -> new HoeItem(ModToolTiers.TAVON, 4, -1f,
                    new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE)));

    /**
     * A plain Item with three builder calls, including m_41486_; nothing else in this class refers
     * to it.
     */
    public static final RegistryObject<Item> CONTROLLED_CHARGE_CORE = ITEMS.register("controlled_charge_core",
            () -> new Item(new Item.Properties()
                    .m_41497_(Rarity.RARE)
                    .m_41487_(1)
                    .m_41486_()));

    public static final RegistryObject<Item> EXPLOSIVE_STAFF = ITEMS.register("explosive_staff",
            () -> new ExplosiveStaffItem(new Item.Properties()
                    .m_41487_(1)
                    .m_41497_(Rarity.RARE)));

    /**
     * ReinforcedCrossbowItem gets no Rarity, only m_41487_(1) and m_41503_(500).
     */
    public static final RegistryObject<Item> REINFORCED_CROSSBOW = ITEMS.register("reinforced_crossbow",
            () -> new ReinforcedCrossbowItem(new Item.Properties()
                    .m_41487_(1)
                    .m_41503_(500)));
    /**
     * CeruliteHammerItem receives m_41503_(25000) and Rarity.EPIC.
     */
    public static final RegistryObject<Item> CERULITE_HAMMER = ITEMS.register("cerulite_hammer",
            () -> new CeruliteHammerItem(new Item.Properties()
                    .m_41487_(1)
                    .m_41503_(25000)
                    .m_41497_(Rarity.EPIC)));
    public static final RegistryObject<Item> REFINED_IRON = ITEMS.register("refined_iron",
            () -> new Item(new Item.Properties()
                    .m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> ARCANE_ALLOY = ITEMS.register("arcane_alloy",
            () -> new Item(new Item.Properties()
                    .m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> VOLTHERIUM_INGOT = ITEMS.register("voltherium_ingot",
            () -> new Item(new Item.Properties()
                    .m_41497_(Rarity.RARE)));

    public static final RegistryObject<Item> RAW_VOLTHERIUM = ITEMS.register("raw_voltherium",
            () -> new Item(new Item.Properties()
                    .m_41497_(Rarity.UNCOMMON)));

    /**
     * With 3 and -2.4f, this sword deals REFINED_IRON's bonus plus 3 at 4.0 - 2.4 = 1.6 swings per
     * second.
     */
    public static final RegistryObject<Item> REFINED_IRON_SWORD = ITEMS.register("refined_iron_sword",
            () -> new SwordItem(ModToolTiers.REFINED_IRON, 3, -2.4f,
                    new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));

    /**
     * -2.8f gives 4.0 - 2.8 = 1.2 swings per second.
     */
    public static final RegistryObject<Item> REFINED_IRON_PICKAXE = ITEMS.register("refined_iron_pickaxe",
            () -> new PickaxeItem(ModToolTiers.REFINED_IRON, 1, -2.8f,
                    new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));

    /**
     * 5f and -3f give REFINED_IRON's bonus plus 5 at 1.0 swing per second.
     */
    public static final RegistryObject<Item> REFINED_IRON_AXE = ITEMS.register("refined_iron_axe",
            () -> new AxeItem(ModToolTiers.REFINED_IRON, 5f, -3f,
                    new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> REFINED_IRON_SHOVEL = ITEMS.register("refined_iron_shovel",
            () -> new ShovelItem(ModToolTiers.REFINED_IRON, 1.5f, -3f,
                    new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));

    /**
     * Registered among the refined iron tools, though it is a FlamethrowerItem with no tier; order
     * in the file has no effect on its behavior.
     */
    public static final RegistryObject<Item> SHADE_FLAMETHROWER = ITEMS.register("shade_flamethrower",
            () -> new FlamethrowerItem(new Item.Properties()
                    .m_41487_(1).m_41497_(Rarity.RARE)));
    /**
     * A damage of -1 subtracts from REFINED_IRON's bonus, and a speed of 0.0f leaves the base 4.0
     * swings per second unchanged.
     */
    public static final RegistryObject<Item> REFINED_IRON_HOE = ITEMS.register("refined_iron_hoe",
            () -> new HoeItem(ModToolTiers.REFINED_IRON, -1, 0.0f,
                    new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> REFINED_IRON_HELMET = ITEMS.register("refined_iron_helmet",
            () -> new ArmorItem(ModArmorMaterials.REFINED_IRON, ArmorItem.Type.HELMET,
                    new Item.Properties().m_41497_(Rarity.UNCOMMON)));

    /**
     * The refined iron armor uses plain ArmorItem, so all its stats come from
     * ModArmorMaterials.REFINED_IRON and the slot.
     */
    public static final RegistryObject<Item> REFINED_IRON_CHESTPLATE = ITEMS.register("refined_iron_chestplate",
            () -> new ArmorItem(ModArmorMaterials.REFINED_IRON, ArmorItem.Type.CHESTPLATE,
                    new Item.Properties().m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> REFINED_IRON_LEGGINGS = ITEMS.register("refined_iron_leggings",
            () -> new ArmorItem(ModArmorMaterials.REFINED_IRON, ArmorItem.Type.LEGGINGS,
                    new Item.Properties().m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> REFINED_IRON_BOOTS = ITEMS.register("refined_iron_boots",
            () -> new ArmorItem(ModArmorMaterials.REFINED_IRON, ArmorItem.Type.BOOTS,
                    new Item.Properties().m_41497_(Rarity.UNCOMMON)));

    /**
     * GlowmetalSwordItem takes the same tier, int and float triple as SwordItem; how it uses 7 and
     * -2.2f is set in that class.
     */
    public static final RegistryObject<Item> GLOWMETAL_SWORD = ITEMS.register("glowmetal_sword",
            () -> new GlowmetalSwordItem(ModToolTiers.GLOWMETAL, 7, -2.2f,
                    new Item.Properties().m_41497_(Rarity.RARE).m_41487_(1)));

    /**
     * 8f and -3f give GLOWMETAL's bonus plus 8 at 1.0 swing per second.
     */
    public static final RegistryObject<Item> GLOWMETAL_AXE = ITEMS.register("glowmetal_axe",
            () -> new AxeItem(ModToolTiers.GLOWMETAL, 8f, -3f,
                    new Item.Properties().m_41497_(Rarity.RARE).m_41487_(1)));

    /**
     * -2.5f gives 4.0 - 2.5 = 1.5 swings per second.
     */
    public static final RegistryObject<Item> GLOWMETAL_PICKAXE = ITEMS.register("glowmetal_pickaxe",
            () -> new PickaxeItem(ModToolTiers.GLOWMETAL, 5, -2.5f,
                    new Item.Properties().m_41497_(Rarity.RARE).m_41487_(1)));

    public static final RegistryObject<Item> GLOWMETAL_SHOVEL = ITEMS.register("glowmetal_shovel",
            () -> new ShovelItem(ModToolTiers.GLOWMETAL, 4.5f, -3f,
                    new Item.Properties().m_41497_(Rarity.RARE).m_41487_(1)));

    /**
     * A damage of 0 leaves GLOWMETAL's bonus alone; -1.5f gives 2.5 swings per second.
     */
    public static final RegistryObject<Item> GLOWMETAL_HOE = ITEMS.register("glowmetal_hoe",
            () -> new HoeItem(ModToolTiers.GLOWMETAL, 0, -1.5f,
                    new Item.Properties().m_41497_(Rarity.RARE).m_41487_(1)));

    /**
     * Registered between the glowmetal tools and armor, with m_41503_(64) and no Rarity.
     */
    public static final RegistryObject<Item> WITHER_COMMAND_WARHORN = ITEMS.register("wither_command_warhorn",
            () -> new WitherCommandWarhornItem(new Item.Properties().m_41487_(1).m_41503_(64)));

    public static final RegistryObject<Item> GLOWMETAL_HELMET = ITEMS.register("glowmetal_helmet",
            () -> new ArmorItem(ModArmorMaterials.GLOWMETAL, ArmorItem.Type.HELMET,
                    new Item.Properties().m_41497_(Rarity.RARE)));

    /**
     * The glowmetal armor is plain ArmorItem on ModArmorMaterials.GLOWMETAL, differing only by
     * slot.
     */
    public static final RegistryObject<Item> GLOWMETAL_CHESTPLATE = ITEMS.register("glowmetal_chestplate",
            () -> new ArmorItem(ModArmorMaterials.GLOWMETAL, ArmorItem.Type.CHESTPLATE,
                    new Item.Properties().m_41497_(Rarity.RARE)));

    public static final RegistryObject<Item> GLOWMETAL_LEGGINGS = ITEMS.register("glowmetal_leggings",
            () -> new ArmorItem(ModArmorMaterials.GLOWMETAL, ArmorItem.Type.LEGGINGS,
                    new Item.Properties().m_41497_(Rarity.RARE)));

    public static final RegistryObject<Item> GLOWMETAL_BOOTS = ITEMS.register("glowmetal_boots",
            () -> new ArmorItem(ModArmorMaterials.GLOWMETAL, ArmorItem.Type.BOOTS,
                    new Item.Properties().m_41497_(Rarity.RARE)));

    /**
     * The field is GLOWMETAL, but the id is "glowmetal_ingot", so lookups by id must use the
     * longer string.
     */
    public static final RegistryObject<Item> GLOWMETAL = ITEMS.register("glowmetal_ingot",
            () -> new Item(new Item.Properties().m_41497_(Rarity.RARE)));

    /**
     * 10 and -2.2f give FRIDON's bonus plus 10 at 4.0 - 2.2 = 1.8 swings per second.
     */
    public static final RegistryObject<Item> FRIDON_SWORD = ITEMS.register("fridon_sword",
            () -> new SwordItem(ModToolTiers.FRIDON, 10, -2.2f,
                    new Item.Properties().m_41497_(Rarity.RARE).m_41487_(1)));

    public static final RegistryObject<Item> FRIDON_AXE = ITEMS.register("fridon_axe",
            () -> new AxeItem(ModToolTiers.FRIDON, 9f, -3f,
                    new Item.Properties().m_41497_(Rarity.RARE).m_41487_(1)));

    /**
     * FridonPickaxeItem gets a bare Properties with no m_41487_ or Rarity call, unlike the other
     * Fridon tools.
     */
    public static final RegistryObject<Item> FRIDON_PICKAXE = ITEMS.register("fridon_pickaxe",
            () -> new FridonPickaxeItem(ModToolTiers.FRIDON, 4, -2.5f,
                    new Item.Properties()));

    public static final RegistryObject<Item> FRIDON_SHOVEL = ITEMS.register("fridon_shovel",
            () -> new ShovelItem(ModToolTiers.FRIDON, 2.5f, -3f,
                    new Item.Properties().m_41497_(Rarity.RARE).m_41487_(1)));

    /**
     * 3 and -1.5f give FRIDON's bonus plus 3 at 2.5 swings per second.
     */
    public static final RegistryObject<Item> FRIDON_HOE = ITEMS.register("fridon_hoe",
            () -> new HoeItem(ModToolTiers.FRIDON, 3, -1.5f,
                    new Item.Properties().m_41497_(Rarity.RARE).m_41487_(1)));

    /**
     * Uses ModToolTiers.ARCANE_ALLOY, the only entry here on that tier, with 12 and -2.8f.
     */
    public static final RegistryObject<Item> SOUL_REAPER_SCYTHE = ITEMS.register("soul_reaper_scythe",
            () -> new SoulReaperScytheItem(ModToolTiers.ARCANE_ALLOY, 12, -2.8f,
                    new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE)));

    /**
     * TremorMaulItem uses ModToolTiers.CERULITE and has no m_41487_ call.
     */
    public static final RegistryObject<Item> TREMOR_MAUL = ITEMS.register("tremor_maul",
            () -> new TremorMaulItem(ModToolTiers.CERULITE, 7, -3.4f,
                    new Item.Properties().m_41497_(Rarity.RARE).m_41486_()));

    /**
     * The burrow spear, chitin scythe, carver dagger and seismic pick all use vanilla
     * Tiers.NETHERITE with m_41486_ and Rarity.RARE, differing in the int and float they pass.
     */
    public static final RegistryObject<Item> BURROW_SPEAR = ITEMS.register("burrow_spear",
            () -> new BurrowSpearItem(Tiers.NETHERITE, 5, -3.1f,
                    new Item.Properties().m_41497_(Rarity.RARE).m_41486_()));

    public static final RegistryObject<Item> CHITIN_SCYTHE = ITEMS.register("chitin_scythe",
            () -> new ChitinScytheItem(Tiers.NETHERITE, 5, -3f,
                    new Item.Properties().m_41497_(Rarity.RARE).m_41486_()));

    public static final RegistryObject<Item> CARVER_DAGGER = ITEMS.register("carver_dagger",
            () -> new CarverDaggerItem(Tiers.NETHERITE, 3, -2f,
                    new Item.Properties().m_41497_(Rarity.RARE).m_41486_()));

    public static final RegistryObject<Item> SEISMIC_PICK = ITEMS.register("seismic_pick",
            () -> new SeismicPickItem(Tiers.NETHERITE, 5, -2.8f,
                    new Item.Properties().m_41497_(Rarity.RARE).m_41486_()));

    /**
     * QuarryDrillItem receives no tier, only m_41503_(3840), Rarity.RARE and m_41486_.
     */
    public static final RegistryObject<Item> QUARRY_DRILL = ITEMS.register("quarry_drill",
            () -> new QuarryDrillItem(new Item.Properties().m_41503_(3840).m_41497_(Rarity.RARE).m_41486_()));

    public static final RegistryObject<Item> DRIPSTONE_LAUNCHER = ITEMS.register("dripstone_launcher",
            () -> new DripstoneLauncherItem(new Item.Properties().m_41497_(Rarity.RARE).m_41486_()));

    /**
     * ResonantBowItem gets m_41503_(46500).
     */
    public static final RegistryObject<Item> RESONANT_BOW = ITEMS.register("resonant_bow",
            () -> new ResonantBowItem(new Item.Properties().m_41503_(46500).m_41497_(Rarity.RARE).m_41486_()));

    public static final RegistryObject<Item> STONEWAVE_STAFF = ITEMS.register("stonewave_staff",
            () -> new StonewaveStaffItem(new Item.Properties().m_41497_(Rarity.RARE).m_41486_()));

    /**
     * The only item in this block without m_41486_; it is UNCOMMON.
     */
    public static final RegistryObject<Item> HIVECALLER_HORN = ITEMS.register("hivecaller_horn",
            () -> new HivecallerHornItem(new Item.Properties().m_41497_(Rarity.UNCOMMON)));

    /**
     * Takes Tiers.NETHERITE with 3 and -2.6f and is the only EPIC entry in this block.
     */
    public static final RegistryObject<Item> HIVE_RESONATOR_STAFF = ITEMS.register("hive_resonator_staff",
            () -> new HiveResonatorStaffItem(Tiers.NETHERITE, 3, -2.6f,
                    new Item.Properties().m_41497_(Rarity.EPIC).m_41486_()));

    public static final RegistryObject<Item> STONEHEART_FOCUS = ITEMS.register("stoneheart_focus",
            () -> new StoneheartFocusItem(Tiers.NETHERITE, 3, -2.4f,
                    new Item.Properties().m_41497_(Rarity.RARE).m_41486_()));

    // books
    public static final RegistryObject<Item> BOOK_BURROWBREAKER = ITEMS.register("book_burrowbreaker",
            () -> new Item(new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE)));
    /**
     * The book entries are plain Items with m_41487_(1) and Rarity.RARE and carry no behavior of
     * their own.
     */
    public static final RegistryObject<Item> BOOK_TREMOR = ITEMS.register("book_tremor",
            () -> new Item(new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> BOOK_QUARRY = ITEMS.register("book_quarry",
            () -> new Item(new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE)));

    /**
     * The diamond lets the compiler infer the entity type from
     * ModEntites.NECROTIC_CHAIN_TOTEM::get. That method reference is a supplier, so the entity
     * type is looked up each time the item calls it rather than when the item is built.
     * SummonOwnedEntityItem.defaultProps() supplies the Properties; 600, 160 and 6.0 are consumed
     * by SummonOwnedEntityItem.
     */
    public static final RegistryObject<Item> NECROTIC_CHAIN_TOTEM = ITEMS.register("necrotic_chain_totem",
            () -> new SummonOwnedEntityItem<>(
                    SummonOwnedEntityItem.defaultProps(),
                    ModEntites.NECROTIC_CHAIN_TOTEM::get,
                    600,
                    160,
                    6.0
            )
    );

    /**
     * Same generic summon item with 900 and 240; the trailing 6.0 is shared by all three totems.
     */
    public static final RegistryObject<Item> BONE_PILLAR_TOTEM = ITEMS.register("bone_pillar_totem",
            () -> new SummonOwnedEntityItem<>(
                    SummonOwnedEntityItem.defaultProps(),
                    ModEntites.BONE_PILLAR_TOTEM::get,
                    900,
                    240,
                    6.0
            )
    );

    /**
     * The id is "bone_turret", without "_totem", while the field is BONE_TURRET_TOTEM; it passes
     * 100 and 360 before the shared 6.0.
     */
    public static final RegistryObject<Item> BONE_TURRET_TOTEM = ITEMS.register("bone_turret",
            () -> new SummonOwnedEntityItem<>(
                    SummonOwnedEntityItem.defaultProps(),
                    ModEntites.BONE_TURRET::get,
                    100,
                    360,
                    6.0
            )
    );

    /**
     * SummoningStaffItem and ORILLIUM_SAW_LAUNCHER below both get m_41487_(1) and Rarity.RARE.
     */
    public static final RegistryObject<Item> SUMMONING_STAFF = ITEMS.register("summoning_staff",
            () -> new SummoningStaffItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE)));

    public static final RegistryObject<Item> ORILLIUM_SAW_LAUNCHER = ITEMS.register("orillium_saw_launcher",
            () -> new OrilliumSawLauncherItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE)));

    // ================================================================
    //  AMMUNITION
    // ================================================================

    public static final RegistryObject<Item> SOUL_PIERCER = ITEMS.register("soul_piercer",
            () -> new SoulPiercerAmmoItem(new Item.Properties()));

    /**
     * The ammunition items receive a bare Properties, so any stacking or other settings come from
     * their own classes.
     */
    public static final RegistryObject<Item> QUARTZ_RAIL = ITEMS.register("quartz_rail",
            () -> new QuartzRailAmmoItem(new Item.Properties()));

    public static final RegistryObject<Item> RAIL_ROUND_STARFORGED = ITEMS.register("rail_round_starforged",
            () -> new RailBeamAmmoItem(new Item.Properties()));

    public static final RegistryObject<Item> HUNTER_SEEKER_SWARM = ITEMS.register("hunter_seeker_swarm",
            () -> new HunterSeekerAmmoItem(new Item.Properties()));

    /**
     * Listed with ammunition, but FrostCoreItem gets m_41487_(16), m_41486_ and Rarity.EPIC.
     */
    public static final RegistryObject<Item> FROST_CORE = ITEMS.register("frost_core",
            () -> new FrostCoreItem(new Item.Properties().m_41487_(16).m_41486_().m_41497_(Rarity.EPIC)));

    public static final RegistryObject<Item> CERULITE_BULLET = ITEMS.register("cerulite_bullet",
            () -> new CeruliteAmmoItem(new Item.Properties()));

    /**
     * Built once while the class initializes, before any supplier can run, so
     * HANDMADE_SCATTERGUN's lambda always reads a non-null SHELLS; List.of would throw a
     * NullPointerException on a null element. Which items belong to the tag is not decided here.
     */
    public static final TagKey<Item> SHELLS = HandmadeScattergunItem.caliber("titan_mod", "shells");

    /**
     * List.of yields an immutable list holding the one tag; the eight numbers after it, six ints
     * and two floats, are consumed by HandmadeScattergunItem.
     */
    public static final RegistryObject<Item> HANDMADE_SCATTERGUN = ITEMS.register("handmade_scattergun",
            () -> new HandmadeScattergunItem(new Item.Properties().m_41487_(1), List.of(SHELLS),
                    6, 2, 12, 12, 6, 9, 8f, 3.5f));

    /**
     * VelkaraWarbowItem gets m_41503_(450), the same value VERDANT_SPLINTERBOW uses below.
     */
    public static final RegistryObject<Item> VELKARA_WARBOW = ITEMS.register("velkara_warbow",
            () -> new VelkaraWarbowItem(new Item.Properties().m_41487_(1).m_41503_(450).m_41497_(Rarity.RARE)));

    /**
     * CataclysmEdgeItem gets no Rarity, only m_41487_(1) and m_41503_(40906).
     */
    public static final RegistryObject<Item> CATACLYSM_EDGE = ITEMS.register("cataclysm_edge",
            () -> new CataclysmEdgeItem(new Item.Properties().m_41487_(1).m_41503_(40906)));

    public static final RegistryObject<Item> PRISMATIC_DEVASTATOR = ITEMS.register("prismatic_devastator",
            () -> new PrismaticDevastatorItem(new Item.Properties().m_41487_(1).m_41503_(54332).m_41497_(Rarity.RARE)));

    public static final RegistryObject<Item> TIDESCOURGE_BARRAGER = ITEMS.register("tidescourge_barrager",
            () -> new TidescourgeBarragerItem(new Item.Properties().m_41487_(1).m_41503_(7540).m_41497_(Rarity.UNCOMMON)));

    /**
     * ScalpelItem takes Tiers.IRON, 2 and a positive 0.5f, where the other melee entries pass zero
     * or negative floats.
     */
    public static final RegistryObject<Item> SCALPEL = ITEMS.register("scalpel",
            () -> new ScalpelItem(Tiers.IRON, 2, 0.5f, new Item.Properties().m_41503_(331).m_41497_(Rarity.COMMON)));

    /**
     * FangOfTheMoonlightItem combines a tier triple with m_41503_(670).
     */
    public static final RegistryObject<Item> FANG_OF_THE_MOONLIGHT = ITEMS.register("fang_of_the_moonlight",
            () -> new FangOfTheMoonlightItem(Tiers.IRON, 4, -2f,
                    new Item.Properties().m_41503_(670).m_41497_(Rarity.COMMON)));

    public static final RegistryObject<Item> COSMIC_BURST_BOW = ITEMS.register("cosmic_burst_bow",
            () -> new CosmicBurstBowItem(new Item.Properties().m_41503_(500)));

    public static final RegistryObject<Item> TRITON_SPEAR_WAND = ITEMS.register("triton_spear_wand",
            () -> new TritonSpearWandItem(new Item.Properties().m_41503_(975)));

    /**
     * AbyssalRequiemItem passes 19, the largest int in any tier triple here, and no Rarity.
     */
    public static final RegistryObject<Item> ABYSSAL_REQUIEM = ITEMS.register("abyssal_requiem",
            () -> new AbyssalRequiemItem(Tiers.NETHERITE, 19, -2.4f, new Item.Properties().m_41503_(10344)));

    /**
     * RadiantVerdictItem gets m_41487_(1), EPIC and m_41503_(6043); the order of the chained calls
     * does not change which values are passed.
     */
    public static final RegistryObject<Item> RADIANT_VERDICT = ITEMS.register("radiant_verdict",
            () -> new RadiantVerdictItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC).m_41503_(6043)));

    public static final RegistryObject<Item> SPOREBURST_VORTEX = ITEMS.register("sporeburst_vortex",
            () -> new SporeburstVortexItem(new Item.Properties().m_41503_(10239).m_41497_(Rarity.EPIC)));

    public static final RegistryObject<Item> VERDANT_SPLINTERBOW = ITEMS.register("verdant_splinterbow",
            () -> new VerdantSplinterbow(new Item.Properties().m_41503_(450).m_41497_(Rarity.UNCOMMON)));

    /**
     * PhotosynergyItem gets m_41486_ along with m_41503_(24551) and no Rarity.
     */
    public static final RegistryObject<Item> PHOTOSYNERGY = ITEMS.register("photosynergy",
            () -> new PhotosynergyItem(new Item.Properties().m_41487_(1).m_41486_().m_41503_(24551)));

    public static final RegistryObject<Item> SOLARFLARE_BARRAGER = ITEMS.register("solarflare_barrager",
            () -> new SolarflareBarragerItem(new Item.Properties().m_41503_(500)));

    /**
     * VoidclothCowlItem takes only Properties, with no material or slot argument, unlike every
     * other armor constructor in this class.
     */
    public static final RegistryObject<Item> VOIDCLOTH_COWL = ITEMS.register("voidcloth_cowl",
            () -> new VoidclothCowlItem(new Item.Properties().m_41487_(1)));

    // ================================================================
    //  SHIELD CORES
    // ================================================================

    public static final RegistryObject<Item> CRACKED_SHIELD_CORE = ITEMS.register("cracked_shield_core",
            () -> new CrackedShieldCoreItem());

    /**
     * RefinedShieldCoreItem::new is a supplier that calls the no-argument constructor, just as the
     * lambda for CRACKED_SHIELD_CORE does, so each shield-core class builds its own Properties.
     */
    public static final RegistryObject<Item> REFINED_SHIELD_CORE = ITEMS.register("refined_shield_core",
            RefinedShieldCoreItem::new);

    public static final RegistryObject<Item> ASCENDED_SHIELD_CORE = ITEMS.register("ascended_shield_core",
            AscendedShieldCoreItem::new);

    /**
     * Same constructor-reference form; swapping it for a lambda would not change the result.
     */
    public static final RegistryObject<Item> CERULITE_SHIELD_CORE = ITEMS.register("cerulite_shield_core",
            CeruliteShieldCoreItem::new);

    //  ERRATIC SHOCK
    public static final RegistryObject<Item> ERRATIC_SHOCK = ITEMS.register("erratic_shock", () -> new ErraticShockItem(
            new Item.Properties().m_41487_(1)
    ));

    // ================================================================
    //  ARMOR — VELKARITE
    // ================================================================

    public static final RegistryObject<Item> VELKARITE_HELMET = ITEMS.register("velkarite_helmet",
            () -> new VelkariteArmorItem(ModArmorMaterials.VELKARITE, ArmorItem.Type.HELMET, new Item.Properties().m_41497_(Rarity.EPIC),
                    3.431000983E15, 1e7f, 1.23e11f, 600, 10,
                    0.115, 0.8,
                    5f, 3f,
                    40,
                    1000.0
            ));

    /**
     * VelkariteArmorItem uses the Inveranon argument shape; the four pieces share 600, 10, 0.115,
     * 0.8 and 1000.0, while the first double runs chestplate 1.1e16, leggings 7.5e15, helmet
     * 3.431000983E15 and boots 1.5e15.
     */
    public static final RegistryObject<Item> VELKARITE_CHESTPLATE = ITEMS.register("velkarite_chestplate",
            () -> new VelkariteArmorItem(ModArmorMaterials.VELKARITE, ArmorItem.Type.CHESTPLATE, new Item.Properties().m_41497_(Rarity.EPIC),
                    1.1e16, 4e7f, 9.998887e12f, 600, 10,
                    0.115, 0.8,
                    6.5f, 3.5f,
                    70,
                    1000.0
            ));

    /**
     * The leggings sit between chestplate and helmet in each slot-varied position: 2.5e7f,
     * 5.47e12f, 6f, 3.2f and 55.
     */
    public static final RegistryObject<Item> VELKARITE_LEGGINGS = ITEMS.register("velkarite_leggings",
            () -> new VelkariteArmorItem(ModArmorMaterials.VELKARITE, ArmorItem.Type.LEGGINGS, new Item.Properties().m_41497_(Rarity.EPIC),
                    7.5e15, 2.5e7f, 5.47e12f, 600, 10,
                    0.115, 0.8,
                    6f, 3.2f,
                    55,
                    1000.0
            ));

    /**
     * The boots hold the smallest values of the Velkarite set; 6.17e10f is a float literal, so its
     * f suffix must stay.
     */
    public static final RegistryObject<Item> VELKARITE_BOOTS = ITEMS.register("velkarite_boots",
            () -> new VelkariteArmorItem(ModArmorMaterials.VELKARITE, ArmorItem.Type.BOOTS, new Item.Properties().m_41497_(Rarity.EPIC),
                    1.5e15, 5e6f, 6.17e10f, 600, 10,
                    0.115, 0.8,
                    4f, 2.5f,
                    30,
                    1000.0
            ));

    // ================================================================
    //  ARMOR — VOLCARION
    // ================================================================

    public static final RegistryObject<Item> VOLCARION_HELMET = ITEMS.register("volcarion_helmet",
            () -> new VolcarionArmorItem(ModArmorMaterials.VOLCARION, ArmorItem.Type.HELMET, new Item.Properties().m_41497_(Rarity.EPIC),
                    3.29376094368E17, 1e7f, 1.23e14f, 600, 10,
                    0.1425, 0.8,
                    5f, 3f,
                    40,
                    1000.0
            ));

    /**
     * Unlike the Inveranon and Velkarite sets, the four Volcarion pieces share every number except
     * the first double: helmet 3.29376094368E17, chestplate 1.056e18, leggings 7.2e17 and boots
     * 1.44e17.
     */
    public static final RegistryObject<Item> VOLCARION_CHESTPLATE = ITEMS.register("volcarion_chestplate",
            () -> new VolcarionArmorItem(ModArmorMaterials.VOLCARION, ArmorItem.Type.CHESTPLATE, new Item.Properties().m_41497_(Rarity.EPIC),
                    1.056e18, 1e7f, 1.23e14f, 600, 10,
                    0.1425, 0.8,
                    5f, 3f,
                    40,
                    1000.0
            ));

    /**
     * Identical to the chestplate apart from the first double, 7.2e17.
     */
    public static final RegistryObject<Item> VOLCARION_LEGGINGS = ITEMS.register("volcarion_leggings",
            () -> new VolcarionArmorItem(ModArmorMaterials.VOLCARION, ArmorItem.Type.LEGGINGS, new Item.Properties().m_41497_(Rarity.EPIC),
                    7.2e17, 1e7f, 1.23e14f, 600, 10,
                    0.1425, 0.8,
                    5f, 3f,
                    40,
                    1000.0
            ));

    /**
     * Identical to the other Volcarion pieces apart from the first double, 1.44e17.
     */
    public static final RegistryObject<Item> VOLCARION_BOOTS = ITEMS.register("volcarion_boots",
            () -> new VolcarionArmorItem(ModArmorMaterials.VOLCARION, ArmorItem.Type.BOOTS, new Item.Properties().m_41497_(Rarity.EPIC),
                    1.44e17, 1e7f, 1.23e14f, 600, 10,
                    0.1425, 0.8,
                    5f, 3f,
                    40,
                    1000.0
            ));

    /**
     * VelkariteWarhammerItem gets only m_41487_(1).
     */
    public static final RegistryObject<Item> VELKARITE_WARHAMMER = ITEMS.register("velkarite_warhammer",
            () -> new VelkariteWarhammerItem(new Item.Properties().m_41487_(1)));

    /**
     * GrowthSerumItem and SyringeItem get a bare Properties; SyringeGunItem adds m_41487_(1).
     */
    public static final RegistryObject<Item> GROWTH_SERUM = ITEMS.register("growth_serum",
            () -> new GrowthSerumItem(new Item.Properties()));

    public static final RegistryObject<Item> SYRINGE = ITEMS.register("syringe",
            () -> new SyringeItem(new Item.Properties()));

    public static final RegistryObject<Item> SYRINGE_GUN = ITEMS.register("syringe_gun",
            () -> new SyringeGunItem(new Item.Properties().m_41487_(1)));

    /**
     * Velkarite_sword takes the VELKARITE tier, then double 10000.0, float 1f, doubles 2.0 and
     * 11.0, a long 20L, doubles 10.0 and 20.0, int 40, float 1e15f and double 0.05, and finally
     * Properties; each literal's suffix must fit the parameter in that position.
     */
    public static final RegistryObject<Item> VELKARITE_SWORD =
            ITEMS.register("velkarite_sword",
                    () -> new Velkarite_sword(
                            ModToolTiers.VELKARITE,
                            10000.0,
                            1f,
                            2.0,
                            11.0,
                            20L,
                            10.0,
                            20.0,
                            40,
                            1e15f,
                            0.05,
                            new Item.Properties().m_41487_(1)
                    ));

    //  INVERANON SWORD
    public static final RegistryObject<Item> INVERANON_SWORD =
            ITEMS.register("inveranon_sword", () ->
                    new InveranonSword(
                            ModToolTiers.INVERANON,
                            12000,
                            1.2f,
                            7.5,
                            13.0,
                            18.0,
                            12.0,
                            25.0,
                            50000.0,
                            999,
                            1.1000000476832E14,
                            0.3,
                            new Item.Properties().m_41487_(1)
                    )
            );

    /**
     * Velkarite_cannon takes no tier: an int 60, floats 10000f, 47f and 3e15f, then the double
     * 0.05 that also appears in Velkarite_sword and Velkarite_glaive.
     */
    public static final RegistryObject<Item> VELKARITE_CANNON =
            ITEMS.register("velkarite_cannon",
                    () -> new Velkarite_cannon(
                            60,
                            10000f,
                            47f,
                            3e15f,
                            0.05,
                            new Item.Properties().m_41487_(1)
                    ));

    /**
     * Velkarite_glaive passes the VELKARITE tier, double 9000.0, float 1f, float 9.9999e14f,
     * double 0.05 and four more doubles before Properties.
     */
    public static final RegistryObject<Item> VELKARITE_GLAIVE =
            ITEMS.register("velkarite_glaive",
                    () -> new Velkarite_glaive(
                            ModToolTiers.VELKARITE,
                            9000.0,
                            1f,
                            9.9999e14f,
                            0.05,
                            30.5,
                            120.0,
                            1.9,
                            1.2,
                            new Item.Properties().m_41487_(1)
                    ));

    //  VELKARITE TOOLS
    public static final RegistryObject<Item> VELKARITE_HAMMER = ITEMS.register("velkarite_hammer",
            () -> new VelkariteHammerItem(new Item.Properties()
                    .m_41487_(1)
                    .m_41503_(900000000)));

    // ================================================================
    //  ARMOR — CERULITE
    // ================================================================

    public static final RegistryObject<Item> CERULITE_BOOTS = ITEMS.register("cerulite_boots",
            () -> new HealthBoostArmorItem(ModArmorMaterials.CERULITE, ArmorItem.Type.BOOTS,
                    new Item.Properties().m_41497_(Rarity.EPIC),
                    5.25e12, 2.5e10f, 1e11f, 240, 80, 0.0, 0.0, 1.1f, 1.0f, 3, 2.0));

    /**
     * All four Cerulite pieces use HealthBoostArmorItem with identical values except the two
     * doubles after the two ints: boots and helmet 0.0 and 0.0, leggings 0.1 and 0.02, chestplate
     * 0.2 and 0.05.
     */
    public static final RegistryObject<Item> CERULITE_LEGGINGS = ITEMS.register("cerulite_leggings",
            () -> new HealthBoostArmorItem(ModArmorMaterials.CERULITE, ArmorItem.Type.LEGGINGS,
                    new Item.Properties().m_41497_(Rarity.EPIC),
                    5.25e12, 2.5e10f, 1e11f, 240, 80, 0.1, 0.02, 1.1f, 1.0f, 3, 2.0));

    /**
     * The chestplate holds the largest pair of the set, 0.2 and 0.05.
     */
    public static final RegistryObject<Item> CERULITE_CHESTPLATE = ITEMS.register("cerulite_chestplate",
            () -> new HealthBoostArmorItem(ModArmorMaterials.CERULITE, ArmorItem.Type.CHESTPLATE,
                    new Item.Properties().m_41497_(Rarity.EPIC),
                    5.25e12, 2.5e10f, 1e11f, 240, 80, 0.2, 0.05, 1.1f, 1.0f, 3, 2.0));

    /**
     * Matches the boots exactly apart from the slot.
     */
    public static final RegistryObject<Item> CERULITE_HELMET = ITEMS.register("cerulite_helmet",
            () -> new HealthBoostArmorItem(ModArmorMaterials.CERULITE, ArmorItem.Type.HELMET,
                    new Item.Properties().m_41497_(Rarity.EPIC),
                    5.25e12, 2.5e10f, 1e11f, 240, 80, 0.0, 0.0, 1.1f, 1.0f, 3, 2.0));

    /**
     * CataclysmArrayItem gets m_41487_(1) and m_41486_ and no Rarity.
     */
    public static final RegistryObject<Item> CATACLYSM_ARRAY = ITEMS.register("cataclysm_array",
            () -> new CataclysmArrayItem(new Item.Properties().m_41487_(1).m_41486_()));

    /**
     * 800000000 passed to m_41503_ is under Integer.MAX_VALUE, so it compiles as an int literal.
     */
    public static final RegistryObject<Item> FLAMEBORN_CALL = ITEMS.register("flameborn_call",
            () -> new FlamebornCallItem(new Item.Properties().m_41487_(1).m_41503_(800000000)));

    public static final RegistryObject<Item> NUCLEARITY_PROTOCOL = ITEMS.register("nuclearity_protocol",
            () -> new NuclearityProtocolItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC)));

    /**
     * Same argument shape as CERULITE_SWORD's DashSwordBase: tier, int 1500, float -2.4f, doubles
     * 2.5 and 6.0, int 30, doubles 15.0 and 10.0, int 40 and float 1.59375e14f.
     */
    public static final RegistryObject<Item> FROSTFORGED_BLADE = ITEMS.register("frostforged_blade",
            () -> new FrostforgedBladeItem(ModToolTiers.CERULITE, 1500, -2.4f, 2.5, 6.0, 30, 15.0, 10.0, 40,
                    1.59375e14f, new Item.Properties().m_41487_(1).m_41486_().m_41497_(Rarity.EPIC)));

    // ================================================================
    //  helper functions
    // ================================================================

    // Registers "<name>_spawn_egg" for the given entity with the given egg colors and rarity.
    private static RegistryObject<Item> egg(String name, RegistryObject<? extends EntityType<? extends Mob>> entity, int primary, int secondary, Rarity rarity) {
        // The lambda captures the effectively final parameters, so each call keeps its own entity,
        // colors and rarity; for example, egg("ghast_titan", ...) registers ghast_titan_spawn_egg
        // with 0xF9F9F9 and 0xFF0000. Only a Rarity is passed to Properties, unlike the inline
        // ZOMBIE_TEMPLAR_SPAWN_EGG, which adds m_41487_(64).
        return ITEMS.register(name + "_spawn_egg", () -> new ForgeSpawnEggItem(entity, primary, secondary, new Item.Properties().m_41497_(rarity)));
    }

    /**
     * Must be called with the mod's own event bus before Forge fires item registration; if it is
     * never called, no entry is registered and each field's get() throws when read.
     */
    public static void register(IEventBus eventBus) {
        // Reading ITEMS here forces class initialization, so every static register call above has
        // already run and put its entry into ITEMS before the listener is attached; no field has
        // to be touched first.
        ITEMS.register(eventBus);
    }
}
