/*
 * Plays a mod sound to nearby players when an Ender Dragon, Wither or Warden dies. Only the server
 * side handles it, and each player within 30 blocks of the dying entity gets the sound
 * individually.
 */
package net.torrario.titan_mod.events;

import net.torrario.titan_mod.sound.ModSounds;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "titan_mod")
public class BossDeathSoundHandler {

    @SubscribeEvent
    public static void onBossDeath(LivingDeathEvent event) {
        LivingEntity entity = event.getEntity();
        // Dying entities of any other type return at once.
        if (!(entity instanceof EnderDragon || entity instanceof WitherBoss || entity instanceof Warden)) return;

        Level level = entity.m_9236_();
        // Client-side levels return here, which is what makes the cast to ServerLevel below valid.
        if (level.f_46443_) return;

        ServerLevel serverLevel = (ServerLevel) level;
        for (Player player : serverLevel.m_6907_()) {
            // 900 is 30 squared, so the compared value is a squared distance. A player 25 blocks
            // away gives 625 and hears the riff; one 31 blocks away gives 961 and does not.
            if (player.m_20280_(entity) < 900) { // 30-block radius
                player.m_6330_(ModSounds.BOSS_KILL_RIFF.get(), SoundSource.HOSTILE, 0.3f, 1.0f);
            }
        }
    }
}
