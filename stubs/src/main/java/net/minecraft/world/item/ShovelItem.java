// Stand-in for Minecraft's ShovelItem: lets titan_mod compile and run without the game.
package net.minecraft.world.item;

import net.minecraft.tags.BlockTags;

public class ShovelItem extends DiggerItem {
    public ShovelItem(Tier tier, float damage, float speed, Properties p) { super(damage, speed, tier, BlockTags.f_144283_, p); }
}
