/*
 * Builds and animates a humanoid skeleton-priest model in which the limbs, cape and head all hang
 * under one body part, and the head carries a headwear layer and four extra cubes. createBodyLayer
 * defines the part tree, and the constructor looks the same parts up by name, so names and parents
 * must stay identical in both. Each frame m_6973_ resets every part and clamps and applies head
 * rotation. It then plays the walk and idle keyframe animations and adds an attack swing to the
 * right arm. When a bow is drawn, it overwrites both arms with a fixed aiming pose.
 */
package net.torrario.titan_mod.entity.client.models;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.torrario.titan_mod.entity.animations.ModAnimationsDefinitions;
import net.torrario.titan_mod.entity.custom.normalspawns.preiststier2.Skeletonpriest;
import net.minecraft.client.model.ArmedModel;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.BowItem;

/**
 * T is bounded only by Entity, but m_6973_ casts the entity to Skeletonpriest, so this model is
 * only usable for that entity type.
 */
public class skeletonpreistmodel<T extends Entity> extends HierarchicalModel<T> implements ArmedModel {
    private final ModelPart root;
    private final ModelPart body;
    private final ModelPart torso;
    private final ModelPart cape;
    private final ModelPart left_arm;
    private final ModelPart right_arm;
    private final ModelPart left_leg;
    private final ModelPart right_leg;
    private final ModelPart head;
    private final ModelPart headwear;

    /**
     * Every part except headwear is looked up on body, and headwear is looked up on head,
     * mirroring the parents used in createBodyLayer; a renamed or re-parented part must be changed
     * in both places.
     */
    public skeletonpreistmodel(ModelPart root) {
        this.root = root;
        this.body = root.m_171324_("body");
        this.torso = body.m_171324_("torso");
        this.cape = body.m_171324_("cape");
        this.left_arm = body.m_171324_("left_arm");
        this.right_arm = body.m_171324_("right_arm");
        this.left_leg = body.m_171324_("left_leg");
        this.right_leg = body.m_171324_("right_leg");
        this.head = body.m_171324_("head");
        this.headwear = head.m_171324_("headwear");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        PartDefinition body = partdefinition.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        body.m_171599_("torso", CubeListBuilder.m_171558_().m_171514_(17, 82).m_171481_(-4.0F, -24.0F, -2.0F, 8.0F, 12.0F, 4.0F), PartPose.m_171419_(0.0F, 24.0F, 0.0F));

        // The cape itself has no cubes; its rotated children cube_r1 and cube_r2 hold the geometry
        // and are not kept as fields, so they move only when cape or body moves.
        PartDefinition cape = body.m_171599_("cape", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.0F, 17.0F, 11.0F));

        cape.m_171599_("cube_r1", CubeListBuilder.m_171558_().m_171514_(1, 1).m_171481_(-5.0F, -2.0F, 0.0F, 8.0F, 12.0F, 2.0F), PartPose.m_171423_(2.0F, -14.0F, -9.0F, 0.3054F, 0.0F, 0.0F));

        cape.m_171599_("cube_r2", CubeListBuilder.m_171558_().m_171514_(1, 1).m_171481_(-5.0F, -2.0F, 0.0F, 8.0F, 12.0F, 2.0F), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.8291F, 0.0246F, 3.1326F));

        body.m_171599_("left_arm", CubeListBuilder.m_171558_().m_171514_(41, 82).m_171480_().m_171481_(-1.0F, -2.0F, -1.0F, 2.0F, 12.0F, 2.0F).m_171555_(false), PartPose.m_171419_(5.0F, 2.0F, 0.0F));

        body.m_171599_("right_arm", CubeListBuilder.m_171558_().m_171514_(41, 82).m_171481_(-1.0F, -2.0F, -1.0F, 2.0F, 12.0F, 2.0F), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));

        body.m_171599_("left_leg", CubeListBuilder.m_171558_().m_171514_(1, 82).m_171480_().m_171481_(-1.0F, 0.0F, -1.1F, 2.0F, 12.0F, 2.0F).m_171555_(false), PartPose.m_171419_(2.0F, 12.0F, 0.1F));

        body.m_171599_("right_leg", CubeListBuilder.m_171558_().m_171514_(1, 82).m_171481_(-1.0F, 0.0F, -1.1F, 2.0F, 12.0F, 2.0F), PartPose.m_171419_(-2.0F, 12.0F, 0.1F));

        PartDefinition head = body.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(1, 66).m_171481_(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // cube_r3/cube_r6 and cube_r4/cube_r5 are mirrored pairs, with opposite x pivots (6 and
        // -6, 8 and -8) and opposite-signed last rotation values, so they sit symmetrically and
        // turn with the head.
        head.m_171599_("cube_r3", CubeListBuilder.m_171558_().m_171514_(21, 78).m_171480_().m_171481_(-1.0F, -2.0F, -1.0F, 5.0F, 2.0F, 2.0F).m_171555_(false), PartPose.m_171423_(6.0F, -5.0F, 0.0F, 0.0F, 0.0F, -0.9599F));

        head.m_171599_("cube_r4", CubeListBuilder.m_171558_().m_171514_(1, 88).m_171480_().m_171481_(-2.0F, -3.0F, -1.0F, 2.0F, 4.0F, 2.0F).m_171555_(false), PartPose.m_171423_(8.0F, -9.0F, 0.0F, 0.0F, 0.0F, -0.5236F));

        head.m_171599_("cube_r5", CubeListBuilder.m_171558_().m_171514_(1, 89).m_171481_(0.0F, -3.0F, -1.0F, 2.0F, 4.0F, 2.0F), PartPose.m_171423_(-8.0F, -9.0F, 0.0F, 0.0F, 0.0F, 0.5236F));

        head.m_171599_("cube_r6", CubeListBuilder.m_171558_().m_171514_(17, 78).m_171481_(-4.0F, -2.0F, -1.0F, 5.0F, 2.0F, 2.0F), PartPose.m_171423_(-6.0F, -5.0F, 0.0F, 0.0F, 0.0F, 0.9599F));

        // headwear uses the same numbers as the head box except a y offset of -7.5 instead of -8,
        // and as a child of head it follows every head rotation.
        head.m_171599_("headwear", CubeListBuilder.m_171558_().m_171514_(33, 66).m_171481_(-4.0F, -7.5F, -4.0F, 8.0F, 8.0F, 8.0F), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        return LayerDefinition.m_171565_(meshdefinition, 66, 99);
    }

    @Override
    public void m_6973_(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Resetting every part first matters because animateSwing adds to the arm angles; without
        // it, the swing would pile onto the previous frame's values.
        root.m_171331_().forEach(ModelPart::m_233569_);

        applyHeadRotation(netHeadYaw, headPitch, ageInTicks);

        // Animaciones
        this.m_267799_(ModAnimationsDefinitions.Skeleton_preist_anms.walkpreist, limbSwing, limbSwingAmount, 2f, 2.5f);
        // The walk animation is scaled by limbSwing and limbSwingAmount with 2 and 2.5, then idle
        // plays from the Skeletonpriest's idleAnimationState; any other entity type makes this
        // cast fail.
        m_233385_(((Skeletonpriest) entity).idleAnimationState, ModAnimationsDefinitions.Skeleton_preist_anms.idlepreist, ageInTicks, 1f);

        if (entity instanceof LivingEntity livingEntity) {
            // The swing runs after the keyframe animations, so it is added on top of whatever pose
            // they gave right_arm.
            animateSwing(livingEntity.m_21324_(ageInTicks - (float) Math.floor(ageInTicks)), right_arm, left_arm, 1.0f);

            // The bow pose runs last and assigns absolute angles, so while both checks hold it
            // replaces the animation and swing values on both arms.
            if (livingEntity.m_6117_() && livingEntity.m_21211_().m_41720_() instanceof BowItem) {
                applyBowPose(livingEntity);
            }
        }
    }

    /**
     * Clamping happens before conversion, so input alone never turns the head past -30..30 degrees
     * of yaw or -25..45 of pitch; yaw 50 becomes 30, then 30 * 0.017453292 ≈ 0.5236 radians.
     */
    private void applyHeadRotation(float netHeadYaw, float headPitch, float ageInTicks) {
        netHeadYaw = Mth.m_14036_(netHeadYaw, -30f, 30f);
        headPitch = Mth.m_14036_(headPitch, -25f, 45f);

        head.f_104204_ = netHeadYaw * 0.017453292F;
        head.f_104203_ = headPitch * 0.017453292F;

    }

    /**
     * Nothing changes at swingProgress 0 or below; otherwise sin(p·π) peaks mid-swing, and the
     * eased value uses 1-(1-p)² so it rises earlier. Example: p = 0.5 gives swingSin 1, so the
     * right arm's f_104203_ drops by 1.2 and f_104205_ by 0.4, while easedSin is sin(0.75π) ≈
     * 0.707, adding about 0.283 to f_104204_.
     */
    private void animateSwing(float swingProgress, ModelPart rightArm, ModelPart leftArm, float intensity) {
        if (swingProgress > 0.0F) {
            float swingSin = Mth.m_14031_(swingProgress * (float) Math.PI);
            float easedSin = Mth.m_14031_((1.0F - (1.0F - swingProgress) * (1.0F - swingProgress)) * (float) Math.PI);

            rightArm.f_104203_ -= swingSin * 1.2F * intensity;
            rightArm.f_104204_ += easedSin * 0.4F * intensity;
            rightArm.f_104205_ += Mth.m_14031_(swingProgress * (float) Math.PI) * -0.4F * intensity;
        }
    }

    /**
     * LEFT from m_5737_ makes left_arm the main arm, and anything else makes it right_arm. The
     * f_104203_ values are fixed (-1.5 and -1.2) and the f_104204_ signs flip with the side:
     * right-handed gives 0.1 on right_arm and -0.2 on left_arm, left-handed gives -0.1 on left_arm
     * and 0.2 on right_arm.
     */
    private void applyBowPose(LivingEntity entity) {
        boolean leftHanded = entity.m_5737_() == HumanoidArm.LEFT;
        ModelPart arm = leftHanded ? left_arm : right_arm;
        ModelPart otherArm = leftHanded ? right_arm : left_arm;

        arm.f_104203_ = -1.5F;
        arm.f_104204_ = (leftHanded ? -1.0F : 1.0F) * 0.1F;
        otherArm.f_104203_ = -1.2F;
        otherArm.f_104204_ = (leftHanded ? 1.0F : -1.0F) * 0.2F;
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay,
                        float red, float green, float blue, float alpha) {
        // All drawing goes through root, so every part in the tree uses the same light, overlay
        // and color values.
        root.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }

    @Override
    public ModelPart m_142109_() {
        return root;
    }

    /**
     * RIGHT selects right_arm and any other value selects left_arm; that part's transform is
     * applied to poseStack, so what is drawn next is placed with that arm.
     */
    @Override
    public void m_6002_(HumanoidArm arm, PoseStack poseStack) {
        ModelPart part = arm == HumanoidArm.RIGHT ? right_arm : left_arm;
        part.m_104299_(poseStack);
    }
}
