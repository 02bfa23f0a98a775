/*
 * A flamethrower variant that keeps AbstractFlamethrowerItem's default Spec and only supplies the
 * cloud entity. Each createCloud call builds a new ShadeCloudEntity of the SHADE_CLOUD type in the
 * given level.
 */
package net.torrario.titan_mod.item.custom.itemscustom;

import net.torrario.titan_mod.entity.ModEntites;
import net.torrario.titan_mod.entity.custom.projectiles.ShadeCloudEntity;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;

public class FlamethrowerItem extends AbstractFlamethrowerItem {

    public FlamethrowerItem(Item.Properties props) {
        super(props, Spec.defaults()); // use defaults
    }

    @Override
    protected ShadeCloudEntity createCloud(ServerLevel level, Player shooter) {
        return new ShadeCloudEntity(ModEntites.SHADE_CLOUD.get(), level);
    }
}
