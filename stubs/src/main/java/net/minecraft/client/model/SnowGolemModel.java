// Stand-in for Minecraft's SnowGolemModel: lets titan_mod compile and run without the game.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

public class SnowGolemModel<T extends Entity> extends EntityModel<T> {
    public SnowGolemModel(ModelPart root) { }
}
