// Stand-in for Minecraft's BlockBehaviour: lets titan_mod compile and run without the game.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;

public abstract class BlockBehaviour {
    protected final Properties f_60439_;
    protected BlockBehaviour(Properties properties) { f_60439_ = properties; }
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) { return InteractionResult.PASS; }
    public RenderShape m_7514_(BlockState state) { return RenderShape.MODEL; }
    public FluidState m_5888_(BlockState state) { return FluidState.EMPTY; }
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        if (state.m_60734_() != newState.m_60734_() && level.m_7702_(pos) != null) level.m_46747_(pos);
    }
    /**
     * Only destroy time is kept; resistance, sound type, map colour and the other settings passed
     * to these builders are dropped, unlike Minecraft, which stores them all.
     */
    public static class Properties {
        float destroyTime;
        public static Properties m_284310_() { return new Properties(); }
        public static Properties m_60926_(BlockBehaviour b) { Properties p = new Properties(); p.destroyTime = b.f_60439_.destroyTime; return p; }
        public Properties m_60978_(float f) { destroyTime = f; return this; }
        public Properties m_60913_(float destroy, float resist) { destroyTime = destroy; return this; }
        public Properties m_155954_(float f) { destroyTime = f; return this; }
        public Properties m_60999_() { return this; }
        public Properties m_60955_() { return this; }
        public Properties m_60918_(SoundType s) { return this; }
        public Properties m_284180_(MapColor c) { return this; }
    }
}
