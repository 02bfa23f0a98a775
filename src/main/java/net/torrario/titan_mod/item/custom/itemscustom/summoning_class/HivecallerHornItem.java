/*
 * Summons a random number of silverlings in a ring around the player on each use outside cooldown.
 * Each one gets the nearest valid living target at once. The horn then plays a sound, loses one
 * durability and starts a 240-tick cooldown. It replaces the base use flow, calling spawnOne and
 * onSpawned directly, so the base summon cap and consumption step do not run here. The tooltip
 * states its numbers as literals, not taken from these constants.
 */
package net.torrario.titan_mod.item.custom.itemscustom.summoning_class;

import java.util.List;

import net.torrario.titan_mod.entity.ModEntites;
import net.torrario.titan_mod.entity.custom.summonedmobs.SummonedSilverlingEntity;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class HivecallerHornItem extends AbstractSummonerItem<SummonedSilverlingEntity> {

    /**
     * 240 ticks is the 12 seconds shown by the tooltip's cdSec at 20 ticks per second. The two are
     * not linked, so change both together.
     */
    private static final int COOLDOWN = 240;

    public HivecallerHornItem(Properties props) {
        // 600 is the lifespan every silverling gets through spawnOne. It matches the tooltip's
        // literal 30 seconds.
        super(props.m_41487_(1).m_41503_(64), ModEntites.SUMMONED_SILVERLING, 600);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // While the cooldown is active, the horn returns early: nothing spawns, no durability is
        // lost and the cooldown is not restarted.
        if (player.m_36335_().m_41519_(this)) {
            return InteractionResultHolder.m_19100_(stack);
        }

        if (!level.f_46443_ && level instanceof ServerLevel server) {
            // The count is 2 plus m_188503_(3), matching the tooltip's 2–4.
            int count = 2 + server.f_46441_.m_188503_(3);
            for (int i = 0; i < count; i++) {
                double angle = server.f_46441_.m_188500_() * Math.PI * 2.0;
                // Angle and radius place each silverling on a horizontal ring at the player's
                // height. A radius draw of 0.5 gives radius 2, and with angle 0 the point is 2
                // blocks along the first coordinate.
                double radius = 1.0 + server.f_46441_.m_188500_() * 2.0;
                Vec3 spawn = new Vec3(player.m_20185_() + Math.cos(angle) * radius, player.m_20186_(), player.m_20189_() + Math.sin(angle) * radius);
                SummonedSilverlingEntity silverling = spawnOne(server, player, stack, spawn, player.m_146908_(), player.m_146909_());
                if (silverling != null) {
                    // Excludes the player, mobs whose m_6084_ is false, all silverlings, and any
                    // candidate that silverling.m_7307_ accepts.
                    TargetingConditions cond = TargetingConditions.m_148352_().m_148355_().m_26893_()
                            .m_26888_(cand -> cand != player && cand.m_6084_() && !(cand instanceof SummonedSilverlingEntity)
                                    && !silverling.m_7307_(cand));
                    // The box comes from the silverling's m_20191_ widened by 12.0, the 12 blocks
                    // the tooltip promises.
                    AABB search = silverling.m_20191_().m_82400_(12.0);
                    LivingEntity target = server.m_45963_(LivingEntity.class, cond, player,
                            silverling.m_20185_(), silverling.m_20186_(), silverling.m_20189_(), search);
                    if (target != null) {
                        silverling.m_6710_(target);
                    }
                    onSpawned(silverling, player, stack);
                }
            }

            server.m_5594_(null, player.m_20183_(), SoundEvents.f_215699_, SoundSource.PLAYERS, 1.0f, 0.9f);
            // One durability per use, however many silverlings actually spawned, even zero.
            stack.m_41622_(1, player, user -> user.m_21190_(hand));
        }

        // Set on both sides, outside the server branch, so the client also sees the cooldown.
        player.m_36335_().m_41524_(this, COOLDOWN);
        return InteractionResultHolder.m_19096_(stack);
    }

    @Override
    protected boolean shouldConsumeOnUse(ItemStack stack, Player player) {
        return false;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip,
                        TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);

        int cdSec = 12;
        int lifetimeSec = 30;
        int maxD = stack.m_41776_();
        int remaining = maxD > 0 ? (maxD - stack.m_41773_()) : -1;

        tooltip.add(Component.m_237113_("§dHivecaller Horn"));
        tooltip.add(Component.m_237113_("§7Right-Click:"));
        tooltip.add(Component.m_237113_("§f- Summon §b2§f–§b4§f Silverlings around you"));
        tooltip.add(Component.m_237113_("§f- Each seeks the nearest foe within §b12§f blocks"));
        tooltip.add(Component.m_237113_("§f- Duration: §b" + lifetimeSec + "§fs per summon"));
        tooltip.add(Component.m_237113_("§7Notes:"));
        tooltip.add(Component.m_237113_("§f- Targeting ignores line-of-sight and invisibility"));
        tooltip.add(Component.m_237113_("§f- Does §anot§f consume the horn on use"));
        tooltip.add(Component.m_237113_("§7Cooldown: §b" + cdSec + "§fs"));
        if (remaining >= 0) {
            tooltip.add(Component.m_237113_("§8Durability: §b" + remaining + "§8 / §b" + maxD));
        }
    }
}
