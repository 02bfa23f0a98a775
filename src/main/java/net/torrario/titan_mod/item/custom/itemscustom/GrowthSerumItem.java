/*
 * Plain item with no behaviour of its own beyond the base Item.
 */
package net.torrario.titan_mod.item.custom.itemscustom;

import net.minecraft.world.item.Item;

public class GrowthSerumItem extends Item {
    public GrowthSerumItem(Properties pProperties) {
        super(pProperties);
    }
}
