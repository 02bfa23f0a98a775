/*
 * Holds fixed food definitions. Each is a FoodProperties built once when the class initializes and
 * then shared by any item that uses it. Every chain sets two numbers through m_38760_ and
 * m_38758_, calls m_38765_, adds effects, and ends with m_38767_, which returns the finished
 * FoodProperties stored in the field. Each effect pairs a MobEffectInstance with a chance from 0
 * to 1 of being applied when the food is eaten. The instance is built from an effect, a duration
 * in game ticks and a zero-based amplifier. The fields share no mutable state and do not depend on
 * each other's order.
 */
package net.torrario.titan_mod.item;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.food.FoodProperties;

public class ModFoods {

    public static final FoodProperties GOLDEN_BREAD = new FoodProperties.Builder()
            .m_38760_(8).m_38758_(1.2f).m_38765_()
            .effect(() -> new MobEffectInstance(MobEffects.f_19605_, 200, 0), 1.0f)
            .effect(() -> new MobEffectInstance(MobEffects.f_19601_, 1, 1), 1.0f)
            .effect(() -> new MobEffectInstance(MobEffects.f_19617_, 600, 1), 1.0f)
            .effect(() -> new MobEffectInstance(MobEffects.f_19607_, 1200, 0), 1.0f)
            .m_38767_();

    /**
     * Uses the same first two builder values as GOLDEN_BREAD (8 and 1.2f) and differs only in its
     * effects. Amplifier 3 on the 1200-tick entry gives level IV for one minute.
     */
    public static final FoodProperties DIAMOND_BREAD = new FoodProperties.Builder()
            .m_38760_(8).m_38758_(1.2f).m_38765_()
            .effect(() -> new MobEffectInstance(MobEffects.f_19605_, 400, 1), 1.0f)
            .effect(() -> new MobEffectInstance(MobEffects.f_19617_, 1200, 3), 1.0f)
            .effect(() -> new MobEffectInstance(MobEffects.f_19607_, 2400, 0), 1.0f)
            .effect(() -> new MobEffectInstance(MobEffects.f_19606_, 600, 1), 1.0f)
            .effect(() -> new MobEffectInstance(MobEffects.f_19616_, 600, 2), 1.0f)
            .m_38767_();

    /**
     * Nine effects, all certain. The highest amplifier, 6, is level VII, and 1800 ticks is 90
     * seconds. Each field builds its own chain, so editing an effect here leaves the same effect
     * in other foods unchanged.
     */
    public static final FoodProperties VELKARITE_BREAD = new FoodProperties.Builder()
            .m_38760_(20).m_38758_(3.0f).m_38765_()
            .effect(() -> new MobEffectInstance(MobEffects.f_19605_, 400, 3), 1.0f)
            .effect(() -> new MobEffectInstance(MobEffects.f_19617_, 1200, 5), 1.0f)
            .effect(() -> new MobEffectInstance(MobEffects.f_19606_, 600, 3), 1.0f)
            .effect(() -> new MobEffectInstance(MobEffects.f_19607_, 2400, 0), 1.0f)
            .effect(() -> new MobEffectInstance(MobEffects.f_19616_, 1200, 3), 1.0f)
            .effect(() -> new MobEffectInstance(MobEffects.f_19600_, 600, 6), 1.0f)
            .effect(() -> new MobEffectInstance(MobEffects.f_19596_, 600, 3), 1.0f)
            .effect(() -> new MobEffectInstance(MobEffects.f_19603_, 600, 1), 1.0f)
            .effect(() -> new MobEffectInstance(MobEffects.f_19621_, 1800, 1), 1.0f)
            .m_38767_();

    /**
     * The 100-tick entry with amplifier 7 lasts five seconds at level VIII, while the 2000-tick
     * entry lasts 100 seconds at level III.
     */
    public static final FoodProperties DIAMOND_COOKIE = new FoodProperties.Builder()
            .m_38760_(6).m_38758_(1.5f).m_38765_()
            .effect(() -> new MobEffectInstance(MobEffects.f_19596_, 2000, 2), 1.0f)
            .effect(() -> new MobEffectInstance(MobEffects.f_19621_, 600, 0), 1.0f)
            .effect(() -> new MobEffectInstance(MobEffects.f_19598_, 100, 7), 1.0f)
            .effect(() -> new MobEffectInstance(MobEffects.f_19618_, 200, 3), 1.0f)
            .m_38767_();

    /**
     * The 0.5f chance on the second effect gives it an even chance on each bite, so over ten bites
     * about five apply it. The other three effects always apply.
     */
    public static final FoodProperties GOLDEN_COOKIE = new FoodProperties.Builder()
            .m_38760_(6).m_38758_(1.5f).m_38765_()
            .effect(() -> new MobEffectInstance(MobEffects.f_19596_, 500, 0), 1.0f)
            .effect(() -> new MobEffectInstance(MobEffects.f_19621_, 600, 0), 0.5f)
            .effect(() -> new MobEffectInstance(MobEffects.f_19598_, 700, 1), 1.0f)
            .effect(() -> new MobEffectInstance(MobEffects.f_19606_, 200, 0), 1.0f)
            .m_38767_();

    /**
     * Eight certain effects. 900 ticks is 45 seconds, and amplifier 4 on that first entry is level
     * V.
     */
    public static final FoodProperties ORILLIUM_BREAD = new FoodProperties.Builder()
            .m_38760_(14).m_38758_(2.0f).m_38765_()
            .effect(() -> new MobEffectInstance(MobEffects.f_19605_, 900, 4), 1.0f)
            .effect(() -> new MobEffectInstance(MobEffects.f_19617_, 600, 2), 1.0f)
            .effect(() -> new MobEffectInstance(MobEffects.f_19606_, 400, 0), 1.0f)
            .effect(() -> new MobEffectInstance(MobEffects.f_19600_, 400, 1), 1.0f)
            .effect(() -> new MobEffectInstance(MobEffects.f_19607_, 1200, 0), 1.0f)
            .effect(() -> new MobEffectInstance(MobEffects.f_19616_, 600, 1), 1.0f)
            .effect(() -> new MobEffectInstance(MobEffects.f_19596_, 900, 0), 1.0f)
            .effect(() -> new MobEffectInstance(MobEffects.f_19619_, 1200, 0), 1.0f)
            .m_38767_();

    /**
     * Three certain effects. The first runs 200 ticks (10 seconds) at level III.
     */
    public static final FoodProperties DIAMOND_APPLE = new FoodProperties.Builder()
            .m_38760_(10).m_38758_(1.8f).m_38765_()
            .effect(() -> new MobEffectInstance(MobEffects.f_19605_, 200, 2), 1.0f)
            .effect(() -> new MobEffectInstance(MobEffects.f_19617_, 600, 1), 1.0f)
            .effect(() -> new MobEffectInstance(MobEffects.f_19606_, 700, 1), 1.0f)
            .m_38767_();

    /**
     * 1300 ticks is 65 seconds at level II. The 100-tick entry is five seconds at level III.
     */
    public static final FoodProperties CERULITE_COOKIE = new FoodProperties.Builder()
            .m_38760_(8).m_38758_(1.5f).m_38765_()
            .effect(() -> new MobEffectInstance(MobEffects.f_19611_, 1200, 0), 1.0f)
            .effect(() -> new MobEffectInstance(MobEffects.f_19621_, 1000, 0), 1.0f)
            .effect(() -> new MobEffectInstance(MobEffects.f_19596_, 1300, 1), 1.0f)
            .effect(() -> new MobEffectInstance(MobEffects.f_19601_, 100, 2), 1.0f)
            .m_38767_();

    /**
     * The first effect runs 300 ticks, which is 15 seconds, at level II. The other three run 30 to
     * 45 seconds.
     */
    public static final FoodProperties CERULITE_APPLE = new FoodProperties.Builder()
            .m_38760_(12).m_38758_(2.0f).m_38765_()
            .effect(() -> new MobEffectInstance(MobEffects.f_19605_, 300, 1), 1.0f)
            .effect(() -> new MobEffectInstance(MobEffects.f_19617_, 900, 1), 1.0f)
            .effect(() -> new MobEffectInstance(MobEffects.f_19606_, 400, 0), 1.0f)
            .effect(() -> new MobEffectInstance(MobEffects.f_19595_, 600, 0), 1.0f)
            .m_38767_();

    /**
     * Three certain effects. The shortest is 200 ticks (10 seconds) at level II.
     */
    public static final FoodProperties ORILLIUM_COOKIE = new FoodProperties.Builder()
            .m_38760_(9).m_38758_(1.8f).m_38765_()
            .effect(() -> new MobEffectInstance(MobEffects.f_19607_, 400, 0), 1.0f)
            .effect(() -> new MobEffectInstance(MobEffects.f_19608_, 300, 0), 1.0f)
            .effect(() -> new MobEffectInstance(MobEffects.f_19603_, 200, 1), 1.0f)
            .m_38767_();

    /**
     * 3000 ticks is two and a half minutes, the longest duration in this class.
     */
    public static final FoodProperties ORILLIUM_APPLE = new FoodProperties.Builder()
            .m_38760_(14).m_38758_(2.2f).m_38765_()
            .effect(() -> new MobEffectInstance(MobEffects.f_19605_, 1200, 1), 1.0f)
            .effect(() -> new MobEffectInstance(MobEffects.f_19606_, 1500, 1), 1.0f)
            .effect(() -> new MobEffectInstance(MobEffects.f_19607_, 1200, 0), 1.0f)
            .effect(() -> new MobEffectInstance(MobEffects.f_19591_, 3000, 0), 1.0f)
            .m_38767_();

    /**
     * Sets the largest builder values here, 45 and 7.9f. Amplifier 7 on the 700-tick entry gives
     * level VIII for 35 seconds.
     */
    public static final FoodProperties VELKARITE_COOKIE = new FoodProperties.Builder()
            .m_38760_(45).m_38758_(7.9f).m_38765_()
            .effect(() -> new MobEffectInstance(MobEffects.f_19600_, 700, 7), 1.0f)
            .effect(() -> new MobEffectInstance(MobEffects.f_19596_, 600, 6), 1.0f)
            .effect(() -> new MobEffectInstance(MobEffects.f_19609_, 1500, 0), 1.0f)
            .effect(() -> new MobEffectInstance(MobEffects.f_19603_, 900, 5), 1.0f)
            .effect(() -> new MobEffectInstance(MobEffects.f_19616_, 1200, 2), 1.0f)
            .m_38767_();

    /**
     * Amplifier 10 is level XI, the highest in this class. The two 600-tick entries last 30
     * seconds.
     */
    public static final FoodProperties VELKARITE_APPLE = new FoodProperties.Builder()
            .m_38760_(16).m_38758_(2.8f).m_38765_()
            .effect(() -> new MobEffectInstance(MobEffects.f_19605_, 900, 10), 1.0f)
            .effect(() -> new MobEffectInstance(MobEffects.f_19617_, 1200,  7), 1.0f)
            .effect(() -> new MobEffectInstance(MobEffects.f_19606_, 1500,  2), 1.0f)
            .effect(() -> new MobEffectInstance(MobEffects.f_19607_, 1800,  0), 1.0f)
            .effect(() -> new MobEffectInstance(MobEffects.f_19591_, 600,  0), 1.0f)
            .effect(() -> new MobEffectInstance(MobEffects.f_19595_, 600,  1), 1.0f)
            .effect(() -> new MobEffectInstance(MobEffects.f_19616_, 700,  4), 1.0f)
            .m_38767_();
}
