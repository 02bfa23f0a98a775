/*
 * Gives a player wearing a full set of this armor a dash in the look direction, paid for from a
 * per-player energy pool. Energy and active dashes live in two static maps keyed by player UUID,
 * shared by every instance of the item and by the nested tick handler. tryStartDash checks the set
 * and spends energy, then registers a DashState. On each START phase the handler pushes the
 * player; on each END phase it sweeps the path for entities to damage, draws a trail and counts
 * the dash down. Energy refills only through the worn helmet's item callback, while the full set
 * is worn and no dash is active.
 */
package net.torrario.titan_mod.item.custom.customarmoritem;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

public class VolcarionArmorItem extends HealthBoostArmorItem {

    // === Resource & tuning (ENERGY instead of fuel) ===
    private static final Map<UUID, Integer> ENERGY = new ConcurrentHashMap<>();   // player -> energy
    /**
     * Holds one entry per player mid-dash. Its presence blocks a second dash and pauses recharge,
     * and the END-phase handler removes it once ticksLeft reaches zero.
     */
    private static final Map<UUID, DashState> DASHING = new ConcurrentHashMap<>();

    private static final int MAX_ENERGY = 1000;
    /**
     * Each recharging call adds 2, capped at MAX_ENERGY, so a drained pool needs 500 such calls to
     * refill.
     */
    private static final int ENERGY_RECHARGE_PER_TICK = 2;     // ~ +40/sec while not dashing
    /**
     * With MAX_ENERGY at 1000, a full pool pays for four dashes back to back; below 250,
     * tryStartDash refuses.
     */
    private static final int DASH_COST = 250;
    private static final int DASH_DURATION_TICKS = 8;
    /**
     * Spread evenly over DASH_DURATION_TICKS: 120 / 8 gives a per-tick velocity of 15 along the
     * look direction.
     */
    private static final double DASH_DISTANCE = 120.0;
    private static final double DAMAGE_MULTIPLIER = 10.5; // multiplier on the player's attack damage
    private static final double HITBOX_RADIUS = 4.0;
    private static final ParticleOptions TRAIL_PARTICLE = ParticleTypes.f_123810_;

    public VolcarionArmorItem(ArmorMaterial material, ArmorItem.Type type, Item.Properties props,
                              double healthBonus, float baseHealAmount, float maxHealAmount, int ticksToMaxRegen,
                              int regenDelayAfterHit, double titanDamageReduction, double titanDamageReflection,
                              float regenBoostMultiplier, float armorEfficiency, int endurance,
                              double durabilityMultiplier) {
        super(material, type, props, healthBonus, baseHealAmount, maxHealAmount, ticksToMaxRegen,
                regenDelayAfterHit, titanDamageReduction, titanDamageReflection,
                regenBoostMultiplier, armorEfficiency, endurance, durabilityMultiplier);
    }

    public VolcarionArmorItem(ArmorMaterial material, ArmorItem.Type type, Item.Properties props, double healthBonus) {
        super(material, type, props, healthBonus);
    }

    // === Armor textures (2 layers) ===
    public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
        // The leg slot uses the second texture layer and every other slot uses the first.
        return (slot == EquipmentSlot.LEGS)
                ? "titan_mod:textures/models/armor/volcarion_layer_2.png"
                : "titan_mod:textures/models/armor/volcarion_layer_1.png";
    }

    // === Energy regen ticker ===
    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slotId, boolean isHeld) {
        super.m_6883_(stack, level, entity, slotId, isHeld);
        if (!level.m_5776_() && entity instanceof ServerPlayer sp) {
            boolean full = iswearingfullVolcarionSet(sp);
            // A player with no entry counts as full, so a new player starts at 1000 without any
            // initialisation.
            int energy = ENERGY.getOrDefault(sp.m_20148_(), MAX_ENERGY);
            DashState state = DASHING.get(sp.m_20148_());
            // Recharge needs full set, no dash in progress, energy below the cap and this stack
            // being the worn helmet, so it runs once per tick;
            // e.g. 999 becomes min(1000, 1001) = 1000.
            if (full && state == null && energy < MAX_ENERGY && sp.m_6844_(EquipmentSlot.HEAD) == stack) {
                ENERGY.put(sp.m_20148_(), Math.min(MAX_ENERGY, energy + ENERGY_RECHARGE_PER_TICK));
            }
        }
    }

    public static boolean iswearingfullVolcarionSet(ServerPlayer player) {
        // Fails at the first stack from m_6168_ whose item is not a VolcarionArmorItem, so one
        // foreign piece disables both recharge and dashing.
        for (ItemStack s : player.m_6168_()) if (!(s.m_41720_() instanceof VolcarionArmorItem)) return false;
        return true;
    }

    // === Dash ability ===
    public static void tryStartDash(ServerPlayer sp) {
        if (sp == null || sp.m_9236_().m_5776_()) return;
        if (!iswearingfullVolcarionSet(sp)) return;

        // Only one dash per player at a time; a repeat call during a dash is ignored and spends no
        // energy.
        if (DASHING.containsKey(sp.m_20148_())) return;

        int energy = ENERGY.getOrDefault(sp.m_20148_(), MAX_ENERGY);
        if (energy < DASH_COST) return;

        Vec3 dir = sp.m_20154_().m_82541_(); // full look vector (includes pitch)
        // A near-zero look vector is rejected before energy is taken, so a refused dash costs
        // nothing.
        if (dir.m_82556_() < 1.0e-5) return;

        // Energy is deducted before the state is registered; e.g. 1000 becomes 750.
        ENERGY.put(sp.m_20148_(), energy - DASH_COST);

        DashState ds = new DashState();
        ds.ticksLeft = DASH_DURATION_TICKS;
        // Math.max keeps the division defined for a duration of 0; with current values the
        // velocity is 15 per tick.
        ds.vel = dir.m_82490_(DASH_DISTANCE / Math.max(1, DASH_DURATION_TICKS));
        // Start of the first sweep box, so the first END phase covers the ground from where the
        // dash began.
        ds.lastPos = sp.m_20182_();
        DASHING.put(sp.m_20148_(), ds);

        sp.f_19789_ = 0f;   // no fall distance
        sp.f_19864_ = true; // force motion update
    }

    // === Dash engine ===
    private static class DashState {
        /**
         * Decremented once per END phase; the dash ends when it reaches 0, giving 8 ticks of
         * movement.
         */
        int ticksLeft;
        Vec3 vel;         // pre-scaled velocity
        Vec3 lastPos;
        /**
         * UUIDs already damaged in this dash, so each target is hit at most once even though
         * consecutive inflated sweep boxes overlap.
         */
        final Set<UUID> hit = new HashSet<>();
    }

    @Mod.EventBusSubscriber(modid = "titan_mod")
    public static class Events {
        @SubscribeEvent
        public static void onPlayerTick(TickEvent.PlayerTickEvent e) {
            if (!(e.player instanceof ServerPlayer sp)) return;
            if (sp.m_9236_().m_5776_()) return;

            DashState ds = DASHING.get(sp.m_20148_());
            if (ds == null) return;

            // Apply dash velocity on START; sweep and damage on END
            if (e.phase == TickEvent.Phase.START) {
                // The stored velocity overwrites the player's motion on every START phase, so the
                // push is the same for the whole dash.
                sp.m_20256_(ds.vel);
                sp.f_19812_ = true;
                sp.f_19789_ = 0f; // no fall damage while dashing
                return; // do heavy work on END; new pos after movement resolves
            }

            // Phase END — compute sweep & apply
            ServerLevel sl = (ServerLevel) sp.m_9236_();
            Vec3 now = sp.m_20182_();
            // The box runs from last tick's position to the current one and grows by 4 on every
            // side. A 15-block step therefore sweeps a corridor at least 8 wide along the path.
            AABB sweep = new AABB(ds.lastPos, now).m_82400_(HITBOX_RADIUS);

            var targets = sl.m_6443_(LivingEntity.class, sweep,
                    ent -> ent != sp && ent.m_6084_() && !ds.hit.contains(ent.m_20148_()));

            // Uses the attribute value when its instance exists and 40000 otherwise; e.g. a value
            // of 10 gives 10 × 10.5 = 105 damage per target.
            double base = (sp.m_21051_(Attributes.f_22281_) != null)
                    ? sp.m_21051_(Attributes.f_22281_).m_22135_()
                    : 40000.0;
            float dmg = (float)(base * DAMAGE_MULTIPLIER);

            // Each target is damaged and recorded straight away, so later sweeps of this dash skip
            // it.
            for (var t : targets) {
                t.m_6469_(sp.m_269291_().m_269075_(sp), dmg);
                ds.hit.add(t.m_20148_());
            }

            // Trail
            int steps = 8;
            // Nine points at fractions 0, 0.125 … 1 of the way from lastPos to now, raised by 1,
            // each emitting 2 particles.
            for (int i = 0; i <= steps; i++) {
                double s = i / (double) steps;
                Vec3 p = ds.lastPos.m_165921_(now, s);
                sl.m_8767_(TRAIL_PARTICLE, p.f_82479_, p.f_82480_ + 1.0, p.f_82481_, 2, 0.1, 0.1, 0.1, 0.01);
            }

            // Moving lastPos forward makes the next sweep start where this one ended, so the boxes
            // chain along the whole path.
            ds.lastPos = now;
            // Pre-decrement: a dash starting at 8 runs eight END phases. The last one takes it
            // from 1 to 0 and removes the entry, which also lets recharge resume.
            if (--ds.ticksLeft <= 0) {
                DASHING.remove(sp.m_20148_());
            }
        }
    }

    // === ENERGY public accessors for HUD ===
    public static int getEnergy(Player p) { return ENERGY.getOrDefault(p.m_20148_(), MAX_ENERGY); }
    /**
     * Pair with getEnergy for a fill ratio; an untracked player reads as 1000 / 1000.
     */
    public static int getMaxEnergy() { return MAX_ENERGY; }
}
