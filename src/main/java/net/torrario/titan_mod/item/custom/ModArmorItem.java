/*
 * An armor item of a given material and type with no behaviour of its own beyond ArmorItem's;
 * ModItems uses it for the Fridon helmet.
 */
package net.torrario.titan_mod.item.custom;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;

public class ModArmorItem extends ArmorItem {
    public ModArmorItem(ArmorMaterial material, ArmorItem.Type type, Item.Properties properties) {
        super(material, type, properties);
    }
}
