/*
 * Defines the model for the EnderColossus entity. createBodyLayer builds a fixed tree of named
 * parts, the constructor fetches those parts back by the same names, and each frame m_6973_ poses
 * them before m_7695_ draws the whole tree from root. Posing runs in a fixed order: a call on
 * every part under root, then head angles from yaw and pitch, the walk animation, five animations
 * tied to state fields on the entity, and last a copy of the head's values onto headwear. m_6002_
 * moves a PoseStack to one of the two top-level arm parts.
 */
package net.torrario.titan_mod.entity.client.models.titans;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.torrario.titan_mod.entity.animations.ModAnimationsDefinitions;
import net.torrario.titan_mod.entity.custom.titans.Greater.mature.enderman_titan_all.EnderColossus;
import net.minecraft.client.model.ArmedModel;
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
import net.minecraft.world.entity.HumanoidArm;

/**
 * The type parameter accepts any Entity, but m_6973_ casts its entity to EnderColossus, so this
 * model only works when it is posed for that entity type.
 */
public class endercolossusModel<T extends Entity > extends HierarchicalModel<T> implements ArmedModel {
	/**
	 * Pairs the "titan_mod" id "endercolossus" with the layer name "main". It is declared next to
	 * createBodyLayer, whose definition is the one the constructor's part names match.
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.m_214293_("titan_mod", "endercolossus"), "main");

	/**
	 * Top of the part tree. m_142109_ returns it and m_7695_ renders it, so every other field here
	 * is reached through it.
	 */
	private final ModelPart root;
	private final ModelPart body;
	private final ModelPart body3;
	private final ModelPart body2;
	private final ModelPart head;
	private final ModelPart eyes;
	private final ModelPart headwear;
	private final ModelPart right_arm;
	private final ModelPart right_arm7;
	private final ModelPart right_arm2;
	private final ModelPart right_arm4;
	private final ModelPart right_arm5;
	private final ModelPart right_arm6;
	private final ModelPart right_arm3;
	private final ModelPart left_arm;
	private final ModelPart left_arm2;
	private final ModelPart left_arm3;
	private final ModelPart left_arm4;
	private final ModelPart left_arm5;
	private final ModelPart left_arm6;
	private final ModelPart left_arm7;
	private final ModelPart right_leg;
	private final ModelPart right_leg3;
	private final ModelPart right_leg2;
	private final ModelPart left_leg;
	private final ModelPart left_leg3;
	private final ModelPart left_leg2;


	/**
	 * The root passed in must have the tree built by createBodyLayer, with the same names and
	 * nesting. Each lookup uses the parent the part was added to there: right_arm2, right_arm4,
	 * right_arm5 and right_arm6 come from right_arm7, not right_arm, and left_arm4 to left_arm7
	 * come from left_arm3. A name or parent that does not match breaks construction.
	 */
	public endercolossusModel(ModelPart root) {
		this.root = root;
		this.body = root.m_171324_("body");
		this.body3 = body.m_171324_("body3");
		this.body2 = body.m_171324_("body2");
		this.head = root.m_171324_("head");
		this.eyes = head.m_171324_("eyes");
		this.headwear = head.m_171324_("headwear");
		this.right_arm = root.m_171324_("right_arm");
		this.right_arm7 = right_arm.m_171324_("right_arm7");
		this.right_arm2 = right_arm7.m_171324_("right_arm2");
		this.right_arm4 = right_arm7.m_171324_("right_arm4");
		this.right_arm5 = right_arm7.m_171324_("right_arm5");
		this.right_arm6 = right_arm7.m_171324_("right_arm6");
		this.right_arm3 = right_arm.m_171324_("right_arm3");
		this.left_arm = root.m_171324_("left_arm");
		this.left_arm2 = left_arm.m_171324_("left_arm2");
		this.left_arm3 = left_arm.m_171324_("left_arm3");
		this.left_arm4 = left_arm3.m_171324_("left_arm4");
		this.left_arm5 = left_arm3.m_171324_("left_arm5");
		this.left_arm6 = left_arm3.m_171324_("left_arm6");
		this.left_arm7 = left_arm3.m_171324_("left_arm7");
		this.right_leg = root.m_171324_("right_leg");
		this.right_leg3 = right_leg.m_171324_("right_leg3");
		this.right_leg2 = right_leg.m_171324_("right_leg2");
		this.left_leg = root.m_171324_("left_leg");
		this.left_leg3 = left_leg.m_171324_("left_leg3");
		this.left_leg2 = left_leg.m_171324_("left_leg2");
	}

	/**
	 * Each part's three-float pose is an offset from its parent, so positions add along the tree.
	 * For example, body sits at y -29 and its child body3 adds 39, so body3's pose lands at y 10
	 * in root space. Parts called cube_r1 to cube_r8 and the *_r* arm pieces get no field; they
	 * are only reached as children when the tree is drawn.
	 */
	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.m_171576_();

		// body, right_arm, left_arm, right_leg and left_leg are built from an empty
		// CubeListBuilder and only carry a pose. Their shapes all come from their children.
		PartDefinition body = partdefinition.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -29.0F, 0.0F));

		body.m_171599_("body3", CubeListBuilder.m_171558_().m_171514_(32, 48).m_171488_(-4.0F, -40.0F, -2.0F, 8.0F, 6.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 39.0F, 0.0F));

		body.m_171599_("body2", CubeListBuilder.m_171558_().m_171514_(32, 54).m_171488_(-4.0F, -40.0F, -2.0F, 8.0F, 6.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 45.0F, 0.0F));

		PartDefinition head = partdefinition.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(0, 48).m_171488_(-4.0F, -15.0F, -4.0F, 8.0F, 8.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -33.0F, 0.0F));

		// The cube_r parts come in left/right pairs with x offsets and z rotations of opposite
		// sign. For example, cube_r1 is at x -4 with -0.829 and cube_r8 is at x 4 with 0.829. The
		// left-hand ones also add the m_171480_ … m_171555_(false) calls.
		head.m_171599_("cube_r1", CubeListBuilder.m_171558_().m_171514_(56, 35).m_171480_().m_171488_(-1.0F, -6.0F, -1.0F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(-4.0F, -10.0F, 0.0F, 0.0F, 0.0F, -0.829F));

		head.m_171599_("cube_r2", CubeListBuilder.m_171558_().m_171514_(49, 56).m_171480_().m_171488_(-1.0F, -6.0F, -1.0F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(-8.0F, -13.0F, 0.0F, 0.0F, 0.0F, 0.4363F));

		head.m_171599_("cube_r3", CubeListBuilder.m_171558_().m_171514_(60, 57).m_171480_().m_171488_(0.0F, -6.0F, -1.0F, 1.0F, 6.0F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(-7.0F, -5.0F, 0.0F, 0.0F, 0.0F, 0.5236F));

		head.m_171599_("cube_r4", CubeListBuilder.m_171558_().m_171514_(60, 57).m_171480_().m_171488_(0.0F, -6.0F, 0.0F, 1.0F, 6.0F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(-5.75F, -18.0F, 0.0F, 0.0F, 0.0F, 0.4363F));

		head.m_171599_("cube_r5", CubeListBuilder.m_171558_().m_171514_(60, 57).m_171488_(-1.0F, -6.0F, 0.0F, 1.0F, 6.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(5.75F, -18.0F, 0.0F, 0.0F, 0.0F, -0.4363F));

		head.m_171599_("cube_r6", CubeListBuilder.m_171558_().m_171514_(48, 56).m_171488_(-1.0F, -6.0F, -1.0F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(8.0F, -13.0F, 0.0F, 0.0F, 0.0F, -0.4363F));

		head.m_171599_("cube_r7", CubeListBuilder.m_171558_().m_171514_(60, 57).m_171488_(-1.0F, -6.0F, -1.0F, 1.0F, 6.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(7.0F, -5.0F, 0.0F, 0.0F, 0.0F, -0.5236F));

		head.m_171599_("cube_r8", CubeListBuilder.m_171558_().m_171514_(56, 40).m_171488_(-1.0F, -6.0F, -1.0F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(4.0F, -10.0F, 0.0F, 0.0F, 0.0F, 0.829F));

		head.m_171599_("eyes", CubeListBuilder.m_171558_().m_171514_(0, 32).m_171488_(-4.0F, -47.0F, -4.0F, 8.0F, 8.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 32.0F, 0.0F));

		// headwear is the only part built with a CubeDeformation of -0.5 rather than 0. m_6973_
		// overwrites its three angle fields from head each frame.
		head.m_171599_("headwear", CubeListBuilder.m_171558_().m_171514_(0, 6).m_171488_(-4.0F, -8.0F, -4.0F, 8.0F, 12.0F, 8.0F, new CubeDeformation(-0.5F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

		PartDefinition right_arm = partdefinition.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0F, -27.0F, 0.0F));

		// right_arm7 adds (5, 52, 0) to right_arm's (-5, -27, 0), so the group it holds sits at x
		// 0, y 25 in root space.
		PartDefinition right_arm7 = right_arm.m_171599_("right_arm7", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 52.0F, 0.0F));

		PartDefinition right_arm2 = right_arm7.m_171599_("right_arm2", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

		right_arm2.m_171599_("right_arm_r1", CubeListBuilder.m_171558_().m_171514_(60, 58).m_171488_(-5.0F, -39.0F, -1.0F, 1.0F, 5.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-11.0F, 14.0F, 8.0F, 0.1745F, 0.0F, 0.2182F));

		right_arm7.m_171599_("right_arm4",CubeListBuilder.m_171558_().m_171514_(54, 47).m_171488_(-7.0F, -39.0F, -1.0F, 3.0F, 15.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

		PartDefinition right_arm5 = right_arm7.m_171599_("right_arm5", CubeListBuilder.m_171558_(), PartPose.m_171419_(2.0F, 14.0F, 0.0F));

		right_arm5.m_171599_("right_arm_r2", CubeListBuilder.m_171558_().m_171514_(60, 58).m_171488_(-5.0F, -39.0F, -1.0F, 1.0F, 5.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, -0.0436F));

		PartDefinition right_arm6 = right_arm7.m_171599_("right_arm6", CubeListBuilder.m_171558_(), PartPose.m_171419_(-11.0F, 14.0F, -7.0F));

		right_arm6.m_171599_("right_arm_r3", CubeListBuilder.m_171558_().m_171514_(60, 58).m_171488_(-5.0F, -39.0F, -1.0F, 1.0F, 5.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.1745F, 0.0F, 0.2182F));

		right_arm.m_171599_("right_arm3", CubeListBuilder.m_171558_().m_171514_(56, 32).m_171488_(-6.0F, -39.0F, -1.0F, 2.0F, 15.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(5.0F, 37.0F, 0.0F));

		PartDefinition left_arm = partdefinition.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, -27.0F, 0.0F));

		// Left-arm parts copy their right-side counterparts: the same first pair of values (56,32
		// / 54,47 / 60,58), x offsets and cube x values mirrored, z rotations negated, plus the
		// extra m_171480_ and m_171555_(false) calls.
		left_arm.m_171599_("left_arm2", CubeListBuilder.m_171558_().m_171514_(56, 32).m_171480_().m_171488_(4.0F, -39.0F, -1.0F, 2.0F, 15.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(-5.0F, 37.0F, 0.0F));

		PartDefinition left_arm3 = left_arm.m_171599_("left_arm3", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0F, 52.0F, 0.0F));

		left_arm3.m_171599_("left_arm4", CubeListBuilder.m_171558_().m_171514_(54, 47).m_171480_().m_171488_(4.0F, -39.0F, -1.0F, 3.0F, 15.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

		PartDefinition left_arm5 = left_arm3.m_171599_("left_arm5", CubeListBuilder.m_171558_(), PartPose.m_171419_(11.0F, 14.0F, -7.0F));

		left_arm5.m_171599_("left_arm_r1", CubeListBuilder.m_171558_().m_171514_(60, 58).m_171480_().m_171488_(4.0F, -39.0F, -1.0F, 1.0F, 5.0F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.1745F, 0.0F, -0.2182F));

		PartDefinition left_arm6 = left_arm3.m_171599_("left_arm6", CubeListBuilder.m_171558_(), PartPose.m_171419_(11.0F, 14.0F, 8.0F));

		left_arm6.m_171599_("left_arm_r2", CubeListBuilder.m_171558_().m_171514_(60, 58).m_171480_().m_171488_(4.0F, -39.0F, -1.0F, 1.0F, 5.0F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.1745F, 0.0F, -0.2182F));

		PartDefinition left_arm7 = left_arm3.m_171599_("left_arm7", CubeListBuilder.m_171558_(), PartPose.m_171419_(-2.0F, 14.0F, 0.0F));

		left_arm7.m_171599_("left_arm_r3", CubeListBuilder.m_171558_().m_171514_(60, 58).m_171480_().m_171488_(4.0F, -39.0F, -1.0F, 1.0F, 5.0F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0436F));

		PartDefinition right_leg = partdefinition.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-2.0F, -20.0F, 0.0F));

		// Each leg holds two stacked pieces offset 30 and 52 below the leg's -20. Right and left
		// use the same values with mirrored x.
		right_leg.m_171599_("right_leg3", CubeListBuilder.m_171558_().m_171514_(56, 32).m_171488_(-3.0F, -30.0F, -1.0F, 2.0F, 22.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(2.0F, 52.0F, 0.0F));

		right_leg.m_171599_("right_leg2", CubeListBuilder.m_171558_().m_171514_(56, 42).m_171488_(-3.0F, -28.0F, -1.0F, 2.0F, 20.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(2.0F, 30.0F, 0.0F));

		PartDefinition left_leg = partdefinition.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(2.0F, -20.0F, 0.0F));

		left_leg.m_171599_("left_leg3", CubeListBuilder.m_171558_().m_171514_(56, 42).m_171480_().m_171488_(1.0F, -28.0F, -1.0F, 2.0F, 20.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(-2.0F, 30.0F, 0.0F));

		left_leg.m_171599_("left_leg2", CubeListBuilder.m_171558_().m_171514_(56, 32).m_171480_().m_171488_(1.0F, -30.0F, -1.0F, 2.0F, 22.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(-2.0F, 52.0F, 0.0F));

		return LayerDefinition.m_171565_(meshdefinition, 64, 64);
	}

	/**
	 * Called each frame with the entity's movement and look values. Later steps write over earlier
	 * ones where they touch the same parts, so the order of the calls below matters.
	 */
	@Override
	public void m_6973_(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// Runs ModelPart::m_233569_ on every part reachable from root, before any head angle or
		// animation is applied this frame.
		this.m_142109_().m_171331_().forEach(ModelPart::m_233569_);
		// Head angles are set before the animations, so any animation that moves head can override
		// them.
		this.applyHeadRotation(netHeadYaw,headPitch,ageInTicks);

		// The walk animation is driven by limbSwing and limbSwingAmount, unlike the five below,
		// which are driven by the entity's state objects and ageInTicks.
		this.m_267799_(ModAnimationsDefinitions.endercolossusAnimation.walk, limbSwing, limbSwingAmount, 2.0f, 2.5f);

		// Each cast requires the entity to be an EnderColossus; any other Entity throws
		// ClassCastException here. All five state/animation pairs are applied every frame in this
		// order, each with a factor of 1f.
		this.m_233385_(((EnderColossus) entity).idleAnimationState, ModAnimationsDefinitions.endercolossusAnimation.idile_endercollous, ageInTicks, 1f);
		this.m_233385_(((EnderColossus) entity).swatAnimationState, ModAnimationsDefinitions.endercolossusAnimation.swat, ageInTicks, 1f);
		this.m_233385_(((EnderColossus) entity).lightningAoeAttackAnimationState, ModAnimationsDefinitions.endercolossusAnimation.AoeLightning, ageInTicks, 1f);
		this.m_233385_(((EnderColossus) entity).stompAnimationState, ModAnimationsDefinitions.endercolossusAnimation.Stomp, ageInTicks, 1f);
		this.m_233385_(((EnderColossus) entity).madOpenMouthAnimationState, ModAnimationsDefinitions.endercolossusAnimation.Mouthopenscream, ageInTicks, 1f);

		// Runs after every animation, so headwear ends with whatever values the head holds at the
		// end of this frame, including any the animations wrote.
		headwear.f_104203_ = head.f_104203_;
		headwear.f_104204_ = head.f_104204_;
		headwear.f_104205_ = head.f_104205_;
	}

	/**
	 * Works in degrees until the final multiply. Yaw is passed through Mth.m_14036_ with bounds
	 * -30 and 30, and pitch with -25 and 45. Only head is written, and headwear picks the values
	 * up later in m_6973_. A yaw that comes out as 30 becomes 30 × 0.017453292 ≈ 0.5236 radians.
	 */
	private void applyHeadRotation(float netHeadYaw, float headPitch, float ageInTicks) {
		netHeadYaw = Mth.m_14036_(netHeadYaw, -30f, 30f);
		headPitch = Mth.m_14036_(headPitch, -25f, 45f);

		// degrees to radians
		this.head.f_104204_ = netHeadYaw * 0.017453292F;
		this.head.f_104203_ = headPitch * 0.017453292F;
	}

	/**
	 * Renders the whole tree by handing everything to root. Light, overlay and the four colour
	 * values are forwarded unchanged, so all parts share them.
	 */
	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		root.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
	}

	/**
	 * Returns root, which m_6973_ uses to reach every part for the m_233569_ pass.
	 */
	@Override
	public ModelPart m_142109_() {
		return root;
	}

	@Override
	public void m_6002_(HumanoidArm humanoidArm, PoseStack poseStack) {
		// Any HumanoidArm other than LEFT selects right_arm.
		ModelPart targetArm = humanoidArm == HumanoidArm.LEFT ? left_arm : right_arm;
		// Uses the arm's current position fields divided by 16, with 10 added to the y value
		// first. While right_arm is still at its layer offset (-5, -27, 0), this gives (-0.3125,
		// (-27 + 10) / 16 = -1.0625, 0).
		poseStack.m_252880_(targetArm.f_104200_ / 16.0F, (targetArm.f_104201_ + 10) / 16.0F, targetArm.f_104202_ / 16.0F);
	}
}
