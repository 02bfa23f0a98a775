/*
 * The Fang of the Moonlight: a sword whose tier and attack values come from ModItems; it adds no
 * behaviour of its own beyond SwordItem's.
 */
package net.torrario.titan_mod.item.custom.itemscustom.meleeweapons;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;

public class FangOfTheMoonlightItem extends SwordItem {
    public FangOfTheMoonlightItem(Tier tier, int attackDamageModifier, float attackSpeedModifier, Item.Properties properties) {
        super(tier, attackDamageModifier, attackSpeedModifier, properties);
    }
}
