/*
 * Collects the mod's mob effects in one DeferredRegister under the titan_mod namespace. Each field
 * pairs a registry name with a supplier and keeps the returned RegistryObject as the handle other
 * code uses. The suppliers are stored rather than called here, so the effect constructors run only
 * when the register fills the registry.
 */
package net.torrario.titan_mod.effects;

import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEffects {

  /**
   * Every entry below goes through this single instance, so none of them exists unless this
   * register is hooked to the mod event bus.
   */
  public static final DeferredRegister<MobEffect> MOB_EFFECTS =
          DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "titan_mod");

  /**
   * The string becomes the path of the effect's id under titan_mod, and other code and assets must
   * use it exactly. Some ids here have no underscore (hexflame, abyssalbleeding) while others do.
   */
  public static final RegistryObject<MobEffect> Hexflame =
          MOB_EFFECTS.register("hexflame", Hexflame::new);

  public static final RegistryObject<MobEffect> ElementalAnnihilationEffect =
          MOB_EFFECTS.register("elementalannihilation", ElementalAnnihilationEffect::new);
  public static final RegistryObject<MobEffect> SNOWSTORM_FROSTBITE = MOB_EFFECTS.register("snowstorm_frostbite",
          SnowstormFrostbiteEffect::new);

  public static final RegistryObject<MobEffect> WITHERING_PLAGUE = MOB_EFFECTS.register("withering_plague",
          WitheringPlagueEffect::new);

  public static final RegistryObject<MobEffect> VOID_SICKNESS = MOB_EFFECTS.register("void_sickness",
          VoidSicknessEffect::new);
  public static final RegistryObject<MobEffect> CATACLYSMIC_BURN = MOB_EFFECTS.register("cataclysmic_burn",
          CataclysmicBurnEffect::new);
  public static final RegistryObject<MobEffect> IRONHIDE = MOB_EFFECTS.register("ironhide",
          IronhideEffect::new);

  public static final RegistryObject<MobEffect> CLEANSING_AURA = MOB_EFFECTS.register("cleansing_aura",
          CleansingAuraEffect::new);

  public static final RegistryObject<MobEffect> TRUE_SIGHT = MOB_EFFECTS.register("true_sight",
          TrueSightEffect::new);
  public static final RegistryObject<MobEffect> AbyssalBleedingEffect =
          MOB_EFFECTS.register("abyssalbleeding", AbyssalBleedingEffect::new);

  public static final RegistryObject<MobEffect> ELECTRIFIED = MOB_EFFECTS.register("electrified",
          ElectrifiedEffect::new);

  public static final RegistryObject<MobEffect> ASHEN_VEIL = MOB_EFFECTS.register("ashen_veil",
          AshenVeilEffect::new);

  public static final RegistryObject<MobEffect> SOUL_SCORCH = MOB_EFFECTS.register("soul_scorch",
          SoulScorchEffect::new);

  public static final RegistryObject<MobEffect> ABYSSAL_HEMORRHAGE = MOB_EFFECTS.register("abyssal_hemorrhage",
          AbyssalHemorrhageEffect::new);
  public static final RegistryObject<MobEffect> RADIANT_SCORCH = MOB_EFFECTS.register("radiant_scorch",
          RadiantScorchEffect::new);

  /**
   * This is the only entry whose effect takes a constructor argument. RadiationEffect multiplies
   * this base by amplifier + 1, so amplifier 1 deals 2.0E11 per hit.
   */
  public static final RegistryObject<MobEffect> RADIATION =
          ModEffects.MOB_EFFECTS.register("radiation",
                  () -> new RadiationEffect(100_000_000_000f)); // base damage/tick
}
