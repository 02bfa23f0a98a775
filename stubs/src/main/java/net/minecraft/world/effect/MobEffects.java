// Stand-in for Minecraft's MobEffects: lets titan_mod compile and run without the game.
package net.minecraft.world.effect;

public class MobEffects {
    /**
     * Each effect here is a plain MobEffect with colour 0 and no attribute modifiers. In the game
     * the effects have their own colours, some are subclasses, and speed, slowness, strength and
     * weakness carry attribute modifiers, so here those four change no attribute.
     */
    private static MobEffect e(MobEffectCategory c) { return new MobEffect(c, 0); }
    public static final MobEffect f_19590_ = e(MobEffectCategory.HARMFUL);
    public static final MobEffect f_19591_ = e(MobEffectCategory.BENEFICIAL);
    public static final MobEffect f_19592_ = e(MobEffectCategory.BENEFICIAL);
    public static final MobEffect f_19593_ = e(MobEffectCategory.BENEFICIAL);
    public static final MobEffect f_19595_ = e(MobEffectCategory.BENEFICIAL);
    public static final MobEffect f_19596_ = e(MobEffectCategory.BENEFICIAL);
    public static final MobEffect f_19597_ = e(MobEffectCategory.HARMFUL);
    public static final MobEffect f_19598_ = e(MobEffectCategory.BENEFICIAL);
    public static final MobEffect f_19599_ = e(MobEffectCategory.HARMFUL);
    public static final MobEffect f_19600_ = e(MobEffectCategory.BENEFICIAL);
    public static final MobEffect f_19601_ = e(MobEffectCategory.BENEFICIAL);
    public static final MobEffect f_19602_ = e(MobEffectCategory.HARMFUL);
    public static final MobEffect f_19603_ = e(MobEffectCategory.BENEFICIAL);
    public static final MobEffect f_19604_ = e(MobEffectCategory.HARMFUL);
    public static final MobEffect f_19605_ = e(MobEffectCategory.BENEFICIAL);
    public static final MobEffect f_19606_ = e(MobEffectCategory.BENEFICIAL);
    public static final MobEffect f_19607_ = e(MobEffectCategory.BENEFICIAL);
    public static final MobEffect f_19608_ = e(MobEffectCategory.BENEFICIAL);
    public static final MobEffect f_19609_ = e(MobEffectCategory.BENEFICIAL);
    public static final MobEffect f_19610_ = e(MobEffectCategory.HARMFUL);
    public static final MobEffect f_19611_ = e(MobEffectCategory.BENEFICIAL);
    public static final MobEffect f_19612_ = e(MobEffectCategory.HARMFUL);
    public static final MobEffect f_19613_ = e(MobEffectCategory.HARMFUL);
    public static final MobEffect f_19614_ = e(MobEffectCategory.HARMFUL);
    public static final MobEffect f_19615_ = e(MobEffectCategory.HARMFUL);
    public static final MobEffect f_19616_ = e(MobEffectCategory.BENEFICIAL);
    public static final MobEffect f_19617_ = e(MobEffectCategory.BENEFICIAL);
    public static final MobEffect f_19618_ = e(MobEffectCategory.BENEFICIAL);
    public static final MobEffect f_19619_ = e(MobEffectCategory.NEUTRAL);
    public static final MobEffect f_19621_ = e(MobEffectCategory.BENEFICIAL);
    public static final MobEffect f_216964_ = e(MobEffectCategory.HARMFUL);
    public static final MobEffect DAMAGE_BOOST = f_19600_;
    public static final MobEffect DAMAGE_RESISTANCE = f_19606_;
    public static final MobEffect INVISIBILITY = f_19609_;
    public static final MobEffect JUMP = f_19603_;
    public static final MobEffect MOVEMENT_SLOWDOWN = f_19597_;
    public static final MobEffect MOVEMENT_SPEED = f_19596_;
    public static final MobEffect POISON = f_19614_;
    public static final MobEffect REGENERATION = f_19605_;
    public static final MobEffect WEAKNESS = f_19613_;
}
