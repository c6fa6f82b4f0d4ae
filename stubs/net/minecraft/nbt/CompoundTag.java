// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    @Override public byte id() { return 10; }

    public void m_128405_(String k, int v) { values.put(k, v); }
    public void m_128356_(String k, long v) { values.put(k, v); }
    public void m_128344_(String k, byte v) { values.put(k, v); }
    public void m_128359_(String k, String v) { values.put(k, v); }
    public void m_128379_(String k, boolean v) { values.put(k, (byte) (v ? 1 : 0)); }
    /**
     * The game stores a UUID as an array of four ints; this stub keeps the UUID object itself and
     * writes it as two longs.
     */
    public void m_128362_(String k, UUID v) { values.put(k, v); }
    /**
     * This stub returns the tag just stored, whereas the game returns the tag it replaced, or
     * null.
     */
    public Tag m_128365_(String k, Tag v) { values.put(k, v); return v; }

    private Number number(String k) { return values.get(k) instanceof Number n ? n : 0; }

    public int m_128451_(String k) { return number(k).intValue(); }
    public long m_128454_(String k) { return number(k).longValue(); }
    public byte m_128445_(String k) { return number(k).byteValue(); }
    public boolean m_128471_(String k) { return m_128445_(k) != 0; }
    public String m_128461_(String k) { return values.get(k) instanceof String s ? s : ""; }
    public boolean m_128403_(String k) { return values.get(k) instanceof UUID; }
    public UUID m_128342_(String k) { return (UUID) values.get(k); }
    public CompoundTag m_128469_(String k) { return values.get(k) instanceof CompoundTag c ? c : new CompoundTag(); }

    /** The list under the key when its elements are of the given type, else an empty list. */
    public ListTag m_128437_(String k, int type) {
        return values.get(k) instanceof ListTag l && (l.isEmpty() || l.elementType() == type) ? l : new ListTag();
    }

    public boolean m_128441_(String k) { return values.containsKey(k); }
    public Set<String> m_128431_() { return values.keySet(); }
    public void m_128473_(String k) { values.remove(k); }

    @Override
    public void write(DataOutput out) throws IOException {
        for (Map.Entry<String, Object> e : values.entrySet()) {
            out.writeByte(Tag.idOf(e.getValue()));
            out.writeUTF(e.getKey());
            Tag.write(e.getValue(), out);
        }
        out.writeByte(0);
    }

    public static CompoundTag read(DataInput in) throws IOException {
        CompoundTag tag = new CompoundTag();
        for (byte id = in.readByte(); id != 0; id = in.readByte()) {
            String key = in.readUTF();
            tag.values.put(key, Tag.read(id, in));
        }
        return tag;
    }

    /** A deep copy, made by writing the tag out and reading it back. */
    public CompoundTag copy() {
        try {
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            write(new java.io.DataOutputStream(bytes));
            return read(new java.io.DataInputStream(new java.io.ByteArrayInputStream(bytes.toByteArray())));
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    @Override public boolean equals(Object o) { return o instanceof CompoundTag c && c.values.equals(values); }
    @Override public int hashCode() { return values.hashCode(); }
    @Override public String toString() { return values.toString(); }
}
