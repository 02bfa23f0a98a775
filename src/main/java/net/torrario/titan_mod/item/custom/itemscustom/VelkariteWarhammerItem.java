/*
 * Defines a heavy melee item that adds a flat BASE_DAMAGE hit each time m_7579_ runs, plus a
 * static onLeftClick ability that onLeftClickEntity calls whenever an entity is struck with
 * it. The ability runs only where f_46443_ is false and only while m_41519_ reports no cooldown
 * for the stack's item. Only the slam branch starts the COOLDOWN_TICKS cooldown, so the sneaking
 * launch never sets one. The m_6225_, m_6880_ and m_7203_ overrides just return the Item results.
 */
package net.torrario.titan_mod.item.custom.itemscustom;

import java.util.List;

import net.torrario.titan_mod.customapi.HighHealthEntity;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class VelkariteWarhammerItem extends Item {

    /**
     * Extra amount applied before the parent m_7579_ runs; the slam uses SLAM_DAMAGE instead of
     * this value.
     */
    private static final int BASE_DAMAGE = 9000;
    private static final int SLAM_DAMAGE = 8000;
    private static final double SLAM_RADIUS = 6.0;
    /**
     * Sent as a second m_6469_ hit only to HighHealthEntity targets; the long widens to float, so
     * the amount is rounded to float precision.
     */
    private static final long HIGH_HEALTH_ENTITY_DAMAGE = 800_000_000_000_000L;

    /**
     * 100 ticks, which is 5 seconds at the 20-ticks-per-second rate the cannon tooltip also uses.
     */
    private static final int COOLDOWN_TICKS = 100;

    public VelkariteWarhammerItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {

        return super.m_6225_(context);
    }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        // The attacker must be a Player, because it is cast without a check; the extra hit happens
        // before the parent call.
        target.m_6469_(target.m_269291_().m_269075_((Player) attacker), BASE_DAMAGE);
        return super.m_7579_(stack, target, attacker);
    }

    @Override
    public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity target, InteractionHand usedHand) {

        return super.m_6880_(stack, player, target, usedHand);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {

        return super.m_7203_(level, player, hand);
    }

    @Override
    public boolean onLeftClickEntity(ItemStack stack, Player player, Entity entity) {
        onLeftClick(player, stack);
        return super.onLeftClickEntity(stack, player, entity);
    }

    // Sneaking launches the player forward and up; otherwise slams all non-player mobs nearby.
    public static void onLeftClick(Player player, ItemStack stack) {
        Level level = player.m_9236_();
        // Both branches need f_46443_ to be false and no active cooldown on the stack's item,
        // found through m_41720_.
        if (!level.f_46443_ && !player.m_36335_().m_41519_(stack.m_41720_())) {
            if (player.m_6047_()) {
                Vec3 lookVec = player.m_20154_();
                // Horizontal push is the look vector's x and z scaled by 1.2, with a fixed 1.0
                // upward; looking straight along +x gives (1.2, 1.0, 0).
                player.m_5997_(lookVec.f_82479_ * 1.2, 1.0, lookVec.f_82481_ * 1.2);
                player.f_19864_ = true;
                level.m_5594_(null, player.m_20183_(), SoundEvents.f_12057_, SoundSource.PLAYERS, 1.0F, 1.0F);
            } else {
                Vec3 playerPos = player.m_20182_();
                // The box reaches SLAM_RADIUS (6) on each horizontal side and runs from 1 below to
                // 2 above the player's y, so 12 x 3 x 12 blocks; the corners count, so the reach
                // is square.
                AABB slamArea = new AABB(playerPos.f_82479_ - SLAM_RADIUS, playerPos.f_82480_ - 1, playerPos.f_82481_ - SLAM_RADIUS, playerPos.f_82479_ + SLAM_RADIUS, playerPos.f_82480_ + 2, playerPos.f_82481_ + SLAM_RADIUS);
                // The filter drops the user and anything failing m_6084_; other players are still
                // returned and are skipped in the loop.
                List<LivingEntity> targets = level.m_6443_(LivingEntity.class, slamArea, entity -> entity != player && entity.m_6084_());
                for (LivingEntity target : targets) {
                    if (!(target instanceof Player)) {
                        // The source is built from m_269093_ with null, so the wielder is never
                        // passed into this hit.
                        target.m_6469_(target.m_269291_().m_269093_(null), SLAM_DAMAGE);
                        if (target instanceof HighHealthEntity) {
                            target.m_6469_(target.m_269291_().m_269093_(null), HIGH_HEALTH_ENTITY_DAMAGE);
                        }
                    }
                }
                level.m_5594_(null, player.m_20183_(), SoundEvents.f_11668_, SoundSource.PLAYERS, 2.0F, 0.5F);
                // The cooldown is keyed on the Item, so every stack of this warhammer shares it.
                player.m_36335_().m_41524_(stack.m_41720_(), COOLDOWN_TICKS);
            }
        }
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.BLOCK;
    }
}
