/*
 * Defines an item whose m_7203_ may shrink the held stack by one. When world.f_46443_ is false, it
 * also spawns a NuclearityRocketEntity with a velocity built from the player's pitch and yaw.
 * Every call then puts the item on a 5-tick cooldown. Nothing is stored on the stack, so each use
 * is independent of the last, and the tooltip method only appends fixed text that mirrors those
 * numbers.
 */
package net.torrario.titan_mod.item.custom.itemscustom;

import java.util.List;

import net.torrario.titan_mod.entity.ModEntites;
import net.torrario.titan_mod.entity.custom.projectiles.NuclearityRocketEntity;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class NuclearityProtocolItem extends Item {

    public NuclearityProtocolItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level world, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        // Consume item (34% chance, only outside Creative mode)
        if (!player.m_7500_() && world.f_46441_.m_188501_() >= 0.66f) {
            stack.m_41774_(1);
        }

        // Spawn the NuclearityRocketEntity
        if (!world.f_46443_) {
            // Create the rocket entity
            NuclearityRocketEntity rocket = new NuclearityRocketEntity(ModEntites.NUCLEARITY_ROCKET.get(), world, player);

            // Get player direction to set velocity
            float pitch = player.m_146909_();
            float yaw = player.m_146908_();
            // Both angles go from degrees to radians before the Mth calls. x and z share the same
            // pitch factor, so pitch scales the horizontal part while y depends on pitch alone.
            float x = -Mth.m_14031_(yaw * (float) (Math.PI / 180.0)) * Mth.m_14089_(pitch * (float) (Math.PI / 180.0));
            float y = -Mth.m_14031_(pitch * (float) (Math.PI / 180.0));
            float z = Mth.m_14089_(yaw * (float) (Math.PI / 180.0)) * Mth.m_14089_(pitch * (float) (Math.PI / 180.0));

            // Each direction component is multiplied by the same factor, so a direction of (0, -1,
            // 0) becomes a velocity of (0, -2, 0).
            float speed = 2.0f;
            rocket.m_20334_(x * speed, y * speed, z * speed);

            world.m_7967_(rocket);
        }

        // Add cooldown (5 ticks = 0.25 seconds)
        player.m_36335_().m_41524_(this, 5);

        // The returned stack is the same instance that may have been shrunk above.
        return InteractionResultHolder.m_19092_(stack, world.m_5776_());
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level worldIn, List<Component> tooltip, TooltipFlag flagIn) {
        super.m_7373_(stack, worldIn, tooltip, flagIn);

        // Displays item name in light purple (§d)
        tooltip.add(Component.m_237113_("§dNuclearity Protocol"));

        // Displays abilities
        tooltip.add(Component.m_237113_("§7Abilities:"));

        // On use
        tooltip.add(Component.m_237113_("§7On use:"));
        // These lines restate the 0.66 threshold and the 5-tick cooldown from m_7203_ as literals,
        // so changing either value there needs a matching edit here.
        tooltip.add(Component.m_237113_("§f- §b34%§f chance to consume this item §7(non-Creative)"));
        tooltip.add(Component.m_237113_("§f- Cooldown: §b0.25§fs"));
    }
}
