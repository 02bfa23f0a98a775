/*
 * Declares the mod's potions in a DeferredRegister under the titan_mod namespace, three per
 * effect: a base and a long version at amplifier 0, and a strong version at amplifier 1 with a
 * shorter duration. Harmful and beneficial effects use separate duration tables, all counted in
 * ticks at 20 per second. reg wraps each potion in a supplier, so nothing is built until
 * register(bus) has attached POTIONS and the potion registry is filled. ModBrewing reads these
 * RegistryObjects to build its recipes.
 */
package net.torrario.titan_mod.effects.potions;

import net.torrario.titan_mod.effects.ModEffects;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModPotions {

    /**
     * Must stay declared above the reg(...) fields, because static fields initialize in source
     * order and a reg call running earlier would find POTIONS null.
     */
    public static final DeferredRegister<Potion> POTIONS =
            DeferredRegister.create(ForgeRegistries.POTIONS, "titan_mod");

    /**
     * HARM durations are 900 ticks (45 s) base, 1800 (90 s) long and 440 (22 s) strong, so the
     * strong form gives up more than half the base time in exchange for amplifier 1.
     */
    private static final int HARM_BASE = 45 * 20;
    private static final int HARM_LONG = 90 * 20;
    private static final int HARM_STRONG = 22 * 20;

    /**
     * BUFF durations are 3600 ticks (3 min) base, 9600 (8 min) long and 1800 (90 s) strong.
     */
    private static final int BUFF_BASE = 3 * 60 * 20;
    private static final int BUFF_LONG = 8 * 60 * 20;
    private static final int BUFF_STRONG = 90 * 20;

    /**
     * The name becomes the registry path, for example titan_mod:hexflame; ticks and amplifier go
     * straight into the single MobEffectInstance the potion carries.
     */
    private static RegistryObject<Potion> reg(
            String name,
            RegistryObject<? extends MobEffect> effect,
            int ticks,
            int amplifier
    ) {
        // effect.get() sits inside the supplier, so the effect is resolved only when the potion
        // registry is filled, not when this class loads.
        return POTIONS.register(name, () ->
                new Potion(new MobEffectInstance(effect.get(), ticks, amplifier)));
    }

    public static final RegistryObject<Potion> HEXFLAME =
            reg("hexflame", ModEffects.Hexflame, HARM_BASE, 0);

    public static final RegistryObject<Potion> LONG_HEXFLAME =
            reg("long_hexflame", ModEffects.Hexflame, HARM_LONG, 0);

    /**
     * Amplifier 1 is one level above base, so effects that scale by amplifier + 1 double:
     * VoidSicknessEffect goes from 100,000 to 200,000 and IronhideHandler from 5 to 10.
     */
    public static final RegistryObject<Potion> STRONG_HEXFLAME =
            reg("strong_hexflame", ModEffects.Hexflame, HARM_STRONG, 1);

    /**
     * Paths are used exactly as written, here without an underscore (elementalannihilation);
     * renaming one changes the id that potion items store.
     */
    public static final RegistryObject<Potion> ELEMENTAL_ANNIHILATION =
            reg("elementalannihilation", ModEffects.ElementalAnnihilationEffect, HARM_BASE, 0);

    public static final RegistryObject<Potion> LONG_ELEMENTAL_ANNIHILATION =
            reg("long_elementalannihilation", ModEffects.ElementalAnnihilationEffect, HARM_LONG, 0);

    public static final RegistryObject<Potion> STRONG_ELEMENTAL_ANNIHILATION =
            reg("strong_elementalannihilation", ModEffects.ElementalAnnihilationEffect, HARM_STRONG, 1);

    public static final RegistryObject<Potion> SNOWSTORM_FROSTBITE =
            reg("snowstorm_frostbite", ModEffects.SNOWSTORM_FROSTBITE, HARM_BASE, 0);

    public static final RegistryObject<Potion> LONG_SNOWSTORM_FROSTBITE =
            reg("long_snowstorm_frostbite", ModEffects.SNOWSTORM_FROSTBITE, HARM_LONG, 0);

    public static final RegistryObject<Potion> STRONG_SNOWSTORM_FROSTBITE =
            reg("strong_snowstorm_frostbite", ModEffects.SNOWSTORM_FROSTBITE, HARM_STRONG, 1);

    public static final RegistryObject<Potion> WITHERING_PLAGUE =
            reg("withering_plague", ModEffects.WITHERING_PLAGUE, HARM_BASE, 0);

    public static final RegistryObject<Potion> LONG_WITHERING_PLAGUE =
            reg("long_withering_plague", ModEffects.WITHERING_PLAGUE, HARM_LONG, 0);

    public static final RegistryObject<Potion> STRONG_WITHERING_PLAGUE =
            reg("strong_withering_plague", ModEffects.WITHERING_PLAGUE, HARM_STRONG, 1);

    public static final RegistryObject<Potion> VOID_SICKNESS =
            reg("void_sickness", ModEffects.VOID_SICKNESS, HARM_BASE, 0);

    public static final RegistryObject<Potion> LONG_VOID_SICKNESS =
            reg("long_void_sickness", ModEffects.VOID_SICKNESS, HARM_LONG, 0);

    public static final RegistryObject<Potion> STRONG_VOID_SICKNESS =
            reg("strong_void_sickness", ModEffects.VOID_SICKNESS, HARM_STRONG, 1);

    public static final RegistryObject<Potion> CATACLYSMIC_BURN =
            reg("cataclysmic_burn", ModEffects.CATACLYSMIC_BURN, HARM_BASE, 0);

    public static final RegistryObject<Potion> LONG_CATACLYSMIC_BURN =
            reg("long_cataclysmic_burn", ModEffects.CATACLYSMIC_BURN, HARM_LONG, 0);

    public static final RegistryObject<Potion> STRONG_CATACLYSMIC_BURN =
            reg("strong_cataclysmic_burn", ModEffects.CATACLYSMIC_BURN, HARM_STRONG, 1);

    /**
     * Beneficial effects switch to the BUFF durations, so strong Ironhide lasts 1800 ticks at
     * amplifier 1.
     */
    public static final RegistryObject<Potion> IRONHIDE =
            reg("ironhide", ModEffects.IRONHIDE, BUFF_BASE, 0);

    public static final RegistryObject<Potion> LONG_IRONHIDE =
            reg("long_ironhide", ModEffects.IRONHIDE, BUFF_LONG, 0);

    public static final RegistryObject<Potion> STRONG_IRONHIDE =
            reg("strong_ironhide", ModEffects.IRONHIDE, BUFF_STRONG, 1);

    public static final RegistryObject<Potion> CLEANSING_AURA =
            reg("cleansing_aura", ModEffects.CLEANSING_AURA, BUFF_BASE, 0);

    public static final RegistryObject<Potion> LONG_CLEANSING_AURA =
            reg("long_cleansing_aura", ModEffects.CLEANSING_AURA, BUFF_LONG, 0);

    public static final RegistryObject<Potion> STRONG_CLEANSING_AURA =
            reg("strong_cleansing_aura", ModEffects.CLEANSING_AURA, BUFF_STRONG, 1);

    public static final RegistryObject<Potion> TRUE_SIGHT =
            reg("true_sight", ModEffects.TRUE_SIGHT, BUFF_BASE, 0);

    public static final RegistryObject<Potion> LONG_TRUE_SIGHT =
            reg("long_true_sight", ModEffects.TRUE_SIGHT, BUFF_LONG, 0);

    public static final RegistryObject<Potion> STRONG_TRUE_SIGHT =
            reg("strong_true_sight", ModEffects.TRUE_SIGHT, BUFF_STRONG, 1);

    /**
     * Uses the same unseparated path style as elementalannihilation, carried into its long_ and
     * strong_ forms.
     */
    public static final RegistryObject<Potion> ABYSSAL_BLEEDING =
            reg("abyssalbleeding", ModEffects.AbyssalBleedingEffect, HARM_BASE, 0);

    public static final RegistryObject<Potion> LONG_ABYSSAL_BLEEDING =
            reg("long_abyssalbleeding", ModEffects.AbyssalBleedingEffect, HARM_LONG, 0);

    public static final RegistryObject<Potion> STRONG_ABYSSAL_BLEEDING =
            reg("strong_abyssalbleeding", ModEffects.AbyssalBleedingEffect, HARM_STRONG, 1);

    public static final RegistryObject<Potion> ELECTRIFIED =
            reg("electrified", ModEffects.ELECTRIFIED, HARM_BASE, 0);

    public static final RegistryObject<Potion> LONG_ELECTRIFIED =
            reg("long_electrified", ModEffects.ELECTRIFIED, HARM_LONG, 0);

    public static final RegistryObject<Potion> STRONG_ELECTRIFIED =
            reg("strong_electrified", ModEffects.ELECTRIFIED, HARM_STRONG, 1);

    public static final RegistryObject<Potion> ASHEN_VEIL =
            reg("ashen_veil", ModEffects.ASHEN_VEIL, HARM_BASE, 0);

    public static final RegistryObject<Potion> LONG_ASHEN_VEIL =
            reg("long_ashen_veil", ModEffects.ASHEN_VEIL, HARM_LONG, 0);

    public static final RegistryObject<Potion> STRONG_ASHEN_VEIL =
            reg("strong_ashen_veil", ModEffects.ASHEN_VEIL, HARM_STRONG, 1);

    public static final RegistryObject<Potion> SOUL_SCORCH =
            reg("soul_scorch", ModEffects.SOUL_SCORCH, HARM_BASE, 0);

    public static final RegistryObject<Potion> LONG_SOUL_SCORCH =
            reg("long_soul_scorch", ModEffects.SOUL_SCORCH, HARM_LONG, 0);

    public static final RegistryObject<Potion> STRONG_SOUL_SCORCH =
            reg("strong_soul_scorch", ModEffects.SOUL_SCORCH, HARM_STRONG, 1);

    /**
     * ABYSSAL_HEMORRHAGE is separate from ABYSSAL_BLEEDING above, with its own effect and an
     * underscored path.
     */
    public static final RegistryObject<Potion> ABYSSAL_HEMORRHAGE =
            reg("abyssal_hemorrhage", ModEffects.ABYSSAL_HEMORRHAGE, HARM_BASE, 0);

    public static final RegistryObject<Potion> LONG_ABYSSAL_HEMORRHAGE =
            reg("long_abyssal_hemorrhage", ModEffects.ABYSSAL_HEMORRHAGE, HARM_LONG, 0);

    public static final RegistryObject<Potion> STRONG_ABYSSAL_HEMORRHAGE =
            reg("strong_abyssal_hemorrhage", ModEffects.ABYSSAL_HEMORRHAGE, HARM_STRONG, 1);

    public static final RegistryObject<Potion> RADIANT_SCORCH =
            reg("radiant_scorch", ModEffects.RADIANT_SCORCH, HARM_BASE, 0);

    public static final RegistryObject<Potion> LONG_RADIANT_SCORCH =
            reg("long_radiant_scorch", ModEffects.RADIANT_SCORCH, HARM_LONG, 0);

    public static final RegistryObject<Potion> STRONG_RADIANT_SCORCH =
            reg("strong_radiant_scorch", ModEffects.RADIANT_SCORCH, HARM_STRONG, 1);

    /**
     * This is the last family; all sixteen effects follow the base, long and strong triple that
     * ModBrewing.addFullSet expects.
     */
    public static final RegistryObject<Potion> RADIATION =
            reg("radiation", ModEffects.RADIATION, HARM_BASE, 0);

    public static final RegistryObject<Potion> LONG_RADIATION =
            reg("long_radiation", ModEffects.RADIATION, HARM_LONG, 0);

    public static final RegistryObject<Potion> STRONG_RADIATION =
            reg("strong_radiation", ModEffects.RADIATION, HARM_STRONG, 1);

    /**
     * Must be called with the mod event bus before the potion registry event; until then the
     * RegistryObjects above hold no value and ModBrewing's .get() calls would fail.
     */
    public static void register(IEventBus bus) {
        POTIONS.register(bus);
    }
}
