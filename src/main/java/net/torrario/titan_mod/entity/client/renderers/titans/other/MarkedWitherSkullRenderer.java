/*
 * Draws the marked wither skull as one flat square facing the camera, textured with the vanilla
 * invulnerable-wither texture, so the homing skull shows as a small blue mark. The square is
 * bracketed by its own m_85836_/m_85849_ pair before the base render call.
 */
package net.torrario.titan_mod.entity.client.renderers.titans.other;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.torrario.titan_mod.entity.custom.titans.Greater.mature.wither_skeleton_titan_all.MarkedWitherSkullEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix4f;

/**
 * TEXTURE feeds both the quad's render type and m_5478_.
 */
public class MarkedWitherSkullRenderer extends EntityRenderer<MarkedWitherSkullEntity> {
    private static final ResourceLocation TEXTURE = ResourceLocation.m_214293_("minecraft", "textures/entity/wither/wither_invulnerable.png");

    public MarkedWitherSkullRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(MarkedWitherSkullEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();
        // The 0.3 lift comes before the rotation, so the square turns about a centre 0.3 above the
        // entity origin; without turning, it would span 0 to 0.6 on Y.
        poseStack.m_85837_(0.0, 0.3, 0.0);
        poseStack.m_252781_(this.f_114476_.m_253208_());
        VertexConsumer vc = buffer.m_6299_(RenderType.m_110473_(TEXTURE));
        Matrix4f m = poseStack.m_85850_().m_252922_();
        // h is half the side, so the corners sit at plus or minus 0.3 and the square is 0.6
        // across.
        float h = 0.3F;
        // Corners go bottom-left, bottom-right, top-right, top-left, with UVs from u 0 to 0.125
        // and v 0 to 0.25, so only that corner region of the texture shows, upright; colour is
        // full white, the normal fixed and the light taken from packedLight.
        vc.m_252986_(m, -h, -h, 0.0F).m_6122_(255, 255, 255, 255).m_7421_(0.0F, 0.25F).m_86008_(OverlayTexture.f_118083_).m_85969_(packedLight).m_5601_(0.0F, 1.0F, 0.0F).m_5752_();
        vc.m_252986_(m, h, -h, 0.0F).m_6122_(255, 255, 255, 255).m_7421_(0.125F, 0.25F).m_86008_(OverlayTexture.f_118083_).m_85969_(packedLight).m_5601_(0.0F, 1.0F, 0.0F).m_5752_();
        vc.m_252986_(m, h, h, 0.0F).m_6122_(255, 255, 255, 255).m_7421_(0.125F, 0.0F).m_86008_(OverlayTexture.f_118083_).m_85969_(packedLight).m_5601_(0.0F, 1.0F, 0.0F).m_5752_();
        vc.m_252986_(m, -h, h, 0.0F).m_6122_(255, 255, 255, 255).m_7421_(0.0F, 0.0F).m_86008_(OverlayTexture.f_118083_).m_85969_(packedLight).m_5601_(0.0F, 1.0F, 0.0F).m_5752_();
        // Restored before the base call so the lift and rotation do not carry into it.
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(MarkedWitherSkullEntity entity) {
        return TEXTURE;
    }
}
