// Stand-in for Minecraft's FoodProperties: lets titan_mod compile and run without the game.
package net.minecraft.world.food;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.world.effect.MobEffectInstance;

public class FoodProperties {
    private final int nutrition;
    private final float saturationModifier;
    private final boolean canAlwaysEat;
    private final List<Map.Entry<Supplier<MobEffectInstance>, Float>> effects;
    FoodProperties(int nutrition, float saturationModifier, boolean canAlwaysEat, List<Map.Entry<Supplier<MobEffectInstance>, Float>> effects) { this.nutrition = nutrition; this.saturationModifier = saturationModifier; this.canAlwaysEat = canAlwaysEat; this.effects = effects; }
    public int m_38744_() { return nutrition; }
    public float m_38745_() { return saturationModifier; }
    public boolean m_38747_() { return canAlwaysEat; }
    /**
     * Gives Map.Entry pairs, where the game's method gives DataFixerUpper Pair values.
     */
    public List<Map.Entry<MobEffectInstance, Float>> m_38749_() { List<Map.Entry<MobEffectInstance, Float>> out = new ArrayList<>(); for (var e : effects) out.add(new AbstractMap.SimpleEntry<>(e.getKey().get(), e.getValue())); return out; }
    public static class Builder {
        private int nutrition;
        private float saturationModifier;
        private boolean canAlwaysEat;
        private final List<Map.Entry<Supplier<MobEffectInstance>, Float>> effects = new ArrayList<>();
        public Builder m_38760_(int n) { nutrition = n; return this; }
        public Builder m_38758_(float s) { saturationModifier = s; return this; }
        public Builder m_38765_() { canAlwaysEat = true; return this; }
        public Builder effect(Supplier<MobEffectInstance> effect, float probability) { effects.add(new AbstractMap.SimpleEntry<>(effect, probability)); return this; }
        public FoodProperties m_38767_() { return new FoodProperties(nutrition, saturationModifier, canAlwaysEat, List.copyOf(effects)); }
    }
}
