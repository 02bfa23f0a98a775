/*
 * Defines and animates a creeper-titan model made of a head, a body holding three stacked boxes,
 * and four corner leg groups of two cubes each, all attached directly to the root. The constructor
 * looks up the same part names that createBodyLayer registers, so both must change together. Each
 * frame m_6973_ resets all parts and clamps and applies head rotation. It then plays the walk
 * animation and four state-driven keyframe animations read from the CreeperTitan entity.
 */
package net.torrario.titan_mod.entity.client.models.titans;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.torrario.titan_mod.entity.animations.ModAnimationsDefinitions;
import net.torrario.titan_mod.entity.custom.titans.Average.mature.creeper_titan_all.CreeperTitan;
import net.minecraft.client.model.ArmedModel;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.HumanoidArm;

/**
 * T is bounded only by Entity, yet m_6973_ casts the entity to CreeperTitan, so the model is only
 * usable for that entity type.
 */
public class CreeperTitanModel<T extends Entity> extends HierarchicalModel<T> implements ArmedModel {
/**
 * Combines namespace titan_mod, path creeper_titan and layer name main into the key that
 * identifies this model's layer.
 */
public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.m_214293_("titan_mod", "creeper_titan"), "main");
	private final ModelPart root;
	private final ModelPart head;
	private final ModelPart body;
	private final ModelPart body2;
	private final ModelPart body3;
	private final ModelPart body4;
	private final ModelPart leg1;
	private final ModelPart leg12;
	private final ModelPart leg5;
	private final ModelPart leg2;
	private final ModelPart leg11;
	private final ModelPart leg6;
	private final ModelPart leg3;
	private final ModelPart leg10;
	private final ModelPart leg7;
	private final ModelPart leg4;
	private final ModelPart leg9;
	private final ModelPart leg8;

	/**
	 * Head, body and leg1 to leg4 are looked up on root, while body3, body2, body4 and each leg's
	 * two cubes are looked up on their own parent, matching the tree built in createBodyLayer.
	 */
	public CreeperTitanModel(ModelPart root) {
		this.root = root;

		this.head = root.m_171324_("head");
		this.body = root.m_171324_("body");
		this.body3 = body.m_171324_("body3");
		this.body2 = body.m_171324_("body2");
		this.body4 = body.m_171324_("body4");
		this.leg1 = root.m_171324_("leg1");
		this.leg12 = leg1.m_171324_("leg12");
		this.leg5 = leg1.m_171324_("leg5");
		this.leg2 = root.m_171324_("leg2");
		this.leg11 = leg2.m_171324_("leg11");
		this.leg6 = leg2.m_171324_("leg6");
		this.leg3 = root.m_171324_("leg3");
		this.leg10 = leg3.m_171324_("leg10");
		this.leg7 = leg3.m_171324_("leg7");
		this.leg4 = root.m_171324_("leg4");
		this.leg9 = leg4.m_171324_("leg9");
		this.leg8 = leg4.m_171324_("leg8");
	}
	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.m_171576_();

		// The head is a direct child of root rather than of body, so head rotation turns only the
		// head, and moving body does not carry it along.
		partdefinition.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F), PartPose.m_171419_(0.0F, 6.0F, 0.0F));

		PartDefinition body = partdefinition.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 6.0F, 0.0F));

		// The three body boxes share pivot y 18 under a body at y 6 and differ in y offset and
		// texture row (16, 21, 25), forming one column split into separately animatable pieces.
		body.m_171599_("body3", CubeListBuilder.m_171558_().m_171514_(16, 16).m_171481_(-4.0F, -18.0F, -2.0F, 8.0F, 5.0F, 4.0F), PartPose.m_171419_(0.0F, 18.0F, 0.0F));

		body.m_171599_("body2", CubeListBuilder.m_171558_().m_171514_(16, 21).m_171481_(-4.0F, -13.0F, -2.0F, 8.0F, 4.0F, 4.0F), PartPose.m_171419_(0.0F, 18.0F, 0.0F));

		body.m_171599_("body4", CubeListBuilder.m_171558_().m_171514_(16, 25).m_171481_(-4.0F, -9.0F, -2.0F, 8.0F, 3.0F, 4.0F), PartPose.m_171419_(0.0F, 18.0F, 0.0F));

		// Each leg group is an empty pivot at one corner, (±2, 18, ±4); its two child cubes hold
		// the geometry, so animating the group moves both.
		PartDefinition leg1 = partdefinition.m_171599_("leg1", CubeListBuilder.m_171558_(), PartPose.m_171419_(-2.0F, 18.0F, 4.0F));

		leg1.m_171599_("leg12", CubeListBuilder.m_171558_().m_171514_(0, 16).m_171481_(-4.0F, -6.0F, 2.0F, 4.0F, 4.0F, 4.0F), PartPose.m_171419_(2.0F, 6.0F, -4.0F));

		leg1.m_171599_("leg5", CubeListBuilder.m_171558_().m_171514_(0, 20).m_171481_(-4.0F, -4.0F, 2.0F, 4.0F, 2.0F, 4.0F), PartPose.m_171419_(2.0F, 8.0F, -4.0F));

		PartDefinition leg2 = partdefinition.m_171599_("leg2", CubeListBuilder.m_171558_(), PartPose.m_171419_(2.0F, 18.0F, 4.0F));

		leg2.m_171599_("leg11", CubeListBuilder.m_171558_().m_171514_(0, 20).m_171481_(0.0F, -4.0F, 2.0F, 4.0F, 2.0F, 4.0F), PartPose.m_171419_(-2.0F, 8.0F, -4.0F));

		// Leg groups on the positive-x side wrap their upper cube in m_171480_ and
		// m_171555_(false), pairing with the plain cube on the negative-x side that uses the same
		// texture offset.
		leg2.m_171599_("leg6", CubeListBuilder.m_171558_().m_171514_(0, 16).m_171480_().m_171481_(0.0F, -6.0F, 2.0F, 4.0F, 4.0F, 4.0F).m_171555_(false), PartPose.m_171419_(-2.0F, 6.0F, -4.0F));

		PartDefinition leg3 = partdefinition.m_171599_("leg3", CubeListBuilder.m_171558_(), PartPose.m_171419_(-2.0F, 18.0F, -4.0F));

		leg3.m_171599_("leg10", CubeListBuilder.m_171558_().m_171514_(0, 16).m_171481_(-4.0F, -6.0F, -6.0F, 4.0F, 4.0F, 4.0F), PartPose.m_171419_(2.0F, 6.0F, 4.0F));

		leg3.m_171599_("leg7", CubeListBuilder.m_171558_().m_171514_(0, 20).m_171481_(-4.0F, -6.0F, -6.0F, 4.0F, 2.0F, 4.0F), PartPose.m_171419_(2.0F, 10.0F, 4.0F));

		PartDefinition leg4 = partdefinition.m_171599_("leg4", CubeListBuilder.m_171558_(), PartPose.m_171419_(2.0F, 18.0F, -4.0F));

		leg4.m_171599_("leg9", CubeListBuilder.m_171558_().m_171514_(0, 20).m_171481_(0.0F, -6.0F, -6.0F, 4.0F, 2.0F, 4.0F), PartPose.m_171419_(-2.0F, 10.0F, 4.0F));

		leg4.m_171599_("leg8", CubeListBuilder.m_171558_().m_171514_(0, 16).m_171480_().m_171481_(0.0F, -6.0F, -6.0F, 4.0F, 4.0F, 4.0F).m_171555_(false), PartPose.m_171419_(-2.0F, 6.0F, 4.0F));

		return LayerDefinition.m_171565_(meshdefinition, 64, 32);
	}

	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay,
						float red, float green, float blue, float alpha) {
		// Every call is passed to root, so the head, body and legs are drawn with one set of
		// light, overlay and color values.
		root.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
	}

	@Override
	public ModelPart m_142109_() {
		// Returns the same root that the reset at the start of m_6973_ walks, so every part found
		// from it is reset each frame.
		return root;
	}

	@Override
	public void m_6973_(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// Reset de todas las partes
		this.m_142109_().m_171331_().forEach(ModelPart::m_233569_);

		// Head rotation is set after the reset, so each frame starts from the default pose rather
		// than from last frame's values.
		applyHeadRotation(netHeadYaw, headPitch);

		// Walk is scaled by limbSwing and limbSwingAmount with 2 and 2.5. The four calls that
		// follow each cast to CreeperTitan and play the animation tied to one of its states, in
		// the order idle, stomp attack, large hurt, death.
		this.m_267799_(ModAnimationsDefinitions.creepertitanAnimation.walkcreepertitan, limbSwing, limbSwingAmount, 2f, 2.5f);
		m_233385_(((CreeperTitan) entity).idleAnimationState, ModAnimationsDefinitions.creepertitanAnimation.idilecreepertitan, ageInTicks, 1);
		m_233385_(((CreeperTitan) entity).stompAttackAnimationState, ModAnimationsDefinitions.creepertitanAnimation.genericattack, ageInTicks, 1);
		m_233385_(((CreeperTitan) entity).largeHurtAnimationState, ModAnimationsDefinitions.creepertitanAnimation.largehurt, ageInTicks, 1);
		m_233385_(((CreeperTitan) entity).deathAnimationState, ModAnimationsDefinitions.creepertitanAnimation.death, ageInTicks, 1);
	}

	/**
	 * Yaw is clamped to -30..30 degrees and pitch to -25..45, then converted to radians; pitch -40
	 * becomes -25, and -25 * 0.017453292 ≈ -0.436.
	 */
	private void applyHeadRotation(float yaw, float pitch) {
		// Limitar rotación del cuello
		yaw = Mth.m_14036_(yaw, -30f, 30f);
		pitch = Mth.m_14036_(pitch, -25f, 45f);

		head.f_104204_ = yaw * 0.017453292F;
		head.f_104203_ = pitch * 0.017453292F;
	}

	@Override
	public void m_6002_(HumanoidArm arm, PoseStack poseStack) {

	}
}
