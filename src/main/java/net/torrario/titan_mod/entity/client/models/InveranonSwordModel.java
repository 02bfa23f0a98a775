/*
 * Provides an entity model for a sword shape: one posed part, "group2", holding the blade, guard
 * and grip boxes, plus an empty part, "bone". createBodyLayer defines the geometry and the
 * constructor fetches both parts by name. The animation hook is empty, so the sword always renders
 * in the fixed pose set in the layer.
 */
package net.torrario.titan_mod.entity.client.models;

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
import net.minecraft.world.entity.Entity;

/**
 * The generic type lets this model serve any Entity subtype. No entity state is read anywhere.
 */
public class InveranonSwordModel<T extends Entity> extends EntityModel<T> {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.m_214293_("titan_mod", "inveranon_sword_entity"), "main");
	private final ModelPart group2;
	private final ModelPart bone;

	public InveranonSwordModel(ModelPart root) {
		this.group2 = root.m_171324_("group2");
		this.bone = root.m_171324_("bone");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.m_171576_();

		// The roll of -3.1416 (pi) turns the whole group upside down. A local point (x, y) ends up
		// at (-x, -y) plus the pivot. For example, the 12x5 plane at local y 24 to 29 lands at
		// world y -4 to -9, above the pivot at y 20. Boxes with depth 0 are flat single planes.
		PartDefinition group2 = partdefinition.m_171599_("group2", CubeListBuilder.m_171558_().m_171514_(2, 36).m_171488_(-1.9F, -13.0F, 1.0F, 1.8F, 9.0F, 0.0F, new CubeDeformation(0.0F))
		.m_171514_(2, 1).m_171488_(-2.0F, 15.0F, 0.4F, 2.0F, 10.0F, 1.2F, new CubeDeformation(0.0F))
		.m_171514_(36, 36).m_171488_(-7.0F, 24.0F, 1.0F, 12.0F, 5.0F, 0.0F, new CubeDeformation(0.0F))
		.m_171514_(36, 19).m_171488_(0.0F, 15.0F, 1.0F, 2.0F, 6.0F, 0.0F, new CubeDeformation(0.0F))
		.m_171514_(19, 70).m_171488_(-4.0F, 15.0F, 1.0F, 2.0F, 6.0F, 0.0F, new CubeDeformation(0.0F))
		.m_171514_(3, 19).m_171480_().m_171488_(-2.0F, 8.0F, 0.6F, 2.0F, 5.0F, 0.8F, new CubeDeformation(0.0F)).m_171555_(false)
		.m_171514_(36, 53).m_171488_(-2.3F, -4.0F, 1.0F, 2.6F, 11.0F, 0.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.0F, 20.0F, -1.0F, 0.0F, 0.0F, -3.1416F));

		// This child's pivot (-1, 9, 0) is measured in group2's flipped frame. The extra 45 degree
		// roll turns its two small boxes into diamond shapes.
		group2.m_171599_("cube_r1", CubeListBuilder.m_171558_().m_171514_(19, 20).m_171488_(0.3F, -1.7F, 0.2F, 1.4F, 1.4F, 1.6F, new CubeDeformation(0.0F))
		.m_171514_(19, 53).m_171488_(-0.2F, -2.2F, 0.4F, 2.4F, 2.4F, 1.2F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.0F, 9.0F, 0.0F, 0.0F, 0.0F, -0.7854F));

		// This child pairs with cube_r5. Its box spans x -3 to 0 and rolls -0.48, while cube_r5
		// spans 0 to 3 and rolls +0.48, so the two flat pieces fan out on either side at local y
		// 8.
		group2.m_171599_("cube_r2", CubeListBuilder.m_171558_().m_171514_(2, 70).m_171488_(-3.0F, -2.0F, 1.0F, 3.0F, 3.0F, 0.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.0F, 8.0F, 0.0F, 0.0F, 0.0F, -0.48F));

		group2.m_171599_("cube_r3", CubeListBuilder.m_171558_().m_171514_(2, 57).m_171488_(-1.0F, -2.0F, -1.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F))
		.m_171514_(0, 20).m_171488_(-2.0F, -3.0F, -0.7F, 4.0F, 4.0F, 1.4F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.7F, 15.0F, 1.0F, 0.0F, 0.0F, 0.7854F));

		group2.m_171599_("cube_r4", CubeListBuilder.m_171558_().m_171514_(18, 54).m_171488_(-1.5F, -2.5F, -1.0F, 3.0F, 3.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.7F, 26.0F, 1.0F, 0.0F, 0.0F, 0.7854F));

		group2.m_171599_("cube_r5", CubeListBuilder.m_171558_().m_171514_(36, 2).m_171488_(0.0F, -2.0F, 1.0F, 3.0F, 3.0F, 0.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 8.0F, 0.0F, 0.0F, 0.0F, 0.48F));

		// This part has no cubes, so drawing it emits no geometry. Its pivot of (8, 24, -8) has no
		// visible effect.
		partdefinition.m_171599_("bone", CubeListBuilder.m_171558_(), PartPose.m_171419_(8.0F, 24.0F, -8.0F));
		// The UV offsets above are laid out for a 54-wide, 175-tall texture. A texture of any
		// other size would shift every face's sampling.
		return LayerDefinition.m_171565_(meshdefinition, 54, 175);
	}

	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
	}

	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		// Drawing group2 also draws its five rotated children through the parent transform.
		group2.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
		bone.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
	}
}
