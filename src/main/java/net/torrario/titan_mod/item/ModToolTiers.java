/*
 * Defines a chain of tool tiers and registers each one with Forge's TierSortingRegistry as the
 * class initializes. Each ForgeTier takes, in order, the level, uses, mining speed, attack damage
 * bonus, enchantment value, the block tag marking blocks that need this tier, and a deferred
 * repair ingredient. The tier is then named under the titan_mod namespace and given the tiers it
 * sorts after. Nearly every tier names the field declared just above it as its predecessor, so the
 * fields must keep this order: Java rejects a simple-name forward reference in a static
 * initializer, and the registry builds its ordering from these links.
 */
package net.torrario.titan_mod.item;

import java.util.List;

import net.torrario.titan_mod.util.Modtags;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.common.ForgeTier;
import net.minecraftforge.common.TierSortingRegistry;

/**
 * Has only static fields, so the first access to any of them runs every registration below, top to
 * bottom.
 */
public class ModToolTiers {

    /**
     * Sorts after vanilla Tiers.IRON and before nothing. The repair lambda calls
     * ModItems.REFINED_IRON.get() only when the ingredient is asked for, not while this field is
     * being set.
     */
    public static final Tier REFINED_IRON = TierSortingRegistry.registerTier(
            new ForgeTier(2, 400, 2.5f, 2.5f, 18,
                    Modtags.Blocks.NEEDS_REINFORCED_IRON_TOOL,
                    () -> Ingredient.m_43929_(ModItems.REFINED_IRON.get())),
            ResourceLocation.m_214293_("titan_mod", "refined_iron"),
            List.of(Tiers.IRON), List.of());

    /**
     * Names REFINED_IRON as its predecessor, which is why it must be declared after it. It has
     * level 3, 512 uses and a 4.5f damage bonus.
     */
    public static final Tier ARCANE_ALLOY = TierSortingRegistry.registerTier(
            new ForgeTier(3, 512, 3.5f, 4.5f, 28,
                    Modtags.Blocks.NEEDS_ARCANE_ALLOY_TOOL,
                    () -> Ingredient.m_43929_(ModItems.ARCANE_ALLOY.get())),
            ResourceLocation.m_214293_("titan_mod", "arcane_alloy"),
            List.of(REFINED_IRON), List.of());

    /**
     * Registered under the name aluminum_ingot, so that string, not the field name, is the key the
     * registry holds.
     */
    public static final Tier ALUMINUM = TierSortingRegistry.registerTier(
            new ForgeTier(4,  785, 3.0f, 4.0f, 40,
                    Modtags.Blocks.NEEDS_ALUMINUM_TOOL,
                    () -> Ingredient.m_43929_(ModItems.ALUMINUM_INGOT.get())),
            ResourceLocation.m_214293_("titan_mod", "aluminum_ingot"),
            List.of(ARCANE_ALLOY), List.of());

    /**
     * Level 5 with 1024 uses, sorted after ALUMINUM.
     */
    public static final Tier GLOWMETAL = TierSortingRegistry.registerTier(
            new ForgeTier(5, 1024, 4.2f, 6.0f, 50,
                    Modtags.Blocks.NEEDS_GLOWMETAL_TOOL,
                    () -> Ingredient.m_43929_(ModItems.GLOWMETAL.get())),
            ResourceLocation.m_214293_("titan_mod", "glowmetal_ingot"),
            List.of(ALUMINUM), List.of());

    public static final Tier FRIDON = TierSortingRegistry.registerTier(
            new ForgeTier(6, 785, 3.0f, 4.0f, 40, Modtags.Blocks.NEEDS_FRIDON_TOOL,
                    () -> Ingredient.m_43929_(ModItems.FRIDON_INGOT.get())),
            ResourceLocation.m_214293_("titan_mod", "fridon_ingot"),
            List.of(GLOWMETAL), List.of());

    /**
     * Level 8 with 3779 uses, sorted after FRIDON.
     */
    public static final Tier TAVON = TierSortingRegistry.registerTier(
            new ForgeTier(8, 3779,  4.0f,    1.0f, 100,
                    Modtags.Blocks.NEEDS_TAVON_TOOL,
                    () -> Ingredient.m_43929_(ModItems.TAVON_INGOT.get())),
            ResourceLocation.m_214293_("titan_mod", "tavon_ingot"),
            List.of(FRIDON), List.of());

    /**
     * Level 9 with 4210 uses and a 12.0f damage bonus.
     */
    public static final Tier VOLTHERIUM = TierSortingRegistry.registerTier(
            new ForgeTier(9, 4210, 4.5f, 12.0f, 100,
                    Modtags.Blocks.NEEDS_VOLTHERIUM_TOOL,
                    () -> Ingredient.m_43929_(ModItems.VOLTHERIUM_INGOT.get())),
            ResourceLocation.m_214293_("titan_mod", "voltherium_ingot"),
            List.of(TAVON), List.of());

    public static final Tier CERULITE = TierSortingRegistry.registerTier(
            new ForgeTier(11, 125430, 7.0f, 50.0f, 100,
                    Modtags.Blocks.NEEDS_CERULITE_TOOL,
                    () -> Ingredient.m_43929_(ModItems.CERULITE_INGOT.get())),
            ResourceLocation.m_214293_("titan_mod", "cerulite"),
            List.of(VOLTHERIUM), List.of());

    /**
     * Sorted after CERULITE. From here the damage bonus doubles at each step: 125, 250, 500, then
     * 1000.
     */
    public static final Tier CRYOSTONE = TierSortingRegistry.registerTier(
            new ForgeTier(12, 500000, 7.5f, 125.0f, 95,
                    Modtags.Blocks.NEEDS_CRYOSTONE_TOOL,
                    () -> Ingredient.m_43929_(ModItems.CRYOSTONE_INGOT.get())),
            ResourceLocation.m_214293_("titan_mod", "cryostone"),
            List.of(CERULITE), List.of());

    public static final Tier STORMSTEEL = TierSortingRegistry.registerTier(
            new ForgeTier(13, 1000000, 8.0f, 250.0f, 90,
                    Modtags.Blocks.NEEDS_STORMSTEEL_TOOL,
                    () -> Ingredient.m_43929_(ModItems.STORMSTEEL_INGOT.get())),
            ResourceLocation.m_214293_("titan_mod", "stormsteel"),
            List.of(CRYOSTONE), List.of());

    public static final Tier IGNIVITE = TierSortingRegistry.registerTier(
            new ForgeTier(14, 5000000, 8.5f, 500.0f, 85,
                    Modtags.Blocks.NEEDS_IGNIVITE_TOOL,
                    () -> Ingredient.m_43929_(ModItems.IGNIVITE_INGOT.get())),
            ResourceLocation.m_214293_("titan_mod", "ignivite"),
            List.of(STORMSTEEL), List.of());

    /**
     * Allows 25,000,000 uses, the last finite count before the Integer.MAX_VALUE tiers.
     */
    public static final Tier OBLIVIUM = TierSortingRegistry.registerTier(
            new ForgeTier(15, 25000000, 9.0f, 1000.0f, 80,
                    Modtags.Blocks.NEEDS_OBLIVIUM_TOOL,
                    () -> Ingredient.m_43929_(ModItems.OBLIVIUM_SHARD.get())),
            ResourceLocation.m_214293_("titan_mod", "oblivium"),
            List.of(IGNIVITE), List.of());

    /**
     * Integer.MAX_VALUE (2,147,483,647) is the largest int, so no higher uses value fits. Every
     * tier from here on uses it.
     */
    public static final Tier VELKARITE = TierSortingRegistry.registerTier(
            new ForgeTier(16, Integer.MAX_VALUE, 11.0f, 1000.0f, 110,
                    Modtags.Blocks.NEEDS_VELKARITE_TOOL,
                    () -> Ingredient.m_43929_(ModItems.VELKARITE_GEM.get())),
            ResourceLocation.m_214293_("titan_mod", "velkarite"),
            List.of(OBLIVIUM), List.of());

    /**
     * Shares level 16 with VELKARITE. Its after list still places it after VELKARITE, and it
     * differs by a 2000.0f bonus and enchantment value 115.
     */
    public static final Tier INVERANON = TierSortingRegistry.registerTier(
            new ForgeTier(16, Integer.MAX_VALUE, 11.0f, 2000.0f, 115,
                    Modtags.Blocks.NEEDS_INVERANON_TOOL,
                    () -> Ingredient.m_43929_(ModItems.INVERANON.get())),
            ResourceLocation.m_214293_("titan_mod", "inveranon"),
            List.of(VELKARITE), List.of());

    public static final Tier NETHERION = TierSortingRegistry.registerTier(
            new ForgeTier(17, Integer.MAX_VALUE, 11.5f, 10000f, 120,
                    Modtags.Blocks.NEEDS_NETHERION_TOOL,
                    () -> Ingredient.m_43929_(ModItems.NETHERION_CRYSTAL.get())),
            ResourceLocation.m_214293_("titan_mod", "netherion"),
            List.of(INVERANON), List.of());

    /**
     * 500_000f is five hundred thousand; the underscores only group digits.
     */
    public static final Tier VOIDRONIUM = TierSortingRegistry.registerTier(
            new ForgeTier(18, Integer.MAX_VALUE, 13.0f, 500_000f, 150,
                    Modtags.Blocks.NEEDS_VOIDRONIUM_TOOL,
                    () -> Ingredient.m_43929_(ModItems.VOIDRONIUM_CLUSTER.get())),
            ResourceLocation.m_214293_("titan_mod", "voidronium"),
            List.of(NETHERION), List.of());

    public static final Tier MYTHRENITE = TierSortingRegistry.registerTier(
            new ForgeTier(24, Integer.MAX_VALUE, 14.0f, 2_000_000f, 500,
                    Modtags.Blocks.NEEDS_MYTHRENITE_TOOL,
                    () -> Ingredient.m_43929_(ModItems.MYTHRENITE_SHARD.get())),
            ResourceLocation.m_214293_("titan_mod", "mythrenite"),
            List.of(VOIDRONIUM), List.of());

    /**
     * 5_000_000f is stored exactly, since every integer below 2^24 fits in a float.
     */
    public static final Tier CELESTIRIUM = TierSortingRegistry.registerTier(
            new ForgeTier(30, Integer.MAX_VALUE, 14.5f, 5_000_000f, 2000,
                    Modtags.Blocks.NEEDS_CELESTIRIUM_TOOL,
                    () -> Ingredient.m_43929_(ModItems.CELESTIRIUM_CRYSTAL.get())),
            ResourceLocation.m_214293_("titan_mod", "celestirium"),
            List.of(MYTHRENITE), List.of());


    /**
     * Last in the chain, sorted after CELESTIRIUM. Floats near 700 million step by 64, so
     * 700_500_000f is held as 700,499,968.
     */
    public static final Tier ADRINELIUM = TierSortingRegistry.registerTier(
            new ForgeTier(37, Integer.MAX_VALUE, 15.0f, 700_500_000f, 100000,
                    Modtags.Blocks.NEEDS_ADRINELIUM_TOOL,
                    () -> Ingredient.m_43929_(ModItems.ADRINELIUM_INGOT.get())),
            ResourceLocation.m_214293_("titan_mod", "adrinelium"),
            List.of(CELESTIRIUM), List.of());
}
