// Stand-in for Minecraft's HumanoidModel: lets titan_mod compile and run without the game.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> extends EntityModel<T> implements ArmedModel {
    public HumanoidModel(ModelPart root) { }
    public void m_6002_(HumanoidArm arm, PoseStack poseStack) { }
}
