/*
 * Renders the blast projectile as its item sprite through vanilla ThrownItemRenderer, passing a
 * scale of 1.0f and false.
 */
package net.torrario.titan_mod.entity.client.renderers;

import net.torrario.titan_mod.entity.custom.projectiles.BlastEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;

public class OnyxBlastRenderer extends ThrownItemRenderer<BlastEntity> {
    public OnyxBlastRenderer(EntityRendererProvider.Context context) {
        super(context, 1.0f, false);
    }
}
