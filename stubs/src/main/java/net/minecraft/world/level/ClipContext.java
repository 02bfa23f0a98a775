// Stand-in for Minecraft's ClipContext: lets titan_mod compile and run without the game.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class ClipContext {
    final Vec3 from, to;
    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) { this.from = from; this.to = to; }
    public enum Block { COLLIDER }
    public enum Fluid { NONE, ANY }
}
