// Stand-in for Minecraft's ModelPart: lets titan_mod compile and run without the game.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.stream.Stream;

public class ModelPart {
    public float f_104200_, f_104201_, f_104202_, f_104203_, f_104204_, f_104205_;
    private final PartPose initial;
    private final Map<String, ModelPart> children;
    public ModelPart(PartPose pose, Map<String, ModelPart> children) { this.initial = pose; this.children = children; m_233569_(); }
    public ModelPart m_171324_(String name) { ModelPart p = children.get(name); if (p == null) throw new NoSuchElementException("Can't find part " + name); return p; }
    public Stream<ModelPart> m_171331_() { return Stream.concat(Stream.of(this), children.values().stream().flatMap(ModelPart::m_171331_)); }
    public void m_233569_() { f_104200_ = initial.x; f_104201_ = initial.y; f_104202_ = initial.z; f_104203_ = initial.xRot; f_104204_ = initial.yRot; f_104205_ = initial.zRot; }
    /**
     * Empty here; Minecraft translates and rotates the pose stack by this part's offset and
     * angles, so callers get no transform.
     */
    public void m_104299_(PoseStack poseStack) { }
    public void m_104301_(PoseStack poseStack, VertexConsumer consumer, int light, int overlay) { }
    public void m_104306_(PoseStack poseStack, VertexConsumer consumer, int light, int overlay, float r, float g, float b, float a) { }
}
