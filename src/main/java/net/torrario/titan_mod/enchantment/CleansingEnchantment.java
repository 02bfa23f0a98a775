/*
 * Defines a one-level armour enchantment whose effect comes from a per-player tick handler, not
 * from the enchantment object. Every 200 ticks, on the side where f_46443_ is false, the handler
 * scans the player's armour stacks. The first stack carrying ModEnchantments.CLEANSING at any
 * level triggers removal of one effect whose type fails the m_19486_ test, and the handler then
 * stops. The lookup only matches if this enchantment is the one registered as CLEANSING.
 */
package net.torrario.titan_mod.enchantment;

import java.util.Iterator;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

public class CleansingEnchantment extends Enchantment {
    public CleansingEnchantment() {
        super(Rarity.UNCOMMON, EnchantmentCategory.ARMOR, new EquipmentSlot[]{EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET});
    }

    @Override public boolean m_6591_() { return false; }

    @Override
    public int m_6586_() { return 1; }

    @Override
    public boolean m_6081_(ItemStack stack) {

        return stack.m_41720_() instanceof ArmorItem;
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
        public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
            // The tick event comes at the start and the end of each tick; one of them is enough.
            if (event.phase != TickEvent.Phase.END) return;
            Player player = event.player;
            // Work is skipped whenever f_46443_ is set, so removal happens on one side only.
            if (player.m_9236_().f_46443_) return;

            // Check every 200 ticks (10 seconds)
            if (player.f_19797_ % 200 != 0) return;

            // Because of the modulo gate above, the scan runs only when the tick counter is a
            // multiple of 200. Wearing several cleansing pieces does not speed it up, because the
            // first match always ends the handler.
            for (ItemStack armor : player.m_6168_()) {  // Loop through worn armor slots
                if (armor != null && armor.getEnchantmentLevel(ModEnchantments.CLEANSING.get()) > 0) {
                    // Remove the first non-beneficial effect found
                    for (MobEffectInstance effect : player.m_21220_()) {
                        if (!effect.m_19544_().m_19486_()) {
                            // Returning right after removal means the loop never continues over
                            // the effect collection it has just changed. It also caps removal at
                            // one effect per 200-tick cycle.
                            player.m_21195_(effect.m_19544_());
                            return;  // Stop after removing one effect per cleansing cycle
                        }
                    }
                    // A matching piece with no qualifying effect still returns, so later armour
                    // pieces are never examined.
                    return;
                }
            }
        }
    }
}
