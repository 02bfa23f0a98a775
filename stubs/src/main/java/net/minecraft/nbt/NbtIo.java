// Stand-in for Minecraft's NbtIo: lets titan_mod compile and run without the game.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Map;
import java.util.UUID;

/**
 * Compounds carry an entry count and lists a type byte per element, with no root name or end
 * marker, so these bytes differ from Minecraft's NbtIo format.
 */
public class NbtIo {
    public static void write(CompoundTag tag, DataOutput out) throws IOException { writeValue(tag, out); }
    public static CompoundTag read(DataInput in) throws IOException { return (CompoundTag) readValue(in, in.readByte(), false); }

    private static void writeValue(Object v, DataOutput out) throws IOException {
        byte id = CompoundTag.idOf(v);
        out.writeByte(id);
        switch (id) {
            case 1 -> out.writeByte((Byte) v);
            case 3 -> out.writeInt((Integer) v);
            case 4 -> out.writeLong((Long) v);
            case 5 -> out.writeFloat((Float) v);
            case 6 -> out.writeDouble((Double) v);
            case 8 -> out.writeUTF(v.toString());
            case 11 -> { out.writeLong(((UUID) v).getMostSignificantBits()); out.writeLong(((UUID) v).getLeastSignificantBits()); }
            case 9 -> { out.writeInt(((ListTag) v).size()); for (Tag t : (ListTag) v) writeValue(t, out); }
            case 10 -> { Map<String, Object> values = ((CompoundTag) v).values(); out.writeInt(values.size()); for (Map.Entry<String, Object> e : values.entrySet()) { out.writeUTF(e.getKey()); writeValue(e.getValue(), out); } }
            default -> throw new IOException("Cannot write " + v);
        }
    }

    private static Object readValue(DataInput in, byte id, boolean inList) throws IOException {
        switch (id) {
            case 1: return in.readByte();
            case 3: return in.readInt();
            case 4: return in.readLong();
            case 5: return in.readFloat();
            case 6: return in.readDouble();
            case 8: { String s = in.readUTF(); return inList ? StringTag.m_129297_(s) : s; }
            case 11: return new UUID(in.readLong(), in.readLong());
            case 9: { ListTag list = new ListTag(); for (int i = in.readInt(); i > 0; i--) list.add((Tag) readValue(in, in.readByte(), true)); return list; }
            case 10: { CompoundTag tag = new CompoundTag(); for (int i = in.readInt(); i > 0; i--) { String key = in.readUTF(); tag.values().put(key, readValue(in, in.readByte(), false)); } return tag; }
            default: throw new IOException("Unknown tag type " + id);
        }
    }
}
