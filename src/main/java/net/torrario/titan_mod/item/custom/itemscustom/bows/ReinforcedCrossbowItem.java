/*
 * Defines a crossbow variant that creates spectral arrows with raised damage and adds a release
 * effect of particles and a sound. The release override first runs the base crossbow release.
 * Then, on the server only, it spawns five particles near the entity and plays a sound. The
 * tooltip adds one line after the base lines.
 */
package net.torrario.titan_mod.item.custom.itemscustom.bows;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.SpectralArrow;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class ReinforcedCrossbowItem extends CrossbowItem {
    public ReinforcedCrossbowItem(Item.Properties properties) {
        super(properties);
    }

    /**
     * A charged crossbow fires the arrow from createArrow in place of its loaded one; otherwise the
     * base crossbow use runs.
     */
    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (!m_40932_(stack)) return super.m_7203_(level, player, hand);
        if (!level.f_46443_) {
            AbstractArrow arrow = createArrow(level, stack, player, 3.15F);
            arrow.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, 3.15F, 1.0F);
            level.m_7967_(arrow);
        }
        m_40884_(stack, false);
        return InteractionResultHolder.m_19096_(stack);
    }

    protected AbstractArrow createArrow(Level level, ItemStack crossbow, LivingEntity shooter, float speed) {
        SpectralArrow arrow = new SpectralArrow(level, shooter);
        // Scales the value from m_36789_() by 1.4, so a starting value of 2.0 becomes 2.8; this
        // factor is the 40% the tooltip mentions.
        arrow.m_36781_(arrow.m_36789_() * 1.4);  // 40% more damage than default spectral arrow
        return arrow;
    }

    // Play a firing sound + particles on release
    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
        // The base release runs first, so the particles and sound follow whatever it does.
        super.m_5551_(stack, level, entity, timeLeft);

        // The particles and sound are produced only on the server side.
        if (!level.f_46443_ && entity instanceof LivingEntity) {
            RandomSource random = entity.m_217043_();
            for (int i = 0; i < 5; i++) {
                // The x and z offsets are centred on the entity ((r - 0.5) * 0.1, so r = 0.9 gives
                // 0.04), while the y offset only rises (r * 0.1); each particle is given a y
                // motion of 0.05.
                double offsetX = (random.m_188500_() - 0.5) * 0.1;
                double offsetY = random.m_188500_() * 0.1;
                double offsetZ = (random.m_188500_() - 0.5) * 0.1;
                ((ServerLevel) level).m_8767_(ParticleTypes.f_123810_,
                        entity.m_20185_() + offsetX, entity.m_20188_() + offsetY, entity.m_20189_() + offsetZ,
                        0, 0.0, 0.05, 0.0, 1.0);
            }

            // Firing sound
            level.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                    SoundEvents.f_11841_, SoundSource.PLAYERS, 1.0F, 1.0F);
        }
    }

    @Override
    public int m_6473_() {
        return 22;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag isAdvanced) {
        super.m_7373_(stack, level, tooltip, isAdvanced);
        tooltip.add(Component.m_237113_("§7Shoots spectral arrows with §b40% more damage§7."));
    }
}
