/*
 * Draws the rocket as a held-style item model instead of a custom mesh. Each frame it pushes the
 * pose, enlarges it 1.5 times, and renders a fresh ItemStack of Items.f_42686_ through the client
 * item renderer in the GROUND display context. It then pops the pose and delegates to the base
 * renderer.
 */
package net.torrario.titan_mod.entity.client.renderers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.torrario.titan_mod.entity.custom.projectiles.NuclearityRocketEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class NuclearityRocketRenderer extends EntityRenderer<NuclearityRocketEntity> {

    public NuclearityRocketRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(NuclearityRocketEntity entity, float entityYaw, float partialTicks,
                       PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();

        // Renderizar la nether star con escala más grande
        poseStack.m_85841_(1.5f, 1.5f, 1.5f);
        // Passes the entity's packedLight so the star is lit like its surroundings, the no-overlay
        // constant, the entity's m_9236_() value and a fixed 0 as the final argument.
        Minecraft.m_91087_().m_91291_().m_269128_(
                new ItemStack(Items.f_42686_),
                ItemDisplayContext.GROUND,
                packedLight,
                OverlayTexture.f_118083_,
                poseStack,
                buffer,
                entity.m_9236_(),
                0
        );

        // The pop must come before super so the base renderer is not drawn at 1.5 scale.
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(NuclearityRocketEntity entity) {
        // A new location is built on every call; it points at a vanilla item texture.
        return ResourceLocation.m_214293_("minecraft", "textures/item/nether_star.png");
    }
}
