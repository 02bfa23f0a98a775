/*
 * Builds and draws a model whose pose never changes. createBodyLayer describes a root part bb_main
 * holding mirrored box pairs and two child panels. The constructor takes the baked root and keeps
 * bb_main, and the render method draws only that part.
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

public class InveranonWingsModel<T extends LivingEntity> extends EntityModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            ResourceLocation.m_214293_("titan_mod", "inveranon_wings"), "main");

    private final ModelPart bb_main;

    /**
     * Expects a root baked from createBodyLayer's mesh, because only that mesh gives the child
     * "bb_main" asked for here.
     */
    public InveranonWingsModel(ModelPart root) {
        this.bb_main = root.m_171324_("bb_main");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // bb_main is offset by 24 on y. Its boxes come in left/right pairs whose x values mirror:
        // the box starting at 3 with span 16 reaches 19, and its partner starts at -19 = -(3+16),
        // so it covers -19 to -3.
        PartDefinition bb_main = partdefinition.m_171599_("bb_main", CubeListBuilder.m_171558_().
                m_171514_(0, 9).m_171488_(3.0F, -28.0F, 3.0F, 16.0F, 14.0F, 2.0F, new CubeDeformation(0.0F)).
                m_171514_(0, 9).m_171480_().m_171488_(-19.0F, -28.0F, 3.0F, 16.0F, 14.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false).

                m_171514_(0, 9).m_171480_().m_171488_(-19.0F, -28.0F, 3.0F, 16.0F, 14.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false).
                m_171514_(0, 9).m_171488_(3.0F, -28.0F, 3.0F, 16.0F, 14.0F, 2.0F, new CubeDeformation(0.0F)).

                m_171514_(12, 23).m_171488_(5.0F, -30.0F, 4.0F, 12.0F, 2.0F, 0.0F, new CubeDeformation(0.0F)).
                m_171514_(12, 23).m_171488_(5.0F, -14.0F, 4.0F, 12.0F, 2.0F, 0.0F, new CubeDeformation(0.0F)).

                m_171514_(12, 23).m_171480_().m_171488_(-17.0F, -30.0F, 4.0F, 12.0F, 2.0F, 0.0F, new CubeDeformation(0.0F)).m_171555_(false).
                m_171514_(12, 23).m_171480_().m_171488_(-17.0F, -14.0F, 4.0F, 12.0F, 2.0F, 0.0F, new CubeDeformation(0.0F)).m_171555_(false).

                m_171514_(0, 60).m_171488_(-3.0F, -23.0F, 4.0F, 6.0F, 4.0F, 0.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 24.0F, 0.0F));

        // cube_r1 and cube_r2 are added under bb_main rather than the root, so they follow its
        // offset and are drawn by the single render call below. They sit at x = -18 and 18 with
        // opposite last pose values (0.2618 and -0.2618), which keeps the pair symmetric.
        bb_main.m_171599_("cube_r1", CubeListBuilder.m_171558_().m_171514_(0, 53).m_171480_().
                m_171488_(-34.0F, -2.0F, 0.0F, 35.0F, 11.0F, 0.0F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(-18.0F, -25.0F, 4.0F, 0.0F, 0.0F, 0.2618F));

        // This box spans -1 to 34 on x, against cube_r1's -34 to 1: the same 35-wide panel,
        // reflected.
        bb_main.m_171599_("cube_r2", CubeListBuilder.m_171558_().m_171514_(0, 53).
                m_171488_(-1.0F, -2.0F, 0.0F, 35.0F, 11.0F, 0.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(18.0F, -25.0F, 4.0F, 0.0F, 0.0F, -0.2618F));

        return LayerDefinition.m_171565_(meshdefinition, 64, 64);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Custom animations go here if you want the wings to flap/wiggle
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // The light, overlay and colour values are passed through unchanged, so any tint comes
        // entirely from the caller.
        bb_main.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
