/*
 * Turns a right click with any item that has the PROJECTILE_SHOT enchantment into a
 * NeedleRocketEntity launch, in place of the item's own use. onRightClickItem derives the rocket's
 * damage from the held item and spawns the rocket on the server only. It cancels the interaction
 * on both sides with a SUCCESS result.
 */
package net.torrario.titan_mod.events;

import java.util.Map;

import net.torrario.titan_mod.enchantment.ModEnchantments;
import net.torrario.titan_mod.entity.custom.projectiles.NeedleRocketEntity;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "titan_mod", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ModRightClickEvents {

    @SubscribeEvent
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {

        Player player = event.getEntity();
        ItemStack stack = event.getItemStack();
        Map<Enchantment, Integer> enchantments = EnchantmentHelper.m_44831_(stack);
        // A stack without PROJECTILE_SHOT reads as level 0 through getOrDefault, so it returns
        // here and the event is left untouched.
        if (stack.m_41619_() || enchantments.getOrDefault(ModEnchantments.PROJECTILE_SHOT.get(), 0) <= 0) {
            return;
        }

        Level level = event.getLevel();

        // Get item base damage
        float baseDamage = 1F;
        // Only a SwordItem changes the base. It becomes m_43299_ plus the player's f_22281_
        // attribute value, and every other item keeps 1.
        if (stack.m_41720_() instanceof SwordItem sword) {
            // If that sum is 7, the rocket gets 7 × 0.25 = 1.75. Any other enchanted item gives
            // 0.25.
            baseDamage = sword.m_43299_() + (float) player.m_21051_(Attributes.f_22281_).m_22135_();
        }

        // 25% of item damage
        float projectileDamage = baseDamage * 0.25F;

        // Server-side only
        if (!level.m_5776_()) {
            NeedleRocketEntity rocket = new NeedleRocketEntity(level, player);
            rocket.m_6034_(player.m_20185_(), player.m_20188_(), player.m_20189_());
            // The motion is player.m_20154_() scaled by 3.0. It and the base damage are set before
            // m_7967_ adds the rocket.
            rocket.m_20256_(player.m_20154_().m_82490_(3.0));
            rocket.setBaseDamage(projectileDamage);
            level.m_7967_(rocket);
        }

        // Prevent the item's normal use
        event.setCancellationResult(InteractionResult.SUCCESS);
        // The event is canceled on the client too, where no rocket is made, so neither side runs
        // the item's normal use.
        event.setCanceled(true);
    }
}
