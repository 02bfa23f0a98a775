/*
 * Client-side per-player tick hook for the voidcloth cowl. When the head armor stack is
 * ModItems.VOIDCLOTH_COWL, it toggles effect f_19609_ according to m_6047_ and spawns a particle
 * around other nearby players.
 */
package net.torrario.titan_mod.item.custom.customarmoritem;

import net.torrario.titan_mod.item.ModItems;
import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The Dist.CLIENT registration limits the static handlers to the client, which the Minecraft calls
 * below need.
 */
@Mod.EventBusSubscriber(value = Dist.CLIENT)
public class VoidclothArmorHandler {

    public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
        String layer = (slot == EquipmentSlot.LEGS) ? "2" : "1";
        return "titan_mod:textures/models/armor/voidcloth_layer_1";
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // The tick event fires in two phases. Acting only on START runs the body once per tick per
        // player.
        if (event.phase != TickEvent.Phase.START) return;
        Player player = event.player;

        // Armor slot 3 is the head slot
        ItemStack head = player.m_150109_().f_35975_.get(3);
        if (head.m_41720_() == ModItems.VOIDCLOTH_COWL.get()) {

            VoidclothCowlItem.toggleSneakInvisibility(player);

            Minecraft mc = Minecraft.m_91087_();
            // Particles spawn only for players other than mc.f_91074_, within 48 of it, and for
            // whom m_20145_ is false.
            if (event.side.isClient() && !player.m_20145_() && player != mc.f_91074_ && player.m_20270_(mc.f_91074_) < 48) {
                // Each random draw minus 0.5 centres the offset. Scaling by 0.6 on x and z and by
                // 0.4 on y, with y raised by 1.2, places the particle around the player's upper
                // body.
                double x = player.m_20185_() + (player.m_217043_().m_188500_() - 0.5) * 0.6;
                double y = player.m_20186_() + 1.2 + (player.m_217043_().m_188500_() - 0.5) * 0.4;
                double z = player.m_20189_() + (player.m_217043_().m_188500_() - 0.5) * 0.6;
                mc.f_91073_.m_7106_(ParticleTypes.f_123789_, x, y, z, 0.0, 0.01, 0.0);
            }
        }
    }
}
