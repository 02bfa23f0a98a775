/*
 * Implements one Forge brewing recipe: a fixed container holding a fixed potion, plus one
 * ingredient item, yields a new stack of another container holding another potion.
 */
package net.torrario.titan_mod.effects.potions;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraftforge.common.brewing.IBrewingRecipe;

public class PotionMixRecipe implements IBrewingRecipe {

    private final Item inputContainer;
    private final Potion inputPotion;
    private final Item ingredientItem;
    private final Item outputContainer;
    private final Potion outputPotion;

    public PotionMixRecipe(
            Item inputContainer,
            Potion inputPotion,
            Item ingredientItem,
            Item outputContainer,
            Potion outputPotion
    ) {
        this.inputContainer = inputContainer;
        this.inputPotion = inputPotion;
        this.ingredientItem = ingredientItem;
        this.outputContainer = outputContainer;
        this.outputPotion = outputPotion;
    }

    @Override
    public boolean isInput(ItemStack input) {
        // Compares Item and Potion by identity, so the input's stack count and any other tag data
        // do not affect the match.
        return input.m_41720_() == inputContainer
                && PotionUtils.m_43579_(input) == inputPotion;
    }

    @Override
    public boolean isIngredient(ItemStack ingredient) {
        return ingredient.m_41720_() == ingredientItem;
    }

    @Override
    public ItemStack getOutput(ItemStack input, ItemStack ingredient) {
        // Rechecks both stacks and returns ItemStack.f_41583_ on a mismatch; a match builds a
        // fresh one-item stack tagged with outputPotion through PotionUtils.m_43549_.
        if (isInput(input) && isIngredient(ingredient)) {
            ItemStack out = new ItemStack(outputContainer);
            PotionUtils.m_43549_(out, outputPotion);
            return out;
        }
        return ItemStack.f_41583_;
    }
}
