/*
 * Implements a sword whose hits run a long chain of side effects and whose wear is held as a
 * BigInteger through ICustomDurability. Each hit lowers that count by one and runs the parent hit
 * logic. For player attackers it then cleaves entities in a cone in front, and it finishes by
 * running applySwordEffects on the main target. Cleaved targets also go through applySwordEffects,
 * so every effect below can fire on them too. The use handler drops a VoidfallSwordEntity over
 * each of up to 12 nearby non-player entities, then starts a cooldown. A mainhand reach modifier
 * and a durability readout in the tooltip complete the item.
 */
package net.torrario.titan_mod.item.custom.itemscustom.meleeweapons;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import net.torrario.titan_mod.customapi.HighHealthEntity;
import net.torrario.titan_mod.effects.ModEffects;
import net.torrario.titan_mod.entity.custom.projectiles.VoidfallSwordEntity;
import net.torrario.titan_mod.item.custom.ICustomDurability;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;

public class InveranonSword extends SwordItem implements ICustomDurability {
    // Custom attributes
    private final double myAttackDamage;
    /**
     * Extra damage dealt once per applySwordEffects call to targets implementing HighHealthEntity.
     */
    private final double highHealthDamage;
    /**
     * Multiplied by m_43299_ to give the heal per effect application, e.g. 0.1 with 14 damage
     * heals 1.4.
     */
    private final double healFraction;
    private final double invertedKnockbackStrength;
    private final double invertedGravityChance;
    private final double statusInvertChance;
    private final double reach;
    private static final UUID REACH_UUID = UUID.nameUUIDFromBytes("Weapon reach".getBytes(StandardCharsets.UTF_8));
    private final double swingHitRadius;
    /**
     * Static, so it is shared by every instance of this item. The WeakHashMap lets a player's
     * entry drop once that Player object is no longer referenced elsewhere.
     */
    private static final Map<Player, LivingEntity> LAST_HIT_ENTITY = new WeakHashMap<>();
    /**
     * Held as a BigInteger because the value exceeds the int range.
     */
    private static final BigInteger MAX_DURABILITY = new BigInteger("200000000000000000");

    public InveranonSword(Tier tier, int attackDamage, float attackSpeed, double reach, double swingHitRadius, 
                        double armorPen, double cooldown, double critChance, double critDamage, int durability,
                        double highHealthDamage, double healFraction, Item.Properties properties) {
        super(tier, attackDamage, attackSpeed, properties);
        // Stores the sum that m_43299_ reports, e.g. attackDamage 10 with a tier value of 4 gives
        // 14.
        this.myAttackDamage = attackDamage + tier.m_6631_();
        this.highHealthDamage = highHealthDamage;
        this.healFraction = healFraction;
        // These three are fixed here rather than passed in. 0.15 and 0.25 are per-roll chances, so
        // they work out to 15% and 25% per effect application.
        this.invertedKnockbackStrength = 1.5;
        this.invertedGravityChance = 0.15;
        this.statusInvertChance = 0.25;
        this.reach = reach;
        this.swingHitRadius = swingHitRadius;
    }

    @Override
    public BigInteger getMaxCustomDurability() {
        return MAX_DURABILITY;
    }

    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        // Only the mainhand slot gets reach. The parent's modifiers are copied in first so they
        // stay alongside the added ENTITY_REACH value, and other slots get the parent's map
        // unchanged.
        if (slot == EquipmentSlot.MAINHAND) {
            ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
            builder.putAll(super.m_7167_(slot));
            builder.put(ForgeMod.ENTITY_REACH.get(),
                new AttributeModifier(REACH_UUID, "Weapon reach", reach, AttributeModifier.Operation.ADDITION));
            return builder.build();
        }
        return super.m_7167_(slot);
    }



    /**
     * The search box spans radius blocks horizontally and runs from 1 below to 2 above the
     * player's position. Candidates must be alive and pass m_142582_, and the player is excluded.
     */
    private void attackNearbyEnemies(Level level, Player player, Vec3 direction, double radius) {
        Vec3 origin = player.m_20182_();
        AABB area = new AABB(
            origin.f_82479_ - radius, origin.f_82480_ - 1, origin.f_82481_ - radius,
            origin.f_82479_ + radius, origin.f_82480_ + 2, origin.f_82481_ + radius);

        List<LivingEntity> targets = level.m_6443_(LivingEntity.class, area, candidate ->
            candidate != player && candidate.m_6084_() && player.m_142582_(candidate));

        for (LivingEntity target : targets) {
            Vec3 toTarget = target.m_20182_().m_82546_(player.m_20182_()).m_82541_();
            // With direction at unit length, a dot product above 0.5 keeps targets within 60
            // degrees of it. The main target is not excluded, so if it lies in that cone it gets
            // applySwordEffects here and again in the hit handler.
            if (direction.m_82526_(toTarget) > 0.5) {
                applySwordEffects(player, target);
            }
        }
    }

    private void applySwordEffects(LivingEntity attacker, LivingEntity target) {
        // Heals from the item's damage value, not from the damage actually dealt, so the amount is
        // the same on every application.
        float healAmount = (float) (m_43299_() * healFraction);
        attacker.m_5634_(healAmount);

        // The vector points from target to attacker, so a push of 1.5 along it pulls the target
        // in. For example, a target due east gets x velocity -1.5, with y fixed at 0.1.
        Vec3 direction = attacker.m_20182_().m_82546_(target.m_20182_()).m_82541_();
        double strength = invertedKnockbackStrength;
        target.m_5997_(direction.f_82479_ * strength, 0.1, direction.f_82481_ * strength);

        // Each chance draws a fresh random value, so the upward launch, the effect swap and the
        // position swap can all fire on the same hit.
        if (attacker.m_9236_().f_46441_.m_188500_() < invertedGravityChance) {
            target.m_5997_(0, 1.5, 0);
        }

        if (attacker.m_9236_().f_46441_.m_188500_() < statusInvertChance) {
            // Iterates over a copy so that the removals inside the loop don't change the
            // collection being walked. Every removed effect for which m_19486_ is true re-applies
            // VOID_SICKNESS for 100 ticks at amplifier 1.
            for (var effect : new ArrayList<>(target.m_21220_())) {
                if (effect.m_19544_().m_19486_()) {
                    target.m_21195_(effect.m_19544_());
                    target.m_7292_(new MobEffectInstance(ModEffects.VOID_SICKNESS.get(), 100, 1));
                }
            }
        }

        // Extra damage to HighHealthEntity
        if (target instanceof HighHealthEntity) {
                // The damage source names the attacker only when it is a Player; otherwise null is
                // passed.
                target.m_6469_(target.m_269291_().m_269075_(attacker instanceof Player ? (Player) attacker : null), (float)highHealthDamage);
        }

        // Scale with Armor
        float armor = target.m_21230_();
        // Scales linearly with armor, e.g. 20 armor adds 1000 damage; a target with no armor skips
        // this hit.
        float bonusDamage = armor * 50;
        if (bonusDamage > 0) {
            target.m_6469_(target.m_269291_().m_269075_(attacker instanceof Player ? (Player) attacker : null), bonusDamage);
        }

        // Bonus damage if target is at high health
        float healthRatio = target.m_21223_() / target.m_21233_();
        if (healthRatio > 0.75f) { // more than 75% of max health
            target.m_6469_(target.m_269291_().m_269075_(attacker instanceof Player ? (Player) attacker : null), 10000.0f);
        }

        // Passive effects
        float selfHealthRatio = attacker.m_21223_() / attacker.m_21233_();
        if (selfHealthRatio < 0.25f) {
            attacker.m_5634_(809000000000000f); // heal if <25% HP
        }
        if (attacker instanceof Player && selfHealthRatio < 0.5f) {
            ((Player) attacker).m_7292_(new MobEffectInstance(MobEffects.f_19598_, 40, 1)); // Haste II if <50% HP
        }

        // --- Status effect combo ---
        // On hit: apply any of your negative status effects to the target
        if (attacker instanceof Player) {
            // Works on a copy again. Each effect where m_19486_ is false is copied onto the target
            // and then removed from the attacker, so the attacker keeps none of them.
            for (MobEffectInstance effect : new ArrayList<>(((Player) attacker).m_21220_())) {
                if (!effect.m_19544_().m_19486_()) {
                    target.m_7292_(new MobEffectInstance(effect));
                    ((Player) attacker).m_21195_(effect.m_19544_());
                }
            }
        }

        // --- Rare position swap ---
        if (attacker.m_9236_().f_46441_.m_188500_() < 0.05) { // 5% chance
            // Both positions are captured before either move, so the target lands where the
            // attacker stood rather than on itself.
            Vec3 attackerPos = attacker.m_20182_();
            Vec3 targetPos = target.m_20182_();
            attacker.m_6021_(targetPos.f_82479_, targetPos.f_82480_, targetPos.f_82481_);
            target.m_6021_(attackerPos.f_82479_, attackerPos.f_82480_, attackerPos.f_82481_);
        }
    }

    @Override
    public float m_43299_() {
        // Tier bonus plus the configured attack damage
        return (float) myAttackDamage;
    }

    /**
     * Hides the vanilla durability bar; durability is tracked separately
     */
    @Override
    public boolean m_142522_(ItemStack stack) {
        return false;
    }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        // Use custom durability system
        BigInteger durability = getCustomDurability(stack);
        // The new value is stored before the zero check, so the stack always records the
        // decrement.
        durability = durability.subtract(BigInteger.ONE);
        setCustomDurability(stack, durability);
        
        // If durability reaches 0, break the item
        if (durability.compareTo(BigInteger.ZERO) <= 0) {
            // The stack shrinks once the count reaches zero or below, but the method continues, so
            // this final hit still runs the parent logic and all effects.
            stack.m_41774_(1);
        }
        
        // The parent hit logic runs before the cleave and effects, and its result is what this
        // method returns.
        boolean result = super.m_7579_(stack, target, attacker);
        if (attacker instanceof Player) {
            Player player = (Player)attacker;
            Vec3 look = player.m_20154_();
            attackNearbyEnemies(player.m_9236_(), player, look, swingHitRadius);
            // Store last hit entity
            LAST_HIT_ENTITY.put(player, target);
        }
        // Runs for any attacker, while the cleave and LAST_HIT_ENTITY update above apply only to
        // players.
        applySwordEffects(attacker, target);
        return result;
    }
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // An active cooldown ends the call at once, before any search or spawn.
        if (player.m_36335_().m_41519_(this)) {
            return InteractionResultHolder.m_19100_(stack); // still on cooldown
        }
        if (!level.f_46443_) {
            // The box is a 32-block cube centred on the player. Players are filtered out, so only
            // other living entities can be targeted.
            double searchRadius = 16.0;
            // Find all nearby living non-player entities
            Vec3 playerPos = player.m_20182_();
            AABB area = new AABB(playerPos.f_82479_ - searchRadius, playerPos.f_82480_ - searchRadius, playerPos.f_82481_ - searchRadius,
                                playerPos.f_82479_ + searchRadius, playerPos.f_82480_ + searchRadius, playerPos.f_82481_ + searchRadius);
            List<LivingEntity> targets = level.m_6443_(LivingEntity.class, area, e -> e != player && e.m_6084_() && !(e instanceof Player));
            if (targets.isEmpty()) {
                player.m_5661_(net.minecraft.network.chat.Component.m_237113_("No valid targets nearby!"), true);
                // No cooldown is set on this path, so the ability can be tried again right away.
                return InteractionResultHolder.m_19092_(stack, level.f_46443_);
            }
            // Caps the count at 12, taking the first entries in the order the query returned them.
            int swordsToSpawn = Math.min(12, targets.size());
            for (int i = 0; i < swordsToSpawn; i++) {
                LivingEntity target = targets.get(i);
                double spawnX = target.m_20185_();
                double spawnZ = target.m_20189_();
                // Spawns above the target's head, 4 to 6 blocks higher. For example, a target at y
                // 64 with height 1.8 gets a y between 69.8 and 71.8.
                double spawnY = target.m_20186_() + target.m_20206_() + 4.0 + level.f_46441_.m_188500_() * 2.0;
                VoidfallSwordEntity sword = new VoidfallSwordEntity(level, spawnX, spawnY, spawnZ, target, player);
                level.m_7967_(sword);
            }
            // The cooldown, sound and swing only happen when targets were found and level.f_46443_
            // is false.
            player.m_36335_().m_41524_(this, 70); // 3.5 seconds at 20 ticks/sec
            level.m_5594_(null, player.m_20183_(), net.minecraft.sounds.SoundEvents.f_11668_, net.minecraft.sounds.SoundSource.PLAYERS, 1.0F, 1.0F);
            player.m_21011_(hand, true); // Trigger swing animation for visual feedback
        }
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    private LivingEntity getTargetInFront(Player player, double maxDistance) {
        Vec3 eyePos = player.m_146892_();
        Vec3 look = player.m_20154_();
        eyePos.m_82549_(look.m_82490_(maxDistance));
        AABB box = player.m_20191_().m_82369_(look.m_82490_(maxDistance)).m_82377_(2, 2, 2);

        LivingEntity closest = null;
        double closestDist = maxDistance * maxDistance;
        for (LivingEntity entity : player.m_9236_().m_6443_(LivingEntity.class, box,
                e -> e != player && e.m_6084_())) {
            Vec3 toEntity = entity.m_20191_().m_82399_().m_82546_(eyePos);
            double proj = look.m_82526_(toEntity);
            if (proj > 0 && proj < maxDistance) {
                double dist = eyePos.m_82557_(entity.m_20191_().m_82399_());
                if (dist < closestDist) {
                    closest = entity;
                    closestDist = dist;
                }
            }
        }
        return closest;
    }

    @Override
    public void m_7373_(ItemStack stack, Level world, List<Component> tooltip, TooltipFlag flag) {
        // These lines are added before the parent's, so the parent's tooltip lines appear after
        // them.
        BigInteger durability = getCustomDurability(stack);

        tooltip.add(Component.m_237113_("§7Abilities:"));
        tooltip.add(Component.m_237113_("§f- Right-Click: §dVoid Swords §7(summon blades above nearby enemies)"));
        tooltip.add(Component.m_237113_("§7Mechanics:"));
        tooltip.add(Component.m_237113_("§f- Increased attack range"));
        tooltip.add(Component.m_237113_("§f- Cleaves multiple targets in front"));
        tooltip.add(Component.m_237113_("§7On hit:"));
        tooltip.add(Component.m_237113_("§f- §aLifesteal§f (heal for part of damage dealt)"));
        tooltip.add(Component.m_237113_("§f- §bPulls§f enemies toward you"));
        tooltip.add(Component.m_237113_("§f- May §cinvert positive effects§f on targets"));
        tooltip.add(Component.m_237113_("§f- May §claunch§f enemies upward"));
        tooltip.add(Component.m_237113_("§f- Transfers your §cnegative effects§f to enemies"));
        tooltip.add(Component.m_237113_("§f- Rare chance to §dswap places§f with your target"));
        tooltip.add(Component.m_237113_("§7Modifiers:"));
        tooltip.add(Component.m_237113_("§f- Deals more damage to §6armored§f foes"));
        tooltip.add(Component.m_237113_("§f- Bonus damage vs §ahealthy§f enemies"));
        tooltip.add(Component.m_237113_("§f- §eBright light§f can §0blind§f enemies"));
        tooltip.add(Component.m_237113_("§7Self-scaling:"));
        tooltip.add(Component.m_237113_("§f- §aMore healing§f when you are low on health"));
        tooltip.add(Component.m_237113_("§f- §bFaster swings§f when you are hurt"));
        // Prints both BigIntegers in full, with no scaling.
        tooltip.add(Component.m_237113_("§8Durability: §b" + durability + "§8 / §b" + getMaxCustomDurability()));
        super.m_7373_(stack, world, tooltip, flag);
    }


}
