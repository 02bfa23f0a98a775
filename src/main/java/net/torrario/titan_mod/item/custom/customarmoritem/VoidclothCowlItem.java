/*
 * Helmet-type armor item of the VOIDCLOTH material. VoidclothArmorHandler checks the head slot for
 * this item on the client; m_6883_ applies the same sneak toggle of f_19609_ on the server.
 */
package net.torrario.titan_mod.item.custom.customarmoritem;

import net.torrario.titan_mod.item.ModArmorMaterials;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class VoidclothCowlItem extends ArmorItem {
    public VoidclothCowlItem(Item.Properties properties) {
        super(ModArmorMaterials.VOIDCLOTH, Type.HELMET, properties);
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        super.m_6883_(stack, level, entity, slotId, isSelected);
        if (level.f_46443_ || !(entity instanceof Player player) || player.m_6844_(EquipmentSlot.HEAD) != stack) return;
        toggleSneakInvisibility(player);
    }

    /** The sneak toggle of f_19609_ that both this item's server tick and VoidclothArmorHandler run. */
    static void toggleSneakInvisibility(Player player) {
        if (player.m_6047_()) {
            // The effect lasts 40 ticks and is renewed every tick while m_6047_ holds. Once
            // m_6047_ is false it is removed, unless it shows particles as a potion's does; it
            // is not ambient and shows neither particles nor an icon.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19609_, 40, 0, false, false, false));
        } else {
            MobEffectInstance current = player.m_21124_(MobEffects.f_19609_);
            if (current != null && !current.m_19572_()) {
                player.m_21195_(MobEffects.f_19609_);
            }
        }
    }
}
