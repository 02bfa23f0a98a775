/*
 * Renders the spider priest with the placeholder humanoid model, baked from
 * ModModelLayer.SPIDERPREIST_LAYER, and its own texture. It adds an ItemInHandLayer so the held
 * item is drawn along with the body. The spider family's renderer (SpiderRenderer) only takes
 * spiders and spidertitanModel only the spider titan, so neither fits this Monster.
 */
package net.torrario.titan_mod.entity.client.renderers.preists;

import net.torrario.titan_mod.entity.client.ModModelLayer;
import net.torrario.titan_mod.entity.client.models.PlaceholderHumanoidModel;
import net.torrario.titan_mod.entity.custom.normalspawns.preiststier2.SpiderPriest;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;

public class SpiderPriestRenderer extends MobRenderer<SpiderPriest, PlaceholderHumanoidModel<SpiderPriest>> {

    private static final ResourceLocation TEXTURE =
            ResourceLocation.m_214293_("titan_mod", "textures/entity/spider_preist.png");

    public SpiderPriestRenderer(EntityRendererProvider.Context context) {
        super(context,
                new PlaceholderHumanoidModel<>(context.m_174023_(ModModelLayer.SPIDERPREIST_LAYER)),
                0.3F);
        this.m_115326_(new ItemInHandLayer<SpiderPriest, PlaceholderHumanoidModel<SpiderPriest>>(this, context.m_234598_()));
    }

    @Override
    public ResourceLocation m_5478_(SpiderPriest entity) {
        return TEXTURE;
    }
}
