/*
 * Draws the ZombieZealot mob on the client. The constructor builds a ZombieZealotModel from the
 * part of the context matching ModModelLayer.ZOMBIEZEALOT_LAYER and passes 0.3 to MobRenderer as
 * the shadow size. It also adds an ItemInHandLayer so held items are drawn. Rendering defers
 * entirely to MobRenderer, and the texture is one fixed file for all instances.
 */
package net.torrario.titan_mod.entity.client.renderers.zealots;

import com.mojang.blaze3d.vertex.PoseStack;

import net.torrario.titan_mod.entity.client.ModModelLayer;
import net.torrario.titan_mod.entity.client.models.ZombieZealotModel;
import net.torrario.titan_mod.entity.custom.normalspawns.zealotstier3.ZombieZealot;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;

public class Zombiezealotrenderer extends MobRenderer<ZombieZealot, ZombieZealotModel<ZombieZealot>>
        implements RenderLayerParent<ZombieZealot, ZombieZealotModel<ZombieZealot>> {

    /**
     * Shared by every instance. The name has no underscore between zombie and zealot, unlike the
     * skeleton's texture, so the file must be named exactly this.
     */
    private static final ResourceLocation TEXTURE =
            ResourceLocation.m_214293_("titan_mod", "textures/entity/zombiezealot.png");

    public Zombiezealotrenderer(EntityRendererProvider.Context pContext) {
        super(pContext, new ZombieZealotModel<ZombieZealot>(
                pContext.m_174023_(ModModelLayer.ZOMBIEZEALOT_LAYER)), 0.3f);
        // This renderer is handed in as the layer's parent, which is why the class also declares
        // RenderLayerParent.
        this.m_115326_(new ItemInHandLayer<>(this, pContext.m_234598_()));
    }

    @Override
    public void m_7392_(ZombieZealot pEntity, float pEntityYaw, float pPartialTicks, PoseStack pMatrixStack, MultiBufferSource pBuffer, int pPackedLight) {
        super.m_7392_(pEntity, pEntityYaw, pPartialTicks, pMatrixStack, pBuffer, pPackedLight);
    }

    @Override
    public ResourceLocation m_5478_(ZombieZealot pEntity) {
        return TEXTURE;
    }
}
