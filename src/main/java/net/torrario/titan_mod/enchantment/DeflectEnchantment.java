/*
 * Defines a one-level armour enchantment and a hurt-event handler. With a 15% roll, the handler
 * cancels damage to a wearer of Deflect whose direct entity is a Projectile, removes that
 * projectile and plays a sound at the hurt entity's position. The handler reads only the damage
 * source and the hurt entity's armour and own random source.
 */
package net.torrario.titan_mod.enchantment;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

public class DeflectEnchantment extends Enchantment {
    public DeflectEnchantment() {
        super(Rarity.COMMON,
                EnchantmentCategory.ARMOR,
                new EquipmentSlot[]{EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET});
    }

    @Override
    public boolean m_6591_() { return false; }

    @Override
    public int m_6586_() { return 1; }

    @Override
    public boolean m_6081_(ItemStack stack) {
        return stack.m_41720_() instanceof ArmorItem;
    }

    @Override
    public boolean isAllowedOnBooks() {
        return true;
    }

    @Override
    public boolean m_6594_() {
        return true;
    }

    @Override
    public boolean m_6592_() {
        return true;
    }

    @Mod.EventBusSubscriber
    public static class Handler {
        @SubscribeEvent
        public static void onLivingHurt(LivingHurtEvent event) {
            // Runs for each LivingHurtEvent. The roll draws from the hurt entity's random source
            // via m_188501_, compared with 0.15F, so every hit gets a fresh chance.
            LivingEntity user = event.getEntity();

            // Only a Projectile here reaches the roll. Any other direct entity, including null,
            // fails the instanceof test, and that damage passes through unchanged.
            DamageSource source = event.getSource();
            Entity attacker = source.m_7640_(); // Get the entity that directly dealt the damage
            boolean deflect = false;
            for (ItemStack armor : user.m_6168_()) deflect |= EnchantmentHelper.m_44843_(ModEnchantments.DEFLECT.get(), armor) > 0;

            // Only proceed if Deflect is worn and the attacker is a projectile, with a 15% chance
            if (deflect && attacker instanceof Projectile && user.m_217043_().m_188501_() < 0.15F) {
                // Remove the projectile
                attacker.m_146870_(); // Remove projectile (e.g., deflect arrow)

                // Play a sound effect for deflection
                user.m_9236_().m_5594_(null, user.m_20183_(), SoundEvents.f_12346_ , user.m_5720_(), 1.0F, 1.5F);

                // Cancel the damage
                event.setCanceled(true);
            }
        }
    }
}
