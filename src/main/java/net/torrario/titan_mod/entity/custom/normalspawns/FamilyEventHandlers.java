/*
 * Forge event hooks that wire family mobs into the game, each returning early when the level's
 * m_5776_ is true. When a mob joins a level, it receives brain, formation, follow and target
 * goals. When one living entity damages another, each side records threat against the other. When
 * a Mob dies, nearby family mobs whose leader it was are notified.
 */
package net.torrario.titan_mod.entity.custom.normalspawns;

import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "titan_mod")
public final class FamilyEventHandlers {
    @SubscribeEvent
    public static void onJoin(EntityJoinLevelEvent e){
        if (!(e.getEntity() instanceof Mob mob)) return;
        // Checked after the Mob test but before any goal is added, so entities rejected here get
        // none of the four goals.
        if (e.getLevel().m_5776_()) return;

        FamilyAPI.of(mob).ifPresent(f -> {
            // ブレインを挿入（挙動の本体はIFamilyが実装）
            mob.f_21345_.m_25352_(0, new FamilyBrainGoal(mob));

            // 陣形・追従・ターゲット補助の共通Goal群
            mob.f_21345_.m_25352_(2, new MaintainFormationGoal(mob));
            mob.f_21345_.m_25352_(3, new FollowLeaderGoal(mob));
            mob.f_21346_.m_25352_(3, new OrderAwareTargetGoal(mob));
        });
    }

    @SubscribeEvent
    public static void onHurt(LivingHurtEvent e) {
        if (e.getEntity().m_9236_().m_5776_()) return;
        LivingEntity victim = e.getEntity();
        Entity src = e.getSource().m_7639_();
        // The victim records twice the damage with a floor of 1; for example, 3 damage gives 6 and
        // 0.2 damage gives 1. The attacker, if it is a family mob, records the victim at the raw
        // damage with a floor of 0.5.
        if (src instanceof LivingEntity attacker) {
            // 被弾AI：被弾数値で加点
            FamilyAPI.of(victim).ifPresent(f -> f.addThreat(attacker, Math.max(1.0, e.getAmount() * 2.0), ThreatSource.DAMAGE));
            // 反撃のトリガ近似（近距離反応）
            FamilyAPI.of(attacker).ifPresent(fa -> fa.addThreat(victim, Math.max(0.5, e.getAmount()), ThreatSource.PROXIMITY));
        }
    }

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent e){
        if (!(e.getEntity() instanceof Mob dead)) return;
        if (e.getEntity().m_9236_().m_5776_()) return;

        // Only mobs inside the dead mob's box inflated by 24 whose getLeaderUuid equals this UUID
        // get onLeaderDeath; mobs farther away keep their stale leader id.
        UUID deadId = dead.m_20148_();
        // 近場の同族へ「死亡通知」を送る（onLeaderDeath引き継ぎ）
        dead.m_9236_().m_6443_(Mob.class, dead.m_20191_().m_82400_(24), m -> m != dead)
                .forEach(m -> FamilyAPI.of(m).ifPresent(f -> {
                    if (deadId.equals(f.getLeaderUuid())) f.onLeaderDeath(dead);
                }));
    }
}
