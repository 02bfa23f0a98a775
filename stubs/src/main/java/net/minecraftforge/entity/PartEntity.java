// Stand-in for Forge's PartEntity: lets titan_mod compile and run without the game.
package net.minecraftforge.entity;

import net.minecraft.world.entity.Entity;

public class PartEntity<T extends Entity> extends Entity {
    private final T parent;
    public PartEntity(T parent) { super(parent.m_6095_(), parent.m_9236_()); this.parent = parent; }
    public T getParent() { return parent; }
}
