// Stand-in for Minecraft's FireworkRocketEntity: lets titan_mod compile and run without the game.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class FireworkRocketEntity extends Projectile {
    public FireworkRocketEntity(Level level, double x, double y, double z, ItemStack stack) { super(null, level); m_6034_(x, y, z); }
}
