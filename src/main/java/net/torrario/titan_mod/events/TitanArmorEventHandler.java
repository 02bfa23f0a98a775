/*
 * When a player takes damage whose source resolves to a HighHealthEntity attacker, sums the titan
 * reduction and reflection values of every HealthBoostArmorItem worn in the armor slots. It then
 * lowers the incoming amount by the summed reduction, and afterwards deals the summed reflection
 * fraction of the lowered amount back to the attacker through hurtTrue.
 */
package net.torrario.titan_mod.events;

import net.torrario.titan_mod.customapi.HighHealthEntity;
import net.torrario.titan_mod.item.custom.customarmoritem.HealthBoostArmorItem;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "titan_mod")
public class TitanArmorEventHandler {

    /**
     * Aplica redução de dano contra Titãs baseado no blindado que o jogador está usando
     */
    @SubscribeEvent
    public static void onPlayerHurtByTitan(LivingHurtEvent event) {
        // Only player victims are handled; hurt events on other living entities leave the amount
        // unchanged.
        if (!(event.getEntity() instanceof Player player)) {
            return;
        }

        // Verifica se o atacante é um Titã
        if (event.getSource().m_7639_() instanceof HighHealthEntity titan) {
            // Verifica a armadura do jogador
            double damageReduction = 0.0;
            double damageReflection = 0.0;

            // Itera sobre todos os slots de equipamento
            for (EquipmentSlot slot : EquipmentSlot.values()) {
                // Slots whose type is not ARMOR, such as the hands, are skipped, so a
                // HealthBoostArmorItem held in hand adds nothing.
                if (slot.m_20743_() == EquipmentSlot.Type.ARMOR) {
                    ItemStack armorStack = player.m_6844_(slot);
                    if (armorStack.m_41720_() instanceof HealthBoostArmorItem armor) {
                        damageReduction += armor.getTitanDamageReduction();
                        damageReflection += armor.getTitanDamageReflection();
                    }
                }
            }

            // Aplica redução de dano
            if (damageReduction > 0.0) {
                float originalDamage = event.getAmount();
                // Fractions add up across pieces, capped at the full hit: four pieces at 0.1 give
                // 0.4, so 10 damage becomes 10 * 0.6 = 6.
                float reducedDamage = (float) (originalDamage * (1.0 - Math.min(damageReduction, 1.0)));
                event.setAmount(reducedDamage);
            }

            // Aplica reflexão de dano
            if (damageReflection > 0.0) {
                // This reads the amount after the reduction step, so with 6 left and a reflection
                // of 0.2 the titan takes 1.2.
                float reflectedDamage = (float) (event.getAmount() * damageReflection);
                titan.hurtTrue(reflectedDamage);
            }
        }
    }
}
