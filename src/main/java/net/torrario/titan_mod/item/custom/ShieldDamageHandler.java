/*
 * Lets a fully active shield core in the first nine inventory slots take a player's incoming
 * attack in its place, by cancelling the Forge attack event.
 */
package net.torrario.titan_mod.item.custom;

import net.torrario.titan_mod.item.BaseShieldCoreItem;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "titan_mod")
public class ShieldDamageHandler {

    @SubscribeEvent
    public static void onLivingAttack(LivingAttackEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;

        // Only slots 0 to 8 are checked, so a core kept elsewhere in the inventory never absorbs.
        for (int i = 0; i < 9; i++) {
            ItemStack stack = player.m_150109_().m_8020_(i);
            if (stack.m_41720_() instanceof BaseShieldCoreItem shieldCore) {
                if (shieldCore.isShieldFullyActive(stack)) {
                    // Fractional damage rounds up, so 2.3 becomes 3 before absorbDamage.
                    int damage = (int)Math.ceil(event.getAmount());
                    shieldCore.absorbDamage(stack, damage, player, event.getSource());
                    event.setCanceled(true);
                    break; // stop after the first active shield found
                }
            }
        }
    }

}
