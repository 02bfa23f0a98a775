/*
 * Checks the titan_hardmode command. Run through the loader, it prints one confirmation and turns
 * on the hardmode flag for the overworld. Sent from a separate server's nether level, it is
 * refused at permission level 1 and accepted at level 2. The flag checked is on
 * server.m_129783_(), not on the level the source stands in.
 */
package net.torrario.titan_mod.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.StandInLoader;
import net.torrario.titan_mod.events.HardmodeUnlockHandler;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class HardmodeCommandTest {

    static StandInLoader game;

    @BeforeAll
    static void load() {
        game = StandInLoader.load(Dist.DEDICATED_SERVER);
    }

    @Test
    void titanHardmodeActivatesHardmode() {
        // Relies on the flag being off when this class's game loads.
        assertFalse(HardmodeUnlockHandler.isHardmodeActive(game.overworld));
        assertEquals(List.of("[Titan Mod] Hardmode activated!"), game.execute("titan_hardmode"));
        assertTrue(HardmodeUnlockHandler.isHardmodeActive(game.overworld));
    }

    @Test
    void needsPermissionLevelTwoAndUnlocksTheOverworldFromAnyDimension() {
        MinecraftServer server = new MinecraftServer();
        ServerLevel nether = new ServerLevel(server);

        // Level 1 gets only failures, and the flag stays off.
        CommandSourceStack player = new CommandSourceStack(nether, 1);
        game.commands.performPrefixedCommand(player, "titan_hardmode");
        assertTrue(player.getSuccesses().isEmpty());
        assertFalse(player.getFailures().isEmpty());
        assertFalse(HardmodeUnlockHandler.isHardmodeActive(server.m_129783_()));

        // Level 2 gets one success, which switches the flag for that server.
        CommandSourceStack op = new CommandSourceStack(nether, 2);
        game.commands.performPrefixedCommand(op, "titan_hardmode");
        assertEquals(1, op.getSuccesses().size());
        assertTrue(HardmodeUnlockHandler.isHardmodeActive(server.m_129783_()));
    }
}
