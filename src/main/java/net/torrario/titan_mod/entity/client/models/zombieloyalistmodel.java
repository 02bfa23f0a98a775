/*
 * Placeholder humanoid model for the Zombieloyalist, drawn by zombieloyalistrenderer with an
 * ItemInHandLayer, so it is an ArmedModel and m_6002_ moves held items to either arm. ModEventBusClientEvents
 * also registers this geometry under CREEPER_TITAN_LAYER.
 * Its geometry, createBodyLayer and poses are PlaceholderHumanoidModel's.
 */
package net.torrario.titan_mod.entity.client.models;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

public class zombieloyalistmodel<T extends Entity> extends PlaceholderHumanoidModel<T> {

    public zombieloyalistmodel(ModelPart root) {
        super(root);
    }
}
