// Stand-in for Minecraft's ServerPlayerGameMode: lets titan_mod compile and run without the game.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;

public class ServerPlayerGameMode {
    protected final ServerPlayer f_9245_;
    private GameType gameType = GameType.SURVIVAL;
    public ServerPlayerGameMode(ServerPlayer player) { f_9245_ = player; }
    public GameType m_9290_() { return gameType; }
    /**
     * Only two ability flags change, both following creative; the game updates every ability for
     * each mode, spectator included.
     */
    public boolean m_143473_(GameType type) { if (type == gameType) return false; gameType = type; f_9245_.m_150110_().f_35937_ = f_9245_.m_150110_().instabuild = type == GameType.CREATIVE; return true; }
    public boolean m_9280_(BlockPos pos) {
        Level level = f_9245_.m_9236_();
        BlockState state = level.m_8055_(pos);
        if (state.m_60795_() || MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, f_9245_))) return false;
        ItemStack tool = f_9245_.m_21205_();
        boolean removed = level.m_46961_(pos, gameType != GameType.CREATIVE);
        if (removed && !tool.m_41619_() && gameType != GameType.CREATIVE) tool.m_41720_().m_6813_(tool, level, state, pos, f_9245_);
        return removed;
    }
    public InteractionResult m_6261_(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand) {
        if (gameType == GameType.SPECTATOR || player.m_36335_().m_41519_(stack.m_41720_())) return InteractionResult.PASS;
        PlayerInteractEvent.RightClickItem event = new PlayerInteractEvent.RightClickItem(player, hand);
        if (MinecraftForge.EVENT_BUS.post(event)) return event.getCancellationResult();
        InteractionResultHolder<ItemStack> result = stack.m_41682_(level, player, hand);
        ItemStack after = result.m_19095_();
        if (after != stack) player.m_21008_(hand, after);
        return result.m_19089_();
    }
}
