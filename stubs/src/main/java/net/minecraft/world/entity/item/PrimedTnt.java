// Stand-in for Minecraft's PrimedTnt: lets titan_mod compile and run without the game.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class PrimedTnt extends Entity {
    private int fuse;
    public PrimedTnt(EntityType<? extends PrimedTnt> type, Level level) { super(type, level); }
    public void m_32085_(int fuse) { this.fuse = fuse; }
    public void m_8119_() { super.m_8119_(); if (--fuse <= 0) m_146870_(); }
}
