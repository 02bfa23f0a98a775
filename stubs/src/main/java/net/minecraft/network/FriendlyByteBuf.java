// Stand-in for Minecraft's FriendlyByteBuf: lets titan_mod compile and run without the game.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

/**
 * m_130130_ and m_130242_ use fixed four-byte ints, and positions take three ints, where Minecraft
 * uses var-ints and one packed long.
 */
public class FriendlyByteBuf {
    private final ByteBuf source;
    public FriendlyByteBuf(ByteBuf source) { this.source = source; }
    public int readableBytes() { return source.readableBytes(); }
    public FriendlyByteBuf m_130130_(int value) { source.writeInt(value); return this; }
    public int m_130242_() { return source.readInt(); }
    public FriendlyByteBuf m_130068_(Enum<?> value) { return m_130130_(value.ordinal()); }
    public <T extends Enum<T>> T m_130066_(Class<T> type) { return type.getEnumConstants()[m_130242_()]; }
    private void writeString(String s) { byte[] b = s.getBytes(StandardCharsets.UTF_8); m_130130_(b.length); source.writeBytes(b); }
    private String readString() { byte[] b = new byte[m_130242_()]; source.readBytes(b); return new String(b, StandardCharsets.UTF_8); }
    public FriendlyByteBuf m_130085_(ResourceLocation id) { writeString(id.toString()); return this; }
    public ResourceLocation m_130281_() { return ResourceLocation.m_135820_(readString()); }
    public FriendlyByteBuf m_130064_(BlockPos pos) { source.writeInt(pos.m_123341_()); source.writeInt(pos.m_123342_()); source.writeInt(pos.m_123343_()); return this; }
    public BlockPos m_130135_() { return new BlockPos(source.readInt(), source.readInt(), source.readInt()); }
}
