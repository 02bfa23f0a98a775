/*
 * Helmet-type armor item of the VOIDCLOTH material. VoidclothArmorHandler checks the head slot for
 * this item.
 */
package net.torrario.titan_mod.item.custom.customarmoritem;

import net.torrario.titan_mod.item.ModArmorMaterials;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;

public class VoidclothCowlItem extends ArmorItem {
    public VoidclothCowlItem(Item.Properties properties) {
        super(ModArmorMaterials.VOIDCLOTH, Type.HELMET, properties);
    }


}
