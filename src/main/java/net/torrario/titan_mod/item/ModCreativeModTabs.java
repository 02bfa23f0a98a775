/*
 * Declares the mod's creative-mode tabs through one Forge DeferredRegister under the "titan_mod"
 * namespace. Each public RegistryObject field registers one tab whose builder is given an icon
 * supplier, a Component from a key string, and a lambda that pushes entries from ModItems and
 * ModBlocks into an output in a fixed sequence. None of these lambdas run when the class loads:
 * the register method hands the DeferredRegister to the mod event bus, and Forge calls the tab
 * suppliers during registration. The entry lambdas run later still, when the tab contents are
 * built. Every entry is resolved through RegistryObject.get(), so the item and block registers
 * must be attached to the same bus before these lambdas run.
 */
package net.torrario.titan_mod.item;

import net.torrario.titan_mod.block.ModBlocks;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

/**
 * Only static fields and a static method, so the shown code never creates an instance; the tab
 * fields are filled in when the class is first loaded.
 */
public class ModCreativeModTabs {
    /**
     * Every tab below is queued on this one register, so each name passed to register becomes an
     * id in the "titan_mod" namespace. For example, "spawn_eggs" becomes titan_mod:spawn_eggs.
     * Each name should be used once. Nothing is registered until the register method at the bottom
     * attaches this object to an event bus.
     */
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.f_279569_, "titan_mod");

    /**
     * The outer lambda is a supplier that Forge calls during registration, not at class load. The
     * chain is m_257737_, then m_257941_, then m_257501_, and m_257652_ at the end produces the
     * CreativeModeTab. The m_257737_ supplier builds a new ItemStack of the skeleton loyalist egg
     * each time it is called, so it reads ModItems only once those items exist.
     */
    public static final RegistryObject<CreativeModeTab> SPAWN_EGGS = CREATIVE_MODE_TABS.register("spawn_eggs", () -> CreativeModeTab.builder()
            .m_257737_(() -> new ItemStack(ModItems.SKELETON_LOYALIST_SPAWN_EGG.get()))
            .m_257941_(Component.m_237115_("creativetab.spawn_eggs"))
            .m_257501_((displayparameters, output) -> {
                // Entries are handed to output in written order: creeper, skeleton and zombie
                // variants in loyalist, priest and zealot order, then the remaining factions. To
                // move an egg within the tab, move its line. Every .get() here needs the ModItems
                // entry to be registered by the time this lambda runs.
                output.m_246326_(ModItems.CREEPER_LOYALIST_SPAWN_EGG.get());
                output.m_246326_(ModItems.CREEPER_PREIST_SPAWN_EGG.get());
                output.m_246326_(ModItems.CREEPER_ZEALOT_SPAWN_EGG.get());
                // The same item also feeds this tab's m_257737_ supplier above. Removing it from
                // ModItems breaks both the icon stack and this list.
                output.m_246326_(ModItems.SKELETON_LOYALIST_SPAWN_EGG.get());
                output.m_246326_(ModItems.SKELETON_PREIST_SPAWN_EGG.get());
                output.m_246326_(ModItems.SKELETON_ZEALOT_SPAWN_EGG.get());
                output.m_246326_(ModItems.ZOMBIE_LOYALIST_SPAWN_EGG.get());
                output.m_246326_(ModItems.ZOMBIE_PREIST_SPAWN_EGG.get());
                output.m_246326_(ModItems.ZOMBIE_ZEALOT_SPAWN_EGG.get());
                output.m_246326_(ModItems.ZOMBIE_BISHOP_SPAWN_EGG.get());
                output.m_246326_(ModItems.ZOMBIE_GUARDIAN_SPAWN_EGG.get());
                output.m_246326_(ModItems.ZOMBIE_TEMPLAR_SPAWN_EGG.get());
                output.m_246326_(ModItems.ENDERMAN_LOYALIST_SPAWN_EGG.get());
                output.m_246326_(ModItems.ENDERMAN_PREIST_SPAWN_EGG.get());
                output.m_246326_(ModItems.ENDERMAN_MINION_SPAWN_EGG.get());
                // The summoned skeleton loyalist gets its own egg, grouped with the other
                // loyalists rather than with the skeleton block above.
                output.m_246326_(ModItems.SUMMONED_SKELETON_LOYALIST_SPAWN_EGG.get());
                output.m_246326_(ModItems.SPIDER_LOYALIST_SPAWN_EGG.get());
                output.m_246326_(ModItems.SPIDER_PREIST_SPAWN_EGG.get());
                output.m_246326_(ModItems.BLAZE_LOYALIST_SPAWN_EGG.get());
                output.m_246326_(ModItems.GHAST_LOYALIST_SPAWN_EGG.get());
                output.m_246326_(ModItems.ILLAGER_LOYALIST_SPAWN_EGG.get());
                output.m_246326_(ModItems.WITHER_SKELETON_LOYALIST_SPAWN_EGG.get());
                output.m_246326_(ModItems.WITCH_LOYALIST_SPAWN_EGG.get());

            }).m_257652_());

    /**
     * Built the same way as SPAWN_EGGS but registered as "titan_spawn_eggs", so the titan eggs
     * appear apart from the smaller mob eggs. The m_257737_ supplier uses the skeleton titan egg,
     * and the key string passed to Component.m_237115_ is "creativetab.titan_spawn_eggs".
     */
    public static final RegistryObject<CreativeModeTab> TITAN_SPAWN_EGGS = CREATIVE_MODE_TABS.register("titan_spawn_eggs", () -> CreativeModeTab.builder()
            .m_257737_(() -> new ItemStack(ModItems.SKELETON_TITAN_SPAWN_EGG.get()))
            .m_257941_(Component.m_237115_("creativetab.titan_spawn_eggs"))
            .m_257501_((displayparameters, output) -> {
                // There are nine titan eggs in the listed order. Adding a titan means adding its
                // egg here and registering it in ModItems.
                output.m_246326_(ModItems.SLIME_TITAN_SPAWN_EGG.get());
                output.m_246326_(ModItems.SNOW_GOLEM_TITAN_SPAWN_EGG.get());
                output.m_246326_(ModItems.SPIDER_TITAN_SPAWN_EGG.get());
                // This item is also the stack the m_257737_ supplier for this tab builds, so
                // renaming or removing it affects both places.
                output.m_246326_(ModItems.SKELETON_TITAN_SPAWN_EGG.get());
                output.m_246326_(ModItems.GHAST_TITAN_SPAWN_EGG.get());
                output.m_246326_(ModItems.IRON_GOLEM_TITAN_SPAWN_EGG.get());
                output.m_246326_(ModItems.ENDER_COLOSSUS_SPAWN_EGG.get());
                output.m_246326_(ModItems.ZOMBIE_TITAN_SPAWN_EGG.get());
                output.m_246326_(ModItems.CREEPER_TITAN_SPAWN_EGG.get());

            }).m_257652_());

    /**
     * Registered as "foods". Its m_257737_ supplier builds a golden bread stack. The lambda's
     * parameters are named pParameters and pOutput, and only pOutput is used. The same is true of
     * every tab that follows.
     */
    public static final RegistryObject<CreativeModeTab> FOODS_TAB = CREATIVE_MODE_TABS.register("foods",
            () -> CreativeModeTab.builder().m_257737_(() -> new ItemStack(ModItems.GOLDEN_BREAD.get()))
                    .m_257941_(Component.m_237115_("creativetab.foods"))
                    .m_257501_((pParameters, pOutput) -> {
                        // Apples come first, then breads, then cookies; blank lines separate the
                        // groups only in the source. Within each group the entries run in the same
                        // material order: cerulite, diamond, golden, orillium, velkarite. Each
                        // group uses only the materials it has.
                        pOutput.m_246326_(ModItems.CERULITE_APPLE.get());
                        pOutput.m_246326_(ModItems.DIAMOND_APPLE.get());
                        pOutput.m_246326_(ModItems.ORILLIUM_APPLE.get());
                        pOutput.m_246326_(ModItems.VELKARITE_APPLE.get());

                        // GOLDEN_BREAD here is also this tab's icon item, so it must stay
                        // registered even if it is dropped from this list.
                        pOutput.m_246326_(ModItems.DIAMOND_BREAD.get());
                        pOutput.m_246326_(ModItems.GOLDEN_BREAD.get());
                        pOutput.m_246326_(ModItems.ORILLIUM_BREAD.get());
                        pOutput.m_246326_(ModItems.VELKARITE_BREAD.get());


                        // The cookie group has five entries, including a golden one. The apple
                        // group has four.
                        pOutput.m_246326_(ModItems.CERULITE_COOKIE.get());
                        pOutput.m_246326_(ModItems.DIAMOND_COOKIE.get());
                        pOutput.m_246326_(ModItems.GOLDEN_COOKIE.get());
                        pOutput.m_246326_(ModItems.ORILLIUM_COOKIE.get());
                        pOutput.m_246326_(ModItems.VELKARITE_COOKIE.get());

                    }).m_257652_());

    /**
     * Registered as "ores" with the velkarite item as its m_257737_ stack. The lambda mixes
     * ModBlocks and ModItems entries in one sequence, which shows that m_246326_ accepts both
     * block and item registry values directly.
     */
    public static final RegistryObject<CreativeModeTab> ORE_TAB = CREATIVE_MODE_TABS.register("ores",
            () -> CreativeModeTab.builder().m_257737_(() -> new ItemStack(ModItems.VELKARITE.get()))
                    .m_257941_(Component.m_237115_("creativetab.ores"))
                    .m_257501_((pParameters, pOutput) -> {
                        // Each material group roughly follows the chain from ore or storage block,
                        // to raw drop, to refined ingot or gem. Aluminum lists its storage block,
                        // raw form and ingot.
                        pOutput.m_246326_(ModBlocks.ALUMINUM_BLOCK.get());
                        pOutput.m_246326_(ModItems.RAW_ALUMINUM.get());
                        pOutput.m_246326_(ModItems.ALUMINUM_INGOT.get());

                        // Cerulite ore in five host-stone variants: stone, deepslate, netherrack,
                        // end stone and obsidian. A new host variant belongs in this run to keep
                        // the variants together.
                        pOutput.m_246326_(ModBlocks.CERULITE_STONE_ORE.get());
                        pOutput.m_246326_(ModBlocks.CERULITE_DEEPSLATE_ORE.get());
                        pOutput.m_246326_(ModBlocks.CERULITE_NETHERRACK_ORE.get());
                        pOutput.m_246326_(ModBlocks.CERULITE_ENDSTONE_ORE.get());
                        pOutput.m_246326_(ModBlocks.CERULITE_OBSIDIAN_ORE.get());

                        // The bedrock ore variant is listed first in the second cerulite block,
                        // directly before the storage block, raw cerulite and ingot.
                        pOutput.m_246326_(ModBlocks.CERULITE_BEDROCK_ORE.get());
                        pOutput.m_246326_(ModBlocks.CERULITE_BLOCK.get());
                        pOutput.m_246326_(ModItems.RAW_CERULITE.get());
                        pOutput.m_246326_(ModItems.CERULITE_INGOT.get());

                        // Orillium has a single ORILLIUM_ALL_ORE block in place of per-host
                        // variants, followed by its block, raw form and gem.
                        pOutput.m_246326_(ModBlocks.ORILLIUM_ALL_ORE.get());
                        pOutput.m_246326_(ModBlocks.ORILLIUM_BLOCK.get());
                        pOutput.m_246326_(ModItems.RAW_ORILLIUM.get());
                        pOutput.m_246326_(ModItems.ORILLIUM_GEM.get());

                        // Velkarite lists six host variants, including bedrock, with no storage
                        // block in this tab. They are followed by the VELKARITE item, which is
                        // also this tab's icon, and VELKARITE_GEM.
                        pOutput.m_246326_(ModBlocks.VELKARITE_STONE_ORE.get());
                        pOutput.m_246326_(ModBlocks.VELKARITE_DEEPSLATE_ORE.get());
                        pOutput.m_246326_(ModBlocks.VELKARITE_NETHERRACK_ORE.get());
                        pOutput.m_246326_(ModBlocks.VELKARITE_ENDSTONE_ORE.get());
                        pOutput.m_246326_(ModBlocks.VELKARITE_OBSIDIAN_ORE.get());
                        pOutput.m_246326_(ModBlocks.VELKARITE_BEDROCK_ORE.get());
                        pOutput.m_246326_(ModItems.VELKARITE.get());
                        pOutput.m_246326_(ModItems.VELKARITE_GEM.get());

                        // Tavon runs ore, raw, ingot and then TAVON_PLATING as a further processed
                        // form.
                        pOutput.m_246326_(ModBlocks.TAVON_STONE_ORE.get());
                        pOutput.m_246326_(ModItems.RAW_TAVON.get());
                        pOutput.m_246326_(ModItems.TAVON_INGOT.get());
                        pOutput.m_246326_(ModItems.TAVON_PLATING.get());

                        // Fridon has only an ore block and a raw drop in this tab, and volterium
                        // only raw and ingot forms.
                        pOutput.m_246326_(ModBlocks.FRIDON_ALL_ORE.get());
                        pOutput.m_246326_(ModItems.RAW_FRIDON.get());

                        pOutput.m_246326_(ModItems.RAW_VOLTHERIUM.get());
                        pOutput.m_246326_(ModItems.VOLTHERIUM_INGOT.get());

                        // These alloys and processed materials have no ore or raw entries listed
                        // beside them.
                        pOutput.m_246326_(ModItems.REFINED_IRON.get());
                        pOutput.m_246326_(ModItems.ARCANE_ALLOY.get());
                        pOutput.m_246326_(ModItems.INVERANON.get());
                        pOutput.m_246326_(ModItems.MOLTEN_FUEL.get());
                        pOutput.m_246326_(ModItems.VOLCARION_ALLOY.get());

                        // Three more ingots, listed together with no ore entries in this tab.
                        pOutput.m_246326_(ModItems.ADRINELIUM_INGOT.get());
                        pOutput.m_246326_(ModItems.CRYOSTONE_INGOT.get());
                        pOutput.m_246326_(ModItems.STORMSTEEL_INGOT.get());

                        // The crystal, cluster and shard items close the ore tab. Anything
                        // appended after OBLIVIUM_SHARD appears last.
                        pOutput.m_246326_(ModItems.NETHERION_CRYSTAL.get());
                        pOutput.m_246326_(ModItems.VOIDRONIUM_CLUSTER.get());
                        pOutput.m_246326_(ModItems.MYTHRENITE_SHARD.get());
                        pOutput.m_246326_(ModItems.CELESTIRIUM_CRYSTAL.get());
                        pOutput.m_246326_(ModItems.OBLIVIUM_SHARD.get());
                    }).m_257652_());
    /**
     * Registered as "melee_weapons". Its m_257737_ supplier builds CATACLYSM_EDGE, which is also
     * listed further down.
     */
    public static final RegistryObject<CreativeModeTab> MELEE_WEAPONS_TAB = CREATIVE_MODE_TABS.register("melee_weapons",
            () -> CreativeModeTab.builder().m_257737_(() -> new ItemStack(ModItems.CATACLYSM_EDGE.get()))
                    .m_257941_(Component.m_237115_("creativetab.melee_weapons"))
                    .m_257501_((pParameters, pOutput) -> {
                        // Swords come first in rough material order, from aluminum and refined
                        // iron through to velkarite. Polearms, hammers and named blades follow.
                        pOutput.m_246326_(ModItems.ALUMINUM_SWORD1.get());
                        pOutput.m_246326_(ModItems.REFINED_IRON_SWORD.get());
                        pOutput.m_246326_(ModItems.TAVON_SWORD1.get());
                        pOutput.m_246326_(ModItems.FRIDON_SWORD.get());
                        pOutput.m_246326_(ModItems.GLOWMETAL_SWORD.get());
                        pOutput.m_246326_(ModItems.CERULITE_SWORD.get());
                        pOutput.m_246326_(ModItems.INVERANON_SWORD.get());
                        pOutput.m_246326_(ModItems.VELKARITE_SWORD.get());
                        pOutput.m_246326_(ModItems.VELKARITE_GLAIVE.get());
                        pOutput.m_246326_(ModItems.CERULITE_HAMMER.get());
                        pOutput.m_246326_(ModItems.VELKARITE_HAMMER.get());
                        pOutput.m_246326_(ModItems.SOUL_REAPER_SCYTHE.get());
                        pOutput.m_246326_(ModItems.FANG_OF_THE_MOONLIGHT.get());
                        pOutput.m_246326_(ModItems.FROSTFORGED_BLADE.get());
                        pOutput.m_246326_(ModItems.ENDERS_WRATH.get());
                        // This item is also the melee tab's m_257737_ stack, so it is referenced
                        // twice in this field.
                        pOutput.m_246326_(ModItems.CATACLYSM_EDGE.get());
                        pOutput.m_246326_(ModItems.SCALPEL.get());
                        pOutput.m_246326_(ModItems.VELKARITE_WARHAMMER.get());

                        // A second group after the blank line, starting with SPIDER_TITAN_FANG. It
                        // ends with CARVER_DAGGER, the last melee entry.
                        pOutput.m_246326_(ModItems.SPIDER_TITAN_FANG.get());
                        pOutput.m_246326_(ModItems.TREMOR_MAUL.get());
                        pOutput.m_246326_(ModItems.BURROW_SPEAR.get());
                        pOutput.m_246326_(ModItems.CHITIN_SCYTHE.get());
                        pOutput.m_246326_(ModItems.CARVER_DAGGER.get());

                    }).m_257652_());
    /**
     * Registered as "ranged_weapons", with VELKARA_WARBOW as its m_257737_ stack.
     */
    public static final RegistryObject<CreativeModeTab> RANGED_WEAPONS_TAB = CREATIVE_MODE_TABS.register("ranged_weapons",
            () -> CreativeModeTab.builder().m_257737_(() -> new ItemStack(ModItems.VELKARA_WARBOW.get()))
                    .m_257941_(Component.m_237115_("creativetab.ranged_weapons"))
                    .m_257501_((pParameters, pOutput) -> {
                        // Bows and crossbows are listed first, then barragers, thrown items and
                        // launchers. RESONANT_BOW is placed last, after the launchers rather than
                        // with the other bows, so order here is by insertion, not by weapon type.
                        pOutput.m_246326_(ModItems.CERULITE_BOW.get());
                        pOutput.m_246326_(ModItems.CERULITE_LONGBOW.get());
                        // This warbow also supplies the ranged tab's m_257737_ stack.
                        pOutput.m_246326_(ModItems.VELKARA_WARBOW.get());
                        pOutput.m_246326_(ModItems.REINFORCED_CROSSBOW.get());
                        pOutput.m_246326_(ModItems.COSMIC_BURST_BOW.get());
                        pOutput.m_246326_(ModItems.VERDANT_SPLINTERBOW.get());
                        pOutput.m_246326_(ModItems.SPOREBURST_VORTEX.get());
                        pOutput.m_246326_(ModItems.TIDESCOURGE_BARRAGER.get());
                        pOutput.m_246326_(ModItems.SOLARFLARE_BARRAGER.get());
                        pOutput.m_246326_(ModItems.CERULITE_CHAKRAM.get());
                        pOutput.m_246326_(ModItems.GILDED_HELIX.get());
                        pOutput.m_246326_(ModItems.ORILLIUM_SAW_LAUNCHER.get());
                        pOutput.m_246326_(ModItems.VELKARITE_CANNON.get());
                        pOutput.m_246326_(ModItems.SHADE_FLAMETHROWER.get());
                        pOutput.m_246326_(ModItems.DRIPSTONE_LAUNCHER.get());
                        pOutput.m_246326_(ModItems.RESONANT_BOW.get());

                    }).m_257652_());
    /**
     * Registered as "tools". METAL_DETECTOR is both its m_257737_ stack and the first entry
     * listed.
     */
    public static final RegistryObject<CreativeModeTab> TOOLS_TAB = CREATIVE_MODE_TABS.register("tools",
            () -> CreativeModeTab.builder().m_257737_(() -> new ItemStack(ModItems.METAL_DETECTOR.get()))
                    .m_257941_(Component.m_237115_("creativetab.tools"))
                    .m_257501_((pParameters, pOutput) -> {
                        pOutput.m_246326_(ModItems.METAL_DETECTOR.get());
                        // Tool sets follow in material order: aluminum, refined iron, tavon,
                        // fridon and glowmetal. Each set runs pickaxe, axe, shovel, hoe where the
                        // set has that tool.
                        pOutput.m_246326_(ModItems.ALUMINUM_PICKAXE.get());
                        pOutput.m_246326_(ModItems.ALUMINUM_AXE.get());
                        pOutput.m_246326_(ModItems.ALUMINUM_SHOVEL.get());
                        pOutput.m_246326_(ModItems.ALUMINUM_HOE.get());
                        pOutput.m_246326_(ModItems.REFINED_IRON_PICKAXE.get());
                        pOutput.m_246326_(ModItems.REFINED_IRON_AXE.get());
                        pOutput.m_246326_(ModItems.REFINED_IRON_SHOVEL.get());
                        pOutput.m_246326_(ModItems.REFINED_IRON_HOE.get());
                        pOutput.m_246326_(ModItems.TAVON_PICKAXE.get());
                        pOutput.m_246326_(ModItems.TAVON_AXE.get());
                        pOutput.m_246326_(ModItems.TAVON_SHOVEL.get());
                        pOutput.m_246326_(ModItems.TAVON_HOE.get());
                        pOutput.m_246326_(ModItems.FRIDON_PICKAXE.get());
                        pOutput.m_246326_(ModItems.FRIDON_AXE.get());
                        pOutput.m_246326_(ModItems.FRIDON_SHOVEL.get());
                        pOutput.m_246326_(ModItems.FRIDON_HOE.get());
                        pOutput.m_246326_(ModItems.GLOWMETAL_PICKAXE.get());
                        pOutput.m_246326_(ModItems.GLOWMETAL_AXE.get());
                        pOutput.m_246326_(ModItems.GLOWMETAL_SHOVEL.get());

                        // SEISMIC_PICK and QUARRY_DRILL are standalone tools listed after all the
                        // material sets.
                        pOutput.m_246326_(ModItems.SEISMIC_PICK.get());
                        pOutput.m_246326_(ModItems.QUARRY_DRILL.get());

                    }).m_257652_());
    /**
     * Registered as "magic", with ABYSSAL_REQUIEM as its m_257737_ stack. That item is also the
     * fifth entry in the list.
     */
    public static final RegistryObject<CreativeModeTab> MAGIC_TAB = CREATIVE_MODE_TABS.register("magic",
            () -> CreativeModeTab.builder().m_257737_(() -> new ItemStack(ModItems.ABYSSAL_REQUIEM.get()))
                    .m_257941_(Component.m_237115_("creativetab.magic"))
                    .m_257501_((pParameters, pOutput) -> {
                        // The first group runs from staffs and a totem through the named items up
                        // to PRISMATIC_DEVASTATOR.
                        pOutput.m_246326_(ModItems.EXPLOSIVE_STAFF.get());
                        pOutput.m_246326_(ModItems.TRITON_SPEAR_WAND.get());
                        pOutput.m_246326_(ModItems.SUMMONING_STAFF.get());
                        pOutput.m_246326_(ModItems.TOTEM_OF_RETREAT.get());
                        pOutput.m_246326_(ModItems.ABYSSAL_REQUIEM.get());
                        pOutput.m_246326_(ModItems.RADIANT_VERDICT.get());
                        pOutput.m_246326_(ModItems.PHOTOSYNERGY.get());
                        pOutput.m_246326_(ModItems.LUCENT_CONVERGENCE.get());
                        pOutput.m_246326_(ModItems.CATACLYSM_ARRAY.get());
                        pOutput.m_246326_(ModItems.FLAMEBORN_CALL.get());
                        pOutput.m_246326_(ModItems.NUCLEARITY_PROTOCOL.get());
                        pOutput.m_246326_(ModItems.PRISMATIC_DEVASTATOR.get());

                        // The second group holds staffs, a horn, a focus and the totems, ending
                        // with BONE_TURRET_TOTEM as the last magic entry.
                        pOutput.m_246326_(ModItems.HIVE_RESONATOR_STAFF.get());
                        pOutput.m_246326_(ModItems.STONEWAVE_STAFF.get());
                        pOutput.m_246326_(ModItems.HIVECALLER_HORN.get());
                        pOutput.m_246326_(ModItems.STONEHEART_FOCUS.get());
                        pOutput.m_246326_(ModItems.NECROTIC_CHAIN_TOTEM.get());
                        pOutput.m_246326_(ModItems.BONE_PILLAR_TOTEM.get());
                        pOutput.m_246326_(ModItems.WITHER_COMMAND_WARHORN.get());
                        pOutput.m_246326_(ModItems.BONE_TURRET_TOTEM.get());

                    }).m_257652_());
    /**
     * Registered as "armor", with ORILLIUM_CHESTPLATE as its m_257737_ stack.
     */
    public static final RegistryObject<CreativeModeTab> ARMOR_TAB = CREATIVE_MODE_TABS.register("armor",
            () -> CreativeModeTab.builder().m_257737_(() -> new ItemStack(ModItems.ORILLIUM_CHESTPLATE.get()))
                    .m_257941_(Component.m_237115_("creativetab.armor"))
                    .m_257501_((pParameters, pOutput) -> {
                        // Armor is added in sets of four, in helmet, chestplate, leggings, boots
                        // order. The sets are aluminum, refined iron, tavon, fridon, glowmetal,
                        // orillium, cerulite, velkarite, inveranon and volcarion. A new set keeps
                        // this order if it is added as a four-line block.
                        pOutput.m_246326_(ModItems.ALUMINUM_HELMET.get());
                        pOutput.m_246326_(ModItems.ALUMINUM_CHESTPLATE.get());
                        pOutput.m_246326_(ModItems.ALUMINUM_LEGGINGS.get());
                        pOutput.m_246326_(ModItems.ALUMINUM_BOOTS.get());

                        pOutput.m_246326_(ModItems.REFINED_IRON_HELMET.get());
                        pOutput.m_246326_(ModItems.REFINED_IRON_CHESTPLATE.get());
                        pOutput.m_246326_(ModItems.REFINED_IRON_LEGGINGS.get());
                        pOutput.m_246326_(ModItems.REFINED_IRON_BOOTS.get());

                        pOutput.m_246326_(ModItems.TAVON_HELMET.get());
                        pOutput.m_246326_(ModItems.TAVON_CHESTPLATE.get());
                        pOutput.m_246326_(ModItems.TAVON_LEGGINGS.get());
                        pOutput.m_246326_(ModItems.TAVON_BOOTS.get());

                        pOutput.m_246326_(ModItems.FRIDON_HELMET.get());
                        pOutput.m_246326_(ModItems.FRIDON_CHESTPLATE.get());
                        pOutput.m_246326_(ModItems.FRIDON_LEGGINGS.get());
                        pOutput.m_246326_(ModItems.FRIDON_BOOTS.get());

                        pOutput.m_246326_(ModItems.GLOWMETAL_HELMET.get());
                        pOutput.m_246326_(ModItems.GLOWMETAL_CHESTPLATE.get());
                        pOutput.m_246326_(ModItems.GLOWMETAL_LEGGINGS.get());
                        pOutput.m_246326_(ModItems.GLOWMETAL_BOOTS.get());

                        pOutput.m_246326_(ModItems.ORILLIUM_HELMET.get());
                        // This chestplate also feeds the armor tab's m_257737_ supplier.
                        pOutput.m_246326_(ModItems.ORILLIUM_CHESTPLATE.get());
                        pOutput.m_246326_(ModItems.ORILLIUM_LEGGINGS.get());
                        pOutput.m_246326_(ModItems.ORILLIUM_BOOTS.get());

                        pOutput.m_246326_(ModItems.CERULITE_HELMET.get());
                        pOutput.m_246326_(ModItems.CERULITE_CHESTPLATE.get());
                        pOutput.m_246326_(ModItems.CERULITE_LEGGINGS.get());
                        pOutput.m_246326_(ModItems.CERULITE_BOOTS.get());

                        pOutput.m_246326_(ModItems.VELKARITE_HELMET.get());
                        pOutput.m_246326_(ModItems.VELKARITE_CHESTPLATE.get());
                        pOutput.m_246326_(ModItems.VELKARITE_LEGGINGS.get());
                        pOutput.m_246326_(ModItems.VELKARITE_BOOTS.get());

                        pOutput.m_246326_(ModItems.INVERANON_HELMET.get());
                        pOutput.m_246326_(ModItems.INVERANON_CHESTPLATE.get());
                        pOutput.m_246326_(ModItems.INVERANON_LEGGINGS.get());
                        pOutput.m_246326_(ModItems.INVERANON_BOOTS.get());

                        pOutput.m_246326_(ModItems.VOLCARION_HELMET.get());
                        pOutput.m_246326_(ModItems.VOLCARION_CHESTPLATE.get());
                        pOutput.m_246326_(ModItems.VOLCARION_LEGGINGS.get());
                        pOutput.m_246326_(ModItems.VOLCARION_BOOTS.get());

                        // VOIDCLOTH_COWL is a single piece after the ten full sets. It is the last
                        // armor entry.
                        pOutput.m_246326_(ModItems.VOIDCLOTH_COWL.get());


                    }).m_257652_());

    /**
     * Registered as "misc". ENDER_SIGIL is both its m_257737_ stack and the first entry listed.
     */
    public static final RegistryObject<CreativeModeTab> MISC = CREATIVE_MODE_TABS.register("misc",
            () -> CreativeModeTab.builder().m_257737_(() -> new ItemStack(ModItems.ENDER_SIGIL.get()))
                    .m_257941_(Component.m_237115_("creativetab.misc"))
                    .m_257501_((pParameters, pOutput) -> {
                        pOutput.m_246326_(ModItems.ENDER_SIGIL.get());
                        // Ender and end-related drops come first, then the creature and cave
                        // material drops from TITAN_MANDIBLE to FROST_CORE.
                        pOutput.m_246326_(ModItems.WARPED_FRAGMENT.get());
                        pOutput.m_246326_(ModItems.OMEGAFISH_CARAPACE_PLATE.get());

                        pOutput.m_246326_(ModItems.TITAN_MANDIBLE.get());
                        pOutput.m_246326_(ModItems.SEGMENTED_CHITIN.get());
                        pOutput.m_246326_(ModItems.STONEHEART_CORE.get());
                        pOutput.m_246326_(ModItems.BURROWER_TENDON.get());
                        pOutput.m_246326_(ModItems.INFESTED_RESIN.get());
                        pOutput.m_246326_(ModItems.DEEPSLATE_SHARD.get());
                        pOutput.m_246326_(ModItems.SCULK_RESONATOR_FRAGMENT.get());
                        pOutput.m_246326_(ModItems.DRIPSTONE_CLUSTER.get());
                        pOutput.m_246326_(ModItems.ECHO_DUST.get());
                        pOutput.m_246326_(ModItems.FROST_CORE.get());

                        // The charge core and the four shield cores form their own group, from
                        // cracked through refined and ascended to cerulite.
                        pOutput.m_246326_(ModItems.CONTROLLED_CHARGE_CORE.get());
                        pOutput.m_246326_(ModItems.CRACKED_SHIELD_CORE.get());
                        pOutput.m_246326_(ModItems.REFINED_SHIELD_CORE.get());
                        pOutput.m_246326_(ModItems.ASCENDED_SHIELD_CORE.get());
                        pOutput.m_246326_(ModItems.CERULITE_SHIELD_CORE.get());

                        // Two ammunition-style items, then the rail and rail-round pair, and
                        // finally HUNTER_SEEKER_SWARM on its own as the last misc entry.
                        pOutput.m_246326_(ModItems.CERULITE_BULLET.get());
                        pOutput.m_246326_(ModItems.SOUL_PIERCER.get());

                        pOutput.m_246326_(ModItems.QUARTZ_RAIL.get());
                        pOutput.m_246326_(ModItems.RAIL_ROUND_STARFORGED.get());

                        pOutput.m_246326_(ModItems.HUNTER_SEEKER_SWARM.get());

                    }).m_257652_());

    /**
     * Registered as "records". It has a single disc, which serves as both its m_257737_ stack and
     * its only entry.
     */
    public static final RegistryObject<CreativeModeTab> RECORDS_TAB = CREATIVE_MODE_TABS.register("records",
            () -> CreativeModeTab.builder().m_257737_(() -> new ItemStack(ModItems.STORM_BEFORE_THE_CALM_MUSIC_DISC.get()))
                    .m_257941_(Component.m_237115_("creativetab.records"))
                    .m_257501_((pParameters, pOutput) -> {
                        // A new disc must be added here to appear in this tab. Registering it in
                        // ModItems is not enough for that.
                        pOutput.m_246326_(ModItems.STORM_BEFORE_THE_CALM_MUSIC_DISC.get());
                    }).m_257652_());

    /**
     * Registered as "tech_and_machines". The builder calls come in a different sequence here:
     * m_257941_ before m_257737_. The string given to Component.m_237115_ uses an
     * "itemGroup.titan_mod." prefix instead of the "creativetab." prefix every other tab uses, so
     * whatever supplies text for these keys must use this exact string. Component is written out
     * with its full package even though it is already imported.
     */
    public static final RegistryObject<CreativeModeTab> TECH_AND_MACHINES =
            CREATIVE_MODE_TABS.register("tech_and_machines",
                    () -> CreativeModeTab.builder()
                            .m_257941_(net.minecraft.network.chat.Component.m_237115_(
                                    "itemGroup.titan_mod.tech_and_machines"))
                            .m_257737_(() -> new ItemStack(ModBlocks.ABILITY_FORGE.get()))
                            .m_257501_((params, out) -> {
                                // Only ModBlocks entries are listed: the three forge tiers in
                                // ascending order, passed straight to out.m_246326_. ABILITY_FORGE
                                // is also this tab's m_257737_ stack.
                                out.m_246326_(ModBlocks.ABILITY_FORGE.get());
                                out.m_246326_(ModBlocks.ABILITY_FORGE_T2.get());
                                out.m_246326_(ModBlocks.ABILITY_FORGE_T3.get());
                            })
                            .m_257652_()
            );

    /**
     * Must be called once with the mod event bus during mod setup. Until it is, none of the tab
     * suppliers above run and none of the RegistryObject fields can be resolved.
     */
    public static void register(IEventBus eventBus) {
        // Attaching the register to the bus is what lets Forge call each queued supplier when it
        // registers entries for Registries.f_279569_.
        CREATIVE_MODE_TABS.register(eventBus);
    }
}
