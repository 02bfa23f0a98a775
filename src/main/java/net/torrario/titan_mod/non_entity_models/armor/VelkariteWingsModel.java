/*
 * Builds and draws a fixed model made of one root part, "wings", which holds two long flat boxes
 * and six rotated child strips set out as three left/right mirror pairs. createBodyLayer supplies
 * the definition, and the constructor pulls "wings" out of the baked root. The render method draws
 * that part, which carries all six children with it. The setup method is empty, so no entity state
 * changes the pose.
 */
package net.torrario.titan_mod.non_entity_models.armor;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class VelkariteWingsModel<T extends LivingEntity> extends EntityModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            ResourceLocation.m_214293_("titan_mod", "velkarite_wings"), "main");

    private final ModelPart wings;

    /**
     * Only "wings" is kept as a field; the six cube_r parts are reached through it, so none of
     * them needs a field of its own.
     */
    public VelkariteWingsModel(ModelPart root) {
        this.wings = root.m_171324_("wings");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // The root sits at pose 0,0,0, so these coordinates are used as given, unlike the 24
        // offset in the other wing model. The two boxes mirror on x: 8 plus 37 reaches 45, and the
        // partner starts at -45, so it covers -45 to -8.
        PartDefinition wings = partdefinition.m_171599_("wings", CubeListBuilder.m_171558_().
                m_171514_(-4, 10).m_171480_().m_171488_(8.0F, 0.0F, 5.0F, 37.0F, 4.0F, 0.0F, new CubeDeformation(0.0F)).m_171555_(false).
                m_171514_(-4, 10).m_171488_(-45.0F, 0.0F, 5.0F, 37.0F, 4.0F, 0.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // The strips pair by the sign of x and of the last pose value. cube_r1 at (9, -2) with
        // -0.48 matches cube_r6 at (-9, -2) with 0.48. cube_r3 at (9, 8) with 0.48 matches cube_r2
        // at (-9, 8) with -0.48. cube_r4 at (6, -8) with -1.309 matches cube_r5. Editing one side
        // means editing its partner to keep the shape balanced.
        wings.m_171599_("cube_r1", CubeListBuilder.m_171558_().m_171514_(32, 30).m_171480_().
                m_171488_(-1.0F, -2.0F, -1.0F, 16.0F, 2.0F, 0.0F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(9.0F, -2.0F, 6.0F, 0.0F, 0.0F, -0.48F));

        // Negative-x children use a box from -15 to 1 (start -15, span 16), the reverse of the -1
        // to 15 used on the positive side, so each strip extends away from the centre.
        wings.m_171599_("cube_r2", CubeListBuilder.m_171558_().m_171514_(32, 30).
                m_171488_(-15.0F, -2.0F, -1.0F, 16.0F, 2.0F, 0.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-9.0F, 8.0F, 6.0F, 0.0F, 0.0F, -0.48F));

        wings.m_171599_("cube_r3", CubeListBuilder.m_171558_().m_171514_(32, 30).m_171480_().
                m_171488_(-1.0F, -2.0F, -1.0F, 16.0F, 2.0F, 0.0F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(9.0F, 8.0F, 6.0F, 0.0F, 0.0F, 0.48F));

        // cube_r4 and cube_r5 sit higher (y -8) and closer in (x ±6) with the largest pose value,
        // 1.309. They are the only pair given m_171514_(0, 30) instead of (32, 30).
        wings.m_171599_("cube_r4", CubeListBuilder.m_171558_().m_171514_(0, 30).m_171480_().
                m_171488_(-1.0F, -2.0F, -1.0F, 16.0F, 2.0F, 0.0F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(6.0F, -8.0F, 6.0F, 0.0F, 0.0F, -1.309F));

        wings.m_171599_("cube_r5", CubeListBuilder.m_171558_().m_171514_(0, 30).
                m_171488_(-15.0F, -2.0F, -1.0F, 16.0F, 2.0F, 0.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-6.0F, -8.0F, 6.0F, 0.0F, 0.0F, 1.309F));

        wings.m_171599_("cube_r6", CubeListBuilder.m_171558_().m_171514_(32, 30).
                m_171488_(-15.0F, -2.0F, -1.0F, 16.0F, 2.0F, 0.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-9.0F, -2.0F, 6.0F, 0.0F, 0.0F, 0.48F));

        return LayerDefinition.m_171565_(meshdefinition, 64, 32);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Wings are static; gliding/flapping animations would go here.
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // Drawing this one root part covers every box, since all six strips hang beneath it. The
        // colour and light values pass through unchanged.
        wings.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
