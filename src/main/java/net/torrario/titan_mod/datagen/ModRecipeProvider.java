/*
 * Generates furnace and blast-furnace recipes that turn this mod's ores and related items into
 * gems and ingots. Each ore family is a static list of inputs, and the recipe method passes every
 * list to both a smelting helper and a blasting helper with its own experience, cook time and
 * group. Both helpers hand off to one shared loop that builds one recipe per input and sends it to
 * the writer it was given. The two helpers differ only in serializer and id suffix, so every input
 * gets one recipe of each kind under distinct ids.
 */
package net.torrario.titan_mod.datagen;

import java.util.List;
import java.util.function.Consumer;

import net.torrario.titan_mod.block.ModBlocks;
import net.torrario.titan_mod.item.ModItems;
import net.minecraft.data.PackOutput;
import net.minecraft.data.recipes.FinishedRecipe;
import net.minecraft.data.recipes.RecipeCategory;
import net.minecraft.data.recipes.RecipeProvider;
import net.minecraft.data.recipes.SimpleCookingRecipeBuilder;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.common.crafting.conditions.IConditionBuilder;

import org.jetbrains.annotations.NotNull;

public class ModRecipeProvider extends RecipeProvider implements IConditionBuilder {

    public ModRecipeProvider(PackOutput pOutput) {
        super(pOutput);
    }

    // --- Ore variant lists ---

    private static final List<ItemLike> VELKARITE_SMELTABLE = List.of(
            ModItems.VELKARITE.get(),
            ModBlocks.VELKARITE_STONE_ORE.get(),
            ModBlocks.VELKARITE_NETHERRACK_ORE.get(),
            ModBlocks.VELKARITE_ENDSTONE_ORE.get(),
            ModBlocks.VELKARITE_OBSIDIAN_ORE.get(),
            ModBlocks.VELKARITE_BEDROCK_ORE.get(),
            ModBlocks.VELKARITE_DEEPSLATE_ORE.get()

    );

    /**
     * Like the velkarite list above, these lists are filled when the class first loads, so every
     * .get() here runs at that point; List.of also rejects a null element, so each entry must
     * resolve to a real item or block.
     */
    private static final List<ItemLike> CERULITE_SMELTABLE = List.of(
            ModItems.RAW_CERULITE.get(),
            ModBlocks.CERULITE_DEEPSLATE_ORE.get(),
            ModBlocks.CERULITE_BEDROCK_ORE.get(),
            ModBlocks.CERULITE_STONE_ORE.get(),
            ModBlocks.CERULITE_ENDSTONE_ORE.get(),
            ModBlocks.CERULITE_NETHERRACK_ORE.get(),
            ModBlocks.CERULITE_OBSIDIAN_ORE.get()
    );

    private static final List<ItemLike> ORILLIUM_SMELTABLE = List.of(
            ModItems.RAW_ORILLIUM.get(),
            ModBlocks.ORILLIUM_ALL_ORE.get()
    );

    private static final List<ItemLike> TAVON_SMELTABLE = List.of(
            ModItems.RAW_TAVON.get(),
            ModBlocks.TAVON_STONE_ORE.get()
    );

    private static final List<ItemLike> FRIDON_SMELTABLE = List.of(
            ModItems.RAW_FRIDON.get(),
            ModBlocks.FRIDON_ALL_ORE.get()
    );

    /**
     * Every ore family gets a matched pair of calls with the same input list, output and group;
     * blasting always pays more experience and cooks faster than smelting, e.g. cerulite is 50.0
     * xp over 300 when smelted and 100.0 xp over 200 when blasted.
     */
    @Override
    protected void m_245200_(Consumer<FinishedRecipe> pWriter) {
        // Velkarite
        generateOreSmelting(pWriter, VELKARITE_SMELTABLE, RecipeCategory.MISC, ModItems.VELKARITE_GEM.get(), 150.0f, 500, "velkarite_gem");
        // Smelting and blasting pass the same group string, "velkarite_gem", so both recipe kinds
        // for this output end up in one group.
        generateOreBlasting(pWriter, VELKARITE_SMELTABLE, RecipeCategory.MISC, ModItems.VELKARITE_GEM.get(), 200.0f, 400, "velkarite_gem");

        // Cerulite
        generateOreSmelting(pWriter, CERULITE_SMELTABLE, RecipeCategory.MISC, ModItems.CERULITE_INGOT.get(), 50.0f, 300, "cerulite_ingot");
        generateOreBlasting(pWriter, CERULITE_SMELTABLE, RecipeCategory.MISC, ModItems.CERULITE_INGOT.get(), 100.0f, 200, "cerulite_ingot");

        // Orillium
        generateOreSmelting(pWriter, ORILLIUM_SMELTABLE, RecipeCategory.MISC, ModItems.ORILLIUM_GEM.get(), 75.0f, 200, "orillium_gem");
        generateOreBlasting(pWriter, ORILLIUM_SMELTABLE, RecipeCategory.MISC, ModItems.ORILLIUM_GEM.get(), 125.0f, 150, "orillium_gem");

        // Tavon
        generateOreSmelting(pWriter, TAVON_SMELTABLE, RecipeCategory.MISC, ModItems.TAVON_INGOT.get(), 40.0f, 150, "tavon_ingot");
        generateOreBlasting(pWriter, TAVON_SMELTABLE, RecipeCategory.MISC, ModItems.TAVON_INGOT.get(), 80.0f, 100, "tavon_ingot");

        // Fridon
        generateOreSmelting(pWriter, FRIDON_SMELTABLE, RecipeCategory.MISC, ModItems.FRIDON_INGOT.get(), 45.0f, 150, "fridon_ingot");
        generateOreBlasting(pWriter, FRIDON_SMELTABLE, RecipeCategory.MISC, ModItems.FRIDON_INGOT.get(), 85.0f, 100, "fridon_ingot");
    }

    // --- Smelting/blasting helpers ---

    private static void generateOreSmelting(Consumer<FinishedRecipe> consumer, List<ItemLike> inputs,
                                            RecipeCategory category, ItemLike output, float xp, int cookTime, String group) {
        // The "_from_smelting" suffix keeps these ids apart from the blasting ids, which otherwise
        // have the same output and input names.
        generateOreCooking(consumer, RecipeSerializer.f_44091_, inputs, category, output, xp, cookTime, group, "_from_smelting");
    }

    private static void generateOreBlasting(Consumer<FinishedRecipe> consumer, List<ItemLike> inputs,
                                            RecipeCategory category, ItemLike output, float xp, int cookTime, String group) {
        // Uses the same loop as smelting; only the serializer RecipeSerializer.f_44092_ and the
        // "_from_blasting" suffix differ.
        generateOreCooking(consumer, RecipeSerializer.f_44092_, inputs, category, output, xp, cookTime, group, "_from_blasting");
    }

    /**
     * The serializer decides which cooking recipe type is written, and suffix must be different
     * for each serializer used with the same output and inputs, or their ids collide.
     */
    private static void generateOreCooking(Consumer<FinishedRecipe> consumer,
                                           RecipeSerializer<? extends AbstractCookingRecipe> serializer,
                                           @NotNull List<ItemLike> inputs, RecipeCategory category, ItemLike output,
                                           float xp, int cookTime, String group, String suffix) {
        // Each input gets its own recipe, so an empty list writes nothing and a repeated input
        // yields the same recipe id twice.
        for (ItemLike input : inputs) {
            // The id is "titan_mod:" + m_176632_(output) + suffix + "_" + m_176632_(input); for an
            // output name X, input name Y and the smelting suffix this traces to
            // titan_mod:X_from_smelting_Y. The same input is passed to both m_176602_ and
            // m_125977_ before saving.
            SimpleCookingRecipeBuilder.m_247607_(
                            Ingredient.m_43929_(input), category, output, xp, cookTime, serializer)
                    .m_126145_(group)
                    .m_126132_(m_176602_(input), m_125977_(input))
                    .m_176500_(consumer, "titan_mod:" + m_176632_(output) + suffix + "_" + m_176632_(input));
        }
    }
}
