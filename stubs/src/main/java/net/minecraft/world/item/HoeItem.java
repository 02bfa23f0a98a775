// Stand-in for Minecraft's HoeItem: lets titan_mod compile and run without the game.
package net.minecraft.world.item;

import net.minecraft.tags.BlockTags;

public class HoeItem extends DiggerItem {
    public HoeItem(Tier tier, int damage, float speed, Properties p) { super(damage, speed, tier, BlockTags.f_144281_, p); }
}
