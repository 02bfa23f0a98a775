/*
 * Declares a plain item type with no behaviour beyond Item.
 */
package net.torrario.titan_mod.item.custom.itemscustom;

import net.minecraft.world.item.Item;

public class SyringeItem extends Item {
    public SyringeItem(Properties properties) {
        super(properties);
    }
}
