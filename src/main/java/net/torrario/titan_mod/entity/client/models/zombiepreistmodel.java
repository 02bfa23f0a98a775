/*
 * Placeholder humanoid model for the ZombiePriest, drawn by zombiepreistrenderer with an
 * ItemInHandLayer, so it is an ArmedModel and m_6002_ moves held items to either arm.
 * Its geometry, createBodyLayer and poses are PlaceholderHumanoidModel's.
 */
package net.torrario.titan_mod.entity.client.models;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

public class zombiepreistmodel<T extends Entity> extends PlaceholderHumanoidModel<T> {

    public zombiepreistmodel(ModelPart root) {
        super(root);
    }
}
