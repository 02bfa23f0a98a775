/*
 * Defines a one-level boots-only enchantment and a jump handler that pushes the wearer upward.
 * When a player jumps while passing the m_20096_ check, the handler adds 0.5 to vertical velocity
 * and marks the player for velocity sync. It requires this enchantment to be registered as
 * ModEnchantments.LEAPING.
 */
package net.torrario.titan_mod.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

public class LeapingEnchantment extends Enchantment {
    public LeapingEnchantment() {
        super(Rarity.UNCOMMON, EnchantmentCategory.ARMOR_FEET, new EquipmentSlot[]{EquipmentSlot.FEET});
    }

    @Override public boolean m_6591_() { return false; }

    @Override
    public int m_6586_() { return 1; }

    @Override
    public boolean m_6081_(ItemStack stack) {
        // Besides being an ArmorItem, the item's m_40402_ slot must be FEET, so other armour
        // pieces are refused.
        return stack.m_41720_() instanceof ArmorItem armor && armor.m_40402_() == EquipmentSlot.FEET;
    }

    @Override
    public boolean isAllowedOnBooks() {
        return true;
    }

    @Override
    public boolean m_6594_() {
        return true;
    }

    @Override
    public boolean m_6592_() {
        return true;
    }

    @Mod.EventBusSubscriber
    public static class Handler {
        @SubscribeEvent
        public static void onPlayerTick(LivingEvent.LivingJumpEvent event) {
            if (!(event.getEntity() instanceof Player player)) return;
            if (player.m_9236_().f_46443_) return; // Server-side only logic (same as CleansingEnchantment)

            // Check if the player is on the ground and able to jump
            if (player.m_20096_()) {
                // Check if the player is wearing boots with the Leaping enchantment
                ItemStack boots = player.m_6844_(EquipmentSlot.FEET);
                // m_41619_ is tested first, so an empty stack is rejected before the level lookup;
                // any level above zero qualifies.
                if (!boots.m_41619_() && boots.getEnchantmentLevel(ModEnchantments.LEAPING.get()) > 0) {
                    // Apply an extra jump effect
                    player.m_20256_(player.m_20184_().m_82520_(0, 0.5D, 0)); // Add upward velocity to simulate jump
                    player.f_19864_ = true; // Sync the new velocity to the client
                }
            }
        }
    }
}
