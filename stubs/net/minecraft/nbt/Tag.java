// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.UUID;

/** A compound or a list; single values are kept as plain Java values inside them. */
public interface Tag {
    byte id();

    static byte idOf(Object v) {
        if (v instanceof Byte) return 1;
        if (v instanceof Integer) return 3;
        if (v instanceof Long) return 4;
        if (v instanceof String) return 8;
        if (v instanceof ListTag) return 9;
        if (v instanceof CompoundTag) return 10;
        // In the game, id 11 is the int-array type; here it marks a UUID, written as two longs.
        if (v instanceof UUID) return 11;
        // Shorts, floats, doubles and arrays, which the game can store, are refused here.
        throw new IllegalArgumentException("No tag type for " + v);
    }

    static void write(Object v, DataOutput out) throws IOException {
        switch (idOf(v)) {
            case 1 -> out.writeByte((Byte) v);
            case 3 -> out.writeInt((Integer) v);
            case 4 -> out.writeLong((Long) v);
            case 8 -> out.writeUTF((String) v);
            case 11 -> { out.writeLong(((UUID) v).getMostSignificantBits()); out.writeLong(((UUID) v).getLeastSignificantBits()); }
            default -> ((Tag) v).write(out);
        }
    }

    static Object read(byte id, DataInput in) throws IOException {
        return switch (id) {
            case 1 -> in.readByte();
            case 3 -> in.readInt();
            case 4 -> in.readLong();
            case 8 -> in.readUTF();
            case 9 -> ListTag.read(in);
            case 10 -> CompoundTag.read(in);
            case 11 -> new UUID(in.readLong(), in.readLong());
            default -> throw new IOException("Unknown tag type " + id);
        };
    }

    void write(DataOutput out) throws IOException;
}
