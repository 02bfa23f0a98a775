// Stand-in for Minecraft's EntityModel: lets titan_mod compile and run without the game.
package net.minecraft.client.model;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.entity.Entity;

public class EntityModel<T extends Entity> extends Model {
    public boolean f_102610_;
    protected EntityModel() { super(RenderType::m_110458_); }
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) { }
    public void m_6839_(T entity, float limbSwing, float limbSwingAmount, float partialTick) { }
    /**
     * Only this one flag is copied here; Minecraft also copies attack time and riding state.
     */
    public void m_102624_(EntityModel<T> other) { other.f_102610_ = f_102610_; }
}
