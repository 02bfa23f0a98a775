/*
 * Speeds up and ignites ShadeCloudEntity clouds when they join a level, if their player owner has
 * FocusedNozzle selected on either of the two stacks the code reads from that player. Clouds
 * without a player owner, or whose owner lacks the selection, are left as they are.
 */
package net.torrario.titan_mod.ability.abilitys.tier1;

import net.torrario.titan_mod.ability.AbilityNbt;
import net.torrario.titan_mod.entity.custom.projectiles.ShadeCloudEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "titan_mod")
public final class FlamethrowerEvents {
    private FlamethrowerEvents() {}
    /**
     * Velocity factor for boosted clouds: a speed of 1.0 becomes 1.35.
     */
    private static final double SPEED_MUL = 1.35;

    @SubscribeEvent
    public static void onShadeCloudSpawn(EntityJoinLevelEvent evt) {
        if (evt.getLevel().m_5776_()) return;
        if (!(evt.getEntity() instanceof ShadeCloudEntity cloud)) return;
        if (!(cloud.getOwner() instanceof Player p)) return;

        // Either stack counts, so the nozzle applies whichever of the two carries the selection.
        boolean selected =
                AbilityNbt.getSelected(p.m_21205_()).contains(Abilities.FocusedNozzle.ID) ||
                        AbilityNbt.getSelected(p.m_21206_()).contains(Abilities.FocusedNozzle.ID);

        if (!selected) return;

        // Scales the cloud's current velocity once, when it joins; later changes to its motion are
        // not touched.
        cloud.m_20256_(cloud.m_20184_().m_82490_(SPEED_MUL));
        cloud.m_20254_(1); // set the cloud on fire for 1 second
    }
}
