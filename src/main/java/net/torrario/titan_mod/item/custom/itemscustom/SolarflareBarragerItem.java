/*
 * Launches three SolarflareRocketEntity projectiles on each right-click and toggles a per-stack
 * Soul Mode on sneak-right-click. The mode lives in the stack's SoulModeActive tag. The fire path
 * reads it once and copies it into each rocket at spawn, so later toggles never change rockets
 * already in flight. Rockets and sounds are made only on the server, while the client triggers
 * recoil on SolarflareRendererHolder.INSTANCE, the same object initializeClient registers as the
 * item's renderer.
 */
package net.torrario.titan_mod.item.custom.itemscustom;

import java.util.List;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.torrario.titan_mod.entity.client.renderers.items.SolarflareRendererHolder;
import net.torrario.titan_mod.entity.custom.projectiles.SolarflareRocketEntity;
import net.minecraft.ChatFormatting;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

public class SolarflareBarragerItem extends Item {
    private static final String HEAT_TAG = "SolarHeat";
    private static final String OVERHEAT_COOLDOWN_TAG = "OverheatCooldownTicks";
    private static final String SOUL_MODE_TAG = "SoulModeActive";
    private static final int MAX_HEAT = 100;
    private static final int HEAT_PER_SHOT = 10;

    public SolarflareBarragerItem(Properties properties) {
        // Gives the item a durability of 500 before the properties reach the superclass.
        super(properties.m_41503_(500));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        CompoundTag tag = stack.m_41784_();

        // Sneaking toggles the mode instead of firing and returns before any cooldown is set, so
        // toggling is never rate-limited.
        if (player.m_6144_()) {
            if (!level.f_46443_) {
                // Only the server flips the tag. A missing tag reads as false, so the first toggle
                // turns Soul Mode on.
                boolean soulModeActive = tag.m_128471_(SOUL_MODE_TAG);
                soulModeActive = !soulModeActive;
                tag.m_128379_(SOUL_MODE_TAG, soulModeActive);

                String message = soulModeActive ? "Soul Mode enabled!" : "Soul Mode disabled!";
                player.m_5661_(Component.m_237113_(message).m_130940_(ChatFormatting.AQUA), true);

                level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        SoundEvents.f_12404_, SoundSource.PLAYERS, 1.0F, 1.0F);
            }
            return InteractionResultHolder.m_19096_(stack);
        }

        boolean soulModeActive = tag.m_128471_(SOUL_MODE_TAG);

        if (!level.f_46443_) {
            // Three rockets per cast, each with its own random spread and speed.
            for (int i = 0; i < 3; i++) {
                SolarflareRocketEntity rocket = new SolarflareRocketEntity(level, player);
                rocket.m_5602_(player);
                // The spawn point is the player's position raised by eye height plus one block,
                // and it replaces wherever the constructor placed the rocket.
                rocket.m_6034_(player.m_20185_(), player.m_20186_() + player.m_20192_() + 1.0, player.m_20189_());

                // Each random float is in [0, 1), so spread falls in [1.2, 1.5) and speed falls in
                // [2.2, 2.4).
                float inaccuracy = 1.2F + level.f_46441_.m_188501_() * 0.3F;
                float velocity = 2.2F + level.f_46441_.m_188501_() * 0.2F;
                rocket.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, velocity, inaccuracy);

                // When the player is off the ground, velocity is scaled by 1.25 on every axis; for
                // example, a speed of 2.3 becomes about 2.875.
                if (!player.m_20096_()) rocket.m_20256_(rocket.m_20184_().m_82542_(1.25, 1.25, 1.25));

                // Set Soul Mode state on the rocket
                rocket.setSoulMode(soulModeActive);

                level.m_7967_(rocket);
            }

            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_11913_, SoundSource.PLAYERS, 1.0F, 1.0F);
        }

        // Recoil is a client-side visual on the shared renderer and runs on every use that does
        // not sneak.
        if (level.f_46443_) {
            SolarflareRendererHolder.INSTANCE.applyRecoil();
            level.m_7106_(ParticleTypes.f_123744_, player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(), 10.0, 0.3, 0.3);
        }

        // The 10-tick cooldown is set on both sides after firing, so at most one volley of three
        // goes out every half second.
        player.m_36335_().m_41524_(this, 10);
        return InteractionResultHolder.m_19090_(stack);
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean isSelected) {
        if (entity instanceof Player player) {
            inventoryTick(stack, level, player, slot, isSelected);
        }
    }

    public void inventoryTick(ItemStack stack, Level level, Player player, int slot, boolean isSelected) {
        if (!level.f_46443_) {
            stack.m_41784_();
        } else if (level.m_46467_() % 7 == 0 && isSelected) {
            level.m_7106_(ParticleTypes.f_123810_, player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(), 1.0, 0.1, 0.1);
        }
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237113_("§7Launches §6radiant§7 explosive flares"));
        tooltip.add(Component.m_237113_("§7Abilities:"));
        tooltip.add(Component.m_237113_("§f- Right-Click: §eSolar Rockets"));
        tooltip.add(Component.m_237113_("§f- Shift + Right-Click: §bToggle Soul Mode"));
    }

    @OnlyIn(Dist.CLIENT)
    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        // The returned renderer is the same singleton that applyRecoil updates, so recoil state
        // and drawing share one object.
        consumer.accept(new IClientItemExtensions() {
            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                return SolarflareRendererHolder.INSTANCE;
            }
        });
    }
}
