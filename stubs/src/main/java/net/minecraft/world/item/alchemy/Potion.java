// Stand-in for Minecraft's Potion: lets titan_mod compile and run without the game.
package net.minecraft.world.item.alchemy;

import java.util.List;
import net.minecraft.world.effect.MobEffectInstance;

public class Potion {
    private final List<MobEffectInstance> effects;
    public Potion(MobEffectInstance... effects) { this.effects = List.of(effects); }
    public List<MobEffectInstance> m_43488_() { return effects; }
}
