// Stand-in for Minecraft's AbstractContainerMenu: lets titan_mod compile and run without the game.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

public abstract class AbstractContainerMenu {
    public final List<Slot> f_38839_ = new ArrayList<>();
    private final List<ContainerData> dataSlots = new ArrayList<>();
    private final MenuType<?> menuType;
    public final int containerId;
    protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int id) { this.menuType = menuType; this.containerId = id; }
    public MenuType<?> getType() { return menuType; }
    protected Slot m_38897_(Slot slot) { f_38839_.add(slot); return slot; }
    protected void m_38884_(ContainerData data) { dataSlots.add(data); }
    // Sends the slots and data values that differ to the client's copy of this menu, as the game does each tick.
    public void syncTo(AbstractContainerMenu copy) {
        for (int i = 0; i < Math.min(f_38839_.size(), copy.f_38839_.size()); i++) {
            ItemStack stack = f_38839_.get(i).m_7993_(), old = copy.f_38839_.get(i).m_7993_();
            if (!ItemStack.m_150942_(stack, old) || stack.m_41613_() != old.m_41613_()) copy.f_38839_.get(i).m_5852_(stack.m_41777_());
        }
        for (int d = 0; d < Math.min(dataSlots.size(), copy.dataSlots.size()); d++)
            for (int i = 0; i < Math.min(dataSlots.get(d).getCount(), copy.dataSlots.get(d).getCount()); i++) copy.dataSlots.get(d).m_8050_(i, dataSlots.get(d).m_6413_(i));
    }
    public abstract ItemStack m_7648_(Player player, int index);
    public abstract boolean m_6875_(Player player);
    /**
     * Always true here; the game checks that the block at the menu's position is still this block
     * and that the player is within 8 blocks of it.
     */
    protected static boolean m_38889_(ContainerLevelAccess access, Player player, Block block) { return true; }
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2; pass++)
            for (int k = 0; k < end - start && !stack.m_41619_(); k++) {
                Slot slot = f_38839_.get(reverse ? end - 1 - k : start + k);
                ItemStack in = slot.m_7993_();
                if (pass == 0 ? in.m_41619_() || !ItemStack.m_150942_(in, stack) : !in.m_41619_() || !slot.m_5857_(stack)) continue;
                int n = Math.min(stack.m_41613_(), slot.m_5866_(stack) - in.m_41613_());
                if (n <= 0) continue;
                if (pass == 0) { in.m_41769_(n); stack.m_41774_(n); slot.m_6654_(); } else slot.m_5852_(stack.m_41620_(n));
                moved = true;
            }
        return moved;
    }
}
