/*
 * Turns a right-click into a short beam that runs for ten ticks while the item stays in the
 * selected slot or the off hand. The use handler checks the cooldown, spends Soul Energy or falls
 * back to an emergency cast, and writes the emergency_beam and beam_ticks tags on the stack. The
 * per-tick handler reads those tags, calls shootBeam once per tick and counts beam_ticks down.
 * shootBeam draws particles on the client and deals damage on the server, refunding Soul Energy
 * for each entity it damages, so both sides rely on the same stack tags.
 */
package net.torrario.titan_mod.item.custom.itemscustom;

import java.util.List;

import javax.annotation.Nullable;

import net.torrario.titan_mod.item.ISoulEnergyItem;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class RadiantVerdictItem extends Item implements ISoulEnergyItem {
    /**
     * Number of ticks shootBeam runs after one cast; each of these ticks runs a full particle and
     * damage pass.
     */
    private static final int BEAM_DURATION_TICKS = 10;
    static final int NORMAL_COOLDOWN = 40;
    private static final int EMERGENCY_COOLDOWN = 160;
    private static final float BEAM_DAMAGE = 53.0f;
    private static final int RANGE = 20;

    public RadiantVerdictItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        // A use during the cooldown returns without touching the tags, so a beam that is already
        // counting down carries on.
        if (player.m_36335_().m_41519_(this)) {
            return InteractionResultHolder.m_19100_(stack);
        }

        int soul = getSoulEnergy(stack);
        // Below 5 energy the cast is free but takes the longer cooldown: with 3 energy nothing is
        // spent and the cooldown is 160 ticks, while with 7 energy 5 is spent, leaving 2, and the
        // cooldown is 40.
        boolean emergencyCast = soul < 5;
        int cooldown = emergencyCast ? EMERGENCY_COOLDOWN : NORMAL_COOLDOWN;

        if (!emergencyCast && soul < 5) {
            player.m_5661_(Component.m_237113_("Not enough Soul Energy!"), true);
            return InteractionResultHolder.m_19100_(stack);
        }

        if (!emergencyCast) {
            setSoulEnergy(stack, soul - 5);
        }

        // The cooldown starts at cast time, not when the beam ends, so the 10-tick beam runs
        // inside it.
        player.m_36335_().m_41524_(this, cooldown);
        stack.m_41784_().m_128379_("emergency_beam", emergencyCast);
        // Arms the beam; the per-tick handler below fires for as long as this count is above zero.
        stack.m_41784_().m_128405_("beam_ticks", BEAM_DURATION_TICKS);

        if (!level.f_46443_) {
            level.m_5594_(null, player.m_20183_(),
                    emergencyCast ? SoundEvents.f_12557_ : SoundEvents.f_11736_,
                    SoundSource.PLAYERS, 1.0F, 1.2F);
        }

        return InteractionResultHolder.m_19090_(stack);
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        // The countdown only advances while a player holds the item in the selected slot or off
        // hand.
        // Switching away leaves beam_ticks unchanged, so the rest of the beam resumes when the
        // item is selected again.
        if (!(entity instanceof Player player)) return;
        if (!selected && player.m_21206_() != stack) return;

        int beamTicks = stack.m_41784_().m_128451_("beam_ticks");
        boolean emergency = stack.m_41784_().m_128471_("emergency_beam");

        // shootBeam runs before the decrement, so a fresh value of 10 gives exactly ten beam
        // ticks, counting 10 down to 1.
        if (beamTicks > 0) {
            shootBeam(level, player, stack, emergency);
            stack.m_41784_().m_128405_("beam_ticks", beamTicks - 1);
        }
    }

    private void shootBeam(Level level, Player player, ItemStack stack, boolean emergency) {
        Vec3 start = player.m_146892_();
        Vec3 direction = player.m_20154_();
        // end lies RANGE (20) blocks along the look vector from the eye position; scaling the same
        // vector by i below gives one-block steps.
        Vec3 end = start.m_82549_(direction.m_82490_(RANGE));

        if (level.f_46443_) {
            // One particle per block from the eye out to 19 blocks, with a second particle type
            // added for emergency casts.
            for (int i = 0; i < RANGE; i++) {
                Vec3 pos = start.m_82549_(direction.m_82490_(i));
                level.m_7106_(ParticleTypes.f_123810_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 0, 0, 0);
                if (emergency) {
                    level.m_7106_(ParticleTypes.f_123744_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 0, 0, 0);
                }
            }
        }

        if (!level.f_46443_) {
            // The hit area is the axis-aligned box spanning start to end, grown by 1 on every
            // side, not a thin line. Aiming level along X gives a box about 22 by 2 by 2, while
            // aiming level at 45 degrees between X and Z covers roughly 16 by 16 horizontally.
            AABB beamBox = new AABB(start, end).m_82400_(1.0);

            // Only entities that pass m_6084_ are kept, and the caster is always left out.
            List<LivingEntity> targets = level.m_6443_(LivingEntity.class, beamBox,
                    e -> e != player && e.m_6084_());

            for (LivingEntity target : targets) {
                boolean hit = target.m_6469_(target.m_269291_().m_269104_(player, player), BEAM_DAMAGE);
                target.m_147240_(1.5, -direction.f_82479_, -direction.f_82481_);
                if (!hit) continue;

                // Every target that takes damage on a beam tick refunds 10 energy up to
                // getMaxSoulEnergy. For example, starting from 0, two targets hit on one tick bring
                // it to 20.
                int current = getSoulEnergy(stack);
                setSoulEnergy(stack, Math.min(current + 10, getMaxSoulEnergy(stack)));
            }
        }
    }

    @Override
    public void onUsingTick(ItemStack stack, LivingEntity entity, int timeLeft) {}

    /**
     * A stack without a SoulEnergy tag reads as 0, which sends a fresh item down the emergency
     * path.
     */
    @Override public int getSoulEnergy(ItemStack stack) { return stack.m_41784_().m_128451_("SoulEnergy"); }
    /**
     * Only the upper end is clamped, to the maximum of 100; lower values are stored as given.
     */
    public void setSoulEnergy(ItemStack stack, int amount) { stack.m_41784_().m_128405_("SoulEnergy", Math.min(amount, getMaxSoulEnergy(stack))); }
    @Override public int getMaxSoulEnergy(ItemStack stack) { return 100; }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        int soul = getSoulEnergy(stack);
        tooltip.add(Component.m_237113_("§bRadiant Verdict"));
        tooltip.add(Component.m_237113_("§7Fires a piercing beam that deals §c53§7 magic damage"));
        tooltip.add(Component.m_237113_("§7Consumes §b5§7 Soul Energy per cast"));
        tooltip.add(Component.m_237113_("§7Restores §a10§7 Soul Energy on hit"));
        tooltip.add(Component.m_237113_("§8Can cast without Soul Energy (§b8§8s cooldown)"));
        // Shown under the same below-5 threshold that triggers an emergency cast.
        if (soul < 5) tooltip.add(Component.m_237113_("§8Recharging..."));
        tooltip.add(Component.m_237113_("§8Soul Energy: §b" + soul + "§8 / §b" + getMaxSoulEnergy(stack)));
    }
}
