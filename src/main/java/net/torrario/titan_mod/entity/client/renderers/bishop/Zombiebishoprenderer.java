/*
 * Draws the ZombieBishop mob on the client: the constructor bakes a ZombiebishopModel from
 * ModModelLayer.ZOMBIEBISHOP_LAYER and adds a held-item layer. m_7392_ scales the whole pose by
 * 1.5 before handing off to MobRenderer, and m_5478_ always returns one fixed texture.
 */
package net.torrario.titan_mod.entity.client.renderers.bishop;

import com.mojang.blaze3d.vertex.PoseStack;

import net.torrario.titan_mod.entity.client.ModModelLayer;
import net.torrario.titan_mod.entity.client.models.ZombiebishopModel;
import net.torrario.titan_mod.entity.custom.normalspawns.bishoptier4.ZombieBishop;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;

public class Zombiebishoprenderer extends MobRenderer<ZombieBishop, ZombiebishopModel<ZombieBishop>>
        implements RenderLayerParent<ZombieBishop, ZombiebishopModel<ZombieBishop>> {

    private static final ResourceLocation TEXTURE = ResourceLocation.m_214293_("titan_mod",
            "textures/entity/zombiebishop.png");

    public Zombiebishoprenderer(EntityRendererProvider.Context context) {
        super(context, new ZombiebishopModel<>(context.m_174023_(ModModelLayer.ZOMBIEBISHOP_LAYER)), 0.45f);
        // The layer gets this renderer as its parent, so it reads the bishop model set by super()
        // just above; adding it before super() could not compile.
        this.m_115326_(new ItemInHandLayer<>(this, context.m_234598_()));
    }

    @Override
    public void m_7392_(ZombieBishop entity, float entityYaw, float partialTicks, PoseStack matrixStack, MultiBufferSource buffer, int packedLight) {
        matrixStack.m_85836_();
        // Render the model enlarged
        float scale = 1.5f;
        // A uniform factor, so a part 2 units tall is drawn 3 units tall; the held-item layer runs
        // inside super.m_7392_ and is scaled with it.
        matrixStack.m_85841_(scale, scale, scale);
        super.m_7392_(entity, entityYaw, partialTicks, matrixStack, buffer, packedLight);
        // Undoes the m_85836_ above so the 1.5 factor stays inside this call and does not reach
        // whatever is drawn next.
        matrixStack.m_85849_();
    }

    @Override
    public ResourceLocation m_5478_(ZombieBishop pEntity) {
        return TEXTURE;
    }

}
