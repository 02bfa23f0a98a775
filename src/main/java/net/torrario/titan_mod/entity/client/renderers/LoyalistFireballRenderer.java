/*
 * Draws the loyalist fireball like the ghast titan's fireball, but as a single flat textured square
 * that turns with the camera one unit above the entity origin and spins with the entity's age.
 * renderQuad emits the four corners in that pose. The square is bracketed by its own
 * m_85836_/m_85849_ pair, so its rotation never carries into the base render call.
 */
package net.torrario.titan_mod.entity.client.renderers;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.torrario.titan_mod.entity.custom.projectiles.LoyalistFireballEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

/**
 * Only the square is drawn here. The base renderer call afterwards handles what EntityRenderer
 * draws on its own, such as a name tag.
 */
public class LoyalistFireballRenderer extends EntityRenderer<LoyalistFireballEntity> {
    /**
     * The ghast fireball texture in the minecraft namespace, used both for drawing and as the
     * answer of m_5478_.
     */
    private static final ResourceLocation FIREBALL_TEXTURE = ResourceLocation.m_214293_(
            "minecraft", "textures/entity/ghast/fireball.png");

    public LoyalistFireballRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(LoyalistFireballEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // Adding partialTicks to the tick count gives a fractional age, so the spin moves smoothly
        // between ticks.
        float age = entity.f_19797_ + partialTicks;
        poseStack.m_85836_();
        // Raises the square 0.25 on Y before the rotations, so it turns about that raised point.
        poseStack.m_85837_(0.0, 0.25, 0.0);
        poseStack.m_252781_(this.f_114476_.m_253208_());
        // The spin angle grows by three per tick of age; at age 20.5 it is 61.5. It is applied
        // after the camera rotation, so the square spins within its camera-facing plane.
        poseStack.m_252781_(Axis.f_252403_.m_252977_(age * 3.0F));
        this.renderQuad(poseStack, buffer, FIREBALL_TEXTURE, 1.0F, packedLight);
        // Popped before super, so the base call gets the unrotated, unraised pose.
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    /**
     * size is the full edge length; with 1.0 the corners sit at plus and minus 0.5 around the
     * current pose origin.
     */
    private void renderQuad(PoseStack poseStack, MultiBufferSource buffer, ResourceLocation texture, float size, int packedLight) {
        VertexConsumer builder = buffer.m_6299_(RenderType.m_110473_(texture));
        float half = size / 2.0F;
        // Corners go bottom-left, bottom-right, top-right, top-left. V is 1 at the bottom and 0 at
        // the top, so the texture shows upright. All four corners are opaque white and share one
        // normal and the given light.
        builder.m_252986_(poseStack.m_85850_().m_252922_(), -half, -half, 0.0F)
                .m_6122_(255, 255, 255, 255).m_7421_(0.0F, 1.0F).m_86008_(OverlayTexture.f_118083_)
                .m_85969_(packedLight).m_5601_(0.0F, 1.0F, 0.0F).m_5752_();
        builder.m_252986_(poseStack.m_85850_().m_252922_(), half, -half, 0.0F)
                .m_6122_(255, 255, 255, 255).m_7421_(1.0F, 1.0F).m_86008_(OverlayTexture.f_118083_)
                .m_85969_(packedLight).m_5601_(0.0F, 1.0F, 0.0F).m_5752_();
        builder.m_252986_(poseStack.m_85850_().m_252922_(), half, half, 0.0F)
                .m_6122_(255, 255, 255, 255).m_7421_(1.0F, 0.0F).m_86008_(OverlayTexture.f_118083_)
                .m_85969_(packedLight).m_5601_(0.0F, 1.0F, 0.0F).m_5752_();
        builder.m_252986_(poseStack.m_85850_().m_252922_(), -half, half, 0.0F)
                .m_6122_(255, 255, 255, 255).m_7421_(0.0F, 0.0F).m_86008_(OverlayTexture.f_118083_)
                .m_85969_(packedLight).m_5601_(0.0F, 1.0F, 0.0F).m_5752_();
    }

    @Override
    public ResourceLocation m_5478_(LoyalistFireballEntity entity) {
        return FIREBALL_TEXTURE;
    }
}
