/*
 * Placeholder model for the first armor layer of the Velkarite set: one root part, "armor", with a
 * single small cube. createBodyLayer supplies the definition under this class's own LAYER_LOCATION,
 * and the constructor pulls "armor" out of the baked root. The render method draws that part. The
 * setup method is empty, so no entity state changes the pose.
 */
package net.torrario.titan_mod.non_entity_models.armor;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class VelkariteLayer1Model<T extends LivingEntity> extends EntityModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            ResourceLocation.m_214293_("titan_mod", "velkarite_layer1"), "main");

    private final ModelPart armor;

    public VelkariteLayer1Model(ModelPart root) {
        this.armor = root.m_171324_("armor");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        partdefinition.m_171599_("armor", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-1.0F, 0.0F, -1.0F, 2.0F, 2.0F, 2.0F),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        return LayerDefinition.m_171565_(meshdefinition, 64, 32);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        armor.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
