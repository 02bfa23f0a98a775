/*
 * A shield core on BaseShieldCoreItem with an absorb reserve of 15 and a 600-tick cooldown. It
 * only adds tooltip lines built from the base getters.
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

public class CrackedShieldCoreItem extends BaseShieldCoreItem {

    public CrackedShieldCoreItem() {
        // Low reserve + 30s cooldown
        super(new Item.Properties().m_41487_(1).m_41503_(60), 15, 600, true);
    }

    @Override
    public void m_7373_(ItemStack stack, Level world, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, world, tooltip, flag);
        int maxAbsorb = getMaxAbsorb();
        // Integer division by 20 ticks per second turns 600 into 30. A tick count that isn't a
        // multiple of 20 would show the seconds rounded down.
        int cooldownSecs = getCooldownTicks() / 20;

        tooltip.add(Component.m_237113_("Absorbs up to " + maxAbsorb + " damage").m_130940_(ChatFormatting.BLUE));
        tooltip.add(Component.m_237113_("Cooldown: " + cooldownSecs + " seconds").m_130940_(ChatFormatting.RED));
    }
}
