/*
 * Plain item with no behaviour of its own beyond the base Item.
 */
package net.torrario.titan_mod.item.custom.itemscustom;

import net.minecraft.world.item.Item;

public class FrostCoreItem extends Item {
    public FrostCoreItem(Properties pProperties) {
        super(pProperties);
    }
}
