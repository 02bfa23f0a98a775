// Stand-in for Minecraft's EndermanRenderer: lets titan_mod compile and run without the game.
package net.minecraft.client.renderer.entity;

@SuppressWarnings("rawtypes")
public class EndermanRenderer extends MobRenderer {
    @SuppressWarnings("unchecked")
    public EndermanRenderer(EntityRendererProvider.Context context) { super(context, null, 0.5F); }
}
