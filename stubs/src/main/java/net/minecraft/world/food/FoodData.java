// Stand-in for Minecraft's FoodData: lets titan_mod compile and run without the game.
package net.minecraft.world.food;

public class FoodData {
    private int foodLevel = 20;
    public int m_38702_() { return foodLevel; }
    public void m_38705_(int level) { foodLevel = level; }
    public boolean m_38721_() { return foodLevel < 20; }
    public void m_38707_(int nutrition, float saturationModifier) { foodLevel = Math.min(20, foodLevel + nutrition); }
}
