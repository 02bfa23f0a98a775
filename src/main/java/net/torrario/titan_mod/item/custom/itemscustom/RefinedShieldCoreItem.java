/*
 * A shield core on BaseShieldCoreItem between the cracked and the ascended core: an absorb reserve
 * of 50, a 400-tick cooldown and a durability of 150. It only adds tooltip lines built from the
 * base getters.
 */
package net.torrario.titan_mod.item.custom.itemscustom;

import java.util.List;

import net.torrario.titan_mod.item.BaseShieldCoreItem;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class RefinedShieldCoreItem extends BaseShieldCoreItem {

    public RefinedShieldCoreItem() {
        // Medium reserve + 20s cooldown
        super(new Item.Properties().m_41487_(1).m_41503_(150), 50, 400, true);
    }

    @Override
    public void m_7373_(ItemStack stack, Level world, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, world, tooltip, flag);
        int maxAbsorb = getMaxAbsorb();
        int cooldownSecs = getCooldownTicks() / 20;

        tooltip.add(Component.m_237113_("Absorbs up to " + maxAbsorb + " damage").m_130940_(ChatFormatting.BLUE));
        tooltip.add(Component.m_237113_("Cooldown: " + cooldownSecs + " seconds").m_130940_(ChatFormatting.RED));
    }
}
