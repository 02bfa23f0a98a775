/*
 * Defines the mod's armor materials as enum constants. Each one holds a durability multiplier,
 * protection values for each slot, an enchantment value, an equip sound, toughness, knockback
 * resistance and a repair ingredient supplier. The ArmorMaterial overrides just read these fields.
 * Durability is the shared base table multiplied by the constant's multiplier, and both tables are
 * indexed by the ArmorItem.Type ordinal.
 */
package net.torrario.titan_mod.item;

import java.util.function.Supplier;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.crafting.Ingredient;

public enum ModArmorMaterials implements ArmorMaterial {
    /**
     * Arguments in order: name, durability multiplier, protection for each Type ordinal,
     * enchantment value, equip sound, toughness, knockback resistance, and repair ingredient
     * supplier.
     */
    VOIDCLOTH("voidcloth", 18, new int[]{7, 7, 7, 7}, 25,
            SoundEvents.f_11672_, 2.0F, 0.1F, () -> Ingredient.m_43929_(ModItems.WARPED_FRAGMENT.get())),
    ALUMINUM("aluminum", 26, new int[]{3, 9, 6, 4}, 47,
            SoundEvents.f_11673_, 0.0F, 0.3F, () -> Ingredient.m_43929_(ModItems.ALUMINUM_INGOT.get())),
    REFINED_IRON("refined_iron", 35, new int[]{3, 8, 6, 3}, 25,
            SoundEvents.f_11677_, 1.0F, 0.1F, () -> Ingredient.m_43929_(ModItems.REFINED_IRON.get())),
    ARCANE_ALLOY("arcane_alloy", 40, new int[]{4, 10, 8, 4}, 30,
            SoundEvents.f_11679_, 2.0F, 0.2F, () -> Ingredient.m_43929_(ModItems.ARCANE_ALLOY.get())),
    TAVON("tavon", 123, new int[]{4, 11, 7, 9}, 47,
            SoundEvents.f_11676_, 1.0F, 0.0F, () -> Ingredient.m_43929_(ModItems.TAVON_INGOT.get())),
    GLOWMETAL("glowmetal", 180, new int[]{6, 14, 10, 7}, 66,
            SoundEvents.f_11679_, 3.5F, 0.3F, () -> Ingredient.m_43929_(ModItems.GLOWMETAL.get())),
    FRIDON("fridon", 331, new int[]{7, 9, 11, 10}, 12,
            SoundEvents.f_11678_, 1.0F, 0.2F, () -> Ingredient.m_43929_(ModItems.FRIDON_INGOT.get())),
    ORILLIUM("orillium", 709, new int[]{11, 18, 13, 14}, 89,
            SoundEvents.f_11679_, 4.0F, 0.4F, () -> Ingredient.m_43929_(ModItems.ORILLIUM_GEM.get())),
    VOLTHERIUM("voltherium", 35000, new int[]{40, 90, 70, 50}, 100,
            SoundEvents.f_11679_, 12.0F, 0.7F, () -> Ingredient.m_43929_(ModItems.VOLTHERIUM_INGOT.get())),
    CERULITE("cerulite", 220985650, new int[]{396, 1200, 900, 396}, 899,
            SoundEvents.f_11679_, 5.0F, 47.0F, () -> Ingredient.m_43929_(ModItems.CERULITE_INGOT.get())),
    VELKARITE("velkarite", 220985657, new int[]{825000, 2500000, 1875000, 825000}, 899,
                SoundEvents.f_11679_, 7.0F, 47.0F, () -> Ingredient.m_43929_(ModItems.VELKARITE_GEM.get())),
    INVERANON("inveranon", 441971314, new int[]{1650000, 5000000, 3750000, 1650000}, 1799,
                SoundEvents.f_11679_, 9.0F, 94.0F, () -> Ingredient.m_43929_(ModItems.INVERANON.get())),

    /**
     * VOLCARION shares VELKARITE's multiplier and protection values, and differs only in
     * enchantment value (1800 against 899) and toughness (10 against 7).
     */
    VOLCARION("volcarion", 220985657, new int[]{825000, 2500000, 1875000, 825000}, 1800,
                SoundEvents.f_11679_, 10.0F, 47.0F, () -> Ingredient.m_43929_(ModItems.VOLCARION_ALLOY.get())),
    /**
     * ADRINELIUM keeps the same protection values but has its own multiplier, 999999999, and
     * toughness 10.
     */
    ADRINELIUM("adrinelium", 999999999, new int[]{825000, 2500000, 1875000, 825000}, 899,
                SoundEvents.f_11679_, 10.0F, 47.0F, () -> Ingredient.m_43929_(ModItems.ADRINELIUM_INGOT.get()));


    /**
     * Base durability for each Type ordinal, shared by every constant. Like each protection array,
     * it has four entries, so it matches the Type constants position by position.
     */
    private static final int[] BASE_DURABILITY = new int[]{13, 16, 15, 11};
    private final String name;
    private final int durabilityMultiplier;
    /**
     * Stored as passed, with one value per Type ordinal, and read directly by m_7366_.
     */
    private final int[] protectionAmounts;
    private final int enchantmentValue;
    private final SoundEvent equipSound;
    private final float toughness;
    private final float knockbackResistance;
    /**
     * A supplier instead of an Ingredient, so the item lookup happens when it is asked for.
     */
    private final Supplier<Ingredient> repairIngredient;

    ModArmorMaterials(String name, int durabilityMultiplier, int[] protectionAmounts, int enchantmentValue,
                      SoundEvent equipSound, float toughness, float knockbackResistance,
                      Supplier<Ingredient> repairIngredient) {
        this.name = name;
        this.durabilityMultiplier = durabilityMultiplier;
        this.protectionAmounts = protectionAmounts;
        this.enchantmentValue = enchantmentValue;
        this.equipSound = equipSound;
        this.toughness = toughness;
        this.knockbackResistance = knockbackResistance;
        this.repairIngredient = repairIngredient;
    }

    @Override
    public int m_266425_(ArmorItem.Type pType) {
        // For example, ALUMINUM at ordinal 0 gives 13 * 26 = 338, and REFINED_IRON at ordinal 1
        // gives 16 * 35 = 560.
        return (int) Math.min((long) BASE_DURABILITY[pType.ordinal()] * this.durabilityMultiplier, Integer.MAX_VALUE);
    }

    @Override
    public int m_7366_(ArmorItem.Type pType) {
        // For example, ARCANE_ALLOY at ordinal 2 returns 8, and VOLTHERIUM at ordinal 1 returns
        // 90.
        return this.protectionAmounts[pType.ordinal()];
    }

    @Override
    public int m_6646_() {
        return this.enchantmentValue;
    }

    @Override
    public SoundEvent m_7344_() {
        return this.equipSound;
    }

    @Override
    public Ingredient m_6230_() {
        // The supplier is called again on every request; the result is not cached in the enum.
        return this.repairIngredient.get();
    }

    @Override
    public String m_6082_() {
        // The mod id is added in front of the stored name, so ALUMINUM reports
        // "titan_mod:aluminum".
        return "titan_mod:" + this.name;
    }

    @Override
    public float m_6651_() {
        return this.toughness;
    }

    @Override
    public float m_6649_() {
        // Returned exactly as given, including the values above 1 given to the last five
        // constants.
        return this.knockbackResistance;
    }
}
