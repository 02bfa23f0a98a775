package net.torrario.titangrowththings_doesnt_work;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.StandInLoader;
import net.torrario.titan_mod.entity.ModEntites;
import net.torrario.titan_mod.entity.custom.titans.Average.mature.zombie_titan_all.ZombieTitan;
import org.junit.jupiter.api.Test;

class GrowthHandlerTest {

    @Test
    void aGrowthSerumTurnsAZombieIntoAZombieTitanInHardmode() {
        StandInLoader game = StandInLoader.load(Dist.DEDICATED_SERVER);
        game.execute("titan_hardmode");
        Zombie zombie = new Zombie(EntityType.f_20501_, game.overworld);
        zombie.m_6034_(3000, 64, 0);
        game.overworld.addFreshEntity(zombie);

        GrowthHandler.onSerumHit(zombie, ModEntites.SERUM_PROJECTILE.get().m_20615_(game.overworld));

        assertTrue(zombie.isRemoved());
        List<ZombieTitan> titans = game.overworld.m_6443_(ZombieTitan.class, zombie.m_20191_().m_82400_(4), t -> true);
        assertEquals(1, titans.size());
    }
}
