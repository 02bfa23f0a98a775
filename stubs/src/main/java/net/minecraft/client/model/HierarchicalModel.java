// Stand-in for Minecraft's HierarchicalModel: lets titan_mod compile and run without the game.
package net.minecraft.client.model;

import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;

public abstract class HierarchicalModel<E extends Entity> extends EntityModel<E> {
    public abstract ModelPart m_142109_();
    /**
     * Empty here; Minecraft applies the animation's keyframes to the model parts.
     */
    protected void m_233385_(AnimationState state, AnimationDefinition animation, float ageInTicks, float speed) { }
    protected void m_267799_(AnimationDefinition animation, float limbSwing, float limbSwingAmount, float maxSpeed, float scale) { }
}
