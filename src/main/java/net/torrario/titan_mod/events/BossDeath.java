/*
 * Records first kills of the Ender Dragon, the TitanbossWither and the Warden in the overworld's
 * saved boss-kill data. It broadcasts one server-wide message per first kill. The flags are read
 * before and after the updates, and hardmode is announced and its advancement granted to all
 * players only on the kill that completes the set. Kills in any dimension write to the single
 * overworld record.
 */
package net.torrario.titan_mod.events;

import net.torrario.titan_mod.advancements.ModAdvancements;
import net.torrario.titan_mod.entity.custom.overridenbosses.TitanbossWither;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "titan_mod", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class BossDeath {
    @SubscribeEvent
    public static void onBossDeath(LivingDeathEvent event) {
        // The pattern binding both filters out client-side levels and gives the server level that
        // is used to reach the server.
        if (!(event.getEntity().m_9236_() instanceof ServerLevel levelOfKill)) return;

        ServerLevel overworld = levelOfKill.m_7654_().m_129783_();
        if (overworld == null) return;

        BossKillData data = BossKillData.get(overworld);
        // Saving the state before any update lets the hardmode announcement fire only on the
        // transition, not on later kills.
        boolean before = data.isHardmodeUnlocked();
        boolean dirty = false;

        // The flag check means a second dragon kill sends no message and does not mark the data
        // dirty.
        if (event.getEntity() instanceof EnderDragon && !data.dragonKilled) {
            data.dragonKilled = true;
            dirty = true;
            overworld.m_7654_().m_6846_().m_240416_(
                    Component.m_237113_("The ground rumbles below"), false);
        }
        if (event.getEntity() instanceof TitanbossWither && !data.witherKilled) {
            data.witherKilled = true;
            dirty = true;
            overworld.m_7654_().m_6846_().m_240416_(
                    Component.m_237113_("The wind howls in fury"), false);
        }
        if (event.getEntity() instanceof Warden && !data.wardenKilled) {
            data.wardenKilled = true;
            dirty = true;
            overworld.m_7654_().m_6846_().m_240416_(
                    Component.m_237113_("The depths have fallen silent"), false);
        }

        if (dirty) {
            // Without this mark, the flag changes could be lost when the world saves.
            data.m_77762_(); // mark dirty

            boolean after = data.isHardmodeUnlocked();
            // Suppose the dragon and wither flags are already true when the Warden dies. Then
            // before is false and after is true, so the message and advancement happen once.
            if (!before && after) {
                overworld.m_7654_().m_6846_().m_240416_(
                        Component.m_237113_("Hardmode has been unleashed!"), false);
                ModAdvancements.grantToAllPlayers(overworld.m_7654_(), ModAdvancements.HARDMODE_UNLOCKED);
            }
        }
    }
}
