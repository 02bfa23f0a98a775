/*
 * Renders WitchLoyalist with the vanilla witch model baked from ModelLayers.f_171213_, a 0.5
 * shadow radius and no extra layers. m_5478_ supplies the one texture.
 */
package net.torrario.titan_mod.entity.client.renderers.loyalists;

import net.torrario.titan_mod.entity.custom.normalspawns.loyaliststier1.WitchLoyalist;
import net.minecraft.client.model.WitchModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class WitchLoyalistRenderer extends MobRenderer<WitchLoyalist, WitchModel<WitchLoyalist>> {
    /**
     * Taken from the minecraft namespace, so it resolves against the base game's witch image, not
     * a titan_mod file.
     */
    private static final ResourceLocation TEXTURE = ResourceLocation.m_214293_("minecraft", "textures/entity/witch.png");

    public WitchLoyalistRenderer(EntityRendererProvider.Context context) {
        super(context, new WitchModel<>(context.m_174023_(ModelLayers.f_171213_)), 0.5f);
    }

    @Override
    public ResourceLocation m_5478_(WitchLoyalist entity) {
        return TEXTURE;
    }
}
