/*
 * Implements a reusable item that, on use and off cooldown, spawns three mini-wither summons in a
 * ring around the player through AbstractSummonerItem.spawnOne. It points each one at the nearest
 * valid living entity within 24 of it, then plays a sound and takes one point of durability.
 * Spawning, targeting, sound and durability happen only on a ServerLevel, while the cooldown is
 * applied on every path that passes the cooldown check. The overridden hooks supply the cap, cap
 * mode, consumption rule and full-health setup to the superclass.
 */
package net.torrario.titan_mod.entity.custom.summonedmobs;

import java.util.List;

import net.torrario.titan_mod.entity.ModEntites;
import net.torrario.titan_mod.item.custom.itemscustom.summoning_class.AbstractSummonerItem;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class WitherCommandWarhornItem
        extends AbstractSummonerItem<SummonedMiniWitherEntity> {

    /**
     * The cooldown and lifetime values are not used by the tooltip, which prints literal seconds;
     * changing one means changing the matching tooltip number by hand.
     */
    private static final int COOLDOWN = 600;
    private static final int LIFETIME = 500;
    private static final int MINION_COUNT = 3;

    public WitherCommandWarhornItem(Item.Properties props) {
        super(props.m_41503_(65009),
                ModEntites.SUMMONED_MINI_WITHER,
                LIFETIME);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(
            Level level, Player player, InteractionHand hand) {

        ItemStack stack = player.m_21120_(hand);

        // While m_41519_ reports this item, the use fails early, and no spawn, sound, durability
        // cost or fresh cooldown follows.
        if (player.m_36335_().m_41519_(this))
            return InteractionResultHolder.m_19100_(stack);

        if (!level.f_46443_ && level instanceof ServerLevel server) {

            for (int i = 0; i < MINION_COUNT; i++) {
                // Each summon gets its own angle across a full circle and a radius of 1.5 plus up
                // to 1.5 more; a draw of 0.5 gives a radius of 2.25, placed 0.2 above the player's
                // height.
                double angleRad = server.f_46441_.m_188500_() * Math.PI * 2.0;
                double radius   = 1.5 + server.f_46441_.m_188500_() * 1.5;

                Vec3 spawnPos = new Vec3(
                        player.m_20185_() + Math.cos(angleRad) * radius,
                        player.m_20186_() + 0.2,
                        player.m_20189_() + Math.sin(angleRad) * radius
                );

                // spawnOne may return null, for example when the superclass refuses the spawn, so
                // targeting and onSpawned run only for summons that exist.
                SummonedMiniWitherEntity entity =
                        spawnOne(server, player, stack, spawnPos,
                                player.m_146908_(),
                                player.m_146909_());

                if (entity != null) {

                    // Candidates exclude the player, anything failing m_6084_, and anything the
                    // new summon treats as allied through m_7307_, so the owner's other summons
                    // are skipped.
                    TargetingConditions cond =
                            TargetingConditions.m_148352_()
                                    .m_148355_()
                                    .m_26893_()
                                    .m_26888_(t ->
                                            t != player &&
                                                    t.m_6084_() &&
                                                    !entity.m_7307_(t));

                    // Searched around the summon's own position within its box grown by 24, so
                    // summons on different sides of the player can pick different targets.
                    LivingEntity target =
                            server.m_45963_(
                                    LivingEntity.class,
                                    cond,
                                    player,
                                    entity.m_20185_(),
                                    entity.m_20186_(),
                                    entity.m_20189_(),
                                    entity.m_20191_().m_82400_(24.0));

                    if (target != null)
                        entity.m_6710_(target);

                    // The cap hooks below reach the superclass here, as in its own use.
                    if (shouldEnforceSummonCap(stack, player)) {
                        enforceSummonCap(server, player, stack, entity);
                    }

                    // onSpawned is called per summon after targeting, so the superclass sees an
                    // entity that already has its target.
                    onSpawned(entity, player, stack);
                }
            }

            // Played once per use, not per summon, and with a null player argument.
            server.m_5594_(
                    null,
                    player.m_20183_(),
                    SoundEvents.f_215699_,
                    SoundSource.PLAYERS,
                    1.0f,
                    0.75f
            );

            // One point per use whatever number of summons appeared; the callback runs m_21190_ on
            // the same hand.
            stack.m_41622_(1, player, p -> p.m_21190_(hand));
        }

        // Set outside the server block, so the cooldown starts on both sides even when every spawn
        // failed.
        player.m_36335_().m_41524_(this, COOLDOWN);
        return InteractionResultHolder.m_19096_(stack);
    }

    @Override
    protected int getSummonCap(ItemStack stack, Player owner) {
        // The cap equals the number spawned per use, so at most one full set counts against the
        // cap at a time.
        return MINION_COUNT;
    }

    @Override
    protected boolean capIncludesAllOwnedSummons() {
        return true;
    }

    @Override
    protected boolean shouldConsumeOnUse(ItemStack stack, Player player) {
        // Returning false keeps the horn after use; wear comes only from the durability damage in
        // m_7203_.
        return false;
    }

    @Override
    protected void customizeSpawnedEntity(
            SummonedMiniWitherEntity e,
            Player owner,
            ItemStack stack) {

        // Sets health to m_21233_() on every summon from this item before it is released.
        e.m_21153_(e.m_21233_());
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);

        int cdSec = 30;
        int lifetimeSec = 25;

        int maxD = stack.m_41776_();
        // Remaining uses are m_41776_() minus m_41773_(); for example 100 and 30 give 70. When
        // m_41776_() is 0 or less, -1 is stored and the durability line is skipped.
        int remaining = (maxD > 0) ? (maxD - stack.m_41773_()) : -1;

        tooltip.add(Component.m_237113_("§dWither Command Warhorn"));
        tooltip.add(Component.m_237113_("§7Right-Click:"));
        tooltip.add(Component.m_237113_("§f- Summon §b" + MINION_COUNT + "§f mini-Withers around you"));
        tooltip.add(Component.m_237113_("§f- Duration: §b" + lifetimeSec + "§fs per summon"));
        tooltip.add(Component.m_237113_("§f- Cap: §b" + MINION_COUNT + "§f minions per player"));
        tooltip.add(Component.m_237113_("§7Damage:"));
        tooltip.add(Component.m_237113_("§f- §b4.0e18§f Damage vs Titans"));
        tooltip.add(Component.m_237113_("§f- §b33,000,000§f Damage vs Normal mobs"));
        tooltip.add(Component.m_237113_("§7Cooldown: §b" + cdSec + "§fs"));

        if (remaining >= 0)
            tooltip.add(Component.m_237113_("§8Durability: §b" + remaining + "§8 / §b" + maxD));
    }
}
