/*
 * A sword that puts a 60-tick effect on every target it strikes. On one in five hits by a player,
 * it also deals an extra hit worth half of m_43299_ before the normal sword hit handling runs.
 */
package net.torrario.titan_mod.item.custom.itemscustom;

import java.util.Random;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;

public class ScalpelItem extends SwordItem {
    /**
     * One generator is shared by all instances for the extra-hit roll.
     */
    private static final Random random = new Random();

    public ScalpelItem(Tier tier, int attackDamageModifier, float attackSpeedModifier, Properties properties) {
        super(tier, attackDamageModifier, attackSpeedModifier, properties);
    }
    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        if (target instanceof LivingEntity) {
            target.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 60, 0));
        }

        // nextFloat is uniform in [0, 1), so a value below 0.20 passes on about one hit in five.
        if (attacker instanceof Player && random.nextFloat() < 0.20f) {
            target.f_19802_ = 0;
            target.m_6469_(attacker.m_269291_().m_269075_((Player) attacker), m_43299_() * 0.5f);
        }
        return super.m_7579_(stack, target, attacker);
    }
}
