/*
 * Recomputes a player's armor health bonus through HealthBoostArmorItem.updatePlayerTotalHealth on
 * every equipment change and on respawn. Afterwards it lowers current health to the resulting
 * maximum if it now exceeds it.
 */
package net.torrario.titan_mod.item.custom.customarmoritem;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "titan_mod")
public class HealthBoostArmorEvents {
    
    @SubscribeEvent
    public static void onEquipmentChange(LivingEquipmentChangeEvent event) {
        if (event.getEntity() instanceof Player player) {
            // Only update if the player is not dead and not in the process of dying
            if (!player.m_21224_() && player.m_6084_()) {
                HealthBoostArmorItem.updatePlayerTotalHealth(player);
                
                // Clamp health to the new max
                float maxHealth = player.m_21233_();
                // This must follow the update, since m_21233_ only reflects removed pieces once it
                // has run.
                if (player.m_21223_() > maxHealth) {
                    player.m_21153_(maxHealth);
                }
            }
        }
    }
    
    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        // Unlike the equipment handler, this one runs without the alive checks.
        Player player = event.getEntity();
        // Update armor health boost when player respawns
        HealthBoostArmorItem.updatePlayerTotalHealth(player);
        
        // Clamp health to the new max after respawn
        float maxHealth = player.m_21233_();
        if (player.m_21223_() > maxHealth) {
            player.m_21153_(maxHealth);
        }
    }
}
