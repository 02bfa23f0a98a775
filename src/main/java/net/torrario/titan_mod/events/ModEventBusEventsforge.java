/*
 * Intercepts player deaths on the server. When the player holds or carries a TOTEM_OF_RETREAT, it
 * cancels the death and relocates and buffs the player instead. onLivingDeath asks findTotem for
 * the first matching stack. Only for a non-empty result does it run, in order: heal, one random
 * teleport with a sound, particles at the new spot, and two timed effects. It then removes one
 * item from that same stack.
 */
package net.torrario.titan_mod.events;

import net.torrario.titan_mod.item.ModItems;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "titan_mod", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ModEventBusEventsforge {

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {

        LivingEntity entity = event.getEntity();
        Level level = entity.m_9236_();

        // The handler continues only when f_46443_ is false. The later cast of level to
        // ServerLevel depends on this guard.
        if (level.f_46443_) return;

        if (entity instanceof Player player) {

            ItemStack totem = findTotem(player);

            // When nothing matches, findTotem returns ItemStack.f_41583_. The handler relies on
            // this check rejecting that stack, so in that case the death proceeds uncanceled.
            if (!totem.m_41619_()) {

                // Canceling the LivingDeathEvent is what keeps the player alive. Every step after
                // this only adjusts the survivor.
                event.setCanceled(true);

                // Heal
                player.m_21153_(6F);

                // 1️⃣ Random teleport within 16 blocks horizontally (only the first attempt is used)
                for (int i = 0; i < 16; i++) {
                    // Each horizontal offset is (random − 0.5) × 32. For example, a draw of 0.75
                    // moves x by +8. The vertical offset on the next line is m_188503_(8) minus 4,
                    // so a draw of 0 lowers the player by 4.
                    double dx = player.m_20185_() + (player.m_217043_().m_188500_() - 0.5) * 32;
                    double dy = player.m_20186_() + player.m_217043_().m_188503_(8) - 4;
                    double dz = player.m_20189_() + (player.m_217043_().m_188500_() - 0.5) * 32;

                    player.m_6021_(dx, dy, dz);

                    // player.m_20183_() is read after m_6021_ has moved the player, so the sound
                    // is placed at the destination.
                    player.m_9236_().m_5594_(
                            null,
                            player.m_20183_(),
                            SoundEvents.f_11852_,
                            SoundSource.PLAYERS,
                            1.0F, 1.0F
                    );
                    // Because of this break the loop body runs once, so the particles and effects
                    // below are centred on the position just chosen. The particles sit one block
                    // above the player's new y.
                    break;
                }

                // 2️⃣ Particles
                ((ServerLevel) level).m_8767_(
                        ParticleTypes.f_123760_,
                        player.m_20185_(),
                        player.m_20186_() + 1.0,
                        player.m_20189_(),
                        50,
                        0.5, 1.0, 0.5,
                        0.2
                );

                // 3️⃣ Short status effects after the retreat
                player.m_7292_(new MobEffectInstance(MobEffects.f_19609_, 100, 0)); // 5 sec
                // Amplifier 1 makes this second effect level II. It lasts the same 100 ticks as
                // the first.
                player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 100, 1));

                // Consume totem
                totem.m_41774_(1);
            }
        }
    }

    /**
     * Searches the main hand, then the off hand, then the main inventory list f_35974_. The first
     * stack whose item is TOTEM_OF_RETREAT wins. The item is compared by identity, so stack count
     * and tags play no part.
     */
    private static ItemStack findTotem(Player player) {

        // Check main hand / off hand
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack stack = player.m_21120_(hand);
            if (stack.m_41720_() == ModItems.TOTEM_OF_RETREAT.get()) {
                return stack;
            }
        }

        // Check inventory
        for (ItemStack stack : player.m_150109_().f_35974_) {
            if (stack.m_41720_() == ModItems.TOTEM_OF_RETREAT.get()) {
                return stack;
            }
        }

        return ItemStack.f_41583_;
    }
}
