// Stand-in for Minecraft's ArmorItem: lets titan_mod compile and run without the game.
package net.minecraft.world.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import java.util.UUID;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class ArmorItem extends Item {
    private final ArmorMaterial material;
    private final Type type;
    private final Multimap<Attribute, AttributeModifier> modifiers;
    public ArmorItem(ArmorMaterial material, Type type, Properties p) {
        super(p); this.material = material; this.type = type;
        UUID id = UUID.nameUUIDFromBytes(("titan_mod.standin.armor." + type).getBytes());
        // Adds knockback resistance even when it is zero; the game adds that modifier only when
        // the material's value is above zero.
        modifiers = ImmutableMultimap.of(Attributes.f_22284_, new AttributeModifier(id, "Armor modifier", material.m_7366_(type), AttributeModifier.Operation.ADDITION),
                Attributes.f_22285_, new AttributeModifier(id, "Armor toughness", material.m_6651_(), AttributeModifier.Operation.ADDITION),
                Attributes.f_22278_, new AttributeModifier(id, "Armor knockback resistance", material.m_6649_(), AttributeModifier.Operation.ADDITION));
    }
    public ArmorMaterial m_40401_() { return material; }
    public Type m_266204_() { return type; }
    public EquipmentSlot m_40402_() { return type.m_266308_(); }
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) { return slot == type.m_266308_() ? modifiers : super.m_7167_(slot); }
    public enum Type {
        HELMET, CHESTPLATE, LEGGINGS, BOOTS;
        public EquipmentSlot m_266308_() { return switch (this) { case HELMET -> EquipmentSlot.HEAD; case CHESTPLATE -> EquipmentSlot.CHEST; case LEGGINGS -> EquipmentSlot.LEGS; case BOOTS -> EquipmentSlot.FEET; }; }
    }
}
