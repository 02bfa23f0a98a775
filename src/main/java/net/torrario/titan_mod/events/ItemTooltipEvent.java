/*
 * Adds a projectile damage line to sword tooltips when the sword carries the mod's projectile-shot
 * enchantment. The shown value is one quarter of the damage value read from the sword, formatted
 * to one decimal place.
 */
package net.torrario.titan_mod.events;

import java.util.List;

import net.torrario.titan_mod.enchantment.ModEnchantments;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "titan_mod", value = Dist.CLIENT)
public class ItemTooltipEvent {

    @SubscribeEvent
    public static void onItemTooltip(net.minecraftforge.event.entity.player.ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();

        // Empty stacks and non-sword items are skipped, which also makes the cast to SwordItem
        // below valid.
        if (stack.m_41619_() || !(stack.m_41720_() instanceof SwordItem)) {
            return;
        }

        // A level of 0 means the enchantment is absent, and then no line is added.
        int enchantLevel = EnchantmentHelper.m_44843_(ModEnchantments.PROJECTILE_SHOT.get(), stack);
        if (enchantLevel > 0) {
            float baseDamage = ((SwordItem) stack.m_41720_()).m_43299_();
            // A sword value of 8.0 shows 2.0, and 7.0 gives 1.75, which shows as 1.8.
            float projDamage = baseDamage * 0.25f;

            List<Component> tooltip = event.getToolTip();
            // §7 colours the label gray and §b colours the number aqua.
            tooltip.add(Component.m_237113_("§7Projectile Damage: §b" +
                    String.format("%.1f", projDamage)));
        }
    }
}
