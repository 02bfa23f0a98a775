/*
 * Renders the summoned skeleton loyalist with skeletonloyalistmodel, baked from
 * SUMMONED_SKELETON_LOYALIST_LAYER, plus a single texture and an ItemInHandLayer for whatever the
 * entity holds. The render override only passes through to MobRenderer, so the body and the hand
 * layer are both drawn in the parent's normal pass.
 */
package net.torrario.titan_mod.entity.client.renderers.summoned;

import com.mojang.blaze3d.vertex.PoseStack;

import net.torrario.titan_mod.entity.client.ModModelLayer;
import net.torrario.titan_mod.entity.client.models.skeletonloyalistmodel;
import net.torrario.titan_mod.entity.custom.summonedmobs.SummonedSkeletonLoyalist;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public class summonedskeletonloyalistrenderer extends MobRenderer<SummonedSkeletonLoyalist,
        skeletonloyalistmodel<SummonedSkeletonLoyalist>> implements RenderLayerParent<SummonedSkeletonLoyalist,
                skeletonloyalistmodel<SummonedSkeletonLoyalist>>{
    /**
     * Every instance shares this texture, because m_5478_ ignores its entity argument and always
     * returns it.
     */
    private static final ResourceLocation TEXTURE =
            ResourceLocation.m_214293_("titan_mod", "textures/entity/skeletonloyalist.png");


    public summonedskeletonloyalistrenderer(EntityRendererProvider.Context context) {
        // 0.3F is the shadow size, the same value the zombie templar renderer uses.
        super(context, new skeletonloyalistmodel<>(context.m_174023_(ModModelLayer.SUMMONED_SKELETON_LOYALIST_LAYER)), 0.3F);
        // The hand layer takes this renderer as its parent, which is why the class also declares
        // RenderLayerParent. Since it is registered here, every super render call draws held items
        // too.
        this.m_115326_(new ItemInHandLayer<>(this, context.m_234598_()));
    }

    @Override @NotNull
    public ResourceLocation m_5478_(SummonedSkeletonLoyalist pEntity) {
        return TEXTURE;
    }

    /**
     * This only calls super with the same arguments, so the behaviour is that of MobRenderer. A
     * pose change would have to come before the super call to reach both the model and the hand
     * layer.
     */
    @Override
    public void m_7392_(SummonedSkeletonLoyalist entity, float entityYaw, float partialTicks, PoseStack matrixStack, MultiBufferSource buffer, int packedLight) {
        // Alles normal rendern (Waffe, Item, etc.)
        super.m_7392_(entity, entityYaw, partialTicks, matrixStack, buffer, packedLight);

    }
}
