/*
 * Builds and animates a slim humanoid skeleton model with a head, headwear shell, tilted back
 * plate and thin limbs on a 66 by 99 texture. createBodyLayer defines the mesh, and the
 * constructor fetches the parts by the same names. Each frame m_6973_ restores every part, clamps
 * the head, plays the walk and idle animations, adds an attack swing to the right arm, and finally
 * forces a bow pose while a bow is drawn. m_7695_ draws the top-level parts, and m_6002_ positions
 * held items on either arm.
 */
package net.torrario.titan_mod.entity.client.models;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.torrario.titan_mod.entity.animations.ModAnimationsDefinitions;
import net.torrario.titan_mod.entity.custom.normalspawns.loyaliststier1.Skeletonloyalist;
import net.torrario.titan_mod.entity.custom.summonedmobs.SummonedSkeletonLoyalist;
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

public class skeletonloyalistmodel<T extends Entity> extends HierarchicalModel<T> implements ArmedModel {

    private final ModelPart root;
    private final ModelPart head;
    private final ModelPart headwear;
    private final ModelPart body;
    private final ModelPart left_arm;
    private final ModelPart right_arm;
    private final ModelPart left_leg;
    private final ModelPart right_leg;

    /**
     * headwear is looked up through head because it was added as the head's child, not the root's.
     */
    public skeletonloyalistmodel(ModelPart root) {
        this.root = root;

        this.head = root.m_171324_("head");
        this.headwear = this.head.m_171324_("headwear");
        this.body =  root.m_171324_("body");
        this.left_arm = root.m_171324_("left_arm");
        this.right_arm = root.m_171324_("right_arm");
        this.left_leg = root.m_171324_("left_leg");
        this.right_leg = root.m_171324_("right_leg");

    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // Head, body and arm pivots sit at y 0 to 2, and the legs at y 12, so a 12-tall body from
        // y 0 meets the 12-unit legs exactly at y 12.
        PartDefinition head = partdefinition.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(1, 66).m_171481_(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // The four ornaments form mirrored pairs: cube_r1 and cube_r4 at x ±5 with angles ∓0.2182,
        // and cube_r2 and cube_r3 at x ±7 with angles ±0.2618.
        head.m_171599_("cube_r1", CubeListBuilder.m_171558_().m_171514_(21, 78).m_171480_().m_171481_(-1.0F, -2.0F, -1.0F, 5.0F, 2.0F, 2.0F).m_171555_(false), PartPose.m_171423_(5.0F, -3.0F, 0.0F, 0.0F, 0.0F, -0.2182F));

        head.m_171599_("cube_r2", CubeListBuilder.m_171558_().m_171514_(1, 88).m_171480_().m_171481_(-2.0F, -3.0F, -1.0F, 2.0F, 4.0F, 2.0F).m_171555_(false), PartPose.m_171423_(7.0F, -5.0F, 0.0F, 0.0F, 0.0F, 0.2618F));

        head.m_171599_("cube_r3", CubeListBuilder.m_171558_().m_171514_(1, 89).m_171481_(0.0F, -3.0F, -1.0F, 2.0F, 4.0F, 2.0F), PartPose.m_171423_(-7.0F, -5.0F, 0.0F, 0.0F, 0.0F, -0.2618F));

        head.m_171599_("cube_r4", CubeListBuilder.m_171558_().m_171514_(17, 78).m_171481_(-4.0F, -2.0F, -1.0F, 5.0F, 2.0F, 2.0F), PartPose.m_171423_(-5.0F, -3.0F, 0.0F, 0.0F, 0.0F, 0.2182F));

        // CubeDeformation 0.5 grows the 8-unit cube by 0.5 on each side, so the headwear is 9
        // units across and wraps the head box; its y of -7.5 shifts it half a unit down.
        head.m_171599_("headwear", CubeListBuilder.m_171558_().m_171514_(33, 66).m_171488_(-4.0F, -7.5F, -4.0F, 8.0F, 8.0F, 8.0F, new CubeDeformation(0.5F)), PartPose.f_171404_);

        PartDefinition body = partdefinition.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(17, 82).m_171481_(-4.0F, 0.0F, -2.0F, 8.0F, 12.0F, 4.0F), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // The body spans z -2 to 2; this 8 by 12 by 2 plate pivots at z 2 and covers z 2 to 4
        // before its 0.3054 tilt, so it lies against the body's back face.
        body.m_171599_("cube_r5", CubeListBuilder.m_171558_().m_171514_(1, 1).m_171481_(-5.0F, -2.0F, 0.0F, 8.0F, 12.0F, 2.0F), PartPose.m_171423_(1.0F, 3.0F, 2.0F, 0.3054F, 0.0F, 0.0F));

        partdefinition.m_171599_("left_arm", CubeListBuilder.m_171558_().m_171514_(41, 82).m_171480_().m_171481_(-1.0F, -2.0F, -1.0F, 2.0F, 12.0F, 2.0F).m_171555_(false), PartPose.m_171419_(5.0F, 2.0F, 0.0F));

        partdefinition.m_171599_("right_arm", CubeListBuilder.m_171558_().m_171514_(41, 82).m_171481_(-1.0F, -2.0F, -1.0F, 2.0F, 12.0F, 2.0F), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));

        // Legs sit 2 units either side of centre, and both cubes start 1.1 forward of a pivot
        // moved 0.1 back, netting z -1 to 1.
        partdefinition.m_171599_("left_leg", CubeListBuilder.m_171558_().m_171514_(1, 82).m_171480_().m_171481_(-1.0F, 0.0F, -1.1F, 2.0F, 12.0F, 2.0F).m_171555_(false), PartPose.m_171419_(2.0F, 12.0F, 0.1F));

        partdefinition.m_171599_("right_leg", CubeListBuilder.m_171558_().m_171514_(1, 82).m_171481_(-1.0F, 0.0F, -1.1F, 2.0F, 12.0F, 2.0F), PartPose.m_171419_(-2.0F, 12.0F, 0.1F));

        // Texture offsets above, up to (41, 82) and (1, 89), are positions on this 66 by 99 sheet.
        return LayerDefinition.m_171565_(meshdefinition, 66, 99);
    }

    /**
     * The swing is added onto whatever the animations left on the right arm, and the bow pose runs
     * last, so it decides both arms' first two rotations whenever a bow is drawn.
     */
    @Override
    public void m_6973_(Entity entity, float limbSwing, float limbSwingAmount,
                        float ageInTicks, float netHeadYaw, float headPitch) {

        // Restoring every part first keeps the += in animateSwing from piling up across frames.
        this.m_142109_().m_171331_().forEach(ModelPart::m_233569_);

        applyHeadRotation(netHeadYaw, headPitch,ageInTicks);

        this.m_267799_(
                ModAnimationsDefinitions.skeleton_Converted_ConvertedAnimation.walkloyalist,
                limbSwing,
                limbSwingAmount,
                2.0F,
                2.5F
        );

        // Both loyalists this model draws keep an idleAnimationState; the summoned one is not a
        // Skeletonloyalist, so its own is read.
        this.m_233385_(
                entity instanceof SummonedSkeletonLoyalist summoned ? summoned.idleAnimationState : ((Skeletonloyalist) entity).idleAnimationState,
                ModAnimationsDefinitions.skeleton_Converted_ConvertedAnimation.idleloyalist,
                ageInTicks, 1f);

        if (entity instanceof LivingEntity livingEntity) {
            // m_21324_ gives the attack progress for this partial tick; only the right arm is
            // moved, at speed 1.0.
            this.animateSwing(livingEntity.m_21324_(ageInTicks - livingEntity.f_19797_), this.right_arm, this.left_arm, 1.0f);

            if (livingEntity.m_6117_() && livingEntity.m_21211_().m_41720_() instanceof BowItem) {
                applyBowPose(livingEntity);
            }
        }

    }

    /**
     * Limits in degrees: yaw ±30, and pitch from -25 up to 45.
     */
    private static final float MAX_HEAD_YAW = 30F;
    private static final float MAX_HEAD_PITCH = 45F;


    /**
     * For example a pitch of 60 clamps to 45 and becomes about 0.7854 radians, while a yaw of -10
     * passes unchanged and becomes about -0.1745; pAgeInTicks is not used.
     */
    private void applyHeadRotation(float pNetHeadYaw, float pHeadPitch, float pAgeInTicks) {
        pNetHeadYaw = Mth.m_14036_(pNetHeadYaw, -MAX_HEAD_YAW, MAX_HEAD_YAW);
        pHeadPitch = Mth.m_14036_(pHeadPitch, -25F, MAX_HEAD_PITCH);

        this.head.f_104204_ = pNetHeadYaw * ((float)Math.PI / 180F);  // convierte a radianes
        this.head.f_104203_ = pHeadPitch * ((float)Math.PI / 180F);
    }



    /**
     * A right-handed skeleton gets right arm -1.5 and 0.1, left arm -1.2 and -0.2; left-handed
     * swaps arms and flips the yaw signs.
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
     * Does nothing when pSwingProgress is 0. At 0.5, swingSin is m_14031_ of 0.5π and easedSin is
     * m_14031_ of 0.75π, since 1 - (1 - 0.5) squared is 0.75; both are scaled by pSpeed and added
     * to the current angles.
     */
    protected void animateSwing(float pSwingProgress, ModelPart pRightArm, ModelPart pLeftArm, float pSpeed) {
        if (pSwingProgress > 0.0F) {
            float swingSin = Mth.m_14031_(pSwingProgress * (float)Math.PI);
            float easedSin = Mth.m_14031_((1.0F - (1.0F - pSwingProgress) * (1.0F - pSwingProgress)) * (float)Math.PI);
            pRightArm.f_104203_ -= swingSin * 1.2F * pSpeed;
            pRightArm.f_104204_ += easedSin * 0.4F * pSpeed;
            // The bow pose never writes this third rotation, so it keeps its swing offset even
            // while the bow pose applies.
            pRightArm.f_104205_ += Mth.m_14031_(pSwingProgress * (float)Math.PI) * -0.4F * pSpeed;

        }
    }

    /**
     * headwear and the head ornaments draw through head, and the back plate through body, so only
     * these six parts need direct calls.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer,
                        int packedLight, int packedOverlay,
                        float red, float green, float blue, float alpha) {

        // Renderizamos todas las partes del modelo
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
     * Looks the arm up from the root by name each call; it is the same part held in right_arm or
     * left_arm, so held items follow that arm's final pose.
     */
    @Override
    public void m_6002_(HumanoidArm humanoidArm, PoseStack poseStack) {
        this.root.m_171324_(humanoidArm == HumanoidArm.RIGHT ? "right_arm" : "left_arm").m_104299_(poseStack);
    }
}
