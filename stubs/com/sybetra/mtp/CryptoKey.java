// Stand-in for the wallet SDK's missing internals: key or card data bytes, written as Base64 in JSON.
package com.sybetra.mtp;

import android.util.Base64;

final class CryptoKey {
    private byte[] bytes;

    CryptoKey(byte[] bytes) {
        this.bytes = bytes;
    }

    static CryptoKey wrap(byte[] bytes) {
        return new CryptoKey(bytes);
    }

    static CryptoKey fromBytes(byte[] bytes) {
        return new CryptoKey(bytes == null ? new byte[0] : bytes.clone());
    }

    static CryptoKey fromByte(byte value) {
        return new CryptoKey(new byte[] {value});
    }

    /** The low byte of the value (lengths in the card's data templates fit one byte). */
    static CryptoKey fromInt(int value) {
        return new CryptoKey(new byte[] {(byte) value});
    }

    /** Hex text to bytes; an empty text gives an empty key. */
    static CryptoKey fromString(String hex) {
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return new CryptoKey(out);
    }

    static CryptoKey copy(CryptoKey key) {
        return fromBytes(key.bytes);
    }

    byte[] getBytes() {
        return bytes;
    }

    void append(byte value) {
        byte[] out = java.util.Arrays.copyOf(bytes, bytes.length + 1);
        out[bytes.length] = value;
        bytes = out;
    }

    /** Key material must be present before use. */
    void requireValid() {
        ByteEncoder.validate(bytes);
    }

    /** Wipes the bytes; the key is empty afterwards. */
    void clear() {
        if (bytes != null) {
            java.util.Arrays.fill(bytes, (byte) 0);
        }
        bytes = new byte[0];
    }

    static CryptoKey fromBase64(String text) {
        return new CryptoKey(Base64.decode(text, Base64.NO_WRAP));
    }

    boolean isEmpty() {
        return bytes == null || bytes.length == 0;
    }

    String toHex() {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }

    String toBase64() {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
