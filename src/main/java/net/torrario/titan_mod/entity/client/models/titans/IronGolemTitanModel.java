/*
 * Builds and poses the model for the iron golem titan. createBodyLayer declares a tree of seven
 * top-level groups (bone2, body, head, both arms, both legs) on a 128 by 128 texture. The
 * constructor receives the baked root of that tree and keeps a field for each named group and
 * sub-part. Each frame, the setup method first runs one call over every part under the root, then
 * turns the head, then applies walk, idle and stomp animations. The render method then draws the
 * seven top-level groups with the poses those steps left on the shared ModelPart fields.
 */
package net.torrario.titan_mod.entity.client.models.titans;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.torrario.titan_mod.entity.animations.ModAnimationsDefinitions;
import net.torrario.titan_mod.entity.custom.titans.Greater.mature.iron_golem_titan_all.IronGolemTitan;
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

public class IronGolemTitanModel<T extends Entity> extends HierarchicalModel<T> implements ArmedModel {
// This layer location should be baked with EntityRendererProvider.Context in the entity renderer and passed into this model's constructor
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.m_214293_("titan_mod", "iron_golem_titan"), "main");
	/**
	 * Kept so the root accessor can return it. Every other field is taken from this tree in the
	 * constructor.
	 */
	private final ModelPart root;
	private final ModelPart bone2;
	private final ModelPart bone5;
	private final ModelPart bone3;
	private final ModelPart body;
	private final ModelPart body2;
	private final ModelPart bone;
	private final ModelPart bone4;
	private final ModelPart head;
	private final ModelPart head3;
	private final ModelPart head2;
	private final ModelPart right_arm;
	private final ModelPart right_arm2;
	private final ModelPart right_arm3;
	private final ModelPart right_arm4;
	private final ModelPart left_arm;
	private final ModelPart left_arm2;
	private final ModelPart left_arm3;
	private final ModelPart right_leg;
	private final ModelPart right_leg3;
	private final ModelPart right_leg2;
	private final ModelPart left_leg;
	private final ModelPart left_leg3;
	private final ModelPart left_leg2;

	/**
	 * The root must come from the layer built by createBodyLayer. Each string here must match a
	 * part name declared there under the same parent, so renaming a part means changing both
	 * places.
	 */
	public IronGolemTitanModel(ModelPart root) {
		this.root = root;
		this.bone2 = root.m_171324_("bone2");
		this.bone5 = this.bone2.m_171324_("bone5");
		this.bone3 = this.bone2.m_171324_("bone3");
		this.body = root.m_171324_("body");
		this.body2 = this.body.m_171324_("body2");
		this.bone = this.body.m_171324_("bone");
		this.bone4 = this.body.m_171324_("bone4");
		this.head = root.m_171324_("head");
		this.head3 = this.head.m_171324_("head3");
		this.head2 = this.head.m_171324_("head2");
		this.right_arm = root.m_171324_("right_arm");
		this.right_arm2 = this.right_arm.m_171324_("right_arm2");
		this.right_arm3 = this.right_arm.m_171324_("right_arm3");
		this.right_arm4 = this.right_arm.m_171324_("right_arm4");
		this.left_arm = root.m_171324_("left_arm");
		this.left_arm2 = this.left_arm.m_171324_("left_arm2");
		this.left_arm3 = this.left_arm.m_171324_("left_arm3");
		this.right_leg = root.m_171324_("right_leg");
		this.right_leg3 = this.right_leg.m_171324_("right_leg3");
		this.right_leg2 = this.right_leg.m_171324_("right_leg2");
		this.left_leg = root.m_171324_("left_leg");
		this.left_leg3 = this.left_leg.m_171324_("left_leg3");
		this.left_leg2 = this.left_leg.m_171324_("left_leg2");
	}

	/**
	 * Parts in each group stack along y by adding a child's PartPose y to its parent's. For
	 * example, body sits at -7 and body2 adds 31, which puts body2's origin at 24 in the root's
	 * frame.
	 */
	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.m_171576_();

		// bone2, bone and bone4 carry no cubes of their own. Their angled pieces hang from unnamed
		// cube_r children, which are never stored as fields and are drawn only through their
		// parent.
		PartDefinition bone2 = partdefinition.m_171599_("bone2", CubeListBuilder.m_171558_(), PartPose.m_171419_(9.0F, 7.25F, 0.0F));

		PartDefinition bone5 = bone2.m_171599_("bone5", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

		// The final PartPose value 0.6545 is about 37.5 degrees. cube_r2 and cube_r3 use ±0.9163
		// (about 52.5 degrees) and cube_r4 uses -0.5672 (about 32.5 degrees).
		PartDefinition cube_r1 = bone5.m_171599_("cube_r1", CubeListBuilder.m_171558_().m_171514_(36, 57).m_171488_(-3.0F, -1.0F, -1.0F, 4.0F, 1.0F, 0.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.6545F));

		PartDefinition bone3 = bone2.m_171599_("bone3", CubeListBuilder.m_171558_(), PartPose.m_171419_(-3.0F, -2.5F, 0.0F));

		PartDefinition cube_r2 = bone3.m_171599_("cube_r2", CubeListBuilder.m_171558_().m_171514_(36, 57).m_171488_(-3.0F, -1.0F, -1.0F, 4.0F, 1.0F, 0.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.9163F));

		PartDefinition body = partdefinition.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(0, 40).m_171488_(-9.0F, -2.0F, -6.0F, 18.0F, 12.0F, 11.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -7.0F, 0.0F));

		// The 0.5 CubeDeformation inflates this box by half a unit on every side. Its y span of
		// -21 to -16, taken from origin 24, lands at 3 to 8, just above where the legs begin.
		PartDefinition body2 = body.m_171599_("body2", CubeListBuilder.m_171558_().m_171514_(0, 70).m_171488_(-4.5F, -21.0F, -3.0F, 9.0F, 5.0F, 6.0F, new CubeDeformation(0.5F)), PartPose.m_171419_(0.0F, 31.0F, 0.0F));

		PartDefinition bone = body.m_171599_("bone", CubeListBuilder.m_171558_(), PartPose.m_171419_(-4.0F, -6.75F, 0.0F));

		PartDefinition cube_r3 = bone.m_171599_("cube_r3", CubeListBuilder.m_171558_().m_171514_(36, 57).m_171488_(-3.0F, -1.0F, -1.0F, 4.0F, 1.0F, 0.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, -0.9163F));

		PartDefinition bone4 = body.m_171599_("bone4", CubeListBuilder.m_171558_(), PartPose.m_171419_(-6.9F, -3.55F, 0.0F));

		PartDefinition cube_r4 = bone4.m_171599_("cube_r4", CubeListBuilder.m_171558_().m_171514_(70, 40).m_171488_(-3.0F, -1.0F, -1.0F, 4.0F, 1.0F, 0.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, -0.5672F));

		PartDefinition head = partdefinition.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -7.0F, -2.0F));

		// head3 and head2 add 31 back to head's -7, giving an origin of 24. So the head box's y
		// span of -43 to -33 sits at -19 to -9.
		PartDefinition head3 = head.m_171599_("head3", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-4.0F, -43.0F, -7.5F, 8.0F, 10.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 31.0F, 2.0F));

		PartDefinition head2 = head.m_171599_("head2", CubeListBuilder.m_171558_().m_171514_(24, 0).m_171488_(-1.0F, -36.0F, -9.5F, 2.0F, 4.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 31.0F, 2.0F));

		// The right arm group has no cube of its own and is built from three stacked segments.
		// right_arm3 at origin 24 spans -9.5 to 2.5, right_arm4 at 36 spans 2.5 to 14.5, and
		// right_arm2 at 48 spans 14.5 to 20.5.
		PartDefinition right_arm = partdefinition.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -7.0F, 0.0F));

		PartDefinition right_arm2 = right_arm.m_171599_("right_arm2", CubeListBuilder.m_171558_().m_171514_(60, 45).m_171488_(-13.0F, -33.5F, -3.0F, 4.0F, 6.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 55.0F, 0.0F));

		PartDefinition right_arm3 = right_arm.m_171599_("right_arm3", CubeListBuilder.m_171558_().m_171514_(60, 21).m_171480_().m_171488_(-13.0F, -33.5F, -3.0F, 4.0F, 12.0F, 6.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(0.0F, 31.0F, 0.0F));

		PartDefinition right_arm4 = right_arm.m_171599_("right_arm4", CubeListBuilder.m_171558_().m_171514_(60, 70).m_171480_().m_171488_(-13.0F, -33.5F, -3.0F, 4.0F, 12.0F, 6.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(0.0F, 43.0F, 0.0F));

		// The left arm carries its top segment directly, at y -9.5 to 2.5. left_arm2 and left_arm3
		// reuse offsets 43 and 55 to match the right arm's lower segments.
		PartDefinition left_arm = partdefinition.m_171599_("left_arm", CubeListBuilder.m_171558_().m_171514_(60, 58).m_171488_(9.0F, -2.5F, -3.0F, 4.0F, 12.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -7.0F, 0.0F));

		PartDefinition left_arm2 = left_arm.m_171599_("left_arm2", CubeListBuilder.m_171558_().m_171514_(60, 70).m_171488_(9.0F, -33.5F, -3.0F, 4.0F, 12.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 43.0F, 0.0F));

		PartDefinition left_arm3 = left_arm.m_171599_("left_arm3", CubeListBuilder.m_171558_().m_171514_(60, 82).m_171488_(9.0F, -33.5F, -3.0F, 4.0F, 6.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 55.0F, 0.0F));

		// The leg children cancel the group's x offset, for example -5 + 5 = 0. The upper pieces
		// (right_leg2, left_leg3) therefore span y 8 to 16, and the lower pieces at origin 33 span
		// 16 to 24.
		PartDefinition right_leg = partdefinition.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0F, 11.0F, 0.0F));

		PartDefinition right_leg3 = right_leg.m_171599_("right_leg3", CubeListBuilder.m_171558_().m_171514_(37, 8).m_171488_(-7.5F, -17.0F, -3.0F, 6.0F, 8.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(5.0F, 22.0F, 0.0F));

		PartDefinition right_leg2 = right_leg.m_171599_("right_leg2", CubeListBuilder.m_171558_().m_171514_(37, 0).m_171480_().m_171488_(-7.5F, -16.0F, -3.0F, 6.0F, 8.0F, 5.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(5.0F, 13.0F, 0.0F));

		PartDefinition left_leg = partdefinition.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 11.0F, 0.0F));

		PartDefinition left_leg3 = left_leg.m_171599_("left_leg3", CubeListBuilder.m_171558_().m_171514_(60, 0).m_171488_(1.5F, -16.0F, -3.0F, 6.0F, 8.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-5.0F, 13.0F, 0.0F));

		PartDefinition left_leg2 = left_leg.m_171599_("left_leg2", CubeListBuilder.m_171558_().m_171514_(60, 8).m_171488_(1.5F, -17.0F, -3.0F, 6.0F, 8.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-5.0F, 22.0F, 0.0F));

		// Texture coordinates given to each part's cube builder must fit inside this 128 by 128
		// size.
		return LayerDefinition.m_171565_(meshdefinition, 128, 128);
	}

	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		// Only the seven top-level groups are drawn, and children render through them. A new
		// top-level part added in createBodyLayer also needs its own line here, or it will not
		// appear.
		bone2.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
		body.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
		head.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
		right_arm.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
		left_arm.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
		right_leg.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
		left_leg.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
	}

	@Override
	public ModelPart m_142109_() {
		return this.root;
	}

	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// This pass runs over every part under the root before any step below writes a pose, so it
		// always comes first.
		this.m_142109_().m_171331_().forEach(ModelPart::m_233569_);

		// The head is turned before the animation calls.
		this.applyHeadRotation(netHeadYaw, headPitch);

		// The walk is driven straight from limbSwing and limbSwingAmount rather than from an
		// animation state held on the entity.
		this.m_267799_(ModAnimationsDefinitions.iron_golemConvertedAnimation.Walk, limbSwing, limbSwingAmount, 2f, 2.5f);

		// The class accepts any Entity, but this cast makes the method throw ClassCastException
		// for anything that is not an IronGolemTitan. Whether idle or stomp plays depends on the
		// state objects the entity keeps.
		this.m_233385_(((IronGolemTitan) entity).idleAnimationState, ModAnimationsDefinitions.iron_golemConvertedAnimation.idle, ageInTicks, 1f);

		this.m_233385_(((IronGolemTitan) entity).stompAttackAnimationState, ModAnimationsDefinitions.iron_golemConvertedAnimation.stomp, ageInTicks, 1f);
	}

	@Override
	public void m_6002_(HumanoidArm arm, PoseStack poseStack) {
	}
/**
 * Called on every setup pass. It writes only to head, so head2 and head3 turn with it as its
 * children.
 */
private void applyHeadRotation(float pNetHeadYaw, float pHeadPitch) {
// The yaw is passed to Mth with bounds -30 and 30, and the pitch on the next line with bounds -25
// and 45.
pNetHeadYaw = Mth.m_14036_(pNetHeadYaw,-30f, 30f);
pHeadPitch = Mth.m_14036_(pHeadPitch, -25f, 45f);

// Degrees become radians here, so a yaw of 30 gives about 0.5236 and a pitch of 45 gives about
// 0.7854.
this.head.f_104204_ = pNetHeadYaw * ((float)Math.PI / 180f);
this.head.f_104203_ = pHeadPitch * ((float)Math.PI / 180f);
}
}
