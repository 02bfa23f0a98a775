/*
 * A bow whose release fires eight projectiles: four GlowingEchoArrowEntity fanned by angle and
 * four SpectralArrow aimed along the player's rotation, all at 8 damage. The draw sets velocity as
 * for a plain bow, and spawning happens only where f_46443_ is false. Each release costs one ammo
 * item and one point of durability, however many arrows it spawns.
 */
package net.torrario.titan_mod.item.custom.itemscustom.bows;

import java.util.List;

import javax.annotation.Nullable;

import net.torrario.titan_mod.entity.custom.projectiles.homing.GlowingEchoArrowEntity;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.SpectralArrow;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class VerdantSplinterbow extends BowItem {

    public VerdantSplinterbow(Properties props) {
        super(props);
    }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity shooter, int timeLeft) {
        if (!(shooter instanceof Player player)) return;

        // Charge is the number of ticks held; a release below 0.1 velocity exits before ammo or
        // durability change.
        int charge = this.m_8105_(stack) - timeLeft;
        float velocity = BowItem.m_40661_(charge);
        if (velocity < 0.1F) return;

        ItemStack ammo = player.m_6298_(stack);
        // A fresh stack is used when nothing is found, so shooting never needs arrows, and
        // shrinking it later leaves the inventory untouched.
        if (ammo.m_41619_()) ammo = new ItemStack(Items.f_42412_); // fallback arrow

        if (!level.f_46443_) {
            // Fire 4 GlowingEchoArrows (8 damage)
            for (int i = 0; i < 4; i++) {
                GlowingEchoArrowEntity arrow = new GlowingEchoArrowEntity(level, player);
                arrow.m_36781_(8.0); // damage
                arrow.m_36735_(0);   // no knockback
                // Crit stays off whatever the draw strength.
                arrow.m_36762_(false);

                float spread = -6 + i * 4; // spread -6°, -2°, 2°, 6°
                Vec3 direction = shooter.m_20154_().m_82524_((float) Math.toRadians(spread));
                // With velocity*2.5F, a draw giving 1.0 launches at 2.5; the same 1.5F is passed
                // to every arrow.
                arrow.m_6686_(direction.f_82479_, direction.f_82480_, direction.f_82481_, velocity * 2.5F, 1.5F);
                level.m_7967_(arrow);
            }

            // Fire 4 SpectralArrows (8 damage each)
            for (int i = 0; i < 4; i++) {
                SpectralArrow spectralArrow = new SpectralArrow(level, player);
                spectralArrow.m_36781_(8.0); // 8 damage
                spectralArrow.f_36705_ = AbstractArrow.Pickup.CREATIVE_ONLY;
                spectralArrow.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, velocity * 2.5F, 1.5F);
                level.m_7967_(spectralArrow);
            }
        }

        // The sound runs on both sides, outside the f_46443_ check.
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11687_, SoundSource.PLAYERS, 1.0f, 1.0f);

        // One ammo item pays for all eight projectiles.
        if (!player.m_150110_().f_35937_) {
            ammo.m_41774_(1); // consume ammo if not in creative
        }

        // Durability drops by exactly 1 per release, regardless of arrow count.
        stack.m_41622_(1, player, (s) -> s.m_21190_(player.m_7655_()));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // Pure delegation, so starting the draw behaves exactly like the parent BowItem.
        return super.m_7203_(level, player, hand);
    }

    public int m_6473_() {
        // Fixed value of 12 for every stack.
        return 12;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        tooltip.add(Component.m_237113_("§7Shoots 4 glowing arrows:"));
        tooltip.add(Component.m_237113_("§c8 damage each"));
        // Hand-written text; keep it matched to the 8.0 damage set in both loops.
        tooltip.add(Component.m_237113_("§7Also shoots 4 spectral arrows with §f8 damage§7."));
    }
}
