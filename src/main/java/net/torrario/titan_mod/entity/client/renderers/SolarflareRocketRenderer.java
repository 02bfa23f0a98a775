/*
 * Draws the solarflare rocket by rendering a fixed vanilla item stack in the ground display
 * context, raised 0.15 blocks and halved in size. It uses the light value passed in and no overlay
 * tint. A buffer for the mod texture is requested first, and the same texture is reported as the
 * entity's texture.
 */
package net.torrario.titan_mod.entity.client.renderers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.torrario.titan_mod.entity.custom.projectiles.SolarflareRocketEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class SolarflareRocketRenderer extends EntityRenderer<SolarflareRocketEntity> {

    private static final ResourceLocation TEXTURE = ResourceLocation.m_214293_("titan_mod", "textures/entity/solarflare_rocket.png");

    public SolarflareRocketRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(SolarflareRocketEntity entity, float entityYaw, float partialTicks, PoseStack poseStack,
                       MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();
        // The lift comes before the half scale, so it moves the item a full 0.15 blocks instead of
        // being halved too.
        poseStack.m_252880_(0.0F, 0.15F, 0.0F);
        poseStack.m_85841_(0.5F, 0.5F, 0.5F);

        buffer.m_6299_(RenderType.m_110452_(TEXTURE));
        // A new one-item stack is built on every frame, so it carries nothing over from the entity
        // itself.
        Minecraft.m_91087_().m_91291_().m_269128_(new ItemStack(Items.f_42613_), ItemDisplayContext.GROUND, packedLight, OverlayTexture.f_118083_, poseStack, buffer, entity.m_9236_(), 0);
        poseStack.m_85849_();
    }

    @Override
    public ResourceLocation m_5478_(SolarflareRocketEntity entity) {
        return TEXTURE;
    }
}
