// Stands in for the document reader's hex helper under its shrunk name: bytes as hex digits.
package com.ralnevio.documentreader.api.internal.utils;

public final class a_2 {
    private a_2() {
    }

    public static String a(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }
}
