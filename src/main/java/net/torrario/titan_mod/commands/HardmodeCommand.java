/*
 * Adds /titan_hardmode, open only to sources passing m_6761_(2), which marks hardmode unlocked for
 * the executing source's ServerLevel through HardmodeUnlockHandler and reports back through
 * m_288197_.
 */
package net.torrario.titan_mod.commands;

import net.torrario.titan_mod.events.HardmodeUnlockHandler;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class HardmodeCommand {

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(
            Commands.m_82127_("titan_hardmode")
                .requires(source -> source.m_6761_(2))
                .executes(ctx -> activateHardmode(ctx.getSource()))
        );
    }

    private static int activateHardmode(CommandSourceStack source) {
        ServerLevel level = source.m_81372_();
        // Always passes true, so repeated runs just set it again and nothing here turns it off;
        // the 1 returned below is the success count handed back to the dispatcher.
        HardmodeUnlockHandler.setHardmodeUnlocked(level, true);
        source.m_288197_(() -> Component.m_237113_("[Titan Mod] Hardmode activated!"), true);
        return 1;
    }
}
