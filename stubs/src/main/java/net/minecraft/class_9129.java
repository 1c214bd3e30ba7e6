/* Stand-in for Minecraft 1.21.5's RegistryByteBuf (intermediary name class_9129): a growable byte buffer written then read in order. */
package net.minecraft;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class class_9129 {
    private byte[] bytes = new byte[64];
    private int writerIndex;
    private int readerIndex;

    private ByteBuffer writeSlot(int size) {
        if (writerIndex + size > bytes.length) {
            bytes = Arrays.copyOf(bytes, Math.max(bytes.length * 2, writerIndex + size));
        }
        ByteBuffer slot = ByteBuffer.wrap(bytes, writerIndex, size);
        writerIndex += size;
        return slot;
    }

    private ByteBuffer readSlot(int size) {
        if (readerIndex + size > writerIndex) {
            throw new IndexOutOfBoundsException("Reading " + size + " bytes with " + readableBytes() + " left");
        }
        ByteBuffer slot = ByteBuffer.wrap(bytes, readerIndex, size);
        readerIndex += size;
        return slot;
    }

    public int readableBytes() {
        return writerIndex - readerIndex;
    }

    public void writeBoolean(boolean value) {
        writeSlot(1).put((byte) (value ? 1 : 0));
    }

    public boolean readBoolean() {
        return readSlot(1).get() != 0;
    }

    public void writeInt(int value) {
        writeSlot(4).putInt(value);
    }

    public int readInt() {
        return readSlot(4).getInt();
    }

    public void writeFloat(float value) {
        writeSlot(4).putFloat(value);
    }

    public float readFloat() {
        return readSlot(4).getFloat();
    }

    /** A string as its UTF-8 length (int) and bytes. */
    public void writeString(String value) {
        byte[] utf8 = value.getBytes(StandardCharsets.UTF_8);
        // The length is written as a fixed four-byte int with no maximum, unlike Minecraft, which
        // writes a VarInt length and rejects strings longer than its limit.
        writeInt(utf8.length);
        writeSlot(utf8.length).put(utf8);
    }

    public String readString() {
        int length = readInt();
        byte[] utf8 = new byte[length];
        readSlot(length).get(utf8);
        return new String(utf8, StandardCharsets.UTF_8);
    }
}
