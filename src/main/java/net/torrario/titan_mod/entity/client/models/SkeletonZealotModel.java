/*
 * Defines and drives a client-side humanoid skeleton model for the "skeleton_zealot" layer:
 * createBodyLayer declares a named part tree on a 64×32 texture, and the constructor looks those
 * names up again into fields. Each frame m_6973_ first passes every part under the root through
 * ModelPart::m_233569_, then layers head rotation, the walk animation, an idle animation for
 * ZombieZealot entities, an attack swing and a bow pose on top. m_7695_ then draws the six
 * top-level parts, and m_6002_ gives the hand part for held items.
 */
package net.torrario.titan_mod.entity.client.models;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.torrario.titan_mod.entity.animations.ModAnimationsDefinitions;
import net.torrario.titan_mod.entity.custom.normalspawns.zealotstier3.ZombieZealot;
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
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.BowItem;

public class SkeletonZealotModel<T extends Entity> extends HierarchicalModel<T> implements ArmedModel {
	// This layer location should be baked with EntityRendererProvider.Context in
	// the entity renderer and passed into this model's constructor
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.m_214293_("titan_mod", "skeleton_zealot"), "main");
	/**
	 * Returned by m_142109_, so it is the part whose descendants the per-frame pass at the start
	 * of m_6973_ walks over.
	 */
	private final ModelPart root;
	private final ModelPart head;
	/**
	 * head2 and head3 are looked up under head, not root, matching where createBodyLayer attaches
	 * them.
	 */
	private final ModelPart head2;
	private final ModelPart head3;
	private final ModelPart headwear;
	private final ModelPart body;
	private final ModelPart left_arm;
	private final ModelPart right_arm;
	private final ModelPart left_leg;
	private final ModelPart right_leg;

	/**
	 * Every string here must match a name given in createBodyLayer, with the same parent, for the
	 * lookups to line up.
	 */
	public SkeletonZealotModel(ModelPart root) {
		this.root = root;
		this.head = root.m_171324_("head");
		this.head2 = head.m_171324_("head2");
		this.head3 = head.m_171324_("head3");
		this.headwear = head.m_171324_("headwear");
		this.body = root.m_171324_("body");
		this.left_arm = root.m_171324_("left_arm");
		this.right_arm = root.m_171324_("right_arm");
		this.left_leg = root.m_171324_("left_leg");
		this.right_leg = root.m_171324_("right_leg");
	}

	/**
	 * Mirrored pieces use the same texture offset plus m_171480_, and the texture size passed at
	 * the end must match the image the renderer binds.
	 */
	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.m_171576_();

		PartDefinition head = partdefinition.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

		// head3 covers x from -4 to 0 and head2 covers 0 to 4; with the pose offset of 24, y -32
		// to -24 becomes -8 to 0, the same span as headwear, so the two halves form one 8-wide
		// head.
		head.m_171599_("head3", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-4.0F, -32.0F, -4.0F, 4.0F, 8.0F, 8.0F), PartPose.m_171419_(0.0F, 24.0F, 0.0F));

		head.m_171599_("headwear", CubeListBuilder.m_171558_().m_171514_(32, 0).m_171488_(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F, new CubeDeformation(0.5F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

		head.m_171599_("head2", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171480_().m_171481_(0.0F, -32.0F, -4.0F, 4.0F, 8.0F, 8.0F).m_171555_(false), PartPose.m_171419_(0.0F, 24.0F, 0.0F));

		PartDefinition body = partdefinition.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(16, 16).m_171481_(-4.0F, 0.0F, -2.0F, 8.0F, 12.0F, 4.0F).m_171514_(40, 15).m_171481_(-1.0F, -2.0F, 0.0F, 2.0F, 14.0F, 2.0F), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

		// cube_r1 and cube_r3 share an offset height but sit at x 1 and -1 with the second and
		// third rotation angles negated (0.8189 vs -0.8189, 0.7495 vs -0.7495), making them
		// left/right copies; cube_r4/cube_r5 and cube_r2/cube_r6 pair up the same way.
		body.m_171599_("cube_r1", CubeListBuilder.m_171558_().m_171514_(40, 20).m_171481_(-1.0F, 2.0F, -1.0F, 2.0F, 7.0F, 2.0F), PartPose.m_171423_(1.0F, 2.0F, 1.0F, -0.6654F, 0.8189F, 0.7495F));

		body.m_171599_("cube_r2", CubeListBuilder.m_171558_().m_171514_(40, 20).m_171480_().m_171481_(-1.0F, 1.0F, -1.0F, 2.0F, 6.0F, 2.0F).m_171555_(false), PartPose.m_171423_(-1.0F, 4.0F, 1.0F, -0.8375F, -0.639F, -0.493F));

		body.m_171599_("cube_r3", CubeListBuilder.m_171558_().m_171514_(40, 20).m_171480_().m_171481_(-1.0F, 2.0F, -1.0F, 2.0F, 7.0F, 2.0F).m_171555_(false), PartPose.m_171423_(-1.0F, 2.0F, 1.0F, -0.6654F, -0.8189F, -0.7495F));

		body.m_171599_("cube_r4", CubeListBuilder.m_171558_().m_171514_(40, 20).m_171480_().m_171481_(-1.0F, 2.0F, -1.0F, 2.0F, 6.0F, 2.0F).m_171555_(false), PartPose.m_171423_(-1.0F, -1.0F, 1.0F, -0.8375F, -0.639F, -0.493F));

		body.m_171599_("cube_r5", CubeListBuilder.m_171558_().m_171514_(40, 20).m_171481_(-1.0F, 2.0F, -1.0F, 2.0F, 6.0F, 2.0F), PartPose.m_171423_(1.0F, -1.0F, 1.0F, -0.8375F, 0.639F, 0.493F));

		body.m_171599_("cube_r6", CubeListBuilder.m_171558_().m_171514_(40, 20).m_171481_(-1.0F, 1.0F, -1.0F, 2.0F, 6.0F, 2.0F), PartPose.m_171423_(1.0F, 4.0F, 1.0F, -0.8375F, 0.639F, 0.493F));

		body.m_171599_("cube_r7", CubeListBuilder.m_171558_().m_171514_(40, 15).m_171481_(-1.0F, -2.0F, -1.0F, 2.0F, 9.0F, 2.0F), PartPose.m_171430_(-0.1309F, 0.0F, 0.0F));

		partdefinition.m_171599_("left_arm", CubeListBuilder.m_171558_().m_171514_(40, 16).m_171480_().m_171481_(-1.0F, -2.0F, -1.0F, 2.0F, 12.0F, 2.0F).m_171555_(false), PartPose.m_171419_(5.0F, 2.0F, 0.0F));

		partdefinition.m_171599_("right_arm", CubeListBuilder.m_171558_().m_171514_(40, 16).m_171481_(-1.0F, -2.0F, -1.0F, 2.0F, 12.0F, 2.0F), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));

		partdefinition.m_171599_("left_leg", CubeListBuilder.m_171558_().m_171514_(0, 16).m_171480_().m_171481_(-1.0F, 0.0F, -1.1F, 2.0F, 12.0F, 2.0F).m_171555_(false), PartPose.m_171419_(2.0F, 12.0F, 0.1F));

		partdefinition.m_171599_("right_leg", CubeListBuilder.m_171558_().m_171514_(0, 16).m_171481_(-1.0F, 0.0F, -1.1F, 2.0F, 12.0F, 2.0F), PartPose.m_171419_(-2.0F, 12.0F, 0.1F));

		return LayerDefinition.m_171565_(meshdefinition, 64, 32);
	}

	@Override
	public void m_6973_(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		m_142109_().m_171331_().forEach(ModelPart::m_233569_);
		this.applyHeadRotation(netHeadYaw, headPitch, ageInTicks);

		m_267799_(ModAnimationsDefinitions.skeletonzealotAnimation.walk, limbSwing, limbSwingAmount, 2f, 2.5f);

		// Only ZombieZealot instances carry the idleAnimationState read here; any other entity
		// gets no idle animation.
		if (entity instanceof ZombieZealot zealot) {
			m_233385_(
					zealot.idleAnimationState,
					ModAnimationsDefinitions.skeletonzealotAnimation.idile,
					ageInTicks, 1F
			);
		}

		if (entity instanceof LivingEntity livingEntity) {
			// attackTime is the progress value animateSwing reads; at 0 the swing step changes
			// nothing.
			float attackTime = livingEntity.m_21324_(ageInTicks - livingEntity.f_19797_);

			this.animateSwing(attackTime, this.right_arm, this.left_arm, 1F);

			// The bow pose needs both conditions: m_6117_ must be true and the item from m_21211_
			// must be a BowItem.
			if (livingEntity.m_6117_() && livingEntity.m_21211_().m_41720_() instanceof BowItem) {
				this.applyBowPose(livingEntity);
			}
		}
	}

	private void applyHeadRotation(float pNetHeadYaw, float pHeadPitch, float pAgeInTicks) {
		// The limits apply to the degree values, which are then scaled by π/180; a yaw of 30 gives
		// about 0.524.
		pNetHeadYaw = Mth.m_14036_(pNetHeadYaw, -30.0F, 30.0F);
		pHeadPitch = Mth.m_14036_(pHeadPitch, -25.0F, 45.0F);
		this.head.f_104204_ = pNetHeadYaw * ((float)Math.PI / 180F);
		this.head.f_104203_ = pHeadPitch * ((float)Math.PI / 180F);
	}

	private void applyBowPose(LivingEntity entity) {
		// Handedness picks which arm pulls; for a right-handed entity mainArm is right_arm with
		// values -1.5 and 0.1, and left_arm gets -1.2 and -0.2.
		boolean isLeftHanded = entity.m_5737_() == HumanoidArm.LEFT;
		ModelPart mainArm = isLeftHanded ? this.left_arm : this.right_arm;
		ModelPart offArm = isLeftHanded ? this.right_arm : this.left_arm;

		// Меняем местами, чтобы активная рука (тянущая) была сзади
		mainArm.f_104203_ = -1.5F;
		// The sign flips with handedness so the two arms turn in mirrored directions on either
		// side.
		mainArm.f_104204_ = (isLeftHanded ? -1.0F : 1.0F) * 0.1F;

		offArm.f_104203_ = -1.2F; // Вторая рука вперед
		offArm.f_104204_ = (isLeftHanded ? 1.0F : -1.0F) * 0.2F;
	}

	/**
	 * Only the right part is changed, and every change is added to its current value, so it
	 * depends on the per-frame pass in m_6973_ having run first.
	 */
	protected void animateSwing(float progress, ModelPart right, ModelPart left, float strength) {
		if (progress > 0.0F) {
			float swingSin = Mth.m_14031_(progress * (float) Math.PI);
			// The argument eases in: at progress 0.5, swingSin takes 0.5·π while easedSin takes
			// (1 - 0.25)·π = 0.75π, running ahead of swingSin.
			float easedSin = Mth.m_14031_((1.0F - (1.0F - progress) * (1.0F - progress)) * (float) Math.PI);
			// With strength 1 the three changes scale swingSin by 1.2, easedSin by 0.4 and the third
			// term by -0.4.
			right.f_104203_ -= swingSin * 1.2F * strength;
			right.f_104204_ += easedSin * 0.4F * strength;
			right.f_104205_ += Mth.m_14031_(progress * (float) Math.PI) * -0.4F * strength;
		}
	}

	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {

		// The cube_r parts, head2, head3 and headwear are not named here; they are reached only
		// through the head and body parts they were added under.
		head.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
		body.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
		left_arm.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
		right_arm.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
		left_leg.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
		right_leg.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
	}
	@Override
	public ModelPart m_142109_() {
		return root;
	}

	@Override
	public void m_6002_(HumanoidArm arm, PoseStack poseStack) {
		// Any value other than RIGHT falls through to left_arm.
		ModelPart modelpart = arm == HumanoidArm.RIGHT ? this.right_arm : this.left_arm;
		modelpart.m_104299_(poseStack);
	}
}
