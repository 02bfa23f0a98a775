/*
 * Defines a bow that fires on its own while it is held, instead of on release, and lets the player
 * switch the element its arrows carry. The click method either advances the element or falls
 * through to normal bow handling. While the item stays in use, the per-tick method counts elapsed
 * ticks and spawns a CeruliteArrowEntity every FIRE_INTERVAL ticks. Release does nothing. The
 * chosen element lives in the tag of each ItemStack, and both the firing code and the tooltip
 * read it.
 */
package net.torrario.titan_mod.item.custom.itemscustom.bows;

import java.util.List;
import java.util.Locale;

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
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class CeruliteBow extends BowItem {
    /**
     * Passed as a draw time to BowItem.m_40661_, so every automatic shot gets the same velocity,
     * not one tied to how long the button has been held.
     */
    private static final int FAST_DRAW_TIME = 40;
    private static final float NORMAL_DAMAGE = 200.0F;
    private static final float HIGH_HEALTH_DAMAGE = 8.4999995E13F;
    /**
     * Handed to setPiercingLevel on each arrow and shown in the tooltip as the number of targets
     * pierced.
     */
    private static final int MAX_PIERCED_ENTITIES = 2;
    /**
     * Both the firing check and the tooltip's shots-per-second and gap text are derived from this
     * value, so changing it updates both.
     */
    private static final int FIRE_INTERVAL = 10; // Ticks between automatic shots
    private static final String ELEMENT_TAG = "ElementType";

    /**
     * Element applied to arrows from a stack that has no element stored in its tag yet; the
     * chosen element is kept on each ItemStack. It is NORMAL.
     */
    private CeruliteArrowEntity.ElementType elementType = CeruliteArrowEntity.ElementType.NORMAL;

    private CeruliteArrowEntity.ElementType getElementType(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        if (tag != null && tag.m_128441_(ELEMENT_TAG)) {
            return CeruliteArrowEntity.ElementType.valueOf(tag.m_128461_(ELEMENT_TAG));
        }
        return elementType;
    }

    public CeruliteBow(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level world, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        if (player.m_6047_()) {
            // Cycle elements on Sneak + Right Click
            CeruliteArrowEntity.ElementType[] elements = CeruliteArrowEntity.ElementType.values();
            // Steps to the next enum constant by ordinal and wraps with the modulo, so the last
            // constant goes back to the first; with four constants, for example, index 3 becomes
            // (3 + 1) % 4 = 0.
            // The element is advanced and the status message sent only on the server side, where
            // f_46443_ is false; the stack change then syncs to the client.
            if (!world.f_46443_) {
                CeruliteArrowEntity.ElementType next = elements[(getElementType(stack).ordinal() + 1) % elements.length];
                stack.m_41784_().m_128359_(ELEMENT_TAG, next.name());
                player.m_5661_(Component.m_237113_("Element: " + next), true);
            }
            return InteractionResultHolder.m_19090_(stack);
        } else {
            // Normal bow logic
            return super.m_7203_(world, player, hand);
        }
    }

    @Override
    public int m_8105_(ItemStack stack) {
        // This starting count is what the per-tick method subtracts the remaining count from to
        // get the ticks held.
        return 72000; // Allow practically endless charging
    }

    @Override
    public void m_5929_(Level world, LivingEntity entity, ItemStack stack, int count) {
        if (!(entity instanceof Player player)) return;

        // The count falls each tick, so 72000 minus a count of 71990 gives usedTime 10, which
        // passes 10 % 10 == 0 and fires; a count of 71995 gives 5 and does not.
        int usedTime = this.m_8105_(stack) - count;
        // Fire automatically every FIRE_INTERVAL ticks
        if (usedTime % FIRE_INTERVAL == 0) {
            // Computed from a constant, so velocity never depends on usedTime; the launch speed
            // below is this value times 10.
            float velocity = BowItem.m_40661_(FAST_DRAW_TIME);

            if (!world.f_46443_) {
                // Arrows are created and spawned only on the server side; the client skips this
                // whole block.
                CeruliteArrowEntity arrow = new CeruliteArrowEntity(world, player);
                arrow.m_36781_(NORMAL_DAMAGE);
                arrow.setElementType(getElementType(stack));
                arrow.setPiercingLevel(MAX_PIERCED_ENTITIES);
                arrow.setHighHealthDamage(HIGH_HEALTH_DAMAGE);
                // Aims from the player's m_146909_() and m_146908_() values with no added offset,
                // speed velocity * 10 and a final argument of 1.0.
                arrow.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, velocity * 10.0F, 1.0F);

                world.m_7967_(arrow);
                // The pitch is randomised from one m_188501_() draw r as 1 / (r * 0.4 + 1.2) +
                // 0.5; for example, r = 0.5 gives 1 / 1.4 + 0.5 ≈ 1.21.
                world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        SoundEvents.f_11687_, SoundSource.PLAYERS, 1.0F,
                        1.0F / (world.m_213780_().m_188501_() * 0.4F + 1.2F) + 0.5F);
            }

            // Runs once per automatic shot and sits outside the server check, so it runs on both
            // sides; the callback receives the hand from entity.m_7655_().
            stack.m_41622_(1, entity, user -> user.m_21190_(entity.m_7655_()));
        }
    }

    @Override
    public void m_5551_(ItemStack stack, Level world, LivingEntity entity, int timeLeft) {
        // Prevent normal vanilla behavior on release (firing is handled while the bow is held)
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag isAdvanced) {
        super.m_7373_(stack, level, tooltip, isAdvanced);

        // Integer division truncates: FIRE_INTERVAL 15 would give 20 / 15 = 1, and any interval
        // above 20 gives 0, which the max lifts to 1.
        int shotsPerSecond = Math.max(1, 20 / FIRE_INTERVAL); // e.g., 2/s when FIRE_INTERVAL=10
        // Treats 20 ticks as one second: 10 ticks gives 0.5, printed with one decimal as "0.5"; 20
        // ticks gives 1.0, printed as "1".
        double secondsPerTurn = FIRE_INTERVAL / 20.0;

        // Whole seconds without decimals, otherwise one decimal.
        String secondsPerTurnStr = secondsPerTurn % 1.0 == 0.0
                ? String.valueOf((int) secondsPerTurn)
                : String.format(Locale.ROOT, "%.1f", secondsPerTurn);

        tooltip.add(Component.m_237113_("§bCerulite Bow"));
        tooltip.add(Component.m_237113_("§7Abilities:"));

        // Show shots/s and per-turn gap derived from the real interval
        tooltip.add(Component.m_237113_("§f- Hold Right-Click: §eAuto-barrage §7(§b" + shotsPerSecond + "§7 shots/s; every §b" + secondsPerTurnStr + "§7s)"));

        tooltip.add(Component.m_237113_("§f- Sneak + Right-Click: §bCycle Element"));
        // Reads the stack's tag, so this line shows whichever element was last selected on this
        // stack.
        tooltip.add(Component.m_237113_("§7Current Element: §b" + getElementType(stack)));

        tooltip.add(Component.m_237113_("§7Arrows:"));
        tooltip.add(Component.m_237113_("§f- Base Damage: §c" + (int) NORMAL_DAMAGE));
        tooltip.add(Component.m_237113_("§f- Pierces up to §b" + MAX_PIERCED_ENTITIES + "§f targets"));
        tooltip.add(Component.m_237113_("§f- Vs Titans Damage: §c" + (long) HIGH_HEALTH_DAMAGE));
    }
}
