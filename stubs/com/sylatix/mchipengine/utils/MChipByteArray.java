// Stand-in for the card payment engine's missing core: a growable byte array with hex helpers.
package com.sylatix.mchipengine.utils;

import java.util.Arrays;

public final class MChipByteArray {
    private byte[] bytes;

    private MChipByteArray(byte[] bytes) {
        this.bytes = bytes;
    }

    /** A zero-filled array of the given length. */
    public static MChipByteArray get(int length) {
        return new MChipByteArray(new byte[length]);
    }

    public static MChipByteArray of(byte... value) {
        return new MChipByteArray(value == null ? new byte[0] : value.clone());
    }

    public static MChipByteArray of(MChipByteArray other) {
        return new MChipByteArray(other == null ? new byte[0] : other.bytes.clone());
    }

    /** Two bytes, high byte first (e.g. the status words 0x9000). */
    public static MChipByteArray of(char value) {
        return new MChipByteArray(new byte[]{(byte) (value >> 8), (byte) value});
    }

    public static MChipByteArray of(String hex) {
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("odd hex length: " + hex);
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return new MChipByteArray(out);
    }

    public byte[] getBytes() {
        return bytes;
    }

    public byte getByte(int index) {
        return bytes[index];
    }

    public int getLength() {
        return bytes.length;
    }

    public boolean isEmpty() {
        return bytes.length == 0;
    }

    public boolean isEqual(MChipByteArray other) {
        return other != null && Arrays.equals(bytes, other.bytes);
    }

    /** Sets or clears bit bitIndex (0 = least significant) of byte byteIndex. */
    public void setBit(int byteIndex, int bitIndex, boolean on) {
        if (on) {
            bytes[byteIndex] |= (byte) (1 << bitIndex);
        } else {
            bytes[byteIndex] &= (byte) ~(1 << bitIndex);
        }
    }

    public MChipByteArray append(MChipByteArray other) {
        byte[] out = Arrays.copyOf(bytes, bytes.length + other.bytes.length);
        System.arraycopy(other.bytes, 0, out, bytes.length, other.bytes.length);
        bytes = out;
        return this;
    }

    public MChipByteArray appendChar(char value) {
        return append(of(value));
    }

    /** A copy left-padded with pad up to length (or cut to its last length bytes). */
    public MChipByteArray padLeading(int length, byte pad) {
        byte[] out = new byte[length];
        Arrays.fill(out, pad);
        int n = Math.min(length, bytes.length);
        System.arraycopy(bytes, bytes.length - n, out, length - n, n);
        return new MChipByteArray(out);
    }

    public String toHexString() {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MChipByteArray && Arrays.equals(bytes, ((MChipByteArray) o).bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }

    @Override
    public String toString() {
        return toHexString();
    }
}
