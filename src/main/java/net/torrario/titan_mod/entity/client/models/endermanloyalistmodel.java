/*
 * Placeholder humanoid model shared by the Endermanloyalist and the Endermanpreist renderers, so
 * it never casts the entity to either type. It is an ArmedModel for the loyalist's ItemInHandLayer,
 * and m_6002_ moves held items to either arm.
 * Its geometry, createBodyLayer and poses are PlaceholderHumanoidModel's.
 */
package net.torrario.titan_mod.entity.client.models;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

public class endermanloyalistmodel<T extends Entity> extends PlaceholderHumanoidModel<T> {

    public endermanloyalistmodel(ModelPart root) {
        super(root);
    }
}
