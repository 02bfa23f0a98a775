/*
 * Renders the plague orb as one cube that turns and breathes over time. createLayer builds a mesh
 * with a single 8x8x8 child called "orb", textured from a 64x32 sheet. The constructor bakes it
 * via MODEL_LAYER_LOCATION and extracts that child, so the layer definition has to be registered
 * under this location first. In each frame the pose is pushed, rotated and scaled from the
 * entity's age, and the cube is drawn with a translucent render type. The pose is popped before
 * the base renderer is called.
 */
package net.torrario.titan_mod.entity.client.renderers;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.torrario.titan_mod.entity.custom.projectiles.PlagueOrbEntity;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import org.joml.Quaternionf;

public class PlagueOrbRenderer extends EntityRenderer<PlagueOrbEntity> {
    private static final ResourceLocation TEXTURE = ResourceLocation.m_214293_("titan_mod", "textures/entity/projectile/plague_orb.png");
    private final ModelPart orbModel;
    public static final ModelLayerLocation MODEL_LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.m_214293_("titans_mod", "plague_orb"), "main");


    public PlagueOrbRenderer(EntityRendererProvider.Context context) {
        super(context);
        // Looks up "orb", which has to match the part name given in createLayer.
        this.orbModel = context.m_174023_(MODEL_LAYER_LOCATION).m_171324_("orb");
    }

    public static LayerDefinition createLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();
        // The offsets of -4 and the size of 8 centre the cube on the part origin.
        partdefinition.m_171599_("orb", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-4.0F, -4.0F, -4.0F, 8.0F, 8.0F, 8.0F), PartPose.f_171404_);
        return LayerDefinition.m_171565_(meshdefinition, 64, 32);
    }

    @Override
    public void m_7392_(PlagueOrbEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        poseStack.m_85836_();
        // The fractional partialTicks keeps the spin and pulse smooth across frames that fall
        // inside one tick.
        float totalTicks = entity.f_19797_ + partialTicks;
        // The angle grows by 4 degrees per tick. At totalTicks 45 the orb has turned 180 degrees.
        poseStack.m_252781_(new Quaternionf().rotationY(totalTicks * 4.0f * ((float) Math.PI / 180f)));

        // The sine term swings the scale from 0.25 up to 0.75. At totalTicks about 47.1 the sine
        // is -1, which gives the 0.25 minimum.
        float scale = 0.5f + 0.25f * (float) Math.sin(totalTicks * 0.1f);
        poseStack.m_85841_(scale, scale, scale);

        VertexConsumer vertexConsumer = bufferSource.m_6299_(RenderType.m_110452_(TEXTURE));

        this.orbModel.m_104301_(poseStack, vertexConsumer, packedLight, OverlayTexture.f_118083_);

        // Restoring the pose here keeps the spin and scale out of the base-class render call.
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, bufferSource, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(PlagueOrbEntity entity) {
        return TEXTURE;
    }
}
