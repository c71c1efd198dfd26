// Stand-in for the wallet SDK's missing internals: byte array helpers for key material.
package com.sybetra.mtp;

final class ByteEncoder {
    private ByteEncoder() {
    }

    static byte[] copy(byte[] source) {
        return source == null ? null : source.clone();
    }

    static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    /** Key material must be present before use. */
    static void validate(byte[] data) {
        if (data == null || data.length == 0) {
            throw new IllegalStateException("key material is missing");
        }
    }

    static CryptoKey toKey(byte[] data) {
        return CryptoKey.wrap(data);
    }

    static void copy(byte[] source, int sourcePos, byte[] target, int targetPos, int length) {
        System.arraycopy(source, sourcePos, target, targetPos, length);
    }

    static void copyRange(byte[] source, int sourcePos, byte[] target, int targetPos, int length) {
        copy(source, sourcePos, target, targetPos, length);
    }

    /** Wipes a buffer that held key material. */
    static void clear(byte[] data) {
        if (data != null) {
            java.util.Arrays.fill(data, (byte) 0);
        }
    }

    static void wipe(byte[] data) {
        clear(data);
    }

    static CryptoKey concat(java.util.List<CryptoKey> parts) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        for (CryptoKey part : parts) {
            out.write(part.getBytes(), 0, part.getBytes().length);
        }
        return CryptoKey.wrap(out.toByteArray());
    }

    /** BER-TLV length field for a value of the given length. */
    static CryptoKey lengthTag(int length) {
        if (length < 0x80) {
            return CryptoKey.fromByte((byte) length);
        }
        if (length <= 0xFF) {
            return CryptoKey.wrap(new byte[] {(byte) 0x81, (byte) length});
        }
        return CryptoKey.wrap(new byte[] {(byte) 0x82, (byte) (length >> 8), (byte) length});
    }
}
