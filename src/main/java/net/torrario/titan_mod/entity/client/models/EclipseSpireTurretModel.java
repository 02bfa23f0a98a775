/*
 * Builds and draws a static turret mesh. A base plate carries two tilted legs as child parts, and
 * a turret part carries a long gun assembly made of plain boxes plus six rotated child boxes.
 * Child parts are placed relative to their parent's pivot, so moving "base" or "turret" carries
 * their children with them. The constructor expects a root that holds parts named exactly as
 * createBodyLayer names them.
 */
package net.torrario.titan_mod.entity.client.models;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

public class EclipseSpireTurretModel extends Model {
	/**
	 * Key for this mesh under the titan_mod namespace. It must match the layer whose baked root is
	 * passed to the constructor.
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.m_214293_("titan_mod", "eclipse_spire_turret"), "main");
	public final ModelPart base;
	public final ModelPart turret;

	public EclipseSpireTurretModel(ModelPart root) {
		super(RenderType::m_110458_);
		this.base = root.m_171324_("base");
		this.turret = root.m_171324_("turret");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.m_171576_();

		// The pivot x of -5 shifts the plate, which spans x -1 to 11 locally, so that it covers -6
		// to 6 and is centred. The plate sits in the 1-unit slab just above ground level y 24.
		PartDefinition base = partdefinition.m_171599_("base", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-1.0F, -1.0F, -6.0F, 12.0F, 1.0F, 12.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-5.0F, 24.0F, 0.0F));

		// The pivot (0,0,0) is relative to the base pivot, so this leg stands at the plate's left
		// end. It is rolled 0.1396 rad about z.
		base.m_171599_("base_r1", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-1.0F, -14.0F, -1.0F, 3.0F, 14.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.1396F));

		// This leg mirrors the one above. It sits 10 units to the right, at the plate's other end,
		// and rolls by the negated angle, so the two legs lean symmetrically.
		base.m_171599_("base_r2", CubeListBuilder.m_171558_().m_171514_(0, 47).m_171488_(-2.0F, -14.0F, -1.0F, 3.0F, 14.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(10.0F, 0.0F, 0.0F, 0.0F, 0.0F, -0.1396F));

		// The plain turret boxes all hang from a pivot at ground level (0, 24, 0). Negative y
		// reaches upward, so the gun sits about 12 to 17 units above the base, and its muzzle box
		// reaches z -25 along -z.
		PartDefinition turret = partdefinition.m_171599_("turret", CubeListBuilder.m_171558_().m_171514_(34, 17).m_171488_(-3.0F, -17.0F, -9.0F, 6.0F, 5.0F, 10.0F, new CubeDeformation(0.0F))
		.m_171514_(34, 32).m_171488_(-2.0F, -12.0F, -9.0F, 4.0F, 2.0F, 10.0F, new CubeDeformation(0.0F))
		.m_171514_(10, 47).m_171488_(-2.0F, -12.0F, 5.0F, 4.0F, 5.0F, 4.0F, new CubeDeformation(0.0F))
		.m_171514_(0, 17).m_171488_(-3.0F, -16.0F, 1.0F, 6.0F, 4.0F, 11.0F, new CubeDeformation(0.0F))
		.m_171514_(40, 0).m_171488_(-2.0F, -16.0F, -25.0F, 4.0F, 3.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 24.0F, 0.0F));

		// Angles are in radians, and 0.7854 is a quarter turn of pi, or 45 degrees. Each rotated
		// child has its own pivot, and the box coordinates are measured from that pivot.
		turret.m_171599_("cube_r1", CubeListBuilder.m_171558_().m_171514_(26, 55).m_171488_(-3.0F, -17.0F, -12.0F, 5.0F, 5.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-10.0F, -4.0F, -16.0F, 0.0F, 0.0F, 0.7854F));

		// This child and cube_r6 are a mirror pair: x is +4 and -4, and the yaw is -0.8727 and
		// +0.8727. They share the pitch -0.384, so the two plates splay outward symmetrically.
		turret.m_171599_("cube_r2", CubeListBuilder.m_171558_().m_171514_(42, 55).m_171488_(-3.0F, -5.0F, -1.0F, 6.0F, 5.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(4.0F, -12.0F, -5.0F, -0.384F, -0.8727F, 0.0F));

		turret.m_171599_("cube_r3", CubeListBuilder.m_171558_().m_171514_(34, 44).m_171488_(-1.0F, -1.0F, -5.0F, 3.0F, 3.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -15.0F, -12.0F, 0.0F, 0.0F, 0.7854F));

		turret.m_171599_("cube_r4", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-3.0F, -3.0F, -4.0F, 6.0F, 3.0F, 14.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -16.0F, 5.0F, -0.2793F, 0.0F, 0.0F));

		turret.m_171599_("cube_r5", CubeListBuilder.m_171558_().m_171514_(0, 32).m_171488_(-3.0F, -4.0F, -1.0F, 6.0F, 4.0F, 11.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -9.0F, 10.0F, 0.1047F, 0.0F, 0.0F));

		turret.m_171599_("cube_r6", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-3.0F, -5.0F, -1.0F, 6.0F, 5.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-4.0F, -12.0F, -5.0F, -0.384F, 0.8727F, 0.0F));
		// The texture is 128x128 here, unlike the 64-row layouts of the other turret models. The
		// image bound to this model must have that size for the UV offsets to land correctly.
		return LayerDefinition.m_171565_(meshdefinition, 128, 128);
	}

	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		// The children drawn through base and turret inherit their parent's transform. Only the
		// two roots need drawing.
		base.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
		turret.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
	}
}
