/*
 * Draws the slime titan with the stock slime model and texture. Its scale is chosen per split
 * stage instead of being fixed.
 */
package net.torrario.titan_mod.entity.client.renderers.titans;

import net.torrario.titan_mod.entity.custom.titans.Lesser.mature.slime_titan_all.SlimeTitan;
import net.minecraft.client.model.SlimeModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public class SlimeTitanRenderer extends TitanBaseRenderer<SlimeTitan, SlimeModel<SlimeTitan>> {

    private static final ResourceLocation SLIME_TEX =
            ResourceLocation.m_214293_("minecraft", "textures/entity/slime/slime.png");

    public SlimeTitanRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new SlimeModel<>(ctx.m_174023_(ModelLayers.f_171241_)), 2.0f, 20.0f);
    }

    /**
     * Overrides the base scale using the stage reported by the entity on the client, with an extra
     * boost when the absorb buff is active.
     */
    @Override
    protected float getBaseScale(SlimeTitan entity, float partialTicks) {
        int stage = entity.getClientStage();

        // Lower stage numbers give larger slimes, halving at each step from 160 to 80 to 40. Any
        // other stage, including 0, uses 20, which matches the 20.0 given to the base constructor.
        float s = switch (stage) {
            case 1 -> 160.0f;
            case 2 -> 80.0f;
            case 3 -> 40.0f;
            default -> 20.0f;
        };

        // The buff multiplies the value after the stage lookup, so stage 2 with the buff comes to
        // 92.
        if (entity.hasAbsorbBuff()) s *= 1.15f;

        return s;
    }

    @Override
    public ResourceLocation m_5478_(SlimeTitan entity) { return SLIME_TEX; }
}
