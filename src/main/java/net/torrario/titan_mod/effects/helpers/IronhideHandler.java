/*
 * Listens for Forge LivingHurtEvent and, when the hurt entity has ModEffects.IRONHIDE, lowers the
 * incoming amount by a flat 5 per amplifier level.
 */
package net.torrario.titan_mod.effects.helpers;

import net.torrario.titan_mod.effects.ModEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class IronhideHandler {

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        LivingEntity entity = event.getEntity();
        
        if (entity.m_21023_(ModEffects.IRONHIDE.get())) {
            int amp = entity.m_21124_(ModEffects.IRONHIDE.get()).m_19564_();
            
            float reduction = 5.0F * (amp + 1);
            
            // Clamped at zero so the amount never goes negative; amplifier 1 gives 10, so a hit of
            // 7 becomes 0 and 14 becomes 4.
            event.setAmount(Math.max(0, event.getAmount() - reduction));
        }
    }
}
