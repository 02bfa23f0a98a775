/*
 * Draws a spinning, pulsing cube for the shard. createLayer defines a single 8x8x8 part named
 * "shard" on a 64x32 texture. The constructor bakes that layer from MODEL_LAYER_LOCATION and keeps
 * the "shard" child, so the layer must be registered under that location before the renderer is
 * built. Each frame the cube is rotated and scaled from the entity's age, drawn translucent, and
 * the pose is restored before the base renderer runs.
 */
package net.torrario.titan_mod.entity.client.renderers;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.torrario.titan_mod.entity.custom.projectiles.PhotosynergyShardEntity;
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

public class PhotosynergyRenderer extends EntityRenderer<PhotosynergyShardEntity> {
    private static final ResourceLocation TEXTURE = ResourceLocation.m_214293_("titan_mod", "textures/entity/projectile/photosynergy_shard.png");
    private final ModelPart shardModel;
    public static final ModelLayerLocation MODEL_LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.m_214293_("titans_mod", "photosynergy_shard"), "main");


    public PhotosynergyRenderer(EntityRendererProvider.Context context) {
        super(context);
        // The child name here must match the "shard" name given in createLayer, or the lookup will
        // not find the part.
        this.shardModel = context.m_174023_(MODEL_LAYER_LOCATION).m_171324_("shard");
    }

    public static LayerDefinition createLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();
        // The cube spans -4 to 4 on each axis, so it is centred on the part origin, and it takes
        // its texture from UV 0,0.
        partdefinition.m_171599_("shard", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-4.0F, -4.0F, -4.0F, 8.0F, 8.0F, 8.0F), PartPose.f_171404_);
        return LayerDefinition.m_171565_(meshdefinition, 64, 32);
    }

    @Override
    public void m_7392_(PhotosynergyShardEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        poseStack.m_85836_();
        // Adding partialTicks to f_19797_ makes the motion smooth between ticks rather than
        // stepping once per tick.
        float totalTicks = entity.f_19797_ + partialTicks;
        // Spins 4 degrees per tick around Y, so a full turn takes 90 ticks.
        poseStack.m_252781_(new Quaternionf().rotationY(totalTicks * 4.0f * ((float) Math.PI / 180f)));

        // Pulses between 0.25 and 0.75 around a base of 0.5, with a period of about 62.8 ticks.
        // For example, at totalTicks 0 the scale is 0.5, and at about 15.7 it peaks at 0.75.
        float scale = 0.5f + 0.25f * (float) Math.sin(totalTicks * 0.1f);
        poseStack.m_85841_(scale, scale, scale);

        VertexConsumer vertexConsumer = bufferSource.m_6299_(RenderType.m_110452_(TEXTURE));

        this.shardModel.m_104301_(poseStack, vertexConsumer, packedLight, OverlayTexture.f_118083_);

        // The rotation and scale are popped before super, so the base renderer sees the original
        // pose.
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, bufferSource, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(PhotosynergyShardEntity entity) {
        return TEXTURE;
    }
}
