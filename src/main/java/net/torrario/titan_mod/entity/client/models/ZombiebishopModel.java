/*
 * Defines and drives a client-side humanoid model with legs, a body, a head with an outer headwear
 * layer, and two arms, each built from several angled sub-pieces. createBodyLayer builds the part
 * tree on a 64 by 64 texture, and the constructor fetches the same parts by the names given there.
 * Each animation frame, m_6973_ first resets every part under root, then plays the walk and idle
 * keyframe animations, then writes head and bow-holding rotations over them. m_7695_ draws only
 * the top-level parts, and their children are carried along with them.
 */
package net.torrario.titan_mod.entity.client.models;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.torrario.titan_mod.entity.animations.ModAnimationsDefinitions;
import net.torrario.titan_mod.entity.custom.normalspawns.bishoptier4.ZombieBishop;
import net.minecraft.client.model.ArmedModel;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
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
 * Generic over any Entity, but the idle animation and bow pose only run when the entity is a
 * ZombieBishop or a LivingEntity. Implementing ArmedModel lets held items be placed relative to an
 * arm through m_6002_.
 */
public class ZombiebishopModel<T extends Entity> extends HierarchicalModel<T> implements ArmedModel {
    /**
     * The tree root passed to the constructor, which m_142109_ returns; the pose reset and the
     * keyframe animations work on everything below it.
     */
    private final ModelPart root;
    private final ModelPart right_leg;
    private final ModelPart left_leg;
    private final ModelPart right_arm;
    private final ModelPart right_arm5;
    private final ModelPart right_arm4;
    private final ModelPart right_arm3;
    private final ModelPart right_arm2;
    /**
     * right_arm2 through right_arm9 are all direct children of right_arm, so rotating right_arm
     * moves every one of them.
     */
    private final ModelPart right_arm9;
    private final ModelPart right_arm8;
    private final ModelPart right_arm6;
    private final ModelPart right_arm7;
    private final ModelPart left_arm;
    private final ModelPart left_arm2;
    private final ModelPart left_arm3;
    private final ModelPart left_arm4;
    /**
     * Unlike the right side, left_arm9, left_arm5, left_arm6, left_arm8 and left_arm7 hang one
     * level deeper, under left_arm4, not directly under left_arm.
     */
    private final ModelPart left_arm9;
    private final ModelPart left_arm5;
    private final ModelPart left_arm6;
    private final ModelPart left_arm8;
    private final ModelPart left_arm7;
    private final ModelPart body;
    private final ModelPart head;
    private final ModelPart headwear;
    private final ModelPart bone;

    /**
     * Lookups must follow the tree built in createBodyLayer: a child is fetched from its parent's
     * field, so left_arm4 must be assigned before left_arm9 to left_arm7, and head before
     * headwear.
     */
    public ZombiebishopModel(ModelPart root) {
        this.right_leg = root.m_171324_("right_leg");
        this.left_leg = root.m_171324_("left_leg");
        this.right_arm = root.m_171324_("right_arm");
        this.right_arm5 = right_arm.m_171324_("right_arm5");
        this.right_arm4 = right_arm.m_171324_("right_arm4");
        this.right_arm3 = right_arm.m_171324_("right_arm3");
        this.right_arm2 = right_arm.m_171324_("right_arm2");
        this.right_arm9 = right_arm.m_171324_("right_arm9");
        this.right_arm8 = right_arm.m_171324_("right_arm8");
        this.right_arm6 = right_arm.m_171324_("right_arm6");
        this.right_arm7 = right_arm.m_171324_("right_arm7");
        this.left_arm = root.m_171324_("left_arm");
        this.left_arm2 = left_arm.m_171324_("left_arm2");
        this.left_arm3 = left_arm.m_171324_("left_arm3");
        this.left_arm4 = left_arm.m_171324_("left_arm4");
        this.left_arm9 = left_arm4.m_171324_("left_arm9");
        this.left_arm5 = left_arm4.m_171324_("left_arm5");
        this.left_arm6 = left_arm4.m_171324_("left_arm6");
        this.left_arm8 = left_arm4.m_171324_("left_arm8");
        this.left_arm7 = left_arm4.m_171324_("left_arm7");
        this.body = root.m_171324_("body");
        this.head = root.m_171324_("head");
        this.headwear = head.m_171324_("headwear");
        this.bone = root.m_171324_("bone");

        this.root = root;
    }

    /**
     * Part pivots and cube offsets are chosen so the pieces meet without gaps. The head pivot at y
     * -4 plus its cube from -13 to -5 spans y -17 to -9. The body spans -9 to 8. The legs, with
     * pivot 12 and cube -4 to 13, span 8 to 25.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        partdefinition.m_171599_("right_leg", CubeListBuilder.m_171558_().m_171514_(0, 30).m_171488_(-2.1F, -4.0F, -2.0F, 4.0F, 17.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-1.9F, 12.0F, 0.0F));

        partdefinition.m_171599_("left_leg", CubeListBuilder.m_171558_().m_171514_(0, 30).m_171480_().m_171488_(-1.9F, -4.0F, -2.0F, 4.0F, 17.0F, 4.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(1.9F, 12.0F, 0.0F));

        // The pivot's z of -27 is cancelled by the +27 on right_arm5 and right_arm2. So
        // right_arm5's cube, at pivot y 14 + 6 = 20 and cube y -29 to -17, spans y -9 to 3,
        // starting level with the top of the body.
        PartDefinition right_arm = partdefinition.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 14.0F, -27.0F));

        right_arm.m_171599_("right_arm5", CubeListBuilder.m_171558_().m_171514_(40, 30).m_171488_(-8.0F, -29.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 6.0F, 27.0F));

        // Holds no cube of its own; the rotation sits on its child right_arm_r1, so the offset
        // (-2, -10, -11) places the piece and the child's angles tilt it around that point.
        PartDefinition right_arm4 = right_arm.m_171599_("right_arm4", CubeListBuilder.m_171558_(), PartPose.m_171419_(-2.0F, -10.0F, -11.0F));

        right_arm4.m_171599_("right_arm_r1", CubeListBuilder.m_171558_().m_171514_(46, 48).m_171488_(-8.0F, -29.0F, -2.0F, 1.0F, 12.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -1.6216F, 0.056F, -0.2559F));

        // right_arm3 and right_arm2 carry no cubes at all, but are still created so the
        // constructor's lookups by those names find a part.
        right_arm.m_171599_("right_arm3", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0F, 4.5F, -10.75F));

        right_arm.m_171599_("right_arm2", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0F, -12.0F, 27.0F));

        PartDefinition right_arm9 = right_arm.m_171599_("right_arm9", CubeListBuilder.m_171558_(), PartPose.m_171419_(-10.0F, 5.5F, -7.75F));

        right_arm9.m_171599_("right_arm_r2", CubeListBuilder.m_171558_().m_171514_(43, 49).m_171488_(-6.0F, -29.0F, -2.0F, 2.0F, 12.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -1.2577F, 0.4467F, -0.2121F));

        PartDefinition right_arm8 = right_arm.m_171599_("right_arm8", CubeListBuilder.m_171558_(), PartPose.m_171419_(-10.0F, 4.5F, -10.75F));

        right_arm8.m_171599_("right_arm_r3", CubeListBuilder.m_171558_().m_171514_(46, 49).m_171488_(-6.0F, -29.0F, -2.0F, 2.0F, 12.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -1.1657F, 0.2415F, 0.1022F));

        PartDefinition right_arm6 = right_arm.m_171599_("right_arm6", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        right_arm6.m_171599_("right_arm_r4", CubeListBuilder.m_171558_().m_171514_(40, 46).m_171488_(-8.0F, -29.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -1.1781F, 0.0F, 0.0F));

        PartDefinition right_arm7 = right_arm.m_171599_("right_arm7", CubeListBuilder.m_171558_(), PartPose.m_171419_(4.0F, 0.0F, -11.0F));

        right_arm7.m_171599_("right_arm_r5", CubeListBuilder.m_171558_().m_171514_(46, 48).m_171488_(-8.0F, -29.0F, -2.0F, 1.0F, 12.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -1.3526F, 0.0F, 0.0F));

        // Each left piece matches a right piece, with the x offset and the y and z rotations
        // negated. For example, left_arm5 at (2, -10, -11) with rotations (-1.6216, -0.056,
        // 0.2559) matches right_arm4 at (-2, -10, -11) with rotations (-1.6216, 0.056, -0.2559).
        PartDefinition left_arm = partdefinition.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 14.0F, -27.0F));

        left_arm.m_171599_("left_arm2", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 4.5F, -10.75F));

        left_arm.m_171599_("left_arm3", CubeListBuilder.m_171558_().m_171514_(40, 30).m_171480_().m_171488_(4.0F, -29.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(0.0F, 6.0F, 27.0F));

        PartDefinition left_arm4 = left_arm.m_171599_("left_arm4", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        PartDefinition left_arm9 = left_arm4.m_171599_("left_arm9", CubeListBuilder.m_171558_(), PartPose.m_171419_(-4.0F, 0.0F, -11.0F));

        left_arm9.m_171599_("left_arm_r1", CubeListBuilder.m_171558_().m_171514_(44, 48).m_171480_().m_171488_(7.0F, -29.0F, -2.0F, 1.0F, 12.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -1.3526F, 0.0F, 0.0F));

        PartDefinition left_arm5 = left_arm4.m_171599_("left_arm5", CubeListBuilder.m_171558_(), PartPose.m_171419_(2.0F, -10.0F, -11.0F));

        left_arm5.m_171599_("left_arm_r2", CubeListBuilder.m_171558_().m_171514_(46, 48).m_171480_().m_171488_(7.0F, -29.0F, -2.0F, 1.0F, 12.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -1.6216F, -0.056F, 0.2559F));

        PartDefinition left_arm6 = left_arm4.m_171599_("left_arm6", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        left_arm6.m_171599_("left_arm_r3", CubeListBuilder.m_171558_().m_171514_(40, 46).m_171480_().m_171488_(4.0F, -29.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -1.1781F, 0.0F, 0.0F));

        PartDefinition left_arm8 = left_arm4.m_171599_("left_arm8", CubeListBuilder.m_171558_(), PartPose.m_171419_(10.0F, 4.5F, -10.75F));

        left_arm8.m_171599_("left_arm_r4", CubeListBuilder.m_171558_().m_171514_(45, 49).m_171480_().m_171488_(4.0F, -29.0F, -2.0F, 2.0F, 12.0F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -1.1657F, -0.2415F, -0.1022F));

        PartDefinition left_arm7 = left_arm4.m_171599_("left_arm7", CubeListBuilder.m_171558_(), PartPose.m_171419_(10.0F, 5.5F, -7.75F));

        left_arm7.m_171599_("left_arm_r5", CubeListBuilder.m_171558_().m_171514_(45, 49).m_171480_().m_171488_(4.0F, -29.0F, -2.0F, 2.0F, 12.0F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -1.2577F, -0.4467F, 0.2121F));

        partdefinition.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(16, 30).m_171488_(-4.0F, -9.0F, -2.0F, 8.0F, 17.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        PartDefinition head = partdefinition.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(0, 14).m_171488_(-4.0F, -13.0F, -4.0F, 8.0F, 8.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -4.0F, 0.0F));

        // Same texture size and geometry as the head cube, but taken from texture offset (32, 14)
        // and inflated by 0.5 on every side, so it forms a shell just outside the head.
        head.m_171599_("headwear", CubeListBuilder.m_171558_().m_171514_(32, 14).m_171488_(-4.0F, -13.0F, -4.0F, 8.0F, 8.0F, 8.0F, new CubeDeformation(0.5F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        partdefinition.m_171599_("bone", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 24.0F, 0.0F));

        // The UV offsets above, such as (40, 46) and (46, 49), must all fit inside this 64 by 64
        // texture.
        return LayerDefinition.m_171565_(meshdefinition, 64, 64);
    }

    @Override
    public void m_6973_(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Reset all parts to their default pose
        this.m_142109_().m_171331_().forEach(ModelPart::m_233569_);

        // Head and bow rotations are written twice, and the later writes at the end of the method
        // come after both animation calls, so those clamped and posed values are the ones that
        // render.
        applyHeadRotation(netHeadYaw, headPitch, ageInTicks);

        // The walk animation is driven by limbSwing and limbSwingAmount, with 2f and 2.5f passed
        // as the two scaling factors.
        this.m_267799_(ModAnimationsDefinitions.zombiebishop_modelAnimation.Walk, limbSwing, limbSwingAmount, 2f, 2.5f);

        // The idle animation state lives on ZombieBishop, so other entity types using this model
        // get no idle motion.
        if (entity instanceof ZombieBishop zombieBishop) {
            this.m_233385_(zombieBishop.idleAnimationState, ModAnimationsDefinitions.zombiebishop_modelAnimation.IDILE, ageInTicks, 1f);
        }

        // The bow pose applies only while the entity is using an item whose item is a BowItem;
        // otherwise the arms keep whatever the animations set.
        if (entity instanceof LivingEntity livingEntity &&
                livingEntity.m_6117_() &&
                livingEntity.m_21211_().m_41720_() instanceof BowItem) {
            applyBowPose(livingEntity);
        }

        applyHeadRotation(netHeadYaw, headPitch, ageInTicks);

        if (entity instanceof LivingEntity living &&
                living.m_6117_() &&
                living.m_21211_().m_41720_() instanceof BowItem) {
            applyBowPose(living);
        }
    }

    /**
     * Clamps yaw to ±30 degrees and pitch to -25 to 45 degrees before converting to radians. For
     * example, a yaw of 50 becomes 30 and then about 0.5236 radians.
     */
    private void applyHeadRotation(float netHeadYaw, float headPitch, float ageInTicks) {
        // Clamp head rotation
        netHeadYaw = Mth.m_14036_(netHeadYaw, -30.0F, 30.0F);
        headPitch = Mth.m_14036_(headPitch, -25.0F, 45.0F);

        this.head.f_104204_ = netHeadYaw * ((float)Math.PI / 180F);
        this.head.f_104203_ = headPitch * ((float)Math.PI / 180F);
    }

    private void applyBowPose(LivingEntity entity) {
        // Which arm draws the bow follows m_5737_. Only LEFT picks left_arm; any other value picks
        // right_arm.
        boolean isLeftHanded = entity.m_5737_() == HumanoidArm.LEFT;
        ModelPart activeArm = isLeftHanded ? left_arm : right_arm;
        ModelPart offArm = isLeftHanded ? right_arm : left_arm;

        // Primary arm pose
        activeArm.f_104203_ = -1.5F; // X rotation
        activeArm.f_104204_ = (isLeftHanded ? -1.0F : 1.0F) * 0.1F; // Y rotation

        // Support arm pose
        offArm.f_104203_ = -1.2F;
        offArm.f_104204_ = (isLeftHanded ? 1.0F : -1.0F) * 0.2F;
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float r, float g, float b, float a) {
        // Each top-level part is drawn separately with the same light, overlay and colour.
        // headwear is drawn through head as its child, and the arm sub-pieces through their arm
        // groups.
        head.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, r, g, b, a);
        body.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, r, g, b, a);
        left_arm.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, r, g, b, a);
        right_arm.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, r, g, b, a);
        left_leg.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, r, g, b, a);
        right_leg.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, r, g, b, a);
    }

    @Override
    public ModelPart m_142109_() {
        return root;
    }

    @Override
    public void m_6002_(HumanoidArm humanoidArm, PoseStack poseStack) {
        // Any value other than RIGHT falls to left_arm. The arm part's current rotation from
        // m_6973_, including the bow pose, is applied to the pose stack for held-item placement.
        if (humanoidArm == HumanoidArm.RIGHT) {
            this.right_arm.m_104299_(poseStack);
        } else {
            this.left_arm.m_104299_(poseStack);
        }
    }
}
