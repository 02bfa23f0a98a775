/*
 * Applies the mod's enchantment effects through Forge handlers. On an attack it adds Burrowbreaker
 * bonus damage and may set off a Tremor shockwave; on break speed it speeds Burrowbreaker mining
 * of stone-like blocks; on a block break it lets Quarry break the surrounding 3×3 plane. Each
 * handler reads the enchantment level from the player's m_21205_ stack through EnchantmentHelper
 * and does nothing at level 0. The only state kept between events is Quarry's cooldown deadline, a
 * long stored under quarry_cd_until in that stack's tag.
 */
package net.torrario.titan_mod.enchantment;

import java.util.List;

import net.torrario.titan_mod.customapi.HighHealthEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "titan_mod", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ModEnchantmentEvents {

    @SubscribeEvent
    public static void onAttack(AttackEntityEvent event) {
        // A non-living target ends the handler, so neither enchantment acts on it.
        if (!(event.getTarget() instanceof LivingEntity tgt)) return;

        Player player = event.getEntity();
        ItemStack held = player.m_21205_();

        // Both levels are read from the same stack, so one item carrying both enchantments
        // triggers both effects on a single attack.
        int burrowbreakerLevel = EnchantmentHelper.m_44843_(ModEnchantments.BURROWBREAKER.get(), held);
        int tremorLevel = EnchantmentHelper.m_44843_(ModEnchantments.TREMOR.get(), held);

        // Burrowbreaker: bonus damage against high-health entities and burrowers
        if (burrowbreakerLevel > 0) {
            // Only these two kinds of target get the Burrowbreaker bonus; any other target gets
            // none.
            boolean burrower = (tgt instanceof HighHealthEntity) || (tgt.m_6095_() == EntityType.f_20523_);
            // Damage is dealt only when f_46443_ is false, the same gate the Tremor branch uses.
            if (burrower && !player.m_9236_().f_46443_) {
                float bonus = (tgt instanceof HighHealthEntity)
                        ? (float)(1.0e12 * burrowbreakerLevel)               // 1e12 × level, mixed magic/physical
                        : 3.0f * burrowbreakerLevel;                         // modest bonus for the rest
                // The bonus is split 35/65 over two damage calls. At level 2 against a
                // non-HighHealthEntity target the bonus is 6, giving 2.1 through m_269425_ and 3.9
                // through m_269075_, with the player as source.
                int inv = tgt.f_19802_;
                tgt.m_6469_(player.m_9236_().m_269111_().m_269425_(), bonus * 0.35f); // magic
                tgt.f_19802_ = inv;
                tgt.m_6469_(player.m_9236_().m_269111_().m_269075_(player), bonus * 0.65f); // physical
                tgt.f_19802_ = inv;
            }
        }

        // Tremor: chance to cause a shockwave around the player
        if (tremorLevel > 0 && !player.m_9236_().f_46443_) {
            double chance = 0.10 + 0.08 * (tremorLevel - 1); // 10%, 18%, 26%
            // Compared against m_188500_ from the level's random source, so the chance is rolled
            // afresh on every attack.
            if (player.m_9236_().f_46441_.m_188500_() < chance) {
                doTremorShockwave(player, tremorLevel);
            }
        }
    }

    private static void doTremorShockwave(Player player, int level) {
        // Called only from onAttack's branch where f_46443_ is false; the two ServerLevel casts
        // below depend on that.
        Level s = player.m_9236_();

        // Radius + falloff
        double radius = 3.0 + (double)level;      // 4, 5, 6 blocks
        float dmgBoss = (float)(1.0e12 * level);  // big vs HighHealthEntity
        float dmgNorm = 2.0f * level;             // modest vs normies

        // Gather AoE
        AABB box = player.m_20191_().m_82377_(radius, 1.5, radius);
        // The box extends radius horizontally and 1.5 vertically beyond the player's bounds, so
        // its corners reach past radius. The distance test below trims the area to a circle. The
        // filter drops the player and any entity failing m_6084_.
        List<LivingEntity> victims = s.m_6443_(LivingEntity.class, box, e ->
                e != player && e.m_6084_()
        );

        for (LivingEntity e : victims) {
            double dist = e.m_20270_(player);
            if (dist > radius) continue;
            // At level 2 (radius 5), a victim 2 blocks away gets 1 − 0.4 = 0.6. One 4.5 blocks
            // away would get 0.1 and is raised to 0.35.
            double falloff = Math.max(0.35, 1.0 - (dist / radius)); // falloff never goes below 35%
            float base = (e instanceof HighHealthEntity) ? dmgBoss : dmgNorm;
            // At level 2, a normal victim 2 blocks away takes 4 × 0.6 = 2.4, split below into 0.6
            // and 1.8.
            float amount = (float)(base * falloff);

            // Mix damage types
            int inv = e.f_19802_;
            e.m_6469_(s.m_269111_().m_269425_(), amount * 0.25f);   // magic 25%
            e.f_19802_ = inv;
            e.m_6469_(s.m_269111_().m_269075_(player), amount * 0.75f); // physical 75%
            e.f_19802_ = inv;

            // Small mobility disruption
            e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60 + level * 20, 1));
            // The upward push grows by 0.05 per level: 0.25 at level 1 and 0.35 at level 3. The
            // effect added just above uses the same 60 + 20·level duration as Frostbite.
            e.m_5997_(0, 0.2 + 0.05 * level, 0);
        }

        // FX: ground crack + block debris
        BlockPos bp = player.m_20183_().m_7495_();
        // The block under the player decides the particles. When it fails m_60795_, 24 debris
        // particles of its own state are spread by 15% of radius; otherwise 16 f_123796_ particles
        // are sent instead.
        BlockState st = s.m_8055_(bp);
        if (!st.m_60795_()) {
            ((ServerLevel)s).m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, st),
                    player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    24, radius * 0.15, 0.2, radius * 0.15, 0.12);
        } else {
            ((ServerLevel)s).m_8767_(ParticleTypes.f_123796_,
                    player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    16, radius * 0.12, 0.2, radius * 0.12, 0.05);
        }
        // Sound
        s.m_5594_(null, player.m_20183_(), SoundEvents.f_11668_,
                SoundSource.PLAYERS, 1.0F, 0.7F);
    }

    // Burrowbreaker mining bonus on stone-ish blocks
    @SubscribeEvent
    public static void onBreakSpeed(PlayerEvent.BreakSpeed event) {
        Player player = event.getEntity();
        ItemStack held = player.m_21205_();
        int lvl = EnchantmentHelper.m_44843_(ModEnchantments.BURROWBREAKER.get(), held);
        if (lvl <= 0) return;

        BlockState st = event.getState();
        if (isStoney(st)) {
            float speed = event.getNewSpeed();
            // Scales whatever speed the event already holds by 1 + 0.35·level, so level 1 gives
            // ×1.35 and level 3 gives ×2.05.
            event.setNewSpeed(speed * (1.0f + 0.35f * lvl));
        }
    }

    private static boolean isStoney(BlockState st) {
        // The tag test sits alongside the explicit blocks. A block matching several tests is still
        // accepted just once, and the order only changes how soon the answer is found.
        return st.m_60713_(Blocks.f_50069_)         // STONE
                || st.m_60713_(Blocks.f_50652_)     // COBBLESTONE
                || st.m_60713_(Blocks.f_152550_)    // DEEPSLATE
                || st.m_60713_(Blocks.f_152551_)    // COBBLED_DEEPSLATE

                || st.m_204336_(BlockTags.f_144266_)// STONE_ORE_REPLACEABLES (stone, granite, diorite, andesite)
                || st.m_60713_(Blocks.f_50334_)     // ANDESITE
                || st.m_60713_(Blocks.f_50228_)     // DIORITE
                || st.m_60713_(Blocks.f_50122_);    // GRANITE
    }

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        Player player = event.getPlayer();
        // A null player ends the handler before any use. The ServerLevel cast below relies on the
        // f_46443_ test made here too.
        if (player == null || player.m_9236_().f_46443_) return;

        ItemStack stack = player.m_21205_();
        int quarryLevel = EnchantmentHelper.m_44843_(ModEnchantments.QUARRY.get(), stack);
        if (quarryLevel <= 0) return;

        // cooldown: base 10s, reduced by level
        long now = ((ServerLevel)player.m_9236_()).m_46467_();
        CompoundTag tag = stack.m_41784_();
        long until = tag.m_128454_("quarry_cd_until");
        int baseCd = 200;             // 10 s
        // Level 1 gives 200 − 40 = 160 ticks and level 3 gives 80. From level 4 up the formula
        // would fall below 60, so it is held at 60.
        int cdTicks = Math.max(60, baseCd - 40 * quarryLevel); // I:8s, II:6s, III:4s, minimum 3s
        // While the stored deadline is still ahead of the current game time, the extra mining is
        // skipped; the player's own break goes ahead untouched.
        if (until > now) return;

        BlockPos origin = event.getPos();

        // pick the plane to mine from the look direction
        Vec3 look = player.m_20154_(); // where they look
        // The chosen axis is the coordinate held fixed: looking mostly along X mines the Y–Z plane
        // through origin.
        Axis axis = pickAxis(look);

        int extraBroken = 0;
        for (int a = -1; a <= 1; a++) {
            for (int b = -1; b <= 1; b++) {
                // Eight neighbours are tried. The event's own block, origin, is left to normal
                // breaking.
                if (a == 0 && b == 0) continue; // center already broken
                BlockPos pos = switch (axis) {
                    case X -> new BlockPos(origin.m_123341_(), origin.m_123342_() + a, origin.m_123343_() + b);
                    case Y -> new BlockPos(origin.m_123341_() + a, origin.m_123342_(), origin.m_123343_() + b);
                    default -> new BlockPos(origin.m_123341_() + a, origin.m_123342_() + b, origin.m_123343_());
                };

                BlockState st = player.m_9236_().m_8055_(pos);
                if (st.m_60795_()) continue; // air
                if (st.m_60713_(Blocks.f_50752_)) continue; // bedrock
                if (st.m_60713_(Blocks.f_50257_) || st.m_60713_(Blocks.f_50258_)) continue; // end portal blocks

                // skip unbreakable blocks
                if (st.m_60800_(player.m_9236_(), pos) < 0f) continue;

                // Only successful m_46953_ calls are counted, so the durability cost and the
                // cooldown reflect blocks actually removed.
                boolean ok = player.m_9236_().m_46953_(pos, true, player); // drop items
                if (ok) {
                    extraBroken++;
                }
            }
        }

        // When nothing extra broke, no durability is spent and no cooldown is set, so the next
        // break can try again at once. The cost is 1 + extraBroken, so a full ring of 8 costs 9.
        if (extraBroken > 0) {
            // durability cost grows with the extra blocks broken
            stack.m_41622_(1 + extraBroken, player, (p) -> p.m_21190_(p.m_7655_()));
            // set cooldown & feedback
            tag.m_128356_("quarry_cd_until", now + cdTicks);
            player.m_9236_().m_5594_(null, origin, SoundEvents.f_11913_, SoundSource.PLAYERS, 0.6F, 1.1F);

            if (player.m_9236_() instanceof ServerLevel s) {
                // The origin state is read again to choose debris particles. When it passes the
                // m_60795_ test, no particles are sent.
                BlockState st = s.m_8055_(origin);
                if (!st.m_60795_()) {
                    s.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, st),
                            origin.m_123341_() + 0.5, origin.m_123342_() + 0.5, origin.m_123343_() + 0.5,
                            20, 0.6, 0.2, 0.6, 0.08);
                }
            }
        }
    }

    /**
     * Names the coordinate that stays fixed in onBlockBreak's 3×3 pattern.
     */
    private enum Axis { X, Y, Z }
    private static Axis pickAxis(Vec3 f) {
        double ax = Math.abs(f.f_82479_); // x
        double ay = Math.abs(f.f_82480_); // y
        double az = Math.abs(f.f_82481_); // z
        // Ties favour Y, then X. A look of (0.6, -0.3, 0.74) yields Z, while (0.5, 0.5, 0.5)
        // yields Y.
        if (ay >= ax && ay >= az) return Axis.Y;       // looking up/down → horizontal plane
        return (ax >= az) ? Axis.X : Axis.Z;           // else pick dominant horizontal axis
    }
}
