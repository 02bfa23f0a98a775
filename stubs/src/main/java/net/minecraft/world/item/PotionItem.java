// Stand-in for Minecraft's PotionItem: lets titan_mod compile and run without the game.
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.level.Level;

public class PotionItem extends Item {
    public PotionItem(Properties p) { super(p); }
    public int m_8105_(ItemStack stack) { return 32; }
    public UseAnim m_6164_(ItemStack stack) { return UseAnim.DRINK; }
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(player.m_21120_(hand));
    }
    /**
     * Unlike Minecraft, no glass bottle is returned and instant effects are added rather than
     * applied at once.
     */
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        Potion potion = PotionUtils.m_43579_(stack);
        if (!level.f_46443_ && potion != null) for (MobEffectInstance e : potion.m_43488_()) entity.m_7292_(new MobEffectInstance(e));
        if (!(entity instanceof Player p && p.m_7500_())) stack.m_41774_(1);
        return stack;
    }
}
