/*
 * Strengthens hostile mobs as they join a server level once hardmode is active: after cheap
 * filters it finds players within 32 blocks, takes their average or highest f_36078_ level, and
 * raises three attributes from it before an optional effect roll. Health and attack grow
 * exponentially with level, speed by a capped flat bonus.
 */
package net.torrario.titan_mod.customapi;

import java.util.List;

import net.torrario.titan_mod.config.ModConfigHolder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class MobScalingHandler {

    private static final double HEALTH_SCALING_BASE = 1.822;
    private static final double ATTACK_SCALING_BASE = 1.238;

    @SubscribeEvent
    public static void onMobJoinWorld(EntityJoinLevelEvent event) {
        if (!(event.getEntity() instanceof Mob mob)) return;
        if (!(mob.m_9236_() instanceof ServerLevel serverLevel)) return;
        if (!net.torrario.titan_mod.events.HardmodeUnlockHandler.isHardmodeActive(serverLevel)) return;

        // Skip friendly mob categories
        if (mob.m_6095_().m_20674_().m_21609_()) return;

        // Each mob is scaled once; the mark in its persistent data stops a rejoin from scaling it
        // again.
        if (mob.getPersistentData().m_128471_("titan_mod_scaled")) return;

        // Exclude Titan boss categories
        if (mob instanceof HighHealthEntity) return;
        if (!(mob instanceof net.minecraft.world.entity.monster.Monster)) return;

        // Players within 32 blocks
        List<Player> players = serverLevel.m_45976_(Player.class, mob.m_20191_().m_82400_(32.0));
        if (players.isEmpty()) return;
        mob.getPersistentData().m_128379_("titan_mod_scaled", true);

        int level = 0;
        if (ModConfigHolder.get().mobScalingUseAverageLevel) {
            // The average is truncated, e.g. levels 10 and 5 give 7 here but 10 under the max
            // rule; the empty check above means orElse never applies.
            level = (int) players.stream().mapToInt(p -> p.f_36078_).average().orElse(0);
        } else {
            level = players.stream().mapToInt(p -> p.f_36078_).max().orElse(0);
        }

        AttributeInstance hpAttr = mob.m_21051_(Attributes.f_22276_);
        AttributeInstance atkAttr = mob.m_21051_(Attributes.f_22281_);
        AttributeInstance speedAttr = mob.m_21051_(Attributes.f_22279_);

        if (hpAttr != null) {
            double baseHealth = hpAttr.m_22115_();
            // Grows by 1.822 per level, e.g. level 3 multiplies by about 6.05, turning 20 into
            // about 121; attack uses 1.238, about 1.90 at level 3.
            double scaledHealth = baseHealth * Math.pow(HEALTH_SCALING_BASE, level);
            hpAttr.m_22100_(scaledHealth);
            // Fills health to the new value; for a MidHealthEntity this call goes through its
            // override, which reads the value on its 1024 scale.
            mob.m_21153_((float) scaledHealth);
        }

        if (atkAttr != null) {
            double baseAttack = atkAttr.m_22115_();
            double scaledAttack = baseAttack * Math.pow(ATTACK_SCALING_BASE, level);
            atkAttr.m_22100_(scaledAttack);
        }

        if (speedAttr != null) {
            // Adds level times the per-level step, capped at mobSpeedScalingMax, to the current
            // value instead of multiplying it.
            double speedBonus = Math.min(ModConfigHolder.get().mobSpeedScalingPerLevel * level, ModConfigHolder.get().mobSpeedScalingMax);
            speedAttr.m_22100_(speedAttr.m_22115_() + speedBonus);
        }

        // Random effects based on level (chance-based)
        double effectChance = Math.min(ModConfigHolder.get().mobEffectBaseChance + (level * ModConfigHolder.get().mobEffectChancePerLevel), ModConfigHolder.get().mobEffectMaxChance);
        if (mob.m_9236_().f_46441_.m_188500_() < effectChance) {
            // 1200 ticks = 1 min
            mob.m_7292_(new net.minecraft.world.effect.MobEffectInstance(net.minecraft.world.effect.MobEffects.f_19600_, 1200, 0, false, true));
            mob.m_7292_(new net.minecraft.world.effect.MobEffectInstance(net.minecraft.world.effect.MobEffects.f_19596_, 1200, 0, false, true));
            if (ModConfigHolder.get().mobScalingEnableResistance) {
                mob.m_7292_(new net.minecraft.world.effect.MobEffectInstance(net.minecraft.world.effect.MobEffects.f_19606_, 1200, 0, false, true)); // Resistance 1 min
            }
            if (ModConfigHolder.get().mobScalingEnableRegen) {
                mob.m_7292_(new net.minecraft.world.effect.MobEffectInstance(net.minecraft.world.effect.MobEffects.f_19605_, 400, 0, false, true)); // Regeneration 20 sec
            }
        }
    }
}
