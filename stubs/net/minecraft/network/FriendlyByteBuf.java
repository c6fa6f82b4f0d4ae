// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraft.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;

/** Bytes written in order and read back in the same order. */
public class FriendlyByteBuf {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);
    private DataInputStream in;

    private DataInputStream in() {
        // This stub copies the written bytes once, at the first read, so later writes are never
        // read back; the game's buffer reads up to its current write position.
        if (in == null) in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        return in;
    }

    public FriendlyByteBuf writeByte(int b) { bytes.write(b); return this; }

    public byte readByte() {
        try { return in().readByte(); } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    public FriendlyByteBuf m_130130_(int v) {
        while ((v & ~0x7F) != 0) { writeByte((v & 0x7F) | 0x80); v >>>= 7; }
        return writeByte(v);
    }

    public int m_130242_() {
        int v = 0;
        // This stub has no length cap, whereas the game throws once a VarInt runs past five bytes.
        for (int shift = 0; ; shift += 7) {
            byte b = readByte();
            v |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return v;
        }
    }

    public FriendlyByteBuf m_130064_(BlockPos pos) {
        try { out.writeLong(pos.m_121878_()); } catch (IOException e) { throw new UncheckedIOException(e); }
        return this;
    }

    public BlockPos m_130135_() {
        try { return BlockPos.m_122022_(in().readLong()); } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    public FriendlyByteBuf m_130079_(CompoundTag tag) {
        try {
            out.writeBoolean(tag != null);
            if (tag != null) tag.write(out);
        } catch (IOException e) { throw new UncheckedIOException(e); }
        return this;
    }

    public CompoundTag m_130260_() {
        try { return in().readBoolean() ? CompoundTag.read(in()) : null; } catch (IOException e) { throw new UncheckedIOException(e); }
    }
}
