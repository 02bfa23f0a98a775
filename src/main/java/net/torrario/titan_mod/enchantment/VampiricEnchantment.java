/*
 * Defines a main-hand enchantment together with a Forge event listener that heals the attacker
 * after a hit. The listener reads the level from the stack returned by attacker.m_21205_() through
 * ModEnchantments.VAMPIRIC. It heals 5% of the hit amount per level, capped at 1.5% of the
 * attacker's max health per level. The item check decides which stacks may carry the enchantment,
 * while the listener heals whenever a level is found.
 */
package net.torrario.titan_mod.enchantment;

import net.torrario.titan_mod.item.custom.DashSwordBase;
import net.torrario.titan_mod.item.custom.itemscustom.CeruliteChakramItem;
import net.torrario.titan_mod.item.custom.itemscustom.CeruliteHammerItem;
import net.torrario.titan_mod.item.custom.itemscustom.bows.CeruliteBow;
import net.torrario.titan_mod.item.custom.itemscustom.bows.CeruliteLongbow;
import net.torrario.titan_mod.item.custom.itemscustom.meleeweapons.Velkarite_sword;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

public class VampiricEnchantment extends Enchantment {

    public VampiricEnchantment() {
        super(Rarity.UNCOMMON, EnchantmentCategory.WEAPON, new EquipmentSlot[]{EquipmentSlot.MAINHAND});
    }

    @Override
    public boolean m_6591_() {
        return false;
    }

    @Override
    public int m_6586_() {
        return 1;
    }

    @Override
    public boolean m_6081_(ItemStack stack) {
        // Only these item types qualify, because there is no fallback to the category test, so an
        // item outside this list is refused even though the category is WEAPON.
        return stack.m_41720_() instanceof SwordItem
                || stack.m_41720_() instanceof BowItem
                || stack.m_41720_() instanceof DashSwordBase
                || stack.m_41720_() instanceof CeruliteChakramItem
                || stack.m_41720_() instanceof CeruliteHammerItem
                || stack.m_41720_() instanceof Velkarite_sword
                || stack.m_41720_() instanceof CrossbowItem
                || stack.m_41720_() instanceof CeruliteBow
                || stack.m_41720_() instanceof CeruliteLongbow;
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

    // === Lifesteal Logic: Heal % of damage dealt ===
    @Mod.EventBusSubscriber
    public static class Handler {

        /**
         * Forge finds this static method through the class annotation and calls it for every
         * LivingHurtEvent on any entity, so the checks below must cheaply reject unrelated hits.
         */
        @SubscribeEvent
        public static void onLivingHurt(LivingHurtEvent event) {
            // Check if the damage source is from a living entity (e.g., player with weapon)
            if (!(event.getSource().m_7639_() instanceof LivingEntity attacker)) return;

            // Non-living sources have already returned, so attacker is always a LivingEntity here.
            ItemStack weapon = attacker.m_21205_();
            // A stack without the enchantment yields 0, which skips healing entirely; get()
            // requires the registry entry to exist by the time a hit occurs.
            int vampiricLevel = weapon.getEnchantmentLevel(ModEnchantments.VAMPIRIC.get());

            if (vampiricLevel > 0) {
                // Each level heals 5% of the damage dealt
                float healAmount = event.getAmount() * 0.05F * vampiricLevel;

                // Apply max heal cap: 1.5% of attacker's max health per level
                float maxHeal = attacker.m_21233_() * 0.015F * vampiricLevel;
                // Example: a 10-damage hit at level 1 gives 0.5, while a 20-max-health attacker
                // caps at 0.3, so 0.3 is healed; at level 2, a 40-damage hit gives 4.0, which is
                // capped to 0.6.
                healAmount = Math.min(healAmount, maxHeal);

                // A zero or negative event amount leaves nothing positive to heal, so the call is
                // skipped.
                if (healAmount > 0) {
                    attacker.m_5634_(healAmount); // Heals the attacker by the calculated amount
                }
            }
        }
    }
}
