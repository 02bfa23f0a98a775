/*
 * Draws the enderman priest with a custom model, a glowing overlay, and a spinning cluster of
 * translucent quads floating above the head. Each frame, MobRenderer first draws the body and its
 * layers. Then three 1.4-unit squares are drawn 3.6 units up, each turned to follow the
 * interpolated head yaw plus a time-driven spin and its own 120-degree offset. Every quad uses the
 * godray texture, full light, white color at alpha 100 and an upward normal.
 */
package net.torrario.titan_mod.entity.client.renderers.preists;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.torrario.titan_mod.entity.client.ModModelLayer;
import net.torrario.titan_mod.entity.client.models.endermanloyalistmodel;
import net.torrario.titan_mod.entity.custom.normalspawns.preiststier2.Endermanpreist;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix4f;

public class endermanpreistrenderer
        extends MobRenderer<Endermanpreist, endermanloyalistmodel<Endermanpreist>>
        implements RenderLayerParent<Endermanpreist, endermanloyalistmodel<Endermanpreist>> {

    private static final ResourceLocation TEXTURE =
            ResourceLocation.m_214293_("titan_mod", "textures/entity/endermanpreist.png");

    private static final ResourceLocation GLOW_TEXTURE =
            ResourceLocation.m_214293_("titan_mod", "textures/entity/endermanpreist_glow.png");

    private static final ResourceLocation GODRAY_TEXTURE =
            ResourceLocation.m_214293_("titan_mod", "textures/effects/godray.png");

    public endermanpreistrenderer(EntityRendererProvider.Context context) {
        // The model comes from ModModelLayer.ENDERMANLOYALIST_LAYER, and 0.3F is the shadow radius
        // given to MobRenderer.
        super(context,
                new endermanloyalistmodel<>(context.m_174023_(ModModelLayer.ENDERMANLOYALIST_LAYER)),
                0.3F);

       // The anonymous EyesLayer only swaps in a render type built from the glow texture; the rest
       // of its drawing comes from EyesLayer.
       this.m_115326_(new EyesLayer<Endermanpreist, endermanloyalistmodel<Endermanpreist>>(this) {
            @Override
            public RenderType m_5708_() {
                return RenderType.m_110488_(GLOW_TEXTURE);
            }
        });
    }

    @Override
    public ResourceLocation m_5478_(Endermanpreist entity) {
        return TEXTURE;
    }

    @Override
    public void m_7392_(Endermanpreist entity, float entityYaw, float partialTicks,
                        PoseStack stack, MultiBufferSource buffer, int packedLight) {
        // super runs first, so the body and its layers are drawn before the quads.
        super.m_7392_(entity, entityYaw, partialTicks, stack, buffer, packedLight);

        VertexConsumer consumer = buffer.m_6299_(RenderType.m_110473_(GODRAY_TEXTURE));

        stack.m_85836_();
   stack.m_85837_(0.0, 3.6, 0.0); // move para acima da cabeça

        // The head yaw is interpolated between its previous and current values, e.g. 10 and 20 at
        // partialTicks 0.5 give 15.
        float headYaw = entity.f_20886_ + (entity.f_20885_ - entity.f_20886_) * partialTicks;
        // The spin grows 2 degrees per tick, so it is 90 at tick 45.
        float spinAngle = (entity.f_19797_ + partialTicks) * 2.0F;
        float size = 0.7F;
        int numQuads = 3;
        int alpha = 100;

        // The quads sit at 0, 120 and 240 degrees on top of the spin, and the inner push/pop keeps
        // each quad's rotations from adding to the next one's.
        for (int i = 0; i < numQuads; ++i) {
            stack.m_85836_();
            stack.m_252781_(Axis.f_252436_.m_252977_(headYaw)); // mantém direção
            stack.m_252781_(Axis.f_252436_.m_252977_(spinAngle + i * (360.0F / numQuads)));

            Matrix4f matrix = stack.m_85850_().m_252922_();
            // This equals 0xF000F0, and the quads use it instead of packedLight.
            int light = 15728880;

            // The corners go around the square in the y = 0 plane, and their UVs run from 0 to 1
            // to match, so the texture is stretched once across each quad.
            consumer.m_252986_(matrix, -size, 0.0F, -size)
                    .m_6122_(255, 255, 255, alpha)
                    .m_7421_(0.0F, 0.0F)
                    .m_86008_(OverlayTexture.f_118083_)
                    .m_85969_(light)
                    .m_5601_(0.0F, 1.0F, 0.0F)
                    .m_5752_();

            consumer.m_252986_(matrix, size, 0.0F, -size)
                    .m_6122_(255, 255, 255, alpha)
                    .m_7421_(1.0F, 0.0F)
                    .m_86008_(OverlayTexture.f_118083_)
                    .m_85969_(light)
                    .m_5601_(0.0F, 1.0F, 0.0F)
                    .m_5752_();

            consumer.m_252986_(matrix, size, 0.0F, size)
                    .m_6122_(255, 255, 255, alpha)
                    .m_7421_(1.0F, 1.0F)
                    .m_86008_(OverlayTexture.f_118083_)
                    .m_85969_(light)
                    .m_5601_(0.0F, 1.0F, 0.0F)
                    .m_5752_();

            consumer.m_252986_(matrix, -size, 0.0F, size)
                    .m_6122_(255, 255, 255, alpha)
                    .m_7421_(0.0F, 1.0F)
                    .m_86008_(OverlayTexture.f_118083_)
                    .m_85969_(light)
                    .m_5601_(0.0F, 1.0F, 0.0F)
                    .m_5752_();

            stack.m_85849_();
        }

        // Popping the outer push undoes the 3.6 lift before returning.
        stack.m_85849_();
    }
}
