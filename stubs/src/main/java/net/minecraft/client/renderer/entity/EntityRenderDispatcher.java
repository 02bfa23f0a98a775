// Stand-in for Minecraft's EntityRenderDispatcher: lets titan_mod compile and run without the game.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.Camera;
import net.minecraft.world.entity.EntityType;
import org.joml.Quaternionf;

public class EntityRenderDispatcher {
    public final Camera f_114358_ = new Camera();
    public final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
    public Quaternionf m_253208_() { return new Quaternionf(); }
}
