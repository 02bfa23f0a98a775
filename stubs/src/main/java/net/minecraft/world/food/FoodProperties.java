// Stand-in for Minecraft's FoodProperties: lets titan_mod compile and run without the game.
package net.minecraft.world.food;

import java.util.function.Supplier;
import net.minecraft.world.effect.MobEffectInstance;

public class FoodProperties {
    private final int nutrition;
    private final float saturationModifier;
    FoodProperties(int nutrition, float saturationModifier) { this.nutrition = nutrition; this.saturationModifier = saturationModifier; }
    public int m_38744_() { return nutrition; }
    public float m_38745_() { return saturationModifier; }
    public static class Builder {
        private int nutrition;
        private float saturationModifier;
        public Builder m_38760_(int n) { nutrition = n; return this; }
        public Builder m_38758_(float s) { saturationModifier = s; return this; }
        public Builder m_38765_() { return this; }
        public Builder effect(Supplier<MobEffectInstance> effect, float probability) { return this; }
        public FoodProperties m_38767_() { return new FoodProperties(nutrition, saturationModifier); }
    }
}
