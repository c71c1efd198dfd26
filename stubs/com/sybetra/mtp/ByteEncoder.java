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
}
