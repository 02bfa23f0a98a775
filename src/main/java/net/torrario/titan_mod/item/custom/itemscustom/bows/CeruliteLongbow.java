/*
 * Defines a draw-and-release bow whose shot depends on how far it was drawn, with the same element
 * switching as the auto-firing bow. The click method either advances the element or, after a
 * shield check, hands over to normal bow handling. The release method turns the ticks held into a
 * velocity. Then, on the server, it fires three spread arrows at full draw or one fast arrow
 * otherwise. The element lives in the tag of each ItemStack, read both when arrows are built and
 * when the tooltip is drawn.
 */
package net.torrario.titan_mod.item.custom.itemscustom.bows;

import java.util.List;

import net.torrario.titan_mod.entity.custom.projectiles.CeruliteArrowEntity;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class CeruliteLongbow extends BowItem {
    private static final int SLOW_DRAW_TIME = 40;
    private static final float NORMAL_DAMAGE = 300.0F;
    private static final float HIGH_HEALTH_DAMAGE = 1.6999999E14F;
    /**
     * Number of arrows in the full-draw volley. With 3, the offset formula below gives -5, 0 and
     * +5; a larger count would only add positive offsets (i = 3 gives +10).
     */
    private static final int MULTI_SHOT_COUNT = 3;

    /**
     * Default element for a stack that has not had one selected yet; the selected element is kept
     * on each ItemStack.
     */
    private CeruliteArrowEntity.ElementType elementType = CeruliteArrowEntity.ElementType.NORMAL;

    public CeruliteLongbow(Item.Properties properties) {
        super(properties);
    }

    private CeruliteArrowEntity.ElementType getElement(ItemStack stack) {
        CeruliteArrowEntity.ElementType[] elements = CeruliteArrowEntity.ElementType.values();
        CompoundTag tag = stack.m_41783_();
        if (tag != null && tag.m_128441_("Element")) {
            int i = tag.m_128451_("Element");
            if (i >= 0 && i < elements.length) return elements[i];
        }
        return elementType;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level world, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        if (player.m_6047_()) {
            CeruliteArrowEntity.ElementType[] elements = CeruliteArrowEntity.ElementType.values();
            // Same wrap-around cycle as the auto-firing bow; the method returns right after, so a
            // sneak click never starts a draw.
            if (!world.f_46443_) {
                CeruliteArrowEntity.ElementType next = elements[(getElement(stack).ordinal() + 1) % elements.length];
                stack.m_41784_().m_128405_("Element", next.ordinal());
                player.m_5661_(Component.m_237113_("Element: " + next), true);
            }
            return InteractionResultHolder.m_19090_(stack);
        }

        // When m_6117_() is true and the stack from m_21206_() holds a ShieldItem, m_41774_(1) is
        // called on that stack before normal handling goes ahead.
        if (player.m_6117_() && player.m_21206_().m_41720_() instanceof ShieldItem) {
            player.m_21206_().m_41774_(1);
        }

        return super.m_7203_(world, player, hand);
    }

    @Override
    public int m_8105_(ItemStack stack) {
        // Large starting count; the release method subtracts timeLeft from it to get the ticks
        // held.
        return 72000;
    }

    @Override
    public void m_5551_(ItemStack stack, Level world, LivingEntity entity, int timeLeft) {
        if (!(entity instanceof Player player)) return;

        // For example, releasing with timeLeft 71980 gives 72000 - 71980 = 20 ticks held.
        int usedTime = this.m_8105_(stack) - timeLeft;
        float velocity = BowItem.m_40661_(usedTime);

        // Releases too short to reach 0.1 return before any arrow, sound or m_41622_ call.
        if (velocity < 0.1F) return;

        // All spawning and the sound happen only on the server side.
        if (!world.f_46443_) {
            // Determine shot mode
            if (velocity >= 1.0F) {
                // Fully drawn — Multi-Shot
                for (int i = 0; i < MULTI_SHOT_COUNT; i++) {
                    // Each pass builds a separate arrow with the same damage, element and
                    // high-health damage; unlike the auto-firing bow, no piercing level is set.
                    CeruliteArrowEntity arrow = new CeruliteArrowEntity(world, player);
                    arrow.m_36781_(NORMAL_DAMAGE);
                    arrow.setElementType(getElement(stack));
                    arrow.setHighHealthDamage(HIGH_HEALTH_DAMAGE);

                    // Gives offsets of -5, 0 and +5 for i = 0, 1 and 2, matching the ±5° in the
                    // tooltip.
                    float spreadOffset = (i - 1) * 5.0F;
                    // Speed is velocity * 4, so at velocity 1.0 each volley arrow flies at 4.
                    arrow.m_37251_(player, player.m_146909_(), player.m_146908_() + spreadOffset, 0.0F, velocity * 4.0F, 1.0F);
                    world.m_7967_(arrow);
                }
            } else {
                // Partial draw — fast shot
                CeruliteArrowEntity arrow = new CeruliteArrowEntity(world, player);
                arrow.m_36781_(NORMAL_DAMAGE);
                arrow.setElementType(getElement(stack));
                arrow.setHighHealthDamage(HIGH_HEALTH_DAMAGE);
                // A partial draw uses velocity * 25, so a release at 0.5 launches at 12.5, faster
                // than each full-draw volley arrow.
                arrow.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, velocity * 25.0F, 1.0F);
                world.m_7967_(arrow);
            }

            world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_11687_, SoundSource.PLAYERS, 1.0F,
                    1.0F / (world.m_213780_().m_188501_() * 0.4F + 1.2F) + 0.5F);
        }

        // Sits after the 0.1 cutoff and outside the server check, so it runs once per release on
        // both sides, whether one arrow or three were fired.
        stack.m_41622_(1, entity, user -> user.m_21190_(entity.m_7655_()));
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag isAdvanced) {
        super.m_7373_(stack, level, tooltip, isAdvanced);

        // A fixed text value that is not computed from the draw math; it needs a manual change if
        // the full-draw point moves.
        final int fullDrawSeconds = 1;
        final int multiShotCount = MULTI_SHOT_COUNT;

        tooltip.add(Component.m_237113_("§bCerulite Longbow"));
        tooltip.add(Component.m_237113_("§7Abilities:"));
        tooltip.add(Component.m_237113_("§f- Hold Right-Click: §eDraw §7and release to fire"));
        tooltip.add(Component.m_237113_("§f- At full draw (~§b" + fullDrawSeconds + "§fs): §6Multi-Shot §7(§b" + multiShotCount + "§7 arrows, ±§b5°§7)"));
        tooltip.add(Component.m_237113_("§f- Partial draw: §bSingle high-velocity shot"));
        tooltip.add(Component.m_237113_("§f- Sneak + Right-Click: §bCycle Element"));
        tooltip.add(Component.m_237113_("§7Current Element: §b" + getElement(stack)));
        tooltip.add(Component.m_237113_("§7Arrows:"));
        tooltip.add(Component.m_237113_("§f- Base Damage: §c" + (int) NORMAL_DAMAGE));
        tooltip.add(Component.m_237113_("§f- Vs Titans Damage: §c" + (long) HIGH_HEALTH_DAMAGE));
        tooltip.add(Component.m_237113_("§7Durability: §b-1§f per shot"));
    }
}
