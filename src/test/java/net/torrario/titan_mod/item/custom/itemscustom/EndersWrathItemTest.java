/*
 * Calls ENDERS_WRATH's hurtEnemy directly with a zombie at (10, 64, 10) and reads the attacker's
 * position and angles afterwards. The attacker must end at (10, 64, 8), the target's x and y with
 * z two less. Both angles must read 0 even though 123 was passed to m_146922_ beforehand.
 */
package net.torrario.titan_mod.item.custom.itemscustom;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mojang.authlib.GameProfile;
import java.util.UUID;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.StandInLoader;
import net.torrario.titan_mod.item.ModItems;
import org.junit.jupiter.api.Test;

class EndersWrathItemTest {

    @Test
    void aHitPutsTheAttackerTwoBlocksBehindTheTargetFacingIt() {
        StandInLoader game = StandInLoader.load(Dist.DEDICATED_SERVER);
        ServerPlayer p = new ServerPlayer(game.server, game.overworld, new GameProfile(UUID.randomUUID(), "striker"));
        game.overworld.addFreshEntity(p);
        p.m_146922_(123F);
        Zombie target = EntityType.f_20501_.m_20615_(game.overworld);
        target.m_6021_(10, 64, 10);
        game.overworld.addFreshEntity(target);
        ItemStack sword = new ItemStack(ModItems.ENDERS_WRATH.get());

        sword.m_41720_().hurtEnemy(sword, target, p);

        assertEquals(10, p.m_20185_(), 1.0E-9);
        assertEquals(64, p.m_20186_(), 1.0E-9);
        assertEquals(8, p.m_20189_(), 1.0E-9);
        // The 1.0E-4 tolerance admits float rounding in this angle, while the next one is compared
        // exactly.
        assertEquals(0F, p.m_146908_(), 1.0E-4);
        assertEquals(0F, p.m_146909_());
    }
}
