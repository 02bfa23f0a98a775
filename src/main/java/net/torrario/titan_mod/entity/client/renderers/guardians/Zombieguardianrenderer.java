/*
 * Draws the ZombieGuardian mob the same way as the bishop renderer: a model baked from
 * ZombieguardianModel.LAYER_LOCATION, a 0.45 shadow radius and a held-item layer. m_7392_ enlarges
 * the pose 1.5 times around MobRenderer's own drawing, and m_5478_ returns one fixed titan_mod
 * texture.
 */
package net.torrario.titan_mod.entity.client.renderers.guardians;

import com.mojang.blaze3d.vertex.PoseStack;

import net.torrario.titan_mod.entity.client.models.ZombieguardianModel;
import net.torrario.titan_mod.entity.custom.normalspawns.guardianstier5.ZombieGuardian;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;

public class Zombieguardianrenderer extends MobRenderer<ZombieGuardian, ZombieguardianModel<ZombieGuardian>>
        implements RenderLayerParent<ZombieGuardian, ZombieguardianModel<ZombieGuardian>> {

    private static final ResourceLocation TEXTURE = ResourceLocation.m_214293_("titan_mod",
            "textures/entity/zombie_guardian.png");

    public Zombieguardianrenderer(EntityRendererProvider.Context context) {
        super(context, new ZombieguardianModel<>(context.m_174023_(ZombieguardianModel.LAYER_LOCATION)), 0.45f);
        // The layer needs this renderer as its parent to reach the model, which exists only after
        // super() has run.
        this.m_115326_(new ItemInHandLayer<>(this, context.m_234598_()));
    }

    @Override
    public void m_7392_(ZombieGuardian entity, float entityYaw, float partialTicks, PoseStack matrixStack, MultiBufferSource buffer, int packedLight) {
        matrixStack.m_85836_();
        // Render the model enlarged
        float scale = 1.5f;
        // Every axis gets 1.5, so proportions hold; a model 2 blocks tall shows 3 blocks tall,
        // held items included.
        matrixStack.m_85841_(scale, scale, scale);
        super.m_7392_(entity, entityYaw, partialTicks, matrixStack, buffer, packedLight);
        // Must match the earlier m_85836_, or the scale would carry over into later rendering.
        matrixStack.m_85849_();
    }

    @Override
    public ResourceLocation m_5478_(ZombieGuardian pEntity) {
        return TEXTURE;
    }

}
