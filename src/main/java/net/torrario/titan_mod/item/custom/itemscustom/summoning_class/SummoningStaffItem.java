/*
 * Spends one Items.f_42500_ from the inventory to summon a single skeleton loyalist 1.0 unit along
 * dir from eye, with a sound and particles. The staff loses one durability per successful summon.
 * Players with m_7500_ true need no ammo and lose none. Like the horn, it overrides the whole use
 * flow and applies the base summon cap itself.
 */
package net.torrario.titan_mod.item.custom.itemscustom.summoning_class;

import net.torrario.titan_mod.entity.ModEntites;
import net.torrario.titan_mod.entity.custom.summonedmobs.SummonedSkeletonLoyalist;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class SummoningStaffItem extends AbstractSummonerItem<SummonedSkeletonLoyalist> {

    public SummoningStaffItem(Properties properties) {
        // 1200 is the lifespan given to each loyalist through spawnOne.
        super(properties.m_41487_(1).m_41503_(128), ModEntites.SUMMONED_SKELETON_LOYALIST, 1200);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack staff = player.m_21120_(hand);

        // The search runs on both sides, but ammo is only taken and the minion only spawned when
        // f_46443_ is false.
        ItemStack ammo = findAmmo(player);
        boolean hasAmmo = player.m_7500_() || !ammo.m_41619_();

        if (!level.f_46443_) {
            if (hasAmmo) {
                if (!player.m_7500_()) {
                    ammo.m_41774_(1);
                }

                ServerLevel server = (ServerLevel) level;

                Vec3 eye = player.m_146892_();
                Vec3 dir = player.m_20154_();
                Vec3 spawn = eye.m_82549_(dir.m_82490_(1.0));

                SummonedSkeletonLoyalist minion = spawnOne(server, player, staff, spawn, player.m_146908_(), player.m_146909_());
                if (minion != null) {
                    if (shouldEnforceSummonCap(staff, player)) {
                        enforceSummonCap(server, player, staff, minion);
                    }
                    level.m_5594_(null, player.m_20183_(), SoundEvents.f_12404_, SoundSource.PLAYERS, 1.2F, 1.0F);

                    // The particles scatter 0.25 either way horizontally and 0.5 to 1.0 above the
                    // minion. A draw of 0.5 gives offsetX 0 and offsetY 0.75.
                    for (int i = 0; i < 20; i++) {
                        double offsetX = (server.f_46441_.m_188500_() - 0.5) * 0.5;
                        double offsetY = server.f_46441_.m_188500_() * 0.5 + 0.5;
                        double offsetZ = (server.f_46441_.m_188500_() - 0.5) * 0.5;
                        server.m_8767_(ParticleTypes.f_123748_,
                                minion.m_20185_() + offsetX, minion.m_20186_() + offsetY, minion.m_20189_() + offsetZ,
                                1, 0, 0, 0, 0);
                    }
                    onSpawned(minion, player, staff);
                    // Durability is only lost when a minion actually spawned.
                    staff.m_41622_(1, player, user -> user.m_21190_(hand));
                }
            } else {
                // Shown only on the server side when no ammo was found.
                player.m_5661_(Component.m_237113_("You need a Bone to summon!"), true);
            }
        }

        // m_6674_ runs on both sides whether or not anything was summoned.
        player.m_6674_(hand);
        return InteractionResultHolder.m_19092_(staff, level.f_46443_);
    }

    @Override
    protected boolean shouldConsumeOnUse(ItemStack stack, Player player) {
        return false;
    }

    /**
     * Returns the first slot, in index order, whose item is Items.f_42500_. If none matches it
     * returns ItemStack.f_41583_, which the hasAmmo check tests with m_41619_.
     */
    private ItemStack findAmmo(Player player) {
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack stack = player.m_150109_().m_8020_(i);
            if (stack.m_41720_() == Items.f_42500_) {
                return stack;
            }
        }
        return ItemStack.f_41583_;
    }
}
