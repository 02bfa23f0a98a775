/*
 * Listens for entity deaths on the Forge event bus and credits a player who kills a titan with the
 * matching advancement progress. onLivingDeath first finds a ServerPlayer through resolveKiller,
 * then compares the dead entity's type against each titan type registered in ModEntites. A match
 * grants that titan's own kill advancement outright, then awards one named criterion on the tier
 * master and one on GRANDMASTER_MATURE through ModAdvancements. Deaths of other types, or deaths
 * where no player is found, change nothing.
 */
package net.torrario.titan_mod.advancements;

import net.torrario.titan_mod.entity.ModEntites;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "titan_mod", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class TitanKillAdvancements {
    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        LivingEntity dead = event.getEntity();

        // The killer is resolved before any type check, so deaths with no player behind them end
        // the handler at once.
        ServerPlayer killer = resolveKiller(event);
        if (killer == null) return;

        EntityType<?> type = dead.m_6095_();

        // Types are compared by identity against the registered instances, and each criterion
        // string in these branches must equal a criterion name declared in the tier master and
        // grandmaster advancements, or awardCriterion finds no match and returns false.
        if (type == ModEntites.SPIDER_TITAN.get()) {
            ModAdvancements.grant(killer, ModAdvancements.Titans.Lesser.KILL_SPIDER_MATURE);
            // The same short name goes to both the tier master and the grandmaster, so the
            // grandmaster needs one criterion per titan across all tiers: eight in all (spider,
            // snow_golem, skeleton, zombie, creeper, ender, ghast, iron).
            ModAdvancements.awardCriterion(killer, ModAdvancements.Titans.Lesser.MASTER_MATURE, "spider");
            ModAdvancements.awardCriterion(killer, ModAdvancements.Titans.GRANDMASTER_MATURE, "spider");
        } else if (type == ModEntites.SNOW_GOLEM_TITAN.get()) {
            ModAdvancements.grant(killer, ModAdvancements.Titans.Lesser.KILL_SNOW_GOLEM_MATURE);
            ModAdvancements.awardCriterion(killer, ModAdvancements.Titans.Lesser.MASTER_MATURE, "snow_golem");
            ModAdvancements.awardCriterion(killer, ModAdvancements.Titans.GRANDMASTER_MATURE, "snow_golem");
        } else if (type == ModEntites.SKELETON_TITAN.get()) {
            ModAdvancements.grant(killer, ModAdvancements.Titans.Average.KILL_SKELETON_MATURE);
            ModAdvancements.awardCriterion(killer, ModAdvancements.Titans.Average.MASTER_MATURE, "skeleton");
            ModAdvancements.awardCriterion(killer, ModAdvancements.Titans.GRANDMASTER_MATURE, "skeleton");
        } else if (type == ModEntites.ZOMBIE_TITAN.get()) {
            ModAdvancements.grant(killer, ModAdvancements.Titans.Average.KILL_ZOMBIE_MATURE);
            ModAdvancements.awardCriterion(killer, ModAdvancements.Titans.Average.MASTER_MATURE, "zombie");
            ModAdvancements.awardCriterion(killer, ModAdvancements.Titans.GRANDMASTER_MATURE, "zombie");
        } else if (type == ModEntites.CREEPER_TITAN.get()) {
            ModAdvancements.grant(killer, ModAdvancements.Titans.Average.KILL_CREEPER_MATURE);
            ModAdvancements.awardCriterion(killer, ModAdvancements.Titans.Average.MASTER_MATURE, "creeper");
            ModAdvancements.awardCriterion(killer, ModAdvancements.Titans.GRANDMASTER_MATURE, "creeper");
        } else if (type == ModEntites.ENDER_COLOSSUS.get()) {
            ModAdvancements.grant(killer, ModAdvancements.Titans.Greater.KILL_ENDER_COLOSSUS_MATURE);
            ModAdvancements.awardCriterion(killer, ModAdvancements.Titans.Greater.MASTER_MATURE, "ender");
            ModAdvancements.awardCriterion(killer, ModAdvancements.Titans.GRANDMASTER_MATURE, "ender");
        } else if (type == ModEntites.GHAST_TITAN.get()) {
            ModAdvancements.grant(killer, ModAdvancements.Titans.Greater.KILL_GHAST_MATURE);
            ModAdvancements.awardCriterion(killer, ModAdvancements.Titans.Greater.MASTER_MATURE, "ghast");
            ModAdvancements.awardCriterion(killer, ModAdvancements.Titans.GRANDMASTER_MATURE, "ghast");
        } else if (type == ModEntites.IRON_GOLEM_TITAN.get()) {
            ModAdvancements.grant(killer, ModAdvancements.Titans.Greater.KILL_IRON_GOLEM_MATURE);
            ModAdvancements.awardCriterion(killer, ModAdvancements.Titans.Greater.MASTER_MATURE, "iron");
            ModAdvancements.awardCriterion(killer, ModAdvancements.Titans.GRANDMASTER_MATURE, "iron");
        }
    }

    /**
     * Checks the candidates in a fixed order and returns the first one that is a ServerPlayer. The
     * order is the source's entity, the owner of the direct entity when it is a projectile, the
     * owner of the source's entity when that is itself a projectile, and then two entities read
     * from the dead entity. Returns null when none of them qualifies.
     */
    private static ServerPlayer resolveKiller(LivingDeathEvent event) {
        // direct attacker
        if (event.getSource().m_7639_() instanceof ServerPlayer p) return p;

        // projectile shot by player
        Entity direct = event.getSource().m_7640_();
        // When a projectile is the direct entity, the player is found through its owner rather
        // than through the projectile itself.
        if (direct instanceof Projectile proj) {
            if (proj.m_19749_() instanceof ServerPlayer op) return op;
        }

        // source entity is a projectile owned by player
        Entity src = event.getSource().m_7639_();
        if (src instanceof Projectile proj2) {
            if (proj2.m_19749_() instanceof ServerPlayer op2) return op2;
        }

        // fallback to entity last creds / attacker
        Entity credit = event.getEntity().m_21232_();
        if (credit instanceof ServerPlayer sp) return sp;

        Entity last = event.getEntity().m_21188_();
        if (last instanceof ServerPlayer sp2) return sp2;

        return null;
    }
}
