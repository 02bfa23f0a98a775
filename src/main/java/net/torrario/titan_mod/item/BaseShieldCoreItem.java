/*
 * Abstract base for a shield core item that stores absorbed damage in its stack's tag and breaks
 * into a cooldown once that total reaches maxAbsorb. absorbDamage adds up incoming damage and
 * calls the block or break hook. tickShield must be called every tick to count the cooldown down
 * and, for regenerating cores, to lower the stack's damage value. The shield counts as active only
 * while the stack is in the hotbar and no cooldown remains.
 */
package net.torrario.titan_mod.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class BaseShieldCoreItem extends Item {

    private final int maxAbsorb;
    private final int cooldownTicks;
    private final boolean regenerates;

    public BaseShieldCoreItem(Properties properties, int maxAbsorb, int cooldownTicks, boolean regenerates) {
        super(properties);
        this.maxAbsorb = maxAbsorb;
        this.cooldownTicks = cooldownTicks;
        this.regenerates = regenerates;
    }

    public boolean isShieldActive(ItemStack stack, Player player) {
        return isInHotbar(player, stack) && !isOnCooldown(stack);
    }

    public boolean isShieldFullyActive(ItemStack stack) {
        CompoundTag tag = stack.m_41784_();
        int absorbed = tag.m_128451_("AbsorbedDamage");
        // Unlike isShieldActive, this ignores where the stack is held and also requires some
        // capacity to be left.
        return !isOnCooldown(stack) && (maxAbsorb - absorbed > 0);
    }

    public void absorbDamage(ItemStack stack, int damage, LivingEntity player, DamageSource source) {
        CompoundTag tag = stack.m_41784_();
        int absorbed = tag.m_128451_("AbsorbedDamage");
        absorbed += damage;

        // With maxAbsorb 20, 15 already stored and 6 incoming, the total is 21, so the shield
        // breaks: the cooldown starts, the counter resets to 0, and the stack's damage value is
        // set to its m_41776_.
        if (absorbed >= maxAbsorb) {
            tag.m_128405_("ShieldCooldown", cooldownTicks);
            tag.m_128405_("AbsorbedDamage", 0);
            stack.m_41721_(stack.m_41776_());
            onShieldBreak(stack, player);
        } else {
            tag.m_128405_("AbsorbedDamage", absorbed);
            onShieldBlock(stack, player);
        }
    }

    public void tickShield(ItemStack stack, Level level, Entity entity) {
        if (!(entity instanceof Player)) return;

        CompoundTag tag = stack.m_41784_();
        int cd = tag.m_128451_("ShieldCooldown");

        // The cooldown takes priority; regeneration only starts once it has reached zero.
        if (cd > 0) {
            tag.m_128405_("ShieldCooldown", cd - 1);
        } else if (regenerates && stack.m_41773_() > 0) {
            // Regeneration lowers the damage value by one only on ticks where m_46467_ is a
            // multiple of 40, so a damage value of 100 takes about 4000 ticks to clear.
            if (level.m_46467_() % 40 == 0) {
                stack.m_41721_(stack.m_41773_() - 1);
            }
        }
    }

    // The game ticks every stack in a player's inventory; that is the tick tickShield needs.
    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        tickShield(stack, level, entity);
    }

    public boolean isOnCooldown(ItemStack stack) {
        return stack.m_41784_().m_128451_("ShieldCooldown") > 0;
    }

    public boolean isInHotbar(Player player, ItemStack targetStack) {
        // Only slots 0 to 8 are checked, and each match goes through ItemStack.m_150942_ rather
        // than a reference comparison.
        for (int i = 0; i < 9; i++) {
            ItemStack hotbarStack = player.m_150109_().m_8020_(i);
            if (ItemStack.m_150942_(hotbarStack, targetStack)) {
                return true;
            }
        }
        return false;
    }

    public void onShieldBlock(ItemStack stack, LivingEntity entity) {
        Level level = entity.m_9236_();
        // These hooks are public so subclasses can override them; the base versions only play a
        // sound at the entity's position.
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_144245_, SoundSource.PLAYERS, 1.0F, 0.5F);
    }

    public void onShieldBreak(ItemStack stack, LivingEntity entity) {
        Level level = entity.m_9236_();
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12347_, SoundSource.PLAYERS, 1.2F, 0.7F);
    }

    public int getMaxAbsorb() {
        return maxAbsorb;
    }

    public int getCooldownTicks() {
        return cooldownTicks;
    }

    public boolean doesRegenerate() {
        return regenerates;
    }
}
