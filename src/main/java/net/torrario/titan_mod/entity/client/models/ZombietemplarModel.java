/*
 * Placeholder humanoid model for the ZombieTemplar, drawn by ZombietemplarRenderer with an
 * ItemInHandLayer, so it is an ArmedModel and m_6002_ moves held items to either arm.
 * Its geometry, createBodyLayer and poses are PlaceholderHumanoidModel's.
 */
package net.torrario.titan_mod.entity.client.models;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

public class ZombietemplarModel<T extends Entity> extends PlaceholderHumanoidModel<T> {

    public ZombietemplarModel(ModelPart root) {
        super(root);
    }
}
