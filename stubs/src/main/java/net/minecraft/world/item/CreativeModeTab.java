// Stand-in for Minecraft's CreativeModeTab: lets titan_mod compile and run without the game.
package net.minecraft.world.item;

import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
    public static Builder builder() { return new Builder(); }
    public static class Builder {
        /**
         * These setters keep nothing, so the built tab has no icon, title or items.
         */
        public Builder m_257737_(Supplier<ItemStack> icon) { return this; }
        public Builder m_257941_(Component title) { return this; }
        public Builder m_257501_(DisplayItemsGenerator generator) { return this; }
        public CreativeModeTab m_257652_() { return new CreativeModeTab(); }
    }
    public interface DisplayItemsGenerator { void m_257865_(ItemDisplayParameters parameters, Output output); }
    public static class ItemDisplayParameters {}
    public interface Output { void m_246326_(ItemLike item); }
}
