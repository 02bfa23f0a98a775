/*
 * Renders the IronGolemTitan. It hands the superclass an IronGolemTitanModel baked from
 * IRON_GOLEM_TITAN_LAYER, plus two size constants. It returns one fixed texture for every
 * instance, and all other drawing comes from TitanBaseRenderer.
 */
package net.torrario.titan_mod.entity.client.renderers.titans;

import net.torrario.titan_mod.entity.client.ModModelLayer;
import net.torrario.titan_mod.entity.client.models.titans.IronGolemTitanModel;
import net.torrario.titan_mod.entity.custom.titans.Greater.mature.iron_golem_titan_all.IronGolemTitan;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public class IronGolemTitanRenderer extends TitanBaseRenderer<IronGolemTitan, IronGolemTitanModel<IronGolemTitan>> {
    private static final ResourceLocation TEXTURE =
            ResourceLocation.m_214293_("titan_mod", "textures/entity/iron_golem_titan.png");

    public IronGolemTitanRenderer(EntityRendererProvider.Context context) {
        // 6.0f and 18.52f go straight to the superclass; this class makes no other use of them.
        super(context,
            new IronGolemTitanModel<>(context.m_174023_(ModModelLayer.IRON_GOLEM_TITAN_LAYER)),
            6.0f,
            18.52f);
    }

    @Override
    public ResourceLocation m_5478_(IronGolemTitan entity) { return TEXTURE; }
}
