// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> items = new ArrayList<>();

    @Override public byte id() { return 9; }

    byte elementType() { return items.isEmpty() ? 0 : items.get(0).id(); }

    @Override public Tag get(int i) { return items.get(i); }
    @Override public int size() { return items.size(); }
    /**
     * This stub accepts any tag, whereas the game throws UnsupportedOperationException when the
     * type differs from the list's element type.
     */
    @Override public void add(int i, Tag t) { items.add(i, t); }
    @Override public Tag remove(int i) { return items.remove(i); }

    public CompoundTag m_128728_(int i) { return items.get(i) instanceof CompoundTag c ? c : new CompoundTag(); }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeInt(items.size());
        for (Tag t : items) {
            out.writeByte(t.id());
            t.write(out);
        }
    }

    static ListTag read(DataInput in) throws IOException {
        ListTag list = new ListTag();
        for (int n = in.readInt(); n > 0; n--) list.items.add((Tag) Tag.read(in.readByte(), in));
        return list;
    }
}
