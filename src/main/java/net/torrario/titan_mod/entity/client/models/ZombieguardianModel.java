/*
 * Builds and animates a humanoid guardian model whose arms are each an empty pivot carrying two
 * stacked segments, with a shield on the lower left segment and a sword on the lower right.
 * createBodyLayer defines the mesh, and the constructor pulls the named parts back out of the
 * baked root. Each frame m_6973_ restores every part, clamps the head, layers the walk and idle
 * animations, and forces a bow-drawing arm pose while a bow is in use. m_7695_ draws the six
 * top-level parts, whose children come along with them, and m_6002_ lets held items follow either
 * arm.
 */
package net.torrario.titan_mod.entity.client.models;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.torrario.titan_mod.entity.animations.ModAnimationsDefinitions;
import net.torrario.titan_mod.entity.custom.normalspawns.guardianstier5.ZombieGuardian;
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

public class ZombieguardianModel<T extends Entity> extends HierarchicalModel<T> implements ArmedModel {

    // --- LAYER ---
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            ResourceLocation.m_214293_("titan_mod", "zombie_guardian"), "main");

    // --- PARTES ---
    private final ModelPart root;
    private final ModelPart head, body;
    /**
     * left_arm and right_arm are the pivots that the bow pose and m_6002_ move; the numbered arms
     * are their upper and lower segments, and shield and sword hang on the lower ones, so rotating
     * a pivot carries the whole chain.
     */
    private final ModelPart left_arm, left_arm2, left_arm3, shield;
    private final ModelPart right_arm, right_arm3, sword, right_arm2;
    private final ModelPart left_leg, right_leg;
    /**
     * shield2 hangs directly off the root rather than off an arm, so arm poses never move it.
     */
    private final ModelPart shield2;

    /**
     * Expects the root baked from createBodyLayer, so every string must match a name given there;
     * nested parts are fetched through their parent because that is where they were added, not on
     * the root.
     */
    public ZombieguardianModel(ModelPart root) {
        this.head = root.m_171324_("head");
        this.body = root.m_171324_("body");

        this.left_arm = root.m_171324_("left_arm");
        this.left_arm2 = this.left_arm.m_171324_("left_arm2");
        this.left_arm3 = this.left_arm.m_171324_("left_arm3");
        this.shield = this.left_arm3.m_171324_("shield");

        this.right_arm = root.m_171324_("right_arm");
        this.right_arm3 = this.right_arm.m_171324_("right_arm3");
        this.sword = this.right_arm3.m_171324_("sword");
        this.right_arm2 = this.right_arm.m_171324_("right_arm2");

        this.left_leg = root.m_171324_("left_leg");
        this.right_leg = root.m_171324_("right_leg");

        this.shield2 = root.m_171324_("shield2");

        this.root = root;
    }

    /**
     * Parts declared with an empty cube list, such as left_arm, right_arm, shield and shield2,
     * hold no geometry and serve only as pivots whose pose their children inherit.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // Head
        PartDefinition head = partdefinition.m_171599_("head",
                CubeListBuilder.m_171558_()
                        .m_171514_(52, 92).m_171488_(-4f, -14f, -4f, 8f, 8f, 8f, new CubeDeformation(0f))
                        .m_171514_(94, 0).m_171488_(-6f, -11f, -3f, 2f, 5f, 7f, new CubeDeformation(0f))
                        .m_171514_(94, 0).m_171480_()
                        .m_171488_(4f, -11f, -3f, 2f, 5f, 7f, new CubeDeformation(0f)).m_171555_(false),
                PartPose.m_171419_(0f, -8f, 0f));
        // cube_r1 and cube_r2 share the pivot (0, -8, -6) and use opposite angles of 0.6981 and
        // -0.6981, so the two 7 by 10 plates splay symmetrically.
        head.m_171599_("cube_r1",
                CubeListBuilder.m_171558_().m_171514_(110, 60).m_171480_()
                        .m_171488_(-6f, -7f, -1f, 7f, 10f, 2f, new CubeDeformation(0f)).m_171555_(false),
                PartPose.m_171423_(0f, -8f, -6f, 0f, 0.6981f, 0f));
        head.m_171599_("cube_r2",
                CubeListBuilder.m_171558_().m_171514_(110, 60)
                        .m_171488_(-1f, -7f, -1f, 7f, 10f, 2f, new CubeDeformation(0f)),
                PartPose.m_171423_(0f, -8f, -6f, 0f, -0.6981f, 0f));

        // Body
        partdefinition.m_171599_("body",
                CubeListBuilder.m_171558_().m_171514_(16, 16)
                        .m_171488_(-4f, -6f, -2f, 8f, 18f, 4f, new CubeDeformation(0f)),
                PartPose.m_171419_(0f, -8f, 0f));

        // Left Arm
        PartDefinition left_arm = partdefinition.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5f, -6f, 0f));
        // Segments stack below the pivot at (5, -6, 0): an offset of y 16 puts this cube at -8 to
        // 4 relative to the pivot (16 - 24 and 16 - 12), and left_arm3's offset of 28 gives 4 to
        // 16, so the two 12-unit segments meet at y 4.
        PartDefinition left_arm2 = left_arm.m_171599_("left_arm2",
                CubeListBuilder.m_171558_().m_171514_(112, 0).m_171480_()
                        .m_171488_(4f, -24f, -2f, 4f, 12f, 4f, new CubeDeformation(0f)).m_171555_(false),
                PartPose.m_171419_(-5f, 16f, 0f));
        // A height of zero makes this a flat 5 by 4 plate; its 0.48 angle mirrors the -0.48 used
        // for cube_r6 on the right arm.
        left_arm2.m_171599_("cube_r3",
                CubeListBuilder.m_171558_().m_171514_(57, 58)
                        .m_171488_(-1f, -2f, -2f, 5f, 0f, 4f, new CubeDeformation(0f)),
                PartPose.m_171423_(6f, -23f, 0f, 0f, 0f, 0.48f));

        PartDefinition left_arm3 = left_arm.m_171599_("left_arm3",
                CubeListBuilder.m_171558_().m_171514_(112, 12).m_171480_()
                        .m_171488_(4f, -24f, -2f, 4f, 12f, 4f, new CubeDeformation(0f)).m_171555_(false),
                PartPose.m_171419_(-5f, 28f, 0f));
        // The shield pivot sits at (12, 2, -11) inside left_arm3, so it moves with the lower
        // segment; cube_r4 and cube_r5 are the same 8 by 24 by 2 plate placed at two offsets and
        // angles.
        PartDefinition shield = left_arm3.m_171599_("shield", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(12f, 2f, -11f, 0f, -0.3491f, 0f));
        shield.m_171599_("cube_r4",
                CubeListBuilder.m_171558_().m_171514_(108, 102)
                        .m_171488_(-1f, -17f, -1f, 8f, 24f, 2f, new CubeDeformation(0f)),
                PartPose.m_171423_(21f, -13f, -3.25f, 0f, -0.1309f, 0f));
        shield.m_171599_("cube_r5",
                CubeListBuilder.m_171558_().m_171514_(108, 102)
                        .m_171488_(-1f, -17f, -1f, 8f, 24f, 2f, new CubeDeformation(0f)),
                PartPose.m_171423_(15f, -13f, 0f, 0f, 0.5672f, 0f));

        // Right Arm
        PartDefinition right_arm = partdefinition.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5f, -6f, 0f));
        // Mirrors the left arm: the cube spans x -8 to -4 in a child offset by +5, which is -3 to
        // 1 relative to the pivot at x -5, matching -1 to 3 around x 5 on the left.
        PartDefinition right_arm3 = right_arm.m_171599_("right_arm3",
                CubeListBuilder.m_171558_().m_171514_(112, 12)
                        .m_171488_(-8f, -24f, -2f, 4f, 12f, 4f, new CubeDeformation(0f)),
                PartPose.m_171419_(5f, 28f, 0f));
        // With zero width in x the sword is a single flat 27 by 9 plane, carried by the lower
        // right segment.
        right_arm3.m_171599_("sword",
                CubeListBuilder.m_171558_().m_171514_(0, 92)
                        .m_171488_(-17f, -27f, -8f, 0f, 27f, 9f, new CubeDeformation(0f)),
                PartPose.m_171419_(0f, 2f, 0f));

        // Upper right segment, offset 16 like left_arm2, so it spans y -8 to 4 below the pivot.
        PartDefinition right_arm2 = right_arm.m_171599_("right_arm2",
                CubeListBuilder.m_171558_().m_171514_(112, 0)
                        .m_171488_(-8f, -24f, -2f, 4f, 12f, 4f, new CubeDeformation(0f)),
                PartPose.m_171419_(5f, 16f, 0f));
        right_arm2.m_171599_("cube_r6",
                CubeListBuilder.m_171558_().m_171514_(57, 58).m_171480_()
                        .m_171488_(-4f, -2f, -2f, 5f, 0f, 4f, new CubeDeformation(0f)).m_171555_(false),
                PartPose.m_171423_(-6f, -23f, 0f, 0f, 0f, -0.48f));

        // Legs
        partdefinition.m_171599_("left_leg",
                CubeListBuilder.m_171558_().m_171514_(0, 0).m_171480_()
                        .m_171488_(-1.9f, 0f, -2f, 4f, 22f, 4f, new CubeDeformation(0f)).m_171555_(false),
                PartPose.m_171419_(1.9f, 4f, 0f));

        partdefinition.m_171599_("right_leg",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171488_(-2.1f, 0f, -2f, 4f, 22f, 4f, new CubeDeformation(0f)),
                PartPose.m_171419_(-1.9f, 4f, 0f));

        // shield2 flips the sign of the shield pivot's x and angle but has no cubes and no
        // children.
        partdefinition.m_171599_("shield2", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(-12f, 24f, -11f, 0f, 0.3491f, 0f));

        // Every texture offset above, such as (112, 12) or (108, 102), is a position on this 128
        // by 128 sheet.
        return LayerDefinition.m_171565_(meshdefinition, 128, 128);
    }

    /**
     * Runs every frame; the head and bow steps assign with =, so a step that comes later replaces
     * whatever earlier steps left on the same part.
     */
    @Override
    public void m_6973_(Entity entity, float limbSwing, float limbSwingAmount,
                        float ageInTicks, float netHeadYaw, float headPitch) {

        // Every part reachable from the root goes through m_233569_ first, so each frame starts
        // from the same baseline instead of building on the last frame's pose.
        this.m_142109_().m_171331_().forEach(ModelPart::m_233569_);

        // Limitar rotación de cabeza
        applyHeadRotation(netHeadYaw, headPitch,ageInTicks);

        // The walk animation is driven by the limb swing values alone, so it fades in and out with
        // limbSwingAmount rather than with ageInTicks.
        this.m_267799_(
                ModAnimationsDefinitions.zombie_guardianAnimation.walk,
                limbSwing,
                limbSwingAmount,
                2.0F,
                2.5F
        );

        // Only a ZombieGuardian supplies idleAnimationState, so any other entity handed to this
        // model gets no idle animation; ageInTicks times it at speed 1.
        if(entity instanceof ZombieGuardian guardian) {
            this.m_233385_(guardian.idleAnimationState,
                    ModAnimationsDefinitions.zombie_guardianAnimation.idle,
                    ageInTicks, 1f);
        }

        if (entity instanceof LivingEntity livingEntity) {
            // Both conditions must hold: the entity is using an item and that item is a BowItem;
            // any other item leaves the animated arms alone.
            if (livingEntity.m_6117_() && livingEntity.m_21211_().m_41720_() instanceof BowItem) {
                applyBowPose(livingEntity);
            }
        }

        // Assigning again after the animations makes the clamped head angles replace whatever the
        // walk or idle animation put on the head.
        applyHeadRotation(netHeadYaw, headPitch, ageInTicks);


        if (entity instanceof LivingEntity livingEntity) {
            if (livingEntity.m_6117_() && livingEntity.m_21211_().m_41720_() instanceof BowItem) {
                applyBowPose(livingEntity);
            }
        }

    }

    /**
     * Limits in degrees: yaw is symmetric at ±30, while pitch is clamped separately to -25 below
     * and 45 above.
     */
    private static final float MAX_HEAD_YAW = 30F;
    private static final float MAX_HEAD_PITCH = 45F;


    /**
     * Clamps, then converts to radians; for example a yaw of 50 becomes 30 and then about 0.5236,
     * and a pitch of -40 becomes -25 and then about -0.4363. ageInTicks plays no part.
     */
    private void applyHeadRotation(float netHeadYaw, float headPitch, float ageInTicks) {
        netHeadYaw = Mth.m_14036_(netHeadYaw, -MAX_HEAD_YAW, MAX_HEAD_YAW);
        headPitch = Mth.m_14036_(headPitch, -25F, MAX_HEAD_PITCH);

        this.head.f_104204_ = netHeadYaw * ((float)Math.PI / 180F);
        this.head.f_104203_ = headPitch * ((float)Math.PI / 180F);
    }

    /**
     * For a right-handed entity the right pivot gets -1.5 and 0.1, and the left gets -1.2 and
     * -0.2; left-handed swaps the arms and flips both yaw signs, giving -0.1 on the left and 0.2
     * on the right.
     */
    private void applyBowPose(LivingEntity entity) {
        HumanoidArm mainHand = entity.m_5737_();
        boolean isRight = mainHand == HumanoidArm.RIGHT;

        ModelPart activeArm = isRight ? this.right_arm : this.left_arm;
        ModelPart offArm = isRight ? this.left_arm : this.right_arm;

        activeArm.f_104203_ = -1.5F;
        activeArm.f_104204_ = (isRight ? 1 : -1) * 0.1F;

        offArm.f_104203_ = -1.2F;
        offArm.f_104204_ = (isRight ? -1 : 1) * 0.2F;


    }



    /**
     * Only top-level parts are drawn here; segments, shield, sword and the head plates render
     * through their parents, so any new root-level part must be added to this list to appear.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer,
                        int packedLight, int packedOverlay, float red, float green,
                        float blue, float alpha) {

        head.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        body.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        left_arm.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        right_arm.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        left_leg.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        right_leg.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }

    @Override
    public ModelPart m_142109_() {
        return root;
    }

    /**
     * Applies the chosen arm pivot's transform to poseStack, so a held item inherits that arm's
     * current pose, including the bow pose.
     */
    @Override
    public void m_6002_(HumanoidArm arm, PoseStack poseStack) {
        ModelPart part = (arm == HumanoidArm.RIGHT) ? this.right_arm : this.left_arm;
        part.m_104299_(poseStack);
    }
}
