// Stand-in for Minecraft's EndCrystalRenderer: lets titan_mod compile and run without the game.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.boss.enderdragon.EndCrystal;

public class EndCrystalRenderer extends EntityRenderer<EndCrystal> {
    public EndCrystalRenderer(EntityRendererProvider.Context context) { super(context); }
}
