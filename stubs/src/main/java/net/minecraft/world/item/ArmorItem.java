// Stand-in for Minecraft's ArmorItem: lets titan_mod compile and run without the game.
package net.minecraft.world.item;

import net.minecraft.world.entity.EquipmentSlot;

public class ArmorItem extends Item {
    private final ArmorMaterial material;
    private final Type type;
    public ArmorItem(ArmorMaterial material, Type type, Properties p) { super(p); this.material = material; this.type = type; }
    public ArmorMaterial m_40401_() { return material; }
    public Type m_266204_() { return type; }
    public EquipmentSlot m_40402_() { return type.m_266308_(); }
    public enum Type {
        HELMET, CHESTPLATE, LEGGINGS, BOOTS;
        public EquipmentSlot m_266308_() { return switch (this) { case HELMET -> EquipmentSlot.HEAD; case CHESTPLATE -> EquipmentSlot.CHEST; case LEGGINGS -> EquipmentSlot.LEGS; case BOOTS -> EquipmentSlot.FEET; }; }
    }
}
