/*
 * Item that spawns one mob of the supplied type when used, on a level whose f_46443_ is false. The
 * mob is placed on the targeted block if it is within placeRange, otherwise just ahead of the
 * player. The player is assigned as owner and the lifespan is optionally replaced before the mob
 * is added to the level; a cooldown, a sound and a stat award follow. The bound T extends Mob and
 * OwnedSummon so positioning and owner/lifespan calls work on one type. While m_41519_ reports
 * this item, use returns at once without spawning.
 */
package net.torrario.titan_mod.entity.custom.summonedmobs;

import java.util.List;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class SummonOwnedEntityItem<T extends Mob & OwnedSummon> extends Item {

    /**
     * Resolved through get() on every use, not at construction.
     */
    private final Supplier<EntityType<T>> type;
    private final int cooldownTicks;
    /**
     * Negative values keep the entity's own lifespan. A value of 0 is decremented to -1 on the
     * first tickServer call, which then removes the mob.
     */
    private final int overrideLifespanTicks;
    /**
     * Compared against the squared distance to the block centre, so placeRange 5 tests against 25.
     */
    private final double placeRange;

    public SummonOwnedEntityItem(Properties props,
                                 Supplier<EntityType<T>> type,
                                 int cooldownTicks,
                                 int overrideLifespanTicks,
                                 double placeRange) {
        super(props);
        this.type = type;
        this.cooldownTicks = cooldownTicks;
        this.overrideLifespanTicks = overrideLifespanTicks;
        this.placeRange = placeRange;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (player.m_36335_().m_41519_(this)) {
            return InteractionResultHolder.m_19100_(stack);
        }

        if (!level.f_46443_) {
            Vec3 spawnPos = getSpawnPos(level, player);
            T entity = type.get().m_20615_(level);
            // If m_20615_ returns null, nothing is spawned and no cooldown starts.
            if (entity == null) return InteractionResultHolder.m_19100_(stack);

            entity.m_7678_(spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_, player.m_146908_(), 0);
            // The owner is set before the mob is added, so SummonedData already has it when
            // ticking begins.
            entity.setOwner(player);

            // A negative override keeps the entity's own lifespan
            if (overrideLifespanTicks >= 0) {
                entity.setLifespanTicks(overrideLifespanTicks);
            }

            level.m_7967_(entity);

            // The cooldown starts only after a spawn on this side; the other branch skips the
            // whole block.
            player.m_36335_().m_41524_(this, cooldownTicks);
            level.m_5594_(
                    null,
                    player.m_20183_(),
                    SoundEvents.f_12404_,
                    SoundSource.PLAYERS,
                    0.8f,
                    1.0f
            );
            player.m_36246_(Stats.f_12982_.m_12902_(this));
        }
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    // Targeted block within range, otherwise one block in front of the player
    private Vec3 getSpawnPos(Level level, Player player) {
        // The trace ignores fluids, and placeRange then filters the hit by distance.
        BlockHitResult hit = m_41435_(level, player, ClipContext.Fluid.NONE);
        if (hit.m_6662_() == HitResult.Type.BLOCK) {
            Vec3 center = Vec3.m_82512_(hit.m_82425_());
            if (player.m_20238_(center) <= placeRange * placeRange) {
                return new Vec3(center.f_82479_, center.f_82480_ + 0.5 + 0.001, center.f_82481_);
            }
        }
        // m_82490_(1.0) leaves the normalised vector unchanged. Dropping y without renormalising
        // shortens the offset: a vector 60 degrees below horizontal gives 0.5 blocks.
        Vec3 forward = player.m_20154_().m_82541_().m_82490_(1.0);
        return player.m_20182_().m_82520_(forward.f_82479_, 0, forward.f_82481_);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // Adds one line whose key is m_5524_() with ".desc" appended; stack, level and flag are
        // unused.
        tooltip.add(Component.m_237115_(this.m_5524_() + ".desc"));
    }

    public static Properties defaultProps() {
        return new Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON);
    }
}
