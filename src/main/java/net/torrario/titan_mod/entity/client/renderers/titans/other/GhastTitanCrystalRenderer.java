/*
 * Draws the ghast titan's healing crystal with the end-crystal model parts, in the way the
 * healing-crystal renderer does: an outer glass shell, a smaller inner shell and a cube, nested so
 * each inner part adds its own scale, tilt and spin, bobbing with the entity's age. The entity is
 * a plain Entity, not an EndCrystal, so its f_19797_ age drives both spin and bob; no beam is drawn.
 */
package net.torrario.titan_mod.entity.client.renderers.titans.other;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.torrario.titan_mod.entity.custom.titans.Greater.mature.ghast_titan_all.GhastTitanCrystalEntity;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import org.joml.Quaternionf;

public class GhastTitanCrystalRenderer extends EntityRenderer<GhastTitanCrystalEntity> {
    private static final ResourceLocation TEXTURE = ResourceLocation.m_214293_("minecraft", "textures/entity/end_crystal/end_crystal.png");
    private static final RenderType RENDER_TYPE = RenderType.m_110458_(TEXTURE);
    private static final float SIN_45 = (float) Math.sin(Math.PI / 4.0);
    private final ModelPart cube;
    private final ModelPart glass;

    public GhastTitanCrystalRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.f_114477_ = 0.5F;
        ModelPart modelpart = context.m_174023_(ModelLayers.f_171145_);
        this.glass = modelpart.m_171324_("glass");
        this.cube = modelpart.m_171324_("cube");
    }

    @Override
    public void m_7392_(GhastTitanCrystalEntity crystal, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        float time = crystal.f_19797_ + partialTicks;
        float bob = Mth.m_14031_(time * 0.2F) * 0.25F;
        float rotation = time * 3.0F;
        VertexConsumer vertexconsumer = buffer.m_6299_(RENDER_TYPE);
        int overlay = OverlayTexture.f_118083_;

        poseStack.m_85836_();
        poseStack.m_85841_(2.0F, 2.0F, 2.0F);
        poseStack.m_252880_(0.0F, 1.0F + bob, 0.0F);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(rotation));
        poseStack.m_252781_(new Quaternionf().setAngleAxis((float) Math.PI / 3F, SIN_45, 0.0F, SIN_45));
        this.glass.m_104301_(poseStack, vertexconsumer, packedLight, overlay);
        poseStack.m_85841_(0.875F, 0.875F, 0.875F);
        poseStack.m_252781_(new Quaternionf().setAngleAxis((float) Math.PI / 3F, SIN_45, 0.0F, SIN_45));
        poseStack.m_252781_(Axis.f_252436_.m_252977_(rotation));
        this.glass.m_104301_(poseStack, vertexconsumer, packedLight, overlay);
        poseStack.m_85841_(0.875F, 0.875F, 0.875F);
        poseStack.m_252781_(new Quaternionf().setAngleAxis((float) Math.PI / 3F, SIN_45, 0.0F, SIN_45));
        poseStack.m_252781_(Axis.f_252436_.m_252977_(rotation));
        this.cube.m_104301_(poseStack, vertexconsumer, packedLight, overlay);
        poseStack.m_85849_();

        super.m_7392_(crystal, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(GhastTitanCrystalEntity entity) {
        return TEXTURE;
    }
}
