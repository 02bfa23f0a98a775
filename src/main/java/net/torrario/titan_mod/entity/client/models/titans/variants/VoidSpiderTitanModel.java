/*
 * Builds and drives the model of a large eight-legged creature. createBodyLayer defines a named
 * tree of parts on a 128×128 texture, and the constructor then fetches those same parts by name
 * from the baked tree, so names and parents must match in both places. Each frame first passes
 * over every part, then aims the head from the look angles, then plays a walk animation driven by
 * limb movement. Rendering draws the inner "root" part, which carries every other part with it.
 */
package net.torrario.titan_mod.entity.client.models.titans.variants;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.torrario.titan_mod.entity.animations.ModAnimationsDefinitions;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;

public class VoidSpiderTitanModel<T extends Entity> extends HierarchicalModel<T> {
	/**
	 * Key for the layer: namespace "titan_mod", path "void_spider_titan", layer "main". The
	 * renderer must bake this location with createBodyLayer's definition to get the tree the
	 * constructor expects.
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.m_214293_("titan_mod", "void_spider_titan"), "main");
	private final ModelPart root;
	private final ModelPart leg1;
	private final ModelPart leg2;
	private final ModelPart leg3;
	private final ModelPart leg4;
	private final ModelPart leg5;
	private final ModelPart leg6;
	private final ModelPart leg7;
	private final ModelPart leg8;
	private final ModelPart truebody;
	private final ModelPart neck;
	private final ModelPart head;
	private final ModelPart truebody2;
	private final ModelPart body3;
	private final ModelPart body4;
	private final ModelPart body;
	private final ModelPart body2;
	private final ModelPart bone;
	private final ModelPart bone2;

	/**
	 * Each lookup uses the same parent and name as createBodyLayer. neck and head sit under
	 * truebody, and the body chain runs truebody2, body3, body4, body, with body2 and bone under
	 * body and bone2 under body3.
	 */
	public VoidSpiderTitanModel(ModelPart root) {
		this.root = root.m_171324_("root");
		this.leg1 = this.root.m_171324_("leg1");
		this.leg2 = this.root.m_171324_("leg2");
		this.leg3 = this.root.m_171324_("leg3");
		this.leg4 = this.root.m_171324_("leg4");
		this.leg5 = this.root.m_171324_("leg5");
		this.leg6 = this.root.m_171324_("leg6");
		this.leg7 = this.root.m_171324_("leg7");
		this.leg8 = this.root.m_171324_("leg8");
		this.truebody = this.root.m_171324_("truebody");
		this.neck = this.truebody.m_171324_("neck");
		this.head = this.truebody.m_171324_("head");
		this.truebody2 = this.root.m_171324_("truebody2");
		this.body3 = this.truebody2.m_171324_("body3");
		this.body4 = this.body3.m_171324_("body4");
		this.body = this.body4.m_171324_("body");
		this.body2 = this.body.m_171324_("body2");
		this.bone = this.body.m_171324_("bone");
		this.bone2 = this.body3.m_171324_("bone2");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.m_171576_();

		// The root pivot is at y 17.3, and the legs and body groups below sit at y -13.3, so they
		// end up 17.3 - 13.3 = 4.0 units down in model space.
		PartDefinition root = partdefinition.m_171599_("root", CubeListBuilder.m_171558_(), PartPose.m_171419_(-2.0F, 17.3F, 1.0F));

		// Legs come in left/right pairs. Odd legs pivot at x -2 with cubes running toward negative
		// x, even legs pivot at x 6 running toward positive x, and the pairs step along z at 3, 0,
		// -3 and -6. Each leg has a 16-long upper segment and a thinner lower one beyond it; here
		// the lower cube spans x -24 to -15, a length of 9.
		root.m_171599_("leg1", CubeListBuilder.m_171558_().m_171514_(92, 0).m_171488_(-15.0F, -1.0F, -1.0F, 16.0F, 2.0F, 2.0F, new CubeDeformation(0.0F))
				.m_171514_(38, 26).m_171488_(-24.0F, 0.0F, -1.0F, 9.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-2.0F, -13.3F, 3.0F));

		// The upper segment reuses texture region (92, 0) from the odd legs. The lower segment's
		// length matches its partner leg: 9 for this pair, then 13, 10 and 10 toward the back.
		root.m_171599_("leg2", CubeListBuilder.m_171558_().m_171514_(18, 0).m_171488_(15.0F, 0.0F, -1.0F, 9.0F, 1.0F, 2.0F, new CubeDeformation(0.0F))
				.m_171514_(92, 0).m_171480_().m_171488_(-1.0F, -1.0F, -1.0F, 16.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(6.0F, -13.3F, 3.0F));

		root.m_171599_("leg3", CubeListBuilder.m_171558_().m_171514_(92, 0).m_171488_(-15.0F, -1.0F, -1.0F, 16.0F, 2.0F, 2.0F, new CubeDeformation(0.0F))
				.m_171514_(38, 20).m_171488_(-28.0F, 0.0F, -1.0F, 13.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-2.0F, -13.3F, 0.0F));

		root.m_171599_("leg4", CubeListBuilder.m_171558_().m_171514_(18, 0).m_171488_(15.0F, 0.0F, -1.0F, 13.0F, 1.0F, 2.0F, new CubeDeformation(0.0F))
				.m_171514_(92, 0).m_171480_().m_171488_(-1.0F, -1.0F, -1.0F, 16.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(6.0F, -13.3F, 0.0F));

		root.m_171599_("leg5", CubeListBuilder.m_171558_().m_171514_(92, 0).m_171488_(-15.0F, -1.0F, -1.0F, 16.0F, 2.0F, 2.0F, new CubeDeformation(0.0F))
				.m_171514_(38, 23).m_171488_(-25.0F, 0.0F, -1.0F, 10.0F, 1.0F, 2.0F, new CubeDeformation(0.0F))
				.m_171514_(38, 23).m_171488_(-25.0F, 0.0F, -1.0F, 10.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-2.0F, -13.3F, -3.0F));

		root.m_171599_("leg6", CubeListBuilder.m_171558_().m_171514_(18, 0).m_171488_(15.0F, 0.0F, -1.0F, 10.0F, 1.0F, 2.0F, new CubeDeformation(0.0F))
				.m_171514_(92, 0).m_171480_().m_171488_(-1.0F, -1.0F, -1.0F, 16.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false)
				.m_171514_(24, 0).m_171480_().m_171488_(15.0F, 0.0F, -1.0F, 10.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(6.0F, -13.3F, -3.0F));

		root.m_171599_("leg7", CubeListBuilder.m_171558_().m_171514_(92, 0).m_171488_(-15.0F, -1.0F, -1.0F, 16.0F, 2.0F, 2.0F, new CubeDeformation(0.0F))
				.m_171514_(38, 23).m_171488_(-25.0F, 0.0F, -1.0F, 10.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-2.0F, -13.3F, -6.0F));

		root.m_171599_("leg8", CubeListBuilder.m_171558_().m_171514_(92, 0).m_171488_(-1.0F, -1.0F, -1.0F, 16.0F, 2.0F, 2.0F, new CubeDeformation(0.0F))
				.m_171514_(18, 0).m_171480_().m_171488_(15.0F, 0.0F, -1.0F, 10.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(6.0F, -13.3F, -6.0F));

		// truebody shares leg7's pivot. The neck's +4 offset in x puts it at -2 + 4 = 2, midway
		// between the leg pivot columns at -2 and 6.
		PartDefinition truebody = root.m_171599_("truebody", CubeListBuilder.m_171558_(), PartPose.m_171419_(-2.0F, -13.3F, -6.0F));

		truebody.m_171599_("neck", CubeListBuilder.m_171558_().m_171514_(39, 65).m_171488_(-3.0F, -3.0F, -3.0F, 6.0F, 6.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(4.0F, 0.0F, 5.0F));

		// This is the part applyHeadRotation turns, and head_r1 to head_r6 turn with it. Its cube
		// runs from z -8 to 0, in front of the pivot.
		PartDefinition head = truebody.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(32, 4).m_171488_(-4.0F, -4.0F, -8.0F, 8.0F, 6.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(4.0F, 0.0F, 2.0F));

		// The head pieces form mirrored pairs across x: r1/r5, r2/r4 and r3/r6. Each pair has
		// opposite x offsets and opposite roll, 0.1745 rad (10°) or 0.4363 rad (25°).
		head.m_171599_("head_r1", CubeListBuilder.m_171558_().m_171514_(0, 121).m_171488_(-4.0F, -13.0F, -11.0F, 2.0F, 5.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(2.0F, 13.3F, 4.0F, 0.0F, 0.0F, -0.1745F));

		head.m_171599_("head_r2", CubeListBuilder.m_171558_().m_171514_(122, 58).m_171488_(-3.0F, -13.0F, -11.0F, 1.0F, 3.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(3.4F, 13.3F, 2.5F, 0.0F, 0.0F, -0.1745F));

		head.m_171599_("head_r3", CubeListBuilder.m_171558_().m_171514_(70, 124).m_171480_().m_171488_(2.0F, -13.0F, -11.0F, 1.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(-6.0F, 16.6F, 4.0F, 0.0F, 0.0F, 0.4363F));

		head.m_171599_("head_r4", CubeListBuilder.m_171558_().m_171514_(122, 23).m_171480_().m_171488_(2.0F, -13.0F, -11.0F, 1.0F, 3.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(-3.4F, 13.3F, 2.5F, 0.0F, 0.0F, 0.1745F));

		head.m_171599_("head_r5", CubeListBuilder.m_171558_().m_171514_(120, 121).m_171480_().m_171488_(2.0F, -13.0F, -11.0F, 2.0F, 5.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(-2.0F, 13.3F, 4.0F, 0.0F, 0.0F, 0.1745F));

		head.m_171599_("head_r6", CubeListBuilder.m_171558_().m_171514_(41, 124).m_171488_(-3.0F, -13.0F, -11.0F, 1.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(6.0F, 16.6F, 4.0F, 0.0F, 0.0F, -0.4363F));

		PartDefinition truebody2 = root.m_171599_("truebody2", CubeListBuilder.m_171558_(), PartPose.m_171419_(6.0F, -13.3F, -6.0F));

		// body3 rolls -0.7854 rad (-45°) and body rolls +0.7854 back. So body4's cube is tilted
		// 45°, while parts under body end up with no net roll relative to truebody2.
		PartDefinition body3 = truebody2.m_171599_("body3", CubeListBuilder.m_171558_(), PartPose.m_171423_(-4.75F, 0.0F, 14.0F, 0.0F, 0.0F, -0.7854F));

		PartDefinition body4 = body3.m_171599_("body4", CubeListBuilder.m_171558_().m_171514_(14, 38).m_171480_().m_171488_(-4.0F, -13.0F, 3.0F, 9.0F, 8.0F, 12.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(0.0F, 9.0F, -9.0F));

		PartDefinition body = body4.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171423_(1.5F, -9.0F, 9.0F, 0.0F, 0.0F, 0.7854F));

		// body2 and bone2 hold no cubes, so they draw nothing.
		body.m_171599_("body2", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 9.0F, -9.0F));

		PartDefinition bone = body.m_171599_("bone", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

		// A flat panel with zero depth, 19 wide and 18 tall, tipped -0.6981 rad (-40°) about x.
		bone.m_171599_("cube_r1", CubeListBuilder.m_171558_().m_171514_(0, 20).m_171488_(-10.0F, -9.0F, 0.0F, 19.0F, 18.0F, 0.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.6981F, 0.0F, 0.0F));

		body3.m_171599_("bone2", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

		// All UV regions above must fit this 128×128 sheet. For example, head_r1 at (0, 121) with
		// a 2×5×2 box spans depth + height = 2 + 5 = 7 rows, reaching exactly row 128.
		return LayerDefinition.m_171565_(meshdefinition, 128, 128);
	}

	@Override
	public void m_6973_(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// This pass over every part below root runs first, so the head angles and animation set
		// after it are not undone within the same frame.
		this.m_142109_().m_171331_().forEach(ModelPart::m_233569_);
		this.applyHeadRotation(netHeadYaw, headPitch, ageInTicks);

		// The walk animation's strength follows limbSwing and limbSwingAmount, so a creature
		// standing still gets little or no leg motion from it.
		this.m_267799_(ModAnimationsDefinitions.void_spider_titanAnimation.move, limbSwing, limbSwingAmount, 2.0F, 2.5F);

	}

	// Clamps the look angles (degrees) and applies them to the head in radians
	private void applyHeadRotation(float yaw, float pitch, float ageInTicks) {
		// Angles arrive in degrees and are clamped before conversion. A yaw of 50 becomes 30, then
		// 30 × π/180 ≈ 0.5236 rad; a pitch of -40 becomes -25, about -0.4363 rad.
		yaw = Mth.m_14036_(yaw, -30.0f, 30.0f);
		pitch = Mth.m_14036_(pitch, -25.0f, 45.0f);
		// Both angles are written directly in radians, replacing whatever value the head had
		// before this call.
		this.head.f_104204_ = yaw * ((float)Math.PI / 180F);
		this.head.f_104203_ = pitch * ((float)Math.PI / 180F);
	}
	
	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		// Drawing the root draws its whole subtree, passing light, overlay and colour through
		// unchanged.
		root.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
	}

	/**
	 * Returns the inner "root" child, not the part given to the constructor; the per-frame pass in
	 * the animation method starts from here.
	 */
	public ModelPart m_142109_() {return this.root;}
}
