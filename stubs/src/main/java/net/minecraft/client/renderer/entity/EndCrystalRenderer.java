// Stand-in for Minecraft's EndCrystalRenderer: lets titan_mod compile and run without the game.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.boss.enderdragon.EndCrystal;
import net.minecraft.resources.ResourceLocation;

public class EndCrystalRenderer extends EntityRenderer<EndCrystal> {
    public EndCrystalRenderer(EntityRendererProvider.Context context) { super(context); }
    @Override public ResourceLocation m_5478_(EndCrystal entity) { return ResourceLocation.fromNamespaceAndPath("minecraft", "textures/entity/end_crystal/end_crystal.png"); }
}
