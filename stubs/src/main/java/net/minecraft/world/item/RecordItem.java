// Stand-in for Minecraft's RecordItem: lets titan_mod compile and run without the game.
package net.minecraft.world.item;

import java.util.function.Supplier;
import net.minecraft.sounds.SoundEvent;

public class RecordItem extends Item {
    public RecordItem(int comparatorValue, Supplier<SoundEvent> sound, Properties p, int lengthInTicks) { super(p); }
}
