// Stand-in for the wallet SDK's missing internals: key or card data bytes, written as Base64 in JSON.
package com.sybetra.mtp;

import android.util.Base64;

final class CryptoKey {
    private final byte[] bytes;

    CryptoKey(byte[] bytes) {
        this.bytes = bytes;
    }

    static CryptoKey wrap(byte[] bytes) {
        return new CryptoKey(bytes);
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
