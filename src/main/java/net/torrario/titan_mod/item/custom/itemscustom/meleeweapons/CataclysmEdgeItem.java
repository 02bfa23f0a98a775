/*
 * A Netherite-tier sword item with one path for striking a target and one for use. On a strike,
 * when the attacker's level does not have f_46443_ set, it adds a flat 200 damage, an explosion
 * that leaves blocks intact, a flat ring of particle streaks and a sound, then returns the parent
 * result. The use path fires one main rocket and two side rockets fanned out by rotateYaw, then
 * sets a 20-tick cooldown. The tooltip works out its own figures from the literal 200.
 */
package net.torrario.titan_mod.item.custom.itemscustom.meleeweapons;

import java.util.List;
import java.util.Locale;

import net.torrario.titan_mod.entity.ModEntites;
import net.torrario.titan_mod.entity.custom.projectiles.MainRocketEntity;
import net.torrario.titan_mod.entity.custom.projectiles.SideRocketEntity;
import net.torrario.titan_mod.sound.ModSounds;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class CataclysmEdgeItem extends SwordItem {
    public CataclysmEdgeItem(Properties pProperties) {
        // The parent receives NETHERITE, 199 and -2.8f; the extra 200 damage in the strike path is
        // separate from these values.
        super(Tiers.NETHERITE, 199, -2.8f, pProperties);
    }

    @Override
    public boolean m_7579_(ItemStack pStack, LivingEntity pTarget, LivingEntity pAttacker) {
        // When the attacker's level has f_46443_ set, this returns false before any damage,
        // explosion, particle or sound, and the parent call at the end is skipped too.
        if (pAttacker.m_9236_().f_46443_) return false;

        // The attacker is cast to Player to build the source for this flat 200 damage, which lands
        // before the explosion.
        pTarget.m_6469_(pTarget.m_269291_().m_269075_((Player) pAttacker), 200.0F);

        // Trigger a chill explosion at the target
        pTarget.m_9236_().m_254849_(
                pAttacker,
                pTarget.m_20185_(),
                pTarget.m_20186_(),
                pTarget.m_20189_(),
                3.5F,
                Level.ExplosionInteraction.NONE // no block damage
        );

        // Spawn a star-shaped AoE particle effect centered on target
        if (pAttacker.m_9236_() instanceof ServerLevel serverLevel) {
            // The ring centre is the target position raised by half of m_20206_(); for a value of
            // 1.8 it sits 0.9 higher.
            Vec3 center = pTarget.m_20182_().m_82520_(0, pTarget.m_20206_() / 2.0F, 0); // center around entity center

            int streakCount = 12; // number of streaks
            float streakLength = 1.0F;
            for (int i = 0; i < streakCount; i++) {
                // Angles step by 2π/12, so the 12 streaks are 30 degrees apart; for example, i = 3
                // gives 90 degrees, with dx 0 and dz 1.
                double angle = 2 * Math.PI / streakCount * i;
                double dx = Math.cos(angle);
                double dz = Math.sin(angle);

                // Create a streak of particles in this direction
                for (int j = 0; j < 10; j++) { // 10 particles per streak
                    // Particles sit at 0, 0.5, and so on up to 4.5 blocks out, so each streak
                    // spans 4.5 blocks, all at the centre's height.
                    double distance = j * 0.5; // spacing between particles
                    double px = center.f_82479_ + dx * distance;
                    double py = center.f_82480_; // keep flat at center height
                    double pz = center.f_82481_ + dz * distance;
                    serverLevel.m_8767_(ParticleTypes.f_123810_, px, py, pz, 1, 0, 0, 0, 0.0);
                }
            }
        }


        // The sound plays at the target's position with a null first argument, volume 0.3 and
        // pitch 1.0.
        pAttacker.m_9236_().m_6263_(
                null,
                pTarget.m_20185_(), pTarget.m_20186_(), pTarget.m_20189_(),
                ModSounds.SWORDHIT1.get(),
                SoundSource.PLAYERS,
                0.3F, 1.0F
        );
        // The parent result is returned after the extra effects, so the base sword behaviour still
        // follows them.
        return super.m_7579_(pStack, pTarget, pAttacker);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // The held stack is fetched up front because it is returned on both sides.
        ItemStack stack = player.m_21120_(hand);

        // Only the side where f_46443_ is false spawns rockets and plays the sound; the main
        // rocket at 2.5 is faster than the side rockets at 2.0, which are turned 15 degrees each
        // way.
        if (!level.f_46443_) {

            // Fire one main rocket
            fireMainRocket(level, player, 2.5F);

            // Fire two side rockets all as separate projectiles
            fireSideRocket(level, player, 2.0F, 15.0F);
            fireSideRocket(level, player, 2.0F, -15.0F);

            // Shoot sound
            level.m_6263_(
                    null,
                    player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_11913_,
                    SoundSource.PLAYERS,
                    1.0F, 1.0F
            );
        }

        // Cooldown
        player.m_36335_().m_41524_(this, 20);
        // Like the cooldown line above it, this runs on both sides, outside the f_46443_ check.
        player.m_36246_(Stats.f_12982_.m_12902_(this));

        // The stack is returned through m_19090_ whichever side ran.
        return InteractionResultHolder.m_19090_(stack);
    }


    /**
     * Places a MainRocketEntity at the player's x and z, with y taken as m_20188_() minus 0.1,
     * aims it along the look vector at the given speed with a last argument of 0, passes the
     * player to m_5602_, and only then adds it through m_7967_.
     */
    private void fireMainRocket(Level level, Player player, float speed) {
        Vec3 look = player.m_20154_();

        MainRocketEntity rocket = new MainRocketEntity(ModEntites.MAIN_ROCKET.get(), level);


        rocket.m_6034_(
                player.m_20185_(),
                player.m_20188_() - 0.1,
                player.m_20189_()
        );
        rocket.m_6686_(look.f_82479_, look.f_82480_, look.f_82481_, speed, 0.0F);
        rocket.m_5602_(player);

        level.m_7967_(rocket);
    }

    /**
     * Follows the same steps as fireMainRocket with a SideRocketEntity, but the look vector is
     * first turned about the vertical axis by angleOffsetDegrees; its y part is kept, so the
     * upward or downward aim is unchanged.
     */
    private void fireSideRocket(Level level, Player player, float speed, float angleOffsetDegrees) {
        Vec3 look = player.m_20154_();
        look = rotateYaw(look, angleOffsetDegrees);

        SideRocketEntity rocket = new SideRocketEntity(ModEntites.SIDE_ROCKET.get(), level);

        rocket.m_6034_(
                player.m_20185_(),
                player.m_20188_() - 0.1,
                player.m_20189_()
        );
        rocket.m_6686_(look.f_82479_, look.f_82480_, look.f_82481_, speed, 0.0F);
        rocket.m_5602_(player);

        level.m_7967_(rocket);
    }

    /**
     * Rotates x and z by the angle and leaves y alone; for a look of (0, 0, 1), 15 degrees gives
     * about (-0.259, 0, 0.966) and -15 gives about (0.259, 0, 0.966).
     */
    private Vec3 rotateYaw(Vec3 vec, float degrees) {
        float radians = (float) Math.toRadians(degrees);
        double cos = Mth.m_14089_(radians);
        double sin = Mth.m_14031_(radians);

        return new Vec3(
                vec.f_82479_ * cos - vec.f_82481_ * sin,
                vec.f_82480_,
                vec.f_82479_ * sin + vec.f_82481_ * cos
        );
    }



    @Override
    public void m_7373_(ItemStack pStack, @Nullable Level pLevel, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);

        // The tooltip figures come from the literal 200 and are not read from the rockets: the
        // main rocket is 200 × 0.5 = 100, a side rocket is 200 × 0.375 = 75, and a needle is 200 ×
        // 0.0075 = 1.5.
        int swordDamage = 200;
        int mainRocketDamage = (int) (200 * 0.5);
        int sideRocketDamage = (int) (200 * 0.375);
        float needleRocketDamage = 200 * 0.0075F;

        // Locale.ROOT keeps a dot as the decimal mark in every user locale, so 1.5 prints as
        // "1.5".
        String formattedNeedleRocketDamage = String.format(Locale.ROOT, "%.1f", needleRocketDamage);
        // The value 1 matches the 20-tick cooldown in the use path only at 20 ticks per second, so
        // changing one means changing the other.
        int cooldown = 1;




        pTooltipComponents.add(Component.m_237113_("§cCataclysm Edge"));
        pTooltipComponents.add(Component.m_237113_("§7Abilities:"));

        pTooltipComponents.add(Component.m_237113_("§f- Right-Click: §eRocket Salvo"));
        pTooltipComponents.add(Component.m_237113_("§f- Fires §b1§f main rocket + §b2§f side rockets §7(±§b15°§7)"));
        pTooltipComponents.add(Component.m_237113_("§f- Side rockets release §bneedle rockets§f on impact"));

        pTooltipComponents.add(Component.m_237113_("§7On hit:"));
        pTooltipComponents.add(Component.m_237113_("§f- Melee strike deals §c" + swordDamage + "§f damage"));
        pTooltipComponents.add(Component.m_237113_("§f- Triggers an explosion nova §7(does not break blocks)"));

        pTooltipComponents.add(Component.m_237113_("§7Stats:"));
        pTooltipComponents.add(Component.m_237113_("§f- Main Rocket: §c" + mainRocketDamage + "§f damage"));
        pTooltipComponents.add(Component.m_237113_("§f- Side Rockets: §c" + sideRocketDamage + "§f damage §7(+ Needle Rockets: §c" + formattedNeedleRocketDamage + "§f each)"));
        pTooltipComponents.add(Component.m_237113_("§f- Cooldown: §b" + cooldown + "§fs"));
    }
}
