/*
 * Draws the summoned mini wither with the base game's wither boss model and texture, enlarged
 * uniformly by SCALE in m_7546_ before the model is drawn.
 */
package net.torrario.titan_mod.entity.client.renderers.summoned;

import com.mojang.blaze3d.vertex.PoseStack;

import net.torrario.titan_mod.entity.custom.summonedmobs.SummonedMiniWitherEntity;
import net.minecraft.client.model.WitherBossModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class SummonedMiniWitherRenderer extends MobRenderer<SummonedMiniWitherEntity, WitherBossModel<SummonedMiniWitherEntity>> {

    /**
     * This points at the base game's wither texture, not a mod texture, so the summon looks like
     * the vanilla boss.
     */
    private static final ResourceLocation WITHER_TEX = ResourceLocation.m_214293_("minecraft", "textures/entity/wither/wither.png");

    /**
     * The same factor goes on all three axes, so 1.35 makes the model 35 percent larger in every
     * direction.
     */
    private static final float SCALE = 1.35f;

    public SummonedMiniWitherRenderer(EntityRendererProvider.Context ctx) {
        // 0.9f = Schattengröße unter dem Wither
        super(ctx, new WitherBossModel<>(ctx.m_174023_(ModelLayers.f_171214_)), 0.9f);
    }

    @Override
    protected void m_7546_(SummonedMiniWitherEntity entity, PoseStack stack, float partialTicks) {
        stack.m_85841_(SCALE, SCALE, SCALE);
    }

    @Override
    public ResourceLocation m_5478_(SummonedMiniWitherEntity entity) {
        return WITHER_TEX;
    }
}
